/*
 * Shows two numbers for a pair of primers: the absolute difference of their Tm values, and the
 * length of the longest stretch, at least 4 bases, shared by the first primer's oligo53 and the RC
 * of the second's. The caller builds the dialog, calls showCharacteristics, may retitle the public
 * jPanel1 border, then calls setVisible. The dialog always forces itself modal. JDialogSP draws
 * into drawPanel here, and a Close button or a window close hides and disposes the dialog.
 */
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class JDialogPP extends javax.swing.JDialog {
     private javax.swing.JLabel diffLabel;
     private javax.swing.JLabel diffText;
     private javax.swing.JLabel dimLabel;
     private javax.swing.JLabel dimText;
     private javax.swing.JPanel drawPanel;
     private javax.swing.JButton jButton1;
     /**
      * Public so that a caller can replace the border title with the names of the pair.
      */
     public javax.swing.JPanel jPanel1;
     private javax.swing.JPanel jPanel3;
     
    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;
    
    /**
     * Creates new form JDialogPP
     */
    public JDialogPP(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // df is already set by its field initializer when this runs; with exactly one fraction
        // digit, 3 becomes "3.0" and 2.46 becomes "2.5".
        df.setMaximumFractionDigits(1);
        df.setMinimumFractionDigits(1);
        initComponents();
    }
    
    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        return returnStatus;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
     private void initComponents()//GEN-BEGIN:initComponents
     {
          jPanel1 = new javax.swing.JPanel();
          diffLabel = new javax.swing.JLabel();
          dimLabel = new javax.swing.JLabel();
          diffText = new javax.swing.JLabel();
          dimText = new javax.swing.JLabel();
          drawPanel = new javax.swing.JPanel();
          jPanel3 = new javax.swing.JPanel();
          jButton1 = new javax.swing.JButton();

          getContentPane().setLayout(new java.awt.GridBagLayout());

          // Overrides the modal flag given to the constructor, so every instance blocks its caller
          // while it is visible.
          setModal(true);
          addWindowListener(new java.awt.event.WindowAdapter() {
               public void windowClosing(java.awt.event.WindowEvent evt) {
                    closeDialog(evt);
               }
          });

          jPanel1.setLayout(new java.awt.GridBagLayout());

          // Generic title, kept only until a caller sets a more specific border.
          jPanel1.setBorder(new javax.swing.border.TitledBorder(null, "Pair ", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10)));
          diffLabel.setText("Tm difference:  ");
          java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
          gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
          jPanel1.add(diffLabel, gridBagConstraints);

          dimLabel.setText("Longest primer dimer complement:  ");
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 1;
          gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
          gridBagConstraints.insets = new java.awt.Insets(10, 4, 10, 0);
          jPanel1.add(dimLabel, gridBagConstraints);

          diffText.setForeground(new java.awt.Color(0, 0, 255));
          // Placeholder until showCharacteristics writes the formatted Tm difference.
          diffText.setText("0");
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
          gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 11);
          jPanel1.add(diffText, gridBagConstraints);

          dimText.setForeground(new java.awt.Color(0, 0, 255));
          dimText.setText("0");
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 1;
          gridBagConstraints.gridy = 1;
          gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
          gridBagConstraints.insets = new java.awt.Insets(0, 11, 0, 11);
          jPanel1.add(dimText, gridBagConstraints);

          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
          getContentPane().add(jPanel1, gridBagConstraints);

          // Stays empty until showCharacteristics has JDialogSP draw into it.
          drawPanel.setBorder(new javax.swing.border.TitledBorder(null, "dimer position(s)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10)));
          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 1;
          gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
          getContentPane().add(drawPanel, gridBagConstraints);

          jButton1.setText("Close");
          jButton1.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButton1ActionPerformed(evt);
               }
          });

          jPanel3.add(jButton1);

          gridBagConstraints = new java.awt.GridBagConstraints();
          gridBagConstraints.gridx = 0;
          gridBagConstraints.gridy = 2;
          gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
          getContentPane().add(jPanel3, gridBagConstraints);

          pack();
     }//GEN-END:initComponents
     
     private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
     {//GEN-HEADEREND:event_jButton1ActionPerformed
          // The Close button is the only button, and it records RET_OK.
          doClose(RET_OK);
     }//GEN-LAST:event_jButton1ActionPerformed

/**
 * Must be called before setVisible, because it fills both value labels and the drawing and then
 * packs the dialog to fit them.
 */
public void showCharacteristics(primer pF, primer pR)
{
        String primer1;
        primer1=pF.oligo53;
        // Built only so that its RC method can be called on the second primer's oligo53.
        primer buf=new primer(1,1," acagctaca","acgatcgact ");
        String primer2;
        primer2=buf.RC(pR.oligo53);
        int i, j, k;
        // longest stretch (at least 4) of primer1 that also occurs in the reverse complement of primer2
        for(j=4;j<=primer1.length() && j<=primer2.length();j++)
        {
            // Tries every start position k of a length-j piece of primer1; the bound keeps k + j
            // within the string.
            for (k=0;k<=primer1.length()-j;k++)
            {
                String part=primer1.substring(k,k+j);
                
                // regionMatches compares case-sensitively, so bases written in different letter
                // case do not match.
                for(i=0;i<=primer2.length()-j;i++)
                {
                    if (primer2.regionMatches(i,part,0,j))
                     {
                        // j only grows, so after every loop ends this holds the longest length
                        // that matched. For example, AACCGG against TTCCGGA matches CCGG at length
                        // 4 but nothing at length 5, giving 4. If nothing of length 4 or more
                        // matches, the earlier value is kept.
                        maxDimerCompl=j;
                     }
                }
            }
        }
     // Takes the absolute difference, so the order of the two primers does not matter; Tm values
     // of 60.2 and 58.7 both give 1.5.
     if(pF.Tm>pR.Tm)TmDif=pF.Tm-pR.Tm;
     else TmDif=pR.Tm-pF.Tm;
     diffText.setText(df.format(TmDif));
                    dimText.setText(maxDimerCompl+"");
          
                  // A JDialogSP exists only to lend its drawMatrix, which fills this dialog's
                  // drawPanel; it is disposed again below without being shown.
                  JDialogSP dSP=new JDialogSP((java.awt.Frame)getOwner(),false);
                  dSP.drawMatrix(pF, pR, drawPanel, true);
                  drawPanel.setVisible(true);
              // Packs again after drawing so the window grows to fit the new content.
              pack();
                  repaint();
               
                     dSP.dispose();
}

     /** Closes the dialog */
     private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
     {//GEN-HEADEREND:event_closeDialog
          // Closing the window records RET_CANCEL, which tells it apart from the Close button.
          doClose(RET_CANCEL);
     }//GEN-LAST:event_closeDialog

     private void doClose(int retStatus) {
          // The status is stored before hiding, so a caller whose modal setVisible call returns
          // already sees the final value.
          returnStatus = retStatus;
          setVisible(false);
          dispose();
     }

    // </editor-fold>
     private int returnStatus = RET_CANCEL;
     /**
      * These values live on the instance and start at zero, so maxDimerCompl reads 0 when no
      * shared stretch of 4 or more is found.
      */
     double TmDif=0.0;
     int maxDimerCompl=0;
     
     /**
      * Locale-dependent formatter, so the decimal separator follows the default locale.
      */
     NumberFormat df  = DecimalFormat.getInstance();
}
