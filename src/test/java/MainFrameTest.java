/*
 * Drives MainFrame without a host by clicking its menu items. An item that opens a modal dialog is
 * clicked on its own thread through open; the test finds the dialog with Ui.window, presses its
 * button and joins the thread. The tests cover adding a primer, the shared primer list, sorting by
 * each field, kept perturbation values, help, the exchange options and contrastDialog's own main.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import org.junit.Test;

public class MainFrameTest {

    static void click(MainFrame f, String item) {
        // doClick runs the item's listeners on the calling thread, so a modal dialog would block
        // the test here.
        Ui.find(f.getJMenuBar(), JMenuItem.class, item).doClick();
    }

    /** Clicks item on a thread of its own, for an item that opens a modal dialog. */
    static Thread open(MainFrame f, String item) {
        // Returned so the test can join it once the dialog is closed.
        Thread t = new Thread(() -> click(f, item));
        t.start();
        return t;
    }

    @Test
    public void newPrimerLandsInTheListThePrimerListIsGiven() throws Exception {
        MainFrame f = new MainFrame(null);
        Thread t = open(f, "new primer...");
        JDialogNP np = Ui.window(JDialogNP.class);
        np.nameTextField.setText("16S-F");
        np.seqTextField.setText("ACGTTGCA");
        np.okButton.doClick();
        t.join();

        click(f, "primer list...");
        JDialogP list = Ui.window(JDialogP.class);
        assertSame(f.primers, list.primers);
        assertEquals("16S-F", ((primer) list.primers.get(0)).name);
        list.dispose();
    }

    @Test
    public void sortByOrdersThePrimerListByEachField() throws Exception {
        MainFrame f = new MainFrame(null);
        // Each menu text paired with the primer field it sorts on, e.g. "lab code" with comment1.
        String[][] items = { { "name", "name" }, { "designed by", "designedBy" }, { "lab code", "comment1" },
                { "reference", "publication" }, { "target region", "comment3" }, { "used for (taxa)", "comment2" } };
        for (String[] item : items) {
            f.primers.clear();
            for (String value : new String[] { "c", "A", "b" }) {
                primer p = new primer(0, 0, "x", "A");
                // Every field is set to "x" first, so only the field under test differs;
                // reflection reaches these package-level fields from the same package.
                for (String[] other : items)
                    primer.class.getDeclaredField(other[1]).set(p, "x");
                primer.class.getDeclaredField(item[1]).set(p, value);
                f.primers.add(p);
            }
            click(f, item[0]);
            ArrayList sorted = new ArrayList();
            for (Object p : f.primers)
                sorted.add(primer.class.getDeclaredField(item[1]).get(p));
            assertEquals(item[0], Arrays.asList("A", "b", "c"), sorted);
        }
    }

    @Test
    public void perturbationKeepsItsValues() throws Exception {
        MainFrame f = new MainFrame(null);
        Thread t = open(f, "perturbation...");
        Perturb p = Ui.window(Perturb.class);
        p.pGes.setText("10");
        p.pA.setText("40.5");
        Ui.find(p, JButton.class, "OK").doClick();
        t.join();
        assertEquals(40.5, f.perturb.returnA(), 0);
        assertEquals(1, f.perturb.returnRuns());

        t = open(f, "perturbation...");
        // The second opening shows the same Perturb object.
        assertSame(p, Ui.window(Perturb.class));
        Ui.find(p, JButton.class, "OK").doClick();
        t.join();
        // The value typed in the first opening survives the second.
        assertEquals(10, f.perturb.returnP(), 0);
        assertEquals(40.5, f.perturb.returnA(), 0);
    }

    @Test
    public void helpShowsItsTextAndOkCloses() throws Exception {
        MainFrame f = new MainFrame(null);
        Thread t = open(f, "help...");
        JHelpDialog h = Ui.window(JHelpDialog.class);
        assertTrue(h.jTextArea1.getText().contains("primer list"));
        Ui.find(h, JButton.class, "OK").doClick();
        t.join();
        assertEquals(JHelpDialog.RET_OK, h.getReturnStatus());
    }

    @Test
    public void exchangeOptionsFromTheArguments() throws Exception {
        // A separate JVM, so main's System.exit cannot end the test run; a required version that
        // is too high gives a nonzero exit and names the version on standard error.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
                "MainFrame", "--pdev=0.2").start();
        assertNotEquals(0, p.waitFor());
        assertTrue(new String(p.getErrorStream().readAllBytes()).contains("At least version 0.2"));

        PDExchange x = new PDExchange(new String[] { "--pdev=0.1", "--pdef=a.fas", "--pdefmt=FASTA" });
        assertEquals("a.fas", x.getPath());
        assertEquals(PDExchange.FASTA, x.getFileType());
        assertEquals(PDExchange.NEXUS, new PDExchange(new String[] { "--pdefmt=NEXUS" }).getFileType());
        // The format name is matched case-sensitively, so lower-case "fasta" gives NONE.
        assertEquals(PDExchange.NONE, new PDExchange(new String[] { "--pdefmt=fasta" }).getFileType());
        assertNull(new PDExchange(new String[0]).getPath());
    }

    @Test
    public void contrastDialogShowsFromItsOwnMain() throws Exception {
        // On its own thread because main shows a dialog that blocks until closed.
        Thread t = new Thread(() -> contrastDialog.main(new String[0]));
        t.start();
        contrastDialog d = Ui.window(contrastDialog.class);
        assertTrue(Ui.texts(d).contains("|1000|2000|"));
        Ui.find(d, JButton.class, "OK").doClick();
        t.join();
        assertEquals(contrastDialog.RET_OK, d.getReturnStatus());
    }
}
