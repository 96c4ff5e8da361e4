/*
 * Computes summary statistics for one character set, a list of 1-based position ranges cut out of
 * every aligned sequence. The constructor parses the range strings into part objects. stat() then
 * joins those ranges per sequence into charsetSeq and derives length spread, base and GC
 * composition, and the mean, minimum and maximum of pairwise p-distances and ti/tv ratios. When
 * asked, stat() also draws bootstrap replicates of alignment columns to get standard errors and
 * intervals, which printStats() writes out. var() reads the charsetSeq and alignedLength left by
 * stat(), so it must be called after stat().
 */
import java.awt.Container;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ProgressMonitor;

class charset{
	String name;
	int nrofparts;
	double meanLength;
	double SDmeanLength;
	int minLength;
	int maxLength;
	int alignedLength;
	double GC;
	double A;
	double C;
	double G;
	double T;
	/**
	 * One part object per range string, in the order given to the constructor; stat() reads them
	 * in that order, so the joined sequence follows it too.
	 */
	ArrayList parts;
	/**
	 * Filled by stat() with one Integer per sequence: its count of characters in the set that are
	 * neither '-' nor '?'.
	 */
	ArrayList indivLenghts;
	double varsites;
	double infsites;
	ArrayList charsetSeq; //must be array of String 

	/**
	 * Mean, smallest and largest pairwise p-distance over all sequence pairs; pse is the bootstrap
	 * standard error and stays 0 unless the bootstrap runs.
	 */
	double pscore;
	double pmin;
	double pmax;
	double pse=0;

	/**
	 * Mean, smallest and largest pairwise ti/tv ratio, over only the pairs with at least one
	 * transversion; tse is its bootstrap standard error.
	 */
	double titv;
	double tmin;
	double tmax;
	double tse=0;

	double a_se=0;
	double c_se=0;
	double g_se=0;
	double t_se=0;
	double gc_se=0;

	/**
	 * Each interval holds {lower border, replicate mean, upper border}, filled only by the
	 * bootstrap branch of stat().
	 */
	double[] a_interv=new double[3];
	double[] b_interv=new double[3];
	double[] c_interv=new double[3];
	double[] g_interv=new double[3];
	double[] t_interv=new double[3];
	double[] gc_interv=new double[3];

	boolean containsQuestionMark=false;
	int fromAbs=0;
	int toAbs=0;
	/**
	 * Range of the first part only; later parts never change these.
	 */
	int from=0;
	int to=0;
	boolean valid=true;
	int gaps=0;

	Vector indels;
	int ctr=0;
	
	/**
	 * Each element of pps is a string such as "5-20" or "7". A missing upper bound makes the part
	 * a single position.
	 */
	charset(String name, ArrayList pps){
		this.name=name;
		nrofparts=pps.size();

		ListIterator i=pps.listIterator();

		parts=new ArrayList();

		while(i.hasNext()){
			int upperlimit=0;
			int lowerlimit=0;
		
			String s=(String)i.next();


			StringTokenizer st=new StringTokenizer(s);
		

			if(st.hasMoreTokens()){
				// The first call switches the delimiters to ';' and '-', so "5-20" gives 5 and
				// then 20, and "7" gives 7 with no second token, so upperlimit becomes 7 as well.
				// A non-numeric token throws NumberFormatException from parseInt.
				String limit=st.nextToken(";-");
				lowerlimit=Integer.parseInt(limit);
				if(st.hasMoreTokens()){
					String limit2=st.nextToken(";-");
					upperlimit=Integer.parseInt(limit2);
					
				}
				else {upperlimit=lowerlimit;}
			}

			else {System.out.println("error: no limits in charset-element");}
			// A string with no tokens still adds a part, and its limits are then 0 and 0.
			parts.add(new part(ctr,lowerlimit, upperlimit));
			if(ctr==0){
				from=lowerlimit;
				to=upperlimit;
			}
			ctr++;
		}
	}

	charset(){}

	class part{
		int nr;
		int from;
		int to;
		int fromAbs=0;
		int toAbs=0;
		
		
		part(int nr, int from, int to){
			this.nr=nr;
			this.from=from;
			this.to=to;
		}
	}

	/**
	 * Resets every statistic, so repeated calls do not add up. Each sequence must be long enough
	 * to contain every part, or substring throws. The bootstrap runs only when boot is set and
	 * there are at least two sequences.
	 */
	void stat(ArrayList sequences, String charsetname, int nrep, boolean boot){
		meanLength=0;
		SDmeanLength=0;

		maxLength=0;
		// Starts high so that the first sequence length lowers it; maxLength starts at 0 for the
		// same reason.
		minLength=3200000;
		
		alignedLength=0;
		int sumlen=0;
		
		GC=0;
		A=0;
		G=0;
		T=0;
		C=0;

		
		pscore=0;
		pmin=100;
		pmax=0;
		pse=0;
		titv=0;
		tmax=0;
		tmin=100;
		
		indivLenghts=new ArrayList();
		
		ListIterator sI=sequences.listIterator();
		int As=0;
		int Ts=0;
		int Gs=0;
		int Cs=0;
		int Ns=0;
		
		varsites=0;
		infsites=0;
		
		charsetSeq=new ArrayList();

		int a=0;

		boolean containsQuestionMark=false;

		while(sI.hasNext()){
			int length=0;
			sequence s=(sequence)sI.next();

			ListIterator pI=parts.listIterator();
			
			String newSeq="";

			while(pI.hasNext()){ //go through parts of the charset of one sequence
				part p=(part)pI.next();
				int partlength=0;
				// A part 5..20 gives substring(4, 20), which is 16 characters, so both limits are
				// inclusive.
				String sub=s.sequence.substring(p.from-1, p.to); //substring begins with amount 0, charsets with 1
				newSeq+=sub;
				// alignedLength counts gaps and '?' and is taken from the first sequence only, so
				// every joined sequence is assumed to have this length.
				if(a==0){ alignedLength+=sub.length();}
				
				for(int i=0; i<sub.length(); i++){
					char c=sub.charAt(i);
					// Gaps and '?' are not part of the sequence length. Every other character adds
					// to it, including non-ACGT codes.
					if(c!='-'){
						if(c=='?'){
							containsQuestionMark=true;
						}
						else{
							partlength++;
							if(c=='A'){
								As++;
							}
							else if(c=='C'){
								Cs++;
							}
							else if(c=='T'){
								Ts++;
							}
							else if(c=='G'){
								Gs++;	
							}
							else{
								// Any character other than A, C, G, T, '-' or '?' is counted as
								// ambiguous.
								Ns++;
							}
						}
					}	
				}
				length+=partlength;
			}
			
			charsetSeq.add(newSeq); //append array of charset sequences
			indivLenghts.add(new Integer(length));
			
			if(length<minLength){minLength=length;}
			if(length>maxLength){maxLength=length;}
			sumlen+=length;
			a++;		
		}
		meanLength=sumlen/(double)sequences.size();
		
		// Ambiguous characters count half toward GC and a quarter toward each base. For example,
		// Gs=20, Cs=30, Ns=4 and sumlen=100 give GC = (20+30+2)*100/100 = 52.
		GC=(Gs+Cs+0.5*Ns)*100/sumlen;
		
		A=(As+0.25*Ns)*100/sumlen;
		C=(Cs+0.25*Ns)*100/sumlen;
		G=(Gs+0.25*Ns)*100/sumlen;
		T=(Ts+0.25*Ns)*100/sumlen;
		
		//variance
		
		ListIterator sdI=indivLenghts.listIterator();
		double squSum=0;
		while(sdI.hasNext()){
			double z=meanLength-((Integer)sdI.next()).intValue();
			squSum+=z*z;
		}
		
		// Divides by n rather than n-1, so this is the population standard deviation of the
		// lengths.
		double var=squSum/indivLenghts.size();
		SDmeanLength=Math.sqrt(var);
		
		//pairwise uncorrected p-scores between each sequence and ti/tv ratios
		
		Vector sequenceV=new Vector();
		ListIterator pScI1=charsetSeq.listIterator();
		while(pScI1.hasNext()){
			sequenceV.add(pScI1.next());
		}
		
		//count the number of valid positions
		
		int valid=0;
		int ident=0;
		int ti=0;
		int tv=0;
		
		double singlePscore=0;
		ArrayList singlePscores=new ArrayList();
		
		double singleTitv=0;
		ArrayList singleTiTvs=new ArrayList();
		
		// Visits each unordered pair once (vk starts at vi+1). Positions are taken from s2's
		// length, so s1 must be at least as long.
		for(int vi=0; vi<sequenceV.size(); vi++){
			String s1=(String)sequenceV.elementAt(vi);
			for(int vk=vi+1; vk<sequenceV.size(); vk++){
				valid=0;
				ident=0;
				ti=0;
				tv=0;
                String s2=(String)sequenceV.elementAt(vk);
                	//check if corresponding positions are valid
               	for(int ab=0; ab<s2.length(); ab++){
               		// Only positions where both sequences have A, C, G or T count. Gaps, '?' and
               		// ambiguous codes in either sequence skip the position.
               		if(valid(s2.charAt(ab))&&valid(s1.charAt(ab))){
               			valid++;
               			if(s2.charAt(ab)==s1.charAt(ab)){
               				ident++;
               			}
               			else if(isTi(s2.charAt(ab), s1.charAt(ab))){
               				ti++;
               			}
               			else{
               				tv++;
               			}
               		}
               	}
               	
               	// Pairs with no shared valid position are left out of every average. For example,
               	// 10 valid positions with 8 identical, 1 transition and 1 transversion give p =
               	// 0.2 and ti/tv = 1.0. A pair with no transversion gives no ti/tv value.
               	if(valid>0){
	               	singlePscore=1-ident/(double)valid;
	                singlePscores.add(new Double(singlePscore));
	                
	                if(tv>0){
		               	singleTitv=(ti)/(double)(tv);
		                singleTiTvs.add(new Double(singleTitv));
	                }
                }
			}
		}
		
		ListIterator pScI3=singlePscores.listIterator();
		double sumpscores=0;
		
		while(pScI3.hasNext()){
			Double ps=(Double)pScI3.next();
			// pmin starts at 100 and pmax at 0, so the first p-distance, which lies in 0..1,
			// replaces both.
			if(ps<pmin){pmin=ps;}
			if(ps>pmax){pmax=ps;}
			sumpscores+=ps;
		}
		
		// Plain mean over pair values, not weighted by how many valid positions each pair had.
		pscore=sumpscores/(double)singlePscores.size();
		
		ListIterator titv=singleTiTvs.listIterator();
		double sumtitvs=0;
		
		while(titv.hasNext()){
			Double ps=(Double)titv.next();
			if(ps<tmin){tmin=ps;}
			if(ps>tmax){tmax=ps;}
			sumtitvs+=ps;
		}
		
		this.titv=sumtitvs/(double)singleTiTvs.size();
		
		//bootstrap-replicates
		if((sequences.size()>1)&&boot){
			// Bootstrap: each replicate resamples alignedLength columns of the joined sequences
			// with replacement and recomputes composition, p-distance and ti/tv.
			int b=0;

			String msg="bootstrapping ("+nrep+" replicates)";
			// The monitor runs from 0 to nrep and is updated once per finished replicate.
			ProgressMonitor prm=new ProgressMonitor(new java.awt.Container(),msg, charsetname ,0, nrep);
		
			//nrep times take an alignedLength randomized positions and calculate the same statistics as above
			
			int [][] chosen=new int[nrep][alignedLength];
			
			// Every column index is drawn first, uniformly from 0 to alignedLength-1, so one
			// column can appear several times in a replicate or not at all.
			for(int i=0; i<nrep; i++){
				for(int j=0; j<alignedLength; j++){
					chosen[i][j]=(int)((Math.random()*alignedLength));
				}
			}
			
			double[] pscoreOfBRep=new double[nrep];
			double[] titvOfBRep=new double[nrep];
			
			double[] aOfBRep=new double[nrep];
			double[] cOfBRep=new double[nrep];
			double[] gOfBRep=new double[nrep];
			double[] tOfBRep=new double[nrep];
			
			for(b=0; b<nrep; b++){
				pscoreOfBRep[b]=0;
				titvOfBRep[b]=0;
				aOfBRep[b]=0;
				cOfBRep[b]=0;
				gOfBRep[b]=0;
				tOfBRep[b]=0;
			}
			
			for (b=0; b<nrep; b++){
				//replace positions in each sequence by the random position 
				
				int a_b=0;
				int c_b=0;
				int g_b=0;
				int t_b=0;
				int n_b=0;	
				int valids=0;
					
				Vector sequenceVb=new Vector();
				
				for(int k=0;k<sequenceV.size(); k++){
					String bootSeq="";
					String s=(String)sequenceV.elementAt(k);
					for(int j=0; j<alignedLength; j++){
						// The same drawn column is read from every sequence, so the replicate
						// sequences stay aligned with each other.
						int pos=chosen[b][j];
						char c=s.charAt(pos);
											
						if(c=='A'){
							a_b++;
							valids++;
						}
						else if(c=='C'){
							c_b++;
							valids++;
						}
						else if(c=='G'){
							g_b++;
							valids++;
						}
						else if(c=='T'){
							t_b++;
							valids++;
						}
						else{
							// Gaps, '?' and ambiguous codes go here and are not added to valids.
							// Replicate percentages therefore use only A, C, G and T, whereas the
							// full-data composition spreads ambiguous counts over the bases.
							n_b++;
						}
						
						bootSeq=bootSeq+c;
					}
					sequenceVb.add(bootSeq);
				}
				
				// Replicate composition in percent, like A, C, G, T above.
				aOfBRep[b]=(double)a_b*100/(double)valids;
				cOfBRep[b]=(double)c_b*100/(double)valids;
				gOfBRep[b]=(double)g_b*100/(double)valids;
				tOfBRep[b]=(double)t_b*100/(double)valids;
				
				//pairwise p-scores and ti/tv ratios of the replicate
				int validb=0;
				int identb=0;
				int tib=0;
				int tvb=0;
				
				double singlePscoreb=0;
				ArrayList singlePscoresb=new ArrayList();
				
				double singleTitvb=0;
				ArrayList singleTiTvsb=new ArrayList();
				
				// Same pairwise scoring as for the full data, applied to the resampled sequences.
				for(int vi=0; vi<sequenceVb.size(); vi++){
					String s1=(String)sequenceVb.elementAt(vi);
					for(int vk=vi+1; vk<sequenceVb.size(); vk++){
						validb=0;
						identb=0;
						tib=0;
						tvb=0;
		               	String s2=(String)sequenceVb.elementAt(vk);
		               	
		               	//check if corresponding positions are valid
		               	for(int ab=0; ab<s2.length(); ab++){
		               		if(valid(s2.charAt(ab))&&valid(s1.charAt(ab))){
		               			validb++;
		               			if(s2.charAt(ab)==s1.charAt(ab)){
		               				identb++;
		               			}
		               			else if(isTi(s2.charAt(ab), s1.charAt(ab))){
		               				tib++;
		               			}
		               			else{
		               				tvb++;
		               			}
		               		}
		               	}
		               	
		               	if(validb>0){
			               	singlePscoreb=1.0-((double)identb/(double)validb);
			                singlePscoresb.add(new Double(singlePscoreb));
			                
			                if(tvb>0){
				               	singleTitvb=(tib)/(double)(tvb);
				                singleTiTvsb.add(new Double(singleTitvb));
			                }
		               }
		            }
		        }
				
				ListIterator pScI3b=singlePscoresb.listIterator();
				double sumpscoresb=0;
				
				while(pScI3b.hasNext()){
					Double psb=(Double)pScI3b.next();
					sumpscoresb+=psb;
				}
				
				double pscoreb=sumpscoresb/(double)singlePscoresb.size();
				
				ListIterator titvbi=singleTiTvsb.listIterator();
				double sumtitvsb=0;
				
				while(titvbi.hasNext()){
					Double psb=(Double)titvbi.next();
					sumtitvsb+=psb;
				}
				
				double titvb=sumtitvsb/(double)singleTiTvsb.size();
				
				pscoreOfBRep[b]=pscoreb;
				titvOfBRep[b]=titvb;
				
				prm.setProgress(b);
			}
			
			prm.close();
		
			//mean as expectation value
			//standard errors
			
			double sumpB=0;
			double sumtB=0;
			double sumAB=0;
			double sumCB=0;
			double sumGB=0;
			double sumTB=0;
			double sumGCB=0;
			
			for(int c=0; c<nrep; c++){
				sumpB+=pscoreOfBRep[c];
				sumtB+=titvOfBRep[c];
				sumAB+=aOfBRep[c];
				sumCB+=cOfBRep[c];
				sumGB+=gOfBRep[c];
				sumTB+=tOfBRep[c];
				// GC of a replicate is the sum of its C and G percentages.
				sumGCB+=cOfBRep[c]+gOfBRep[c];
			}
			
			// The centre of each interval is this mean of the replicate values, not the full-data
			// estimate.
			double meanpB=sumpB/nrep;
			double meantB=sumtB/nrep;
			
			double meanA=sumAB/nrep;
			double meanC=sumCB/nrep;
			double meanG=sumGB/nrep;
			double meanT=sumTB/nrep;
			double meanGC=sumGCB/nrep;
			
			//sum of squared deviations
			
			double sqrsumpB=0;
			double sqrsumtB=0;
			
			double sqrsumAB=0;
			double sqrsumCB=0;
			double sqrsumGB=0;
			double sqrsumTB=0;
			double sqrsumGCB=0;
			
			for(int c=0; c<nrep; c++){
				// Squared deviations from the replicate means. getSE turns each sum into the
				// sample standard deviation of the replicates, which serves as the standard error.
				sqrsumpB+=sqr(pscoreOfBRep[c]-meanpB);
				sqrsumtB+=sqr(titvOfBRep[c]-meantB);
				sqrsumAB+=sqr(aOfBRep[c]-meanA);
				sqrsumCB+=sqr(cOfBRep[c]-meanC);
				sqrsumGB+=sqr(gOfBRep[c]-meanG);
				sqrsumTB+=sqr(tOfBRep[c]-meanT);
				sqrsumGCB+=sqr((cOfBRep[c]+gOfBRep[c])-meanGC);
			}
		
			//standard error of pscore
		
			pse=getSE(sqrsumpB, nrep);
		
			//standard error of titv
		
			tse=getSE(sqrsumtB, nrep);
			//calculate standard error of base composition (a/c/g/t) and gc-content
		
			a_se=getSE(sqrsumAB, nrep);
			c_se=getSE(sqrsumCB, nrep);
			g_se=getSE(sqrsumGB, nrep);
			t_se=getSE(sqrsumTB, nrep);
			gc_se=getSE(sqrsumGCB, nrep);
		
			//get the interval [A-1.96*A_se...A...A+1.96*A_se] and so on for c, g, t
		
			a_interv[0]=getIntervalBorder(meanA, a_se, false);
			// For example, meanA=25 and a_se=2 give the interval {21.08, 25, 28.92}.
			a_interv[1]=meanA;
			a_interv[2]=getIntervalBorder(meanA, a_se, true);
		
			c_interv[0]=getIntervalBorder(meanC, c_se, false);
			c_interv[1]=meanC;
			c_interv[2]=getIntervalBorder(meanC, c_se, true);
		
			g_interv[0]=getIntervalBorder(meanG, g_se, false);
			g_interv[1]=meanG;
			g_interv[2]=getIntervalBorder(meanG, g_se, true);
		
			t_interv[0]=getIntervalBorder(meanT, t_se, false);
			t_interv[1]=meanT;
			t_interv[2]=getIntervalBorder(meanT, t_se, true);
		
			gc_interv[0]=getIntervalBorder(meanGC, gc_se, false);
			gc_interv[1]=meanGC;
			gc_interv[2]=getIntervalBorder(meanGC, gc_se, true);
		
			// Printing happens only here, at the end of the bootstrap.
			printStats();
		}
	}
	/**
	 * Each line shows the full-data percentage, the bootstrap standard error in brackets, then the
	 * lower border, mean and upper border of the replicate interval.
	 */
	void printStats(){
		 System.out.println("A: \t"+A+"\t"+"("+a_se+")"+"\t95%conf.:\t"+a_interv[0]+"\t"
					+a_interv[1]+"\t"
					+a_interv[2]);
		 
		System.out.println("C: \t"+C+"\t"+"("+c_se+")"+"\t95%conf.:\t"+c_interv[0]+"\t"
					+c_interv[1]+"\t"
					+c_interv[2]);
		System.out.println("G: \t"+G+"\t"+"("+g_se+")"+"\t95%conf.:\t"+g_interv[0]+"\t"
					+g_interv[1]+"\t"
					+g_interv[2]);
		System.out.println("T: \t"+T+"\t"+"("+t_se+")"+"\t95%conf.:\t"+t_interv[0]+"\t"
					+t_interv[1]+"\t"
					+t_interv[2]);
				
		System.out.println("GC:\t"+GC+"\t"+"("+gc_se+")"+"\t95%conf.:\t"+gc_interv[0]+"\t"
					+gc_interv[1]+"\t"
					+gc_interv[2]);
	}	
	/**
	 * Adds or subtracts 1.96 standard errors, which gives the two-sided 95% normal interval named
	 * in printStats.
	 */
	double getIntervalBorder(double mean, double SE, boolean upper){
		if(upper){
			return mean+1.96*SE;
		}
		else{
			return mean-1.96*SE;
		}
	}
	
	/**
	 * Returns sqrt(sqrsum/(nrep-1)). With nrep of 1 the division gives infinity and the result is
	 * NaN.
	 */
	double getSE(double sqrsum, int nrep){
		return Math.sqrt((1/(double)(nrep-1))*sqrsum);
	}
	
	double sqr(double a){
		return a*a;
	}
	
	/**
	 * Only the four upper-case bases count; lower case, gaps, '?' and ambiguous codes return
	 * false.
	 */
	boolean valid(char a){
		if((a=='A')||(a=='C')||(a=='T')||(a=='G')){ return true;}
		else{ return false;}
	}


	/**
	 * True only for A/G or C/T pairs, in either order. Callers test identity first and count every
	 * other mismatch as a transversion.
	 */
	boolean isTi(char c, char h){
		if((c=='A')&&(h=='G')){ return true;}
		else if((c=='G')&&(h=='A')){ return true;}
		else if((c=='C')&&(h=='T')){ return true;}
		else if((c=='T')&&(h=='C')){ return true;}
		else{ return false;}
	}
	
/**
 * Column i of charsetSeq is variable when at least two bases occur in it. It is counted in infs
 * when at least two bases each occur in two or more sequences. Both results are stored as
 * percentages of alignedLength.
 */
void var(){
	int vars=0;
	int infs=0;
	
	for(int i=0; i<alignedLength; i++){
		int nrofstates=0;
		int wieofthwfgreins=0;
		int[] hwf=new int[4];
		for(int j=0; j<4; j++){
			hwf[j]=0;
		}
			
		ListIterator Si=charsetSeq.listIterator();
		while(Si.hasNext()){
			String s=(String)Si.next();
			// Only A, C, G and T are counted; other characters fall through both this test and the
			// base checks.
			if(s.charAt(i)!='-'&&s.charAt(i)!='N'&&s.charAt(i)!='?'){
				if(s.substring(i, i+1).equals("A")){
					hwf[0]++;
				}
				else if(s.substring(i, i+1).equals("C")){
					hwf[1]++;
				}
				else if(s.substring(i, i+1).equals("G")){
					hwf[2]++;
				}
				else if(s.substring(i, i+1).equals("T")){
					hwf[3]++;
				}
			}
	}
		
	// For example, a column A,A,G,G,C gives hwf counts 2,1,2,0, so nrofstates is 3 and
	// wieofthwfgreins is 2, and the column counts as both variable and informative. A column A,A,G
	// counts only as variable.
	for(int j=0; j<4; j++){
		if(hwf[j]>0){
			nrofstates++;
		}
		if(hwf[j]>1){
			wieofthwfgreins++;
		}		
	}
		
	if(nrofstates>1){
		vars++;
	}
	if(wieofthwfgreins>1){
			infs++;
	}
	}
		
	// For example, 12 variable columns out of 400 give varsites = 3.0.
	varsites=(vars)*100/(double)alignedLength;
	infsites=(infs)*100/(double)alignedLength;
	}
}
