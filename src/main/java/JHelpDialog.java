/**
 * A modal dialog. 
 *
 */
public class JHelpDialog extends javax.swing.JDialog {
       
        
     private javax.swing.JPanel buttonPanel;
     private javax.swing.JButton cancelButton;
     private javax.swing.JButton okButton;
     private javax.swing.JScrollPane jScrollPane1;
     /**
      * Public so that callers can put the help text in before showing the dialog.
      */
     public javax.swing.JTextArea jTextArea1;
    
    /** A return status code - returned if Cancel button has been pressed */
    public static final int RET_CANCEL = 0;
    /** A return status code - returned if OK button has been pressed */
    public static final int RET_OK = 1;

    /**
     * Creates new form JHelpDialog
     */
    public JHelpDialog(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus()
    {
        // Reads RET_CANCEL until a button or a window close has run doClose.
        return returnStatus;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
     private void initComponents()//GEN-BEGIN:initComponents
     {
          buttonPanel = new javax.swing.JPanel();
          okButton = new javax.swing.JButton();
          cancelButton = new javax.swing.JButton();
          jScrollPane1 = new javax.swing.JScrollPane();
          jTextArea1 = new javax.swing.JTextArea();

          // Forces modal whatever the constructor was given, so setVisible blocks until the dialog
          // is closed.
          setModal(true);
          addWindowListener(new java.awt.event.WindowAdapter() {
               public void windowClosing(java.awt.event.WindowEvent evt) {
                    closeDialog(evt);
               }
          });

          buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

          buttonPanel.setToolTipText("Request help from: support@help.example");
          okButton.setText("OK");
          okButton.setToolTipText("Request help from: support@help.example");
          // Marks OK as selected, which sets only its selected state.
          okButton.setSelected(true);
          okButton.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    okButtonActionPerformed(evt);
               }
          });

          buttonPanel.add(okButton);

          cancelButton.setText("Cancel");
          cancelButton.setToolTipText("Request help from: support@help.example");
          cancelButton.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
               }
          });

          buttonPanel.add(cancelButton);

          getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

          jTextArea1.setLineWrap(true);
          jTextArea1.setToolTipText("Request help from: support@help.example");
          // Wraps long help lines at word boundaries inside the scroll pane, so only vertical
          // scrolling is needed.
          jTextArea1.setWrapStyleWord(true);
          jScrollPane1.setViewportView(jTextArea1);

          getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

          pack();
     }//GEN-END:initComponents

     
     private void okButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
     {//GEN-HEADEREND:event_okButtonActionPerformed
          // OK is the only path that records RET_OK.
          doClose(RET_OK);
     }//GEN-LAST:event_okButtonActionPerformed

     private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
     {//GEN-HEADEREND:event_cancelButtonActionPerformed
          doClose(RET_CANCEL);
     }//GEN-LAST:event_cancelButtonActionPerformed

     /** Closes the dialog */
     private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
     {//GEN-HEADEREND:event_closeDialog
          // Closing the window counts as a cancel, the same as the Cancel button.
          doClose(RET_CANCEL);
     }//GEN-LAST:event_closeDialog

     private void doClose(int retStatus) {
          // The status is set before hiding, so a blocked modal caller reads the right value as
          // soon as setVisible returns.
          returnStatus = retStatus;
          setVisible(false);
          dispose();
     }

    // </editor-fold>
     private int returnStatus = RET_CANCEL;
     
 }
