/**
 * Dialog that collects settings from the user: an overall perturbation percentage and one for each
 * base A, C, G and T, the number of runs to load, three blocks of command text to add to an output
 * file, and a checkbox for exact nucleotides in typeset output. The constructor calls
 * initComponents, which builds and lays out all the widgets once. Both the OK button and the
 * window's close box hide and dispose the dialog. Callers show the dialog, then read the values
 * through the return methods, which parse or copy the current widget text at the moment of the
 * call, or through the public widget fields.
 */
public class Perturb extends javax.swing.JDialog {
    
    /** Creates new form Perturb */
    public Perturb(java.awt.Frame parent, boolean modal) {
        // When modal is true, setVisible(true) on this dialog blocks the caller until OK or the
        // close box hides it, so the values can be read right after that call returns.
        super(parent, modal);
        // All widgets are created and laid out here, so the public fields are non-null once the
        // constructor returns.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        pGes = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        pA = new javax.swing.JTextField();
        pT = new javax.swing.JTextField();
        pG = new javax.swing.JTextField();
        pC = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jCheckBox2 = new javax.swing.JCheckBox();
        jPanel7 = new javax.swing.JPanel();
        PaupBlock = new javax.swing.JTextArea();
        initialBlock = new javax.swing.JTextArea();
        endBlock = new javax.swing.JTextArea();
        jPanel3 = new javax.swing.JPanel();
        exactNus = new javax.swing.JCheckBox();

        // The content pane is a grid. The runs panel spans row 0. In row 1, the perturb panel sits
        // in column 0 and the command blocks in column 2. The checkbox panel spans row 2 and the
        // OK row spans row 3. Column 1 holds no component of its own.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Closing from the window frame runs closeDialog, which does the same as OK, so the values
        // can be read after either.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(new javax.swing.border.TitledBorder("perturb (%)"));
        jPanel1.setToolTipText("inactive unless perturbation requested from \"file\" menu");
        // pGes holds the overall percentage that returnP reads; it sits in row 0 of jPanel1, above
        // the per-base grid in row 1.
        pGes.setText("25.0");
        pGes.setToolTipText("inactive unless perturbation requested from \"file\" menu");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel1.add(pGes, gridBagConstraints1);

        // In jPanel2, the labels fill column 0 and the fields column 1, with rows A=0, C=1, G=2,
        // T=3. The fields are created in the order A, T, G, C, so each field's gridy, not its
        // order here, decides which label it sits beside.
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel2.setBorder(new javax.swing.border.EtchedBorder());
        jPanel2.setToolTipText("gfhjkl");
        // Each per-base field starts at 25.0, so the four defaults add up to 100. returnA and the
        // others parse each field on its own and check no relation between them.
        pA.setText("25.0");
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(pA, gridBagConstraints2);

        pT.setText("25.0");
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(pT, gridBagConstraints3);

        pG.setText("25.0");
        pG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pGActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(pG, gridBagConstraints4);

        pC.setText("25.0");
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(pC, gridBagConstraints5);

        jLabel2.setText("% A  ");
        jLabel2.setToolTipText("inactive unless perturbation requested from \"file\" menu");
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        jPanel2.add(jLabel2, gridBagConstraints6);

        jLabel4.setText("% C  ");
        jLabel4.setToolTipText("inactive unless perturbation requested from \"file\" menu");
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        jPanel2.add(jLabel4, gridBagConstraints7);

        jLabel5.setText("% G  ");
        jLabel5.setToolTipText("inactive unless perturbation requested from \"file\" menu");
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        jPanel2.add(jLabel5, gridBagConstraints8);

        jLabel6.setText("% T  ");
        jLabel6.setToolTipText("inactive unless perturbation requested from \"file\" menu");
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        jPanel2.add(jLabel6, gridBagConstraints9);

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        jPanel1.add(jPanel2, gridBagConstraints10);

        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 1;
        // ipadx and ipady add 6 pixels to the perturb panel's width and height beyond its minimum
        // size, and the insets give it a 5-pixel margin on every side.
        gridBagConstraints11.ipadx = 6;
        gridBagConstraints11.ipady = 6;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints11);

        // The right-aligned flow keeps OK at the right edge, since this panel spans all three
        // columns and fills its cell.
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        // OK only hides and disposes the dialog; it parses and checks no field, so bad input shows
        // up later as an exception from whichever return method reads it.
        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton1);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.gridwidth = 3;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        getContentPane().add(jPanel4, gridBagConstraints12);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jPanel5.setBorder(new javax.swing.border.EtchedBorder());
        jLabel8.setText("ROSE/Evolver runs to load:");
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.insets = new java.awt.Insets(4, 0, 4, 4);
        jPanel5.add(jLabel8, gridBagConstraints13);

        // One run is the default, so returnRuns has a count until the user enters another.
        jTextField1.setText("1");
        jTextField1.setToolTipText("(may be less, but not more, than are actually in file)");
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.insets = new java.awt.Insets(5, 0, 5, 5);
        jPanel5.add(jTextField1, gridBagConstraints14);

        // The interleaved box is disabled, so the user cannot tick it; the field is public and
        // keeps whatever state code gives it.
        jCheckBox2.setText("interleaved");
        jCheckBox2.setToolTipText("\"interleave\" currently unsupported. Use non-interleaved matrices.");
        jCheckBox2.setEnabled(false);
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.EAST;
        jPanel5.add(jCheckBox2, gridBagConstraints15);

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.gridwidth = 3;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints16.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel5, gridBagConstraints16);

        // jPanel7's rows are initial commands (0), the repeated block (1) and file end (2), which
        // is not the order the areas are created in; returnIni, returnPaupBl and returnEndBl read
        // them.
        jPanel7.setLayout(new java.awt.GridBagLayout());

        jPanel7.setBorder(new javax.swing.border.TitledBorder("add PAUP commands here"));
        jPanel7.setToolTipText("added to file when \"to binary\" is requested");
        // Only PaupBlock gets a column count, which gives it a preferred width of ten columns
        // instead of one based on its empty text.
        PaupBlock.setColumns(10);
        PaupBlock.setTabSize(2);
        PaupBlock.setToolTipText("added to file when \"to binary\" is requested");
        PaupBlock.setBorder(new javax.swing.border.TitledBorder("repeated PaupBlock"));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.WEST;
        jPanel7.add(PaupBlock, gridBagConstraints17);

        initialBlock.setTabSize(2);
        initialBlock.setToolTipText("added to file when \"to binary\" is requested");
        initialBlock.setBorder(new javax.swing.border.TitledBorder("initial commands"));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.WEST;
        jPanel7.add(initialBlock, gridBagConstraints18);

        endBlock.setTabSize(2);
        endBlock.setToolTipText("added to file when \"to binary\" is requested");
        endBlock.setBorder(new javax.swing.border.TitledBorder("file end"));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 2;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.WEST;
        jPanel7.add(endBlock, gridBagConstraints19);

        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 2;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints20.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel7, gridBagConstraints20);

        // jPanel3 keeps JPanel's default FlowLayout, so the checkbox is centered in its full-width
        // row.
        jPanel3.setBorder(new javax.swing.border.TitledBorder("LaTeX output"));
        exactNus.setText("output exact nucleotides");
        jPanel3.add(exactNus);

        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 2;
        gridBagConstraints29.gridwidth = 3;
        gridBagConstraints29.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints29.ipady = 1;
        getContentPane().add(jPanel3, gridBagConstraints29);

        // pack sizes the dialog to the preferred sizes of everything added above, so it must stay
        // after the last add.
        pack();
    }//GEN-END:initComponents

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
            // Hiding first ends the caller's wait in a modal setVisible(true). dispose then frees
            // the window, while the widget objects and their text can still be read by the return
            // methods.
            setVisible(false);
            dispose();
}//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Double.parseDouble ignores leading and trailing whitespace but throws NumberFormatException
     * on empty or non-numeric text: "25.0" gives 25.0, and "25%" throws.
     */
    public double returnP() {
        return Double.parseDouble(pGes.getText());
    }
    
    public double returnA() {
        return Double.parseDouble(pA.getText());
    }
    
    public double returnC() {
        return Double.parseDouble(pC.getText());
    }
    
    public double returnG() {
        return Double.parseDouble(pG.getText());
    }
    
    public double returnT() {
        return Double.parseDouble(pT.getText());
    }
    
    
    
    private void pGActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pGActionPerformed
    }//GEN-LAST:event_pGActionPerformed
    
    /**
     * Integer.parseInt does not trim, so " 5" throws just as "five" does.
     */
    public int returnRuns() {
        return Integer.parseInt(jTextField1.getText());
    }
    
    /**
     * The return methods for the three text areas hand back the text as typed, possibly empty,
     * with no trimming.
     */
    public String returnIni() {
        return initialBlock.getText();
    }
    
    public String returnPaupBl() {
        return PaupBlock.getText();
    }
    
    public String returnEndBl() {
        return endBlock.getText();
    }
    
    /**
     * True when the exact-nucleotides box is ticked; it starts unticked.
     */
    public boolean returnExactNus() {
        return exactNus.isSelected();
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
            setVisible(false);
            dispose();
    }//GEN-LAST:event_closeDialog
    
     /**
      * Public fields can be read and changed from outside as well as through the return methods;
      * the private ones serve only the layout here.
      */
     public javax.swing.JTextArea PaupBlock, initialBlock, endBlock;
     public javax.swing.JCheckBox jCheckBox2, exactNus;
     private javax.swing.JButton jButton1;
     public javax.swing.JPanel jPanel2;
     private javax.swing.JLabel jLabel2, jLabel4, jLabel5, jLabel6, jLabel8;
     private javax.swing.JPanel jPanel1, jPanel4, jPanel5, jPanel3, jPanel7;
     public javax.swing.JTextField pA, jTextField1, pC, pG, pGes, pT;
    // End of variables declaration//GEN-END:variables
    
}
