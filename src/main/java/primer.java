/**
 * A primer: its sequence as typed, its position in the alignment, its direction and the notes on
 * who designed it and where it is used or published.
 */
class primer{
	String name;
	String sequence;
	String pureSequence;
	String oligo53;
	String RCsequence;
	String sequenceAligned;
	int size;
	boolean forward=true;
	boolean external=false;
	int headposition;
	int firstPos;
	int lastPos;
	boolean isPublished=false;
	String designedBy;
	String comment1;
	String comment2;
	String comment3;
	String publication;
	double GC;
	double Tm;

	/**
	 * pureSequence is the sequence upper-cased, with gaps and white space taken out.
	 */
	primer(int firstPos, int lastPos, String name, String sequence){
		this.firstPos=firstPos;
		this.lastPos=lastPos;
		this.name=name;
		this.sequence=sequence;
		// " ac-gt " gives "ACGT", and size counts only these characters.
		pureSequence=sequence.toUpperCase().replaceAll("[-\\s]", "");
		oligo53=pureSequence;
		size=pureSequence.length();
	}

	void RC(){
		RCsequence=RC(pureSequence);
	}

	/**
	 * Reverse complement, IUPAC codes included; lower case stays lower and any other character
	 * is kept as it is.
	 */
	String RC(String s){
		// Position k of from maps to position k of to, so R-Y, K-M, B-V and D-H swap. S, W and N
		// are their own complements and stay; "ACGR" gives "YCGT".
		String from="ACGTRYKMBVDHacgtrykmbvdh";
		String to=  "TGCAYRMKVBHDtgcayrmkvbhd";
		StringBuffer rc=new StringBuffer();
		for(int i=s.length()-1; i>=0; i--){
			char c=s.charAt(i);
			int k=from.indexOf(c);
			rc.append(k<0 ? c : to.charAt(k));
		}
		return rc.toString();
	}

	/**
	 * GC in percent of oligo53's length, and Tm by the Wallace rule: 2 degrees per A or T, 4 per
	 * G or C.
	 */
	void countNts(){
		int at=0;
		int gc=0;
		String s=oligo53.toUpperCase();
		for(int i=0; i<s.length(); i++){
			char c=s.charAt(i);
			if(c=='A'||c=='T'){at++;}
			else if(c=='G'||c=='C'){gc++;}
		}
		// "ACGT" gives GC 50 and Tm 12. Other codes count in the length only, and an empty oligo53
		// gives a GC of NaN.
		GC=gc*100/(double)s.length();
		Tm=2*at+4*gc;
	}

	/**
	 * Places where three identical bases stand in a row in oligo53; "AAAA" counts 2.
	 */
	int getTriplets(){
		int triplets=0;
		String s=oligo53.toUpperCase();
		// The windows overlap, and fewer than three bases give 0.
		for(int i=2; i<s.length(); i++){
			if(s.charAt(i)==s.charAt(i-1)&&s.charAt(i)==s.charAt(i-2)){triplets++;}
		}
		return triplets;
	}
}
