/*
 * Checks charset.stat and var against values worked out by hand on four short rows over two column
 * ranges, then that bootstrap intervals hold their estimates and stay within 0 to 100 on random
 * rows. It also checks how taxset reads a lone number.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class CharsetTest {

    @Test
    public void statAndVarOverTwoPartsByHand() {
        ArrayList rows = new ArrayList();
        for (String s : new String[] { "AC-GTA", "AC?GCA", "GTAGCT", "GTAGCT" })
            rows.add(new sequence("r", s));
        // columns 1-3 and 5-6: "AC-TA", "AC?CA", "GTACT", "GTACT"
        charset c = new charset("c", new ArrayList(Arrays.asList("1-3", "5-6")));
        // Zero replicates for the hand-worked values; var runs after stat, as in MainFrame.
        c.stat(rows, "c", 0, false);
        c.var();
        assertEquals(5, c.alignedLength);
        assertEquals(4.5, c.meanLength, 1e-9);
        // Ungapped lengths 4, 4, 5, 5, with '-' and '?' left out, give mean 4.5 and population SD
        // 0.5.
        assertEquals(0.5, c.SDmeanLength, 1e-9);
        assertEquals(4, c.minLength);
        assertEquals(5, c.maxLength);
        // of 18 bases: A 6, C 5, G 2, T 5
        assertEquals(600 / 18.0, c.A, 1e-9);
        assertEquals(700 / 18.0, c.GC, 1e-9);
        // p-distances .25, 1, .75, 1, .75, 0; ti/tv 3, 2, 3, 2 where a pair has a transversion
        assertEquals(0.625, c.pscore, 1e-9);
        assertEquals(0, c.pmin, 1e-9);
        assertEquals(1, c.pmax, 1e-9);
        assertEquals(2.5, c.titv, 1e-9);
        // columns 1, 2, 4 and 5 vary; 1, 2 and 5 have two bases twice each
        assertEquals(80, c.varsites, 1e-9);
        assertEquals(60, c.infsites, 1e-9);

        taxset t = new taxset("t", new ArrayList(Arrays.asList("2-4", "5")));
        taxset.part second = (taxset.part) t.parts.get(1);
        // A lone "5" becomes the part 5-5, and the taxset's own from and to are its first part,
        // 2-4.
        assertEquals("2-4 5-5", t.from + "-" + t.to + " " + second.from + "-" + second.to);
    }

    @Test
    public void bootstrapIntervalsHoldTheirEstimatesInPercent() {
        // A fixed seed makes the rows repeatable; one of the 13 characters is '-', so gaps occur.
        Random r = new Random(7);
        ArrayList rows = new ArrayList();
        for (int i = 0; i < 4; i++) {
            StringBuilder b = new StringBuilder();
            for (int j = 0; j < 40; j++)
                b.append("ACGTACGTACGT-".charAt(r.nextInt(13)));
            rows.add(new sequence("row" + i, b.toString()));
        }
        charset c = new charset("all", new ArrayList(Arrays.asList("1-40")));
        c.stat(rows, "all", 300, true);
        double[] estimates = { c.A, c.C, c.G, c.T, c.GC };
        double[][] intervals = { c.a_interv, c.c_interv, c.g_interv, c.t_interv, c.gc_interv };
        for (int i = 0; i < 5; i++) {
            String what = estimates[i] + " in " + Arrays.toString(intervals[i]);
            // Elements 0 and 2 of each interval are taken as its bounds.
            assertTrue(what, intervals[i][0] <= estimates[i] && estimates[i] <= intervals[i][2]);
            assertTrue(what, 0 <= intervals[i][0] && intervals[i][2] <= 100);
        }
    }
}
