/*
 * A Swing window with three buttons and a text field starts three file-driven jobs, each through
 * its own FileDialog. Two buttons read a whitespace-separated list of integer site numbers and
 * write a command script next to the input file. The script repeats bootstrap runs, comparing the
 * observed sites with randomly drawn sets of positions. The third button reads pairs of numbers
 * from an export file and divides each value by the text-field value minus two. It then prints the
 * mean difference of the pairs, a spread measure and a 1.96 interval. All results and errors go to
 * standard output only.
 */
import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StreamTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * The frame keeps no data between clicks; each handler reads everything it needs from the file
 * chosen at click time.
 */
public class SiteStrucStat extends JFrame
{
    private JButton jButton1;
    private JButton cds2;
    private JButton cds;
    /**
     * Only the import handler reads this field, and it uses the value minus two as the divisor for
     * every number it reads.
     */
    private JTextField jTextField1;
    
    public SiteStrucStat()
    {
        initComponents ();
    }
    
    private void initComponents()
    {
        jButton1 = new JButton ();
        cds = new JButton ();
        cds2 = new JButton ();
        jTextField1 = new JTextField ();
        setTitle ("SiteStruct- Statistic");
        // Closing the window ends the whole JVM through exitForm rather than only disposing of the
        // frame.
        addWindowListener (new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                exitForm(evt);
            }
        }
        );
        
        jButton1.setText("import");
        jButton1.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        }
        );
        // Each component gets its own BorderLayout region, so adding another component to a region
        // already in use would replace the one there.
        getContentPane().add(jButton1, BorderLayout.CENTER);
        
        cds.setText("create cds");
        cds.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cdsActionPerformed(evt);
            }
        }
                );
        getContentPane().add(cds, BorderLayout.NORTH);
        
        cds2.setText("cds2");
        cds2.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cds2ActionPerformed(evt);
            }
        }
                );
        getContentPane().add(cds2, BorderLayout.WEST);
        
        // The default of 100 gives a divisor of 98 in the import handler.
        jTextField1.setText("100");
        getContentPane().add(jTextField1, BorderLayout.SOUTH);
        // pack sizes the frame to its components' preferred sizes before main makes it visible.
        pack();
    }
    
    /**
     * Reads the total number of characters, a second number, then the observed site numbers, and
     * writes 100 cycles. Each cycle includes a random subset of positions plus the observed sites
     * and bootstraps, then excludes the observed sites and bootstraps again.
     */
    private void cds2ActionPerformed(ActionEvent evt)
    {
        FileDialog fd = new FileDialog(this, "Import list with sites (first = number of AllChars, second = number of observed in list)...");
        fd.setVisible(true);
        // If the dialog is cancelled, both getters return null and the path becomes "nullnull", so
        // FileReader throws and the outer catch prints "file error".
        String file = fd.getDirectory()+fd.getFile();
        try
        {
            FileReader fr = new FileReader(file);
            System.out.println("opened "+file+"\n");
            StreamTokenizer tok = new StreamTokenizer(fr);
            
            // After the reset, bytes 33 to 255 are word characters and 0 to 32 are whitespace, so
            // each number arrives as a word in sval and is parsed by hand. A non-integer token
            // throws NumberFormatException, which these catches do not handle.
            tok.resetSyntax();
            tok.wordChars(33, 255);
            tok.whitespaceChars(0, 32); //whitespaces
            tok.eolIsSignificant(false);
            
            int nrOfAllChars = 1;
            int nchar = 1;
            int observedSites[] = new int [10000];
            
            for (int i = 0; i<10000; i++)
            {
                observedSites[i] = -1;
            }
            
            // The first token must be the total number of characters, the upper end of the random
            // position range.
            tok.nextToken();
            nrOfAllChars = Integer.parseInt(tok.sval);
            
            tok.nextToken();
            nchar = Integer.parseInt(tok.sval);
            
            int ctr= 0;
            // Every token after the first two, up to end of file, becomes an observed site number;
            // ctr counts them.
            while( tok.nextToken() != tok.TT_EOF )
            {
                observedSites[ctr] = Integer.parseInt(tok.sval);
                ctr++;
            }
            fr.close();
            int nrOfObs = ctr;
            ctr = 0;
            
            // sample a fraction of 1-(1/e) of all characters
            int nrOfSampled = (int) (0.6321205588285577*nrOfAllChars);
            // For example, 1000 characters give 632.12, which the cast truncates to 632 sampled
            // positions.
            System.out.println("sampled chars:"+nrOfSampled+"\n");
            
            try
            {
                // The output path is the input path plus ".cds", and FileWriter replaces any
                // existing file of that name.
                File f = new File(file+".cds");
                FileWriter fw = new FileWriter(f);
                fw.write("begin PAUP;\n\n");
                fw.write("factory;\n");
                fw.write("set maxtrees=1 incr=no;\n");
                fw.write("set status=no;\n");
                fw.write("log file=SiteStruct.log;");
                
                for (int i = 0; i < 100; i++)
                {
                    fw.write("include all;\n ");
                    
                    int PosChosen [] = new int [nrOfSampled];
                    for(int k = 0; k<nrOfSampled; k++)
                    {
                        // Math.random() lies in [0,1), so scaling by the total, adding 1 and
                        // truncating yields a position from 1 to total. For example, with 1000 and
                        // 0.4567 this gives 457.7, then 457. A draw repeats until no earlier entry
                        // matches it, so the positions are distinct.
                        do {PosChosen[k] =(int) (Math.random()*(nrOfAllChars)+1.0);}
                        while(alreadyThere(PosChosen, k));
                        
                    }
                    fw.write("[!"+i+"a cycle: all included (1-(1/e) only)]\n");
                    fw.write("include ");
                    for(int k = 0; k<nrOfSampled; k++)
                    {
                        fw.write(PosChosen[k]+" ");
                    }
                    // "/only" limits inclusion to the sampled list; the next include adds the
                    // observed sites on top of it.
                    fw.write("/only;\n");
                    
                    fw.write("include ");
                    // The observed sites are added whether or not they were among the drawn
                    // positions.
                    for(int k=0; k<(nrOfObs); k++)
                    {
                        fw.write(observedSites[k]+" ");
                    }
                    fw.write(";\n");
                    
                    fw.write("bootstr search=faststep nrep=100;\n");
                    
                    fw.write("[!"+i+"b cycle: observedSites deleted (no matter whether present atall]\n");
                    // This exclusion applies to the current sampled set rather than to all
                    // characters, since no "include all" comes before it within the cycle.
                    fw.write("exclude ");
                    for(int k=0; k<(nrOfObs); k++)
                    {
                        fw.write(observedSites[k]+" ");
                    }
                    fw.write(";\n");
                    
                    fw.write("bootstr search=faststep nrep=100;\n");
                    
                }
                fw.write("end;\n");
                fw.flush();
                fw.close();
                System.out.println("cds written");
            }
            catch(IOException e)
            {
                System.out.println("file error");
            }
            
        }
        
        catch(IOException e)
        {
            System.out.println("file error");
        }
        
        
    }
    /**
     * Reads nchar and then the observed sites, and writes 500 cycles. Each cycle bootstraps once
     * with the observed sites excluded and once with the same number of random distinct positions
     * excluded.
     */
    private void cdsActionPerformed(ActionEvent evt)
    {
        
        
        
        FileDialog fd = new FileDialog(this, "Import list with sites (all pi; first = nchar)...");
        fd.setVisible(true);
        String file = fd.getDirectory()+fd.getFile();
        try
        {
            FileReader fr = new FileReader(file);
            System.out.println("opened "+file+"\n");
            StreamTokenizer tok = new StreamTokenizer(fr);
            
            tok.resetSyntax();
            tok.wordChars(33, 255);
            tok.whitespaceChars(0, 32); //whitespaces
            tok.eolIsSignificant(false);
            
            int nchar = 1;
            int observedSites[] = new int [10000];
            
            for (int i = 0; i<10000; i++)
            {
                observedSites[i] = -1;
            }
            
            // The first token is the total number of characters, the range from which the control
            // positions are drawn.
            tok.nextToken();
            nchar = Integer.parseInt(tok.sval);
            
            int ctr= 0;
            while( tok.nextToken() != tok.TT_EOF )
            {
                observedSites[ctr] = Integer.parseInt(tok.sval);
                ctr++;
            }
            fr.close();
            int nrOfObs = ctr;
            ctr = 0;
            
            
            
            try
            {
                File f = new File(file+".cds");
                FileWriter fw = new FileWriter(f);
                fw.write("begin PAUP;\n\n");
                fw.write("factory;\n");
                fw.write("set maxtrees=1 incr=no;\n");
                fw.write("set status=no;\n");
                fw.write("log file=SiteStruct.log;");
                
                for (int i = 0; i < 500; i++)
                {
                    fw.write("[!"+i+"a cycle: all observed excluded]\n");
                    fw.write("include all;\n");
                    fw.write("exclude ");
                    for(int k=0; k<nrOfObs; k++)
                    {
                        fw.write(observedSites[k]+" ");
                    }
                    fw.write(";\n");
                    fw.write("bootstr search=faststep nrep=100;\n");
                    
                    
                    // The control removes exactly as many sites as were observed. Because draws
                    // must be distinct within 1 to nchar, the loop can only finish when nrOfObs is
                    // at most nchar.
                    int PosChosen [] = new int [nrOfObs];
                    for(int k = 0; k<nrOfObs; k++)
                    {
                        do {PosChosen[k] =(int) (Math.random()*(nchar)+1.0);}
                        while(alreadyThere(PosChosen, k));
                        
                    }
                    
                    fw.write("[!"+i+"b cycle: control (nrOfObs excluded from all sites randomly)]\n");
                    // Both halves start from "include all", so the exclusions of one half never
                    // carry into the other or into the next cycle.
                    fw.write("include all;\n");
                    fw.write("exclude ");
                    for(int k = 0; k<nrOfObs; k++)
                    {
                        fw.write(PosChosen[k]+" ");
                    }
                    fw.write(";\n");
                    fw.write("bootstr search=faststep nrep=100;\n");
                    
                }
                fw.write("end;\n");
                fw.flush();
                fw.close();
                System.out.println("cds written");
            }
            catch(IOException e)
            {
                System.out.println("file error");
            }
            
        }
        
        catch(IOException e)
        {
            System.out.println("file error");
        }
        
        
    }
    
    /**
     * Reads pairs of values, divides each value by the node count and prints each pair's
     * difference. It then prints the mean difference, the sum of squared deviations, the root of
     * the N-1 variance, and an interval.
     */
    private void jButton1ActionPerformed (ActionEvent evt)
    {
        
        // Non-numeric text throws NumberFormatException here, before the file dialog even opens.
        int nrOfNodes = (Integer.parseInt( jTextField1.getText()) - 2 );
        System.out.println ("\n"+nrOfNodes+"nodes\n");
        
        FileDialog fd = new FileDialog(this, "Import SiteStruct export file...");
        fd.setVisible(true);
        String file = fd.getDirectory()+fd.getFile();
        
        try
        {
            FileReader fr = new FileReader(file);
            System.out.println ("opened "+file+"\n");
            StreamTokenizer tok = new StreamTokenizer(fr);
            
            tok.resetSyntax();
            tok.wordChars(33, 255);
            tok.whitespaceChars(0, 32); //whitespaces
            tok.eolIsSignificant(false);
            // A slot still holding -1000 counts as unused, and the summary loops below stop at the
            // first one.
            double anyDel[] = new double [10000];
            for (int i = 0; i< 10000; i++)
            {
                anyDel[i] = -1000;
            }
            
            double testedDel[] = new double[10000];
            for (int i = 0; i< 10000; i++)
            {
                testedDel[i] = -1000;
            }
            
            double Dif[] = new double [10000];
            for (int i = 0; i< 10000; i++)
            {
                Dif[i] = -1000;
            }
            
            int ctr = 0;
            // Tokens are read two at a time. With 98 nodes, the pair 50 and 30 gives 0.5102 and
            // 0.3061, a difference of 0.2041. An odd trailing token fills anyDel but leaves Dif
            // unset and ctr unchanged, so it is dropped.
            do
            {
                tok.nextToken();
                if (tok.ttype == tok.TT_EOF)
                    break;
                anyDel[ctr] = Double.parseDouble(tok.sval)/nrOfNodes;
                tok.nextToken();
                if (tok.ttype == tok.TT_EOF)
                    break;
                testedDel[ctr] = Double.parseDouble(tok.sval)/nrOfNodes;
                Dif[ctr] = anyDel[ctr] - testedDel[ctr];
                System.out.println (Dif[ctr]);
                ctr++;
                
            }
            while (tok.ttype != tok.TT_EOF);
            fr.close();
            System.out.println ("\n\nread "+ctr+"\n\n");
            
            double sumDif = 0;
            double meanDif = 0;
            ctr = 0;
            // Counting stops at the first -1000, the fill value, so a real difference of exactly
            // -1000 cuts the sum short.
            while(ctr < 10000 && Dif[ctr]!= -1000)
            {
                if (Dif[ctr]!= -1000)
                {
                    sumDif = sumDif + Dif[ctr];
                    ctr++;
                }
            }
            System.out.println ("\n\n"+ctr+"\n\n");
            // With no pairs read, ctr is 0 and this division gives NaN.
            meanDif = sumDif/ctr;
            
            ctr=0;
            double sqrsumDif = 0;
            while(ctr < 10000 && Dif[ctr] != -1000)
            {
                if (Dif[ctr] != -1000)
                {
                    sqrsumDif = sqrsumDif + ((meanDif-Dif[ctr])*(meanDif-Dif[ctr]));
                    ctr++;
                }
            }
            System.out.println ("\nN:"+ctr+"\n");
            System.out.println ("mean d:"+meanDif+"\n");
            System.out.println ("sqrsumDif: "+sqrsumDif+"\n");
            // Dividing by N-1 gives the sample variance; with a single pair the factor becomes
            // infinite. For example, differences 0.1, 0.2 and 0.3 give a mean of 0.2, a squared
            // sum of 0.02, a variance of 0.01 and an se of 0.1.
            double var= (1/(((double) ctr)-1))* sqrsumDif;
            double se= Math.sqrt(var);
            System.out.println ("se: "+se);
            // Prints the lower bound, the mean and the upper bound as mean ± 1.96·se; in the
            // example above that is 0.004, 0.2 and 0.396.
            System.out.println ("confidence interval 0.95: "+(meanDif - (1.96)*se)+" - "+meanDif+" - "+(meanDif + (1.96)*se)+"\n");
            
        }
        
        catch(IOException e)
        {
            System.out.println ("file error");
        }
    }
    
    private void exitForm(WindowEvent evt)
    {
        // The exit status is 0 whatever state the window is in.
        System.exit (0);
    }
    
    public static void main (String args[])
    {
        // show makes the packed frame visible; it is called on the main thread rather than the
        // Swing event thread.
        new SiteStrucStat ().show ();
        
    }
    
    /**
     * Compares entry x with entries 0 to x-1, so filling n distinct positions costs at least
     * n(n-1)/2 comparisons, plus more for each repeated draw. Both script writers use it.
     */
    boolean alreadyThere(int PosChosen[],int x)
    {
        for(int j = 0; j<x ; j++)
        {
            if (PosChosen[j] == PosChosen[x])
                return true;
        }
        return false;
    }
}
