/*
 * Parses range strings like "3-7" or "5" into numbered parts with lower and upper limits; from and
 * to keep the first part's range.
 */
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

class taxset {
	String name;
	ArrayList parts;
	int nrofparts;
	/**
	 * ctr numbers the parts in input order, starting at 0.
	 */
	int ctr = 0,from = 0,to = 0;
	
	taxset(String name, ArrayList pps){
		this.name=name;
		nrofparts = pps.size();
		ListIterator i = pps.listIterator();
		parts = new ArrayList();
		while(i.hasNext()) { //for each taxel set a part
			int upperlimit = 0;
			int lowerlimit = 0;
			String s = (String)i.next();
			StringTokenizer st = new StringTokenizer(s);
			if (st.hasMoreTokens()) {
				// Passing ";-" switches the tokenizer's delimiters, so "3-7" yields 3 and then 7.
				String limit=st.nextToken(";-");
				lowerlimit=Integer.parseInt(limit);
				if (st.hasMoreTokens()) {
					String limit2=st.nextToken(";-");
					upperlimit=Integer.parseInt(limit2);
				} else {
					// A single number like "5" becomes the range 5-5.
					upperlimit=lowerlimit;
				}
			} else {
				// The part is still added, with both limits left at 0.
				System.out.println("error: no limits in taxset-element");
			}
			parts.add(new part(ctr,lowerlimit,upperlimit));
			if (ctr==0) {
				from = lowerlimit;
				to = upperlimit;
			}
			ctr++;
		}
	}
	
	class part{
		int from=-1;
		int to =-1;
		int nr=-1;
		
		part(int nr, int from, int to){
			this.from=from;
			this.to=to;
			this.nr=nr;
		}
	}
}
