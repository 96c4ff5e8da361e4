/*
 * Drives PDExchange1 through a fake standard input and captured output. replies frames each
 * payload between "@&$" and "$&@" and installs it as System.in, and restoreIn puts the real stream
 * back after each test. The tests check the exact command text written, replies arriving one byte
 * at a time, input ending early, and MainFrame's host path from reading rows to statistics and
 * sending primers. Ui.output returns what its block prints.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

public class HostLinkTest {
    /**
     * The argument that makes PDExchange1 connect rather than throw Standalone.
     */
    static final String[] HOSTED = { "--calledbyphyde" };
    /**
     * Saved when the test object is made, so restoreIn can put it back.
     */
    final InputStream in = System.in;

    /** The host's replies, each framed as PDExchange1 reads it. */
    static void replies(String... payloads) {
        StringBuilder b = new StringBuilder();
        for (String p : payloads)
            b.append("@&$").append(p).append("$&@");
        System.setIn(new ByteArrayInputStream(b.toString().getBytes()));
    }

    @After
    public void restoreIn() {
        System.setIn(in);
    }

    @Test
    public void exchangeWritesFramesAndReadsReplies() throws Exception {
        try {
            // Without the hosted argument the constructor throws Standalone.
            new PDExchange1(new String[] { "--pdev=0.1" });
            fail();
        } catch (PDExchange1.Standalone e) {
        }
        // Replies are taken in call order: the constructor takes the first, addSequence takes
        // none, so the last one goes to getNumberOfColumns. A selection reply of four -1 values
        // gives null, and a negative count is returned as it is.
        replies("67/", "5/ACGT-", "-1/-1/-1/-1/", "4/taxA", "-3/", "8/xyz");
        String out = Ui.output(() -> {
            PDExchange1 h = new PDExchange1(HOSTED);
            assertEquals("ACGT-", new String(h.readData(0, 2, 5)));
            assertNull(h.getSelectedArea());
            assertEquals("taxA", h.getSeqEntryWithTitle(1, "Name"));
            assertEquals(-3, h.getNumberOfSequences());
            h.addSequence("1", "P1", "ACGT");
            try {
                h.getNumberOfColumns(); // its reply lacks the end marker
                fail();
            } catch (PDExchange1.Error e) {
            }
        });
        // The exact text written, each command framed like the replies and in call order, starting
        // with the two the constructor sends.
        assertEquals("@&$vers$&@@&$_Hi!$&@@&$read0/2/5/$&@@&$selb$&@@&$eVal1/4/Name$&@@&$nseq$&@"
                + "@&$apSq1/12/P14/ACGT$&@@&$ncls$&@", out);
    }

    @Test(timeout = 4000)
    public void readsWaitForRepliesThatArriveByteByByte() throws Exception {
        // SequenceInputStream reads from one part at a time, so after the handshake each read
        // returns a single byte; the timeout turns a hang into a failure.
        Vector<InputStream> parts = new Vector<>();
        parts.add(new ByteArrayInputStream("@&$67/$&@".getBytes())); // the handshake arrives whole
        for (byte b : "@&$8/ACGTTACG$&@@&$4/taxA$&@".getBytes())
            parts.add(new ByteArrayInputStream(new byte[] { b }));
        System.setIn(new SequenceInputStream(parts.elements()));
        Ui.output(() -> {
            PDExchange1 h = new PDExchange1(HOSTED);
            assertEquals("ACGTTACG", new String(h.readData(0, 0, 8)));
            assertEquals("taxA", h.getEntryTitle(1));
        });
    }

    @Test(timeout = 4000)
    public void readsFailWhenTheHostStopsSending() throws Exception {
        replies("67/");
        Ui.output(() -> {
            PDExchange1 h = new PDExchange1(HOSTED);
            // Input ending before a start marker and input ending inside a number must both raise
            // Error rather than block.
            for (String rest : new String[] { "", "@&$12" }) { // before the start marker, inside a number
                System.setIn(new ByteArrayInputStream(rest.getBytes()));
                try {
                    h.getNumberOfSequences();
                    fail(rest);
                } catch (PDExchange1.Error e) {
                }
            }
        });
    }

    @Test
    public void startReadsTheHostComputesStatisticsAndSendsPrimers() throws Exception {
        // Without a host both items are disabled.
        MainFrame alone = new MainFrame(null);
        assertFalse(Ui.find(alone.getJMenuBar(), JMenuItem.class, "Statistics").isEnabled());
        assertFalse(Ui.find(alone.getJMenuBar(), JMenuItem.class, "send to host").isEnabled());

        // Answers in the order readHost asks: row and column counts, one entry title, each row's
        // name and data, the selection, then the reply for the new window.
        replies("67/", "3/", "8/", "1/", "4/Name", "2/r1", "8/ACGTTACG", "2/r2", "8/ACGT-ACG", "2/r3", "8/GCGTTAC?",
                "2/1/4/2/", "1/7");
        MainFrame[] f = new MainFrame[1];
        String out = Ui.output(() -> {
            f[0] = new MainFrame(new PDExchange1(HOSTED));
            // On its own thread because the statistics dialog is modal.
            Thread t = MainFrameTest.open(f[0], "charset statistics...");
            contrastDialog d = Ui.window(contrastDialog.class);
            Ui.find(d, JCheckBox.class, "selection").setSelected(true);
            d.nrepTextField.setText("20");
            Ui.find(d, javax.swing.JButton.class, "OK").doClick();
            // Waits until the handler has printed its results.
            t.join();
            f[0].primers.add(new primer(0, 3, "P1", "ACGT"));
            MainFrameTest.click(f[0], "send to host");
        });
        segment r2 = (segment) f[0].taxa.get(1);
        assertEquals("r2 ACGT-ACG", r2.name + " " + r2.sequence);
        charset all = (charset) f[0].charsets.get(0), sel = (charset) f[0].charsets.get(1);
        taxset rows = (taxset) f[0].taxsets.get(1);
        assertEquals("all 1-8 selection 3-6 rows 2-3", all.name + " " + all.from + "-" + all.to + " " + sel.name + " "
                + sel.from + "-" + sel.to + " rows " + rows.from + "-" + rows.to);
        // rows 2 and 3 over columns 3-6: "GT-A" and "GTTA"
        assertTrue(out, out.contains("selection: 2 rows, aligned length 4, length 3.5 (SD 0.5, 3-4), GC 2"));
        assertTrue(out, out.contains("p-distance 0.0 (0.0-0.0)"));
        // "all" was not ticked, so nothing is printed for it.
        assertFalse(out, out.contains("all: "));
        // The commands of "send to host" come last.
        assertTrue(out, out.endsWith("@&$newW7/primers$&@@&$apSq1/72/P14/ACGT$&@"));
    }
}
