/*
 * Fills a dialog with one primer's sequence, reverse complement, length, GC, Tm and triplet count,
 * adds a base-pairing matrix of the primer against itself, and lists for each alignment row the
 * offset with the fewest mismatches. The constructor sets the number format and builds the empty
 * layout once. showCharacteristics then fills it and packs again, because the fit list and the
 * drawing change the dialog's size. drawMatrix takes any panel and a pair flag, so it can also
 * draw two different primers. Both the Close button and the window frame end in doClose.
 */
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Shows the characteristics of a single primer: oligo, reverse complement, length, GC, Tm,
 * triplets, its self-dimer positions and where it fits each row of the alignment.
 */
public class JDialogSP extends javax.swing.JDialog {
     private javax.swing.JLabel oligoText;
     private javax.swing.JLabel rcText;
     private javax.swing.JLabel lengthText;
     private javax.swing.JLabel gcText;
     private javax.swing.JLabel tmText;
     private javax.swing.JLabel tripletText;
     /**
      * One line per segment, written by showCharacteristics; read-only and wrapped in a scroll
      * pane.
      */
     private javax.swing.JTextArea fitText;
     /**
      * Receives the DimerMatrix from drawMatrix; no layout is set here, so JPanel's default flow
      * layout holds it.
      */
     private javax.swing.JPanel drawPanel;
     private javax.swing.JButton jButton1;
     private javax.swing.JPanel jPanel1;
     private javax.swing.JPanel jPanel3;

    /** Creates new form JDialogSP; parent may be null */
    public JDialogSP(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // df is a field initializer, so it already exists here even though it is declared at the
        // end. One minimum and one maximum fraction digit make GC and Tm always show exactly one
        // decimal, e.g. 50 as "50.0", with the default locale's separator.
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);
        initComponents();
    }

     private void initComponents()
     {
          jPanel1 = new javax.swing.JPanel();
          oligoText = new javax.swing.JLabel();
          rcText = new javax.swing.JLabel();
          lengthText = new javax.swing.JLabel();
          gcText = new javax.swing.JLabel();
          tmText = new javax.swing.JLabel();
          tripletText = new javax.swing.JLabel();
          fitText = new javax.swing.JTextArea();
          drawPanel = new javax.swing.JPanel();
          jPanel3 = new javax.swing.JPanel();
          jButton1 = new javax.swing.JButton();

          getContentPane().setLayout(new java.awt.GridBagLayout());

          addWindowListener(new java.awt.event.WindowAdapter() {
               public void windowClosing(java.awt.event.WindowEvent evt) {
                    closeDialog(evt);
               }
          });

          jPanel1.setLayout(new java.awt.GridBagLayout());
          jPanel1.setBorder(new javax.swing.border.TitledBorder(null, "Primer ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10)));
          // Rows 0 to 5 of jPanel1, each a right-aligned caption beside its value label.
          addRow("5'-3':  ", oligoText, 0);
          addRow("reverse complement:  ", rcText, 1);
          addRow("length:  ", lengthText, 2);
          addRow("GC (%):  ", gcText, 3);
          addRow("Tm:  ", tmText, 4);
          addRow("triplets:  ", tripletText, 5);

          // The content pane stacks four cells in column 0: the primer panel, the drawing, the fit
          // list and the button bar.
          java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
          getContentPane().add(jPanel1, gridBagConstraints);

          drawPanel.setBorder(new javax.swing.border.TitledBorder(null, "self-dimer position(s)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10)));
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 1;
          gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
          getContentPane().add(drawPanel, gridBagConstraints);

          fitText.setEditable(false);
          javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane(fitText);
          jScrollPane1.setBorder(new javax.swing.border.TitledBorder(null, "best fit in alignment (start, mismatches)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10)));
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 2;
          gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
          getContentPane().add(jScrollPane1, gridBagConstraints);

          jButton1.setText("Close");
          jButton1.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    doClose();
               }
          });
          jPanel3.add(jButton1);

          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 3;
          gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
          getContentPane().add(jPanel3, gridBagConstraints);

          // Sizes the dialog for empty labels; showCharacteristics packs again once they are
          // filled.
          pack();
     }

     /**
      * Puts a caption in column 0, anchored east, and value in column 1, anchored west with
      * 11-pixel side insets, in the given row of jPanel1; value is recoloured blue here.
      */
     private void addRow(String label, javax.swing.JLabel value, int row)
     {
          java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = row;
          gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
          jPanel1.add(new javax.swing.JLabel(label), gridBagConstraints);
          value.setForeground(new java.awt.Color(0, 0, 255));
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 1;
          gridBagConstraints.gridy = row;
          gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
          gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 11);
          jPanel1.add(value, gridBagConstraints);
     }

/**
 * Shows p and, for each segment, where p fits it best: the primer as it lies in the alignment
 * (oligo53 forward, its reverse complement for a reverse primer) against the ungapped row.
 */
public void showCharacteristics(primer p, ArrayList segments)
{
     // Fills RCsequence from pureSequence before it is shown; without this call rcText would show
     // whatever RCsequence held, empty for the initial null.
     p.RC();
     oligoText.setText(p.oligo53);
     rcText.setText(p.RCsequence);
     lengthText.setText(p.oligo53.length()+"");
     // p.GC and p.Tm are read as they stand; this method does not call countNts, so they show
     // "0.0" unless they were set before.
     gcText.setText(df.format(p.GC));
     tmText.setText(df.format(p.Tm));
     tripletText.setText(p.getTriplets()+"");
     // The primer against itself; pair false puts "against itself" in place of the second name.
     drawMatrix(p, p, drawPanel, false);

     // A reverse primer is reverse-complemented so it reads along the rows' strand, e.g. ACGG
     // becomes CCGT. Both sides are upper-cased because the comparison below is exact by
     // character.
     String aligned=(p.forward ? p.oligo53 : p.RC(p.oligo53)).toUpperCase();
     StringBuffer fits=new StringBuffer();
     ListIterator li=segments.listIterator();
     while(li.hasNext())
     {
          segment s=(segment)li.next();
          // Gaps are removed so offsets count ungapped bases; '?' stays and mismatches every base.
          String row=s.sequence.replaceAll("-", "").toUpperCase();
          int best=-1;
          // Starts above any possible count, so the first offset tried always becomes best; best
          // stays -1 only if no offset is tried.
          int bestMismatches=aligned.length()+1;
          // Tries every offset where the whole primer fits: a 10-base row and an 8-base primer
          // give i = 0, 1, 2. A row shorter than the primer gives no pass.
          for(int i=0; i<=row.length()-aligned.length(); i++)
          {
               int mismatches=0;
               for(int j=0; j<aligned.length(); j++)
               {
                    if(row.charAt(i+j)!=aligned.charAt(j)) mismatches++;
               }
               // Strict less-than keeps the leftmost offset among ties.
               if(mismatches<bestMismatches)
               {
                    bestMismatches=mismatches;
                    best=i;
               }
          }
          // The start is printed 1-based, so a match at i = 0 shows as 1.
          if(best<0) fits.append(s.name+":  row shorter than primer\n");
          else fits.append(s.name+":  "+(best+1)+", "+bestMismatches+" mismatches\n");
     }
     // trim drops the last newline so the text area ends on the last row's line.
     fitText.setText(fits.toString().trim());
     // At most 10 visible rows; more segments scroll.
     fitText.setRows(Math.min(segments.size(), 10));
     pack();
}

/**
 * Adds to panel a drawing of the dimer positions: pF's bases 5'-3' down the left side, pR's bases
 * 3'-5' along the top, a cell filled where the two pair, so a dimer shows as a diagonal run. The
 * drawing keeps its own copy of the bases, so it stays in panel after this dialog is disposed.
 */
public void drawMatrix(primer pF, primer pR, javax.swing.JPanel panel, boolean pair)
{
     // pR is reversed so the top row reads 3'-5'; cell (i, j) pairs pF's base i from its 5' end
     // with pR's base j from its 3' end. E.g. with ACGT against itself, along is TGCA, and A-T,
     // C-G, G-C, T-A fill the main diagonal, as a self-complementary primer does.
     String down=pF.oligo53.toUpperCase();
     String along=new StringBuffer(pR.oligo53.toUpperCase()).reverse().toString();
     if(pair) panel.add(new DimerMatrix(down, along, pF.name+" 5'-3'", pR.name+" 3'-5'"));
     else panel.add(new DimerMatrix(down, along, pF.name+" 5'-3'", "against itself, 3'-5'"));
}

     static class DimerMatrix extends javax.swing.JComponent {
          /**
           * Side of one cell in pixels; every offset in the drawing is a multiple of it.
           */
          static final int CELL=12;
          String down, along, downName, alongName;

          DimerMatrix(String down, String along, String downName, String alongName)
          {
               this.down=down;
               this.along=along;
               this.downName=downName;
               this.alongName=alongName;
               // Width: two columns for the left letters and margin, one spare, one per top base,
               // or 8 pixels per character of the longer caption if that is wider. Height: three
               // header rows, one spare, one per left base. E.g. 20 bases with short captions:
               // 3*12+20*12 = 276 wide, 4*12+20*12 = 288 high.
               setPreferredSize(new java.awt.Dimension(
                         Math.max(3*CELL+along.length()*CELL, 8*Math.max(downName.length(), alongName.length())),
                         4*CELL+down.length()*CELL));
          }

          protected void paintComponent(java.awt.Graphics g)
          {
               g.setColor(java.awt.Color.black);
               g.drawString(downName, 0, CELL);
               g.drawString(alongName, 2*CELL, 2*CELL);
               for(int j=0; j<along.length(); j++) g.drawString(along.charAt(j)+"", 2*CELL+j*CELL+2, 3*CELL);
               for(int i=0; i<down.length(); i++)
               {
                    int y=3*CELL+i*CELL;
                    g.setColor(java.awt.Color.black);
                    g.drawString(down.charAt(i)+"", CELL/2, y+CELL-2);
                    for(int j=0; j<along.length(); j++)
                    {
                         // Only upper-case A-T and C-G pair, which fits because drawMatrix
                         // upper-cases both strings; IUPAC codes such as N never pair.
                         boolean paired=pairs(down.charAt(i), along.charAt(j));
                         g.setColor(paired ? java.awt.Color.blue : java.awt.Color.lightGray);
                         // drawRect covers one pixel more than its size, so a filled CELL-1 square
                         // and an outlined CELL-2 square take the same 11 pixels, leaving a
                         // 1-pixel gap between cells.
                         if(paired) g.fillRect(2*CELL+j*CELL, y+1, CELL-1, CELL-1);
                         else g.drawRect(2*CELL+j*CELL, y+1, CELL-2, CELL-2);
                    }
               }
          }

          /** A-T and C-G pair. */
          static boolean pairs(char a, char b)
          {
               return (a=='A'&&b=='T')||(a=='T'&&b=='A')||(a=='C'&&b=='G')||(a=='G'&&b=='C');
          }
     }

     private void closeDialog(java.awt.event.WindowEvent evt)
     {
          doClose();
     }

     /**
      * Hides and then releases the window; the DimerMatrix holds its own strings, so nothing in it
      * depends on this dialog.
      */
     private void doClose() {
          setVisible(false);
          dispose();
     }

     /**
      * Format for GC and Tm, set to one decimal in the constructor.
      */
     NumberFormat df  = DecimalFormat.getInstance();
}
