/*
 * Clicks SiteStrucStat's buttons, each of which opens a file dialog, and checks the statistics
 * printed or the PAUP file written. The helper click writes the content to a temporary file and
 * starts a thread that waits for the FileDialog to show and answers it with that file. It then
 * clicks while capturing System.out and joins the thread before returning the output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

public class SiteStrucStatTest {

    /** Clicks button, answers its file dialog with a file holding content, returns what it prints. */
    static String click(SiteStrucStat s, String button, File f, String content) throws Exception {
        Files.write(f.toPath(), content.getBytes());
        // The modal dialog holds the clicking thread, so a second thread must set the file and
        // hide the dialog to return that choice.
        Thread answer = new Thread(() -> {
            try {
                FileDialog d = Ui.window(FileDialog.class);
                d.setDirectory(f.getParent() + File.separator);
                d.setFile(f.getName());
                d.setVisible(false);
            } catch (InterruptedException e) {
            }
        });
        answer.start();
        String out = Ui.output(() -> Ui.find(s, JButton.class, button).doClick());
        // Joining makes sure the dialog was answered before the next click in the same test.
        answer.join();
        return out;
    }

    @Test
    public void importPrintsMeanSeAndInterval() throws Exception {
        SiteStrucStat s = new SiteStrucStat();
        Ui.find(s, JTextField.class, null).setText("3"); // 1 node
        File f = File.createTempFile("dif", ".txt");
        // differences 1, 2, 3: mean 2, squared sum 2, variance 2/(3-1) = 1
        String out = click(s, "import", f, "2 1\n4 2\n6 3\n");
        assertTrue(out, out.contains("mean d:2.0"));
        assertTrue(out, out.contains("se: 1.0"));
        // The bounds are 2.0 plus or minus 1.96 times se 1.0, built by the same double arithmetic,
        // so they match the printed doubles exactly.
        assertTrue(out, out.contains("confidence interval 0.95: " + (2.0 - 1.96) + " - 2.0 - " + (2.0 + 1.96)));

        // Each "3 1" is a difference of 2, as "2 1" gave 1 above; with no spread se is 0, and the
        // interval shrinks to the mean.
        out = click(s, "import", f, "3 1\n".repeat(10000));
        assertTrue(out.contains("N:10000"));
        assertTrue(out.contains("confidence interval 0.95: 2.0 - 2.0 - 2.0"));
    }

    /** The sets of numbers that follow each given command in the file, checked within 1..max. */
    static int sets(String cds, String command, int size, int max) {
        Matcher m = Pattern.compile(command).matcher(cds);
        int n = 0;
        for (; m.find(); n++) {
            Set<Integer> seen = new HashSet<>();
            for (String v : m.group(1).trim().split(" ")) {
                int i = Integer.parseInt(v);
                // Every site must lie within 1..max, and the distinct count must equal size, so a
                // repeated site fails.
                assertTrue(i >= 1 && i <= max);
                seen.add(i);
            }
            assertEquals(size, seen.size());
        }
        return n;
    }

    @Test
    public void createCdsWritesPaupBlocksWithRandomSitesInRange() throws Exception {
        SiteStrucStat s = new SiteStrucStat();
        File f = File.createTempFile("sites", ".txt");
        assertTrue(click(s, "create cds", f, "20 3 7 11").contains("cds written"));
        // The output sits beside the input, with ".cds" appended to its name.
        String cds = new String(Files.readAllBytes(new File(f + ".cds").toPath()));
        assertTrue(cds.startsWith("begin PAUP;\n"));
        assertTrue(cds.endsWith("end;\n"));
        // The expected output is 500 control blocks, each excluding 3 distinct sites out of 20.
        assertEquals(500, sets(cds, "b cycle: control.*\ninclude all;\nexclude (.*);", 3, 20));

        f = File.createTempFile("sites", ".txt");
        // 30 characters: 18 sampled, a fraction 1-1/e of them
        assertTrue(click(s, "cds2", f, "30 2 4 9").contains("cds written"));
        cds = new String(Files.readAllBytes(new File(f + ".cds").toPath()));
        assertEquals(100, sets(cds, "include ([0-9 ]*)/only;", 18, 30));
        // The sites 4 and 9 from the input are expected as a fixed exclude line.
        assertTrue(cds.contains("exclude 4 9 ;"));
    }
}
