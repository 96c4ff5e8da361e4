import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class CharsetTest {

    @Test
    public void bootstrapIntervalsHoldTheirEstimatesInPercent() {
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
            assertTrue(what, intervals[i][0] <= estimates[i] && estimates[i] <= intervals[i][2]);
            assertTrue(what, 0 <= intervals[i][0] && intervals[i][2] <= 100);
        }
    }
}
