/*
 * Drives the primer dialogs through their Swing components and checks the primers they build or
 * the text they show. The helper added fills the new-primer dialog and presses OK. The other tests
 * find a field or button with Ui.find, or gather all label and text texts with Ui.texts, whose
 * bars let an assertion match a whole value such as "|5|".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

public class PrimerDialogsTest {

    /**
     * The formatter uses the default locale with exactly one fraction digit, so the expected text
     * carries that locale's separator; in an English locale 400/7 becomes "57.1".
     */
    static String oneDecimal(double d) {
        NumberFormat f = NumberFormat.getInstance();
        f.setMinimumFractionDigits(1);
        f.setMaximumFractionDigits(1);
        return f.format(d);
    }

    /**
     * The test fails here unless the OK click leaves RET_OK as the return status; each primer
     * built this way is named P1.
     */
    static primer added(String seq, String head, boolean reverse) {
        JDialogNP d = new JDialogNP(null, false);
        d.nameTextField.setText("P1");
        d.seqTextField.setText(seq);
        d.headTextField.setText(head);
        d.RevCheckBox.setSelected(reverse);
        d.okButton.doClick();
        assertEquals(JDialogNP.RET_OK, d.getReturnStatus());
        return d.returnPrimer();
    }

    @Test
    public void newPrimerTakesItsPlaceFromTheHead() {
        primer f = added("acgtacgtac", "120", false);
        assertEquals("ACGTACGTAC", f.pureSequence);
        // A forward primer of ten bases ending at head 120 starts at 120 - 10 + 1 = 111, and
        // lowercase input is expected back uppercased.
        assertEquals(111, f.firstPos);
        assertEquals(120, f.lastPos);

        // A reverse primer is expected stored reverse-complemented (AACCG becomes CGGTT) and to
        // start at the head, covering 120 to 124.
        primer r = added("AACCG", "120", true);
        assertEquals("CGGTT", r.sequenceAligned);
        assertEquals(120, r.firstPos);
        assertEquals(124, r.lastPos);

        assertEquals(1, added("AACCG", "#", false).headposition);
        primer h = added("AACCG", "#", true);
        assertEquals("1 1-5", h.headposition + " " + h.firstPos + "-" + h.lastPos);
    }

    @Test
    public void pairWindowRcTurnsTheSequenceAndBack() {
        JDialog2 d = new JDialog2(null, false);
        JTextField f = Ui.find(d, JTextField.class, null);
        JButton rc = Ui.find(d, JButton.class, "RC");
        f.setText("AACGTTTGRN");
        rc.doClick();
        // AACGTTTGRN reversed is NRGTTTGCAA, and complemented it is NYCAAACGTT, so R pairs with Y
        // and N stays N; a second click restores the input.
        assertEquals("NYCAAACGTT", f.getText());
        rc.doClick();
        assertEquals("AACGTTTGRN", f.getText());
    }

    @Test
    public void pairCharacteristicsShowTmDifferenceAndLongestDimer() {
        primer pF = new primer(0, 9, "F", "CCCCAAAAAA");
        primer pR = new primer(0, 9, "R", "GGGGGTTTTT");
        for (primer p : new primer[] { pF, pR }) {
            p.countNts();
            p.RC();
        }
        JDialogPP d = new JDialogPP(null, false);
        d.showCharacteristics(pF, pR);
        // Tm 28 against 30; "AAAAA" of F is the complement of R's "TTTTT".
        assertTrue(Ui.texts(d), Ui.texts(d).contains("|" + oneDecimal(2) + "|5|"));
        assertNotNull(Ui.find(d, JDialogSP.DimerMatrix.class, null));
    }

    @Test
    public void singleCharacteristicsShowCompositionAndBestFits() {
        ArrayList rows = new ArrayList(Arrays.asList(new segment("one", "TTAAAGCGCTT"),
                new segment("two", "GG-AAAG-CTCGG"), new segment("three", "AAA")));
        primer p = new primer(0, 6, "P", "aaa-gcgc");
        p.countNts();
        JDialogSP d = new JDialogSP(null, false);
        d.showCharacteristics(p, rows);
        String t = Ui.texts(d);
        // The expected values are the pure sequence, its reverse complement, length 7, 4 G or C of
        // 7 bases times 100, then 22 and 1.
        for (String v : new String[] { "AAAGCGC", "GCGCTTT", "7", oneDecimal(400 / 7.0), oneDecimal(22), "1" })
            assertTrue(v + " in " + t, t.contains("|" + v + "|"));
        // Positions look 1-based: AAAGCGC starts at index 2 of row one, shown as 3, and row three
        // has fewer than seven bases.
        assertTrue(t, t.contains("one:  3, 0 mismatches\ntwo:  3, 1 mismatches\nthree:  row shorter than primer|"));

        // The reverse primer GCGCTTT is the reverse complement of AAAGCGC and is expected to fit
        // row one at that same place.
        primer r = new primer(0, 6, "R", "GCGCTTT");
        r.forward = false;
        r.countNts();
        d = new JDialogSP(null, false);
        d.showCharacteristics(r, rows);
        assertTrue(Ui.texts(d).contains("one:  3, 0 mismatches"));
    }

    @Test
    public void primerListDeletesTheSelectedFromTheCallersList() {
        primer a = new primer(0, 1, "a", "AC"), b = new primer(0, 1, "b", "GT"), c = new primer(0, 1, "c", "CA");
        ArrayList list = new ArrayList(Arrays.asList(a, b, c));
        JDialogP d = new JDialogP(new JFrame(), false);
        d.addPrimers(list);
        java.awt.List rows = Ui.find(d, java.awt.List.class, null);
        rows.select(0);
        rows.select(2);
        // The listeners are called directly rather than through the event queue, so the deletion
        // is done before the asserts run.
        for (KeyListener k : rows.getKeyListeners())
            k.keyPressed(new KeyEvent(rows, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
        // Rows 0 and 2 go from the caller's own list object, which the dialog keeps as primers,
        // leaving only b.
        assertEquals(Arrays.asList(b), list);
        assertSame(list, d.primers);
        assertEquals(1, rows.getItemCount());
    }
}
