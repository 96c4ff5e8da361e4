/*
 * Shows a list of primer objects, one row per primer, and acts on the selected rows. A caller
 * first hands over the shared primer list with addPrimers(ArrayList) and the taxa with addTaxa.
 * Row n always stands for element n of primers, because every rebuild walks the list in order. Key
 * presses select, delete or edit rows and rebuild the list after each change. A double-click opens
 * JDialogPP for exactly two selected primers, or one JDialogSP per selected primer otherwise.
 */
import java.util.ArrayList;
import java.util.ListIterator;

/**
 *JDialog for viewing list of primers
 */
public class JDialogP extends javax.swing.JDialog {
    
        
     private javax.swing.JMenuItem del;
     private javax.swing.JMenuItem edit;
     private javax.swing.JSeparator jSeparator1;
     private javax.swing.JPopupMenu jPopupMenu1;
     /**
      * AWT list whose row index is used directly as an index into primers, so the two must stay in
      * the same order and have the same length.
      */
     private java.awt.List list1;
     private javax.swing.JLabel jLabel1;
     private javax.swing.JLabel jLabel2;
    
    /**
     * Raw list of primer objects; addPrimers(ArrayList) swaps in the caller's own list, so
     * deletions and edits made here change that caller's list.
     */
    ArrayList primers;
    /**
     * Stays null until addTaxa is called, and is passed unchanged to each JDialogSP.
     */
    ArrayList taxa;
    
    /** Creates new form JDialogP*/
    public JDialogP(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Runs after initComponents, so the key handlers see an empty list, and size 0, until a
        // caller supplies primers.
        primers=new ArrayList();
    }
    
        
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
     private void initComponents()//GEN-BEGIN:initComponents
     {
          jPopupMenu1 = new javax.swing.JPopupMenu();
          edit = new javax.swing.JMenuItem();
          jSeparator1 = new javax.swing.JSeparator();
          del = new javax.swing.JMenuItem();
          jLabel1 = new javax.swing.JLabel();
          jLabel2 = new javax.swing.JLabel();
          list1 = new java.awt.List();

          edit.setText("Edit...");
          jPopupMenu1.add(edit);

          jPopupMenu1.add(jSeparator1);

          del.setText("Delete");
          jPopupMenu1.add(del);

          addWindowListener(new java.awt.event.WindowAdapter() {
               public void windowClosing(java.awt.event.WindowEvent evt) {
                    closeDialog(evt);
               }
          });

          jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
          jLabel1.setText(" select primer(s) and doubleclick  (two to calculate pair attributes)");
          jLabel1.setToolTipText("view or delete any number of selected primers simultaneously");
          getContentPane().add(jLabel1, java.awt.BorderLayout.NORTH);

          jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
          jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
          jLabel2.setText("Select all: a. Unselect all: u. Edit: e. Delete: d, del, or backspace.");
          jLabel2.setToolTipText("SHIFT fills between first 2 selections");
          getContentPane().add(jLabel2, java.awt.BorderLayout.SOUTH);

          // Multiple mode keeps several rows selected at once; a double-click on a row fires the
          // ActionEvent handled by list1ActionPerformed.
          list1.setMultipleMode(true);
          list1.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(java.awt.event.ActionEvent evt) {
                    list1ActionPerformed(evt);
               }
          });
          list1.addKeyListener(new java.awt.event.KeyAdapter() {
               public void keyPressed(java.awt.event.KeyEvent evt) {
                    list1KeyPressed(evt);
               }
          });
          getContentPane().add(list1, java.awt.BorderLayout.CENTER);

          pack();
     }//GEN-END:initComponents


     /**
      * Each key is tested in its own if, so only the branch for the pressed key code runs; every
      * branch reads the current selection from list1.
      */
     private void list1KeyPressed( java.awt.event.KeyEvent evt ) //GEN-FIRST:event_list1KeyPressed
     {
            
         int key = evt.getKeyCode();
         
         if (key == java.awt.event.KeyEvent.VK_SHIFT)
         {
             int[] idx = list1.getSelectedIndexes();
             if (idx.length >= 2)
             {
                 // Fills from the first selected index up to, but not including, the second, which
                 // is already selected; with rows 2 and 5 selected it adds 3 and 4, and if idx[0]
                 // is not below idx[1] nothing changes.
                 for(int i=idx[0]; i<idx[1]; i++)
                 {
                     list1.select(i);
                 }
             }
             repaint();
         }
         if (key == java.awt.event.KeyEvent.VK_A)
         {
             // Selects by primer count, which matches the row count only while the list has been
             // rebuilt from primers.
             for(int i=0; i<primers.size(); i++){list1.select(i);}
             repaint();
         }
         
         if (key == java.awt.event.KeyEvent.VK_U)
         {
             for(int i=0; i<primers.size(); i++){list1.deselect(i);}
             repaint();
         }
         
         if ( key == java.awt.event.KeyEvent.VK_BACK_SPACE || key == java.awt.event.KeyEvent.VK_DELETE || key == java.awt.event.KeyEvent.VK_D)    
         {
             ListIterator li;
             int i=0;
             
             
             int[] idx=list1.getSelectedIndexes();
             // Goes from the highest selected index down, so each removal shifts only elements
             // above those still to be removed; with rows 1 and 3 selected, index 3 goes first and
             // index 1 still names the right primer.
             for (int sel=idx.length-1;sel>=0;sel--)
             {
                 i=idx[sel];
                 System.out.print(""+i);
                 // Walks the whole list backwards and removes the element whose index equals i;
                 // elements below i keep their indexes, so later matches stay correct.
                 for(li=primers.listIterator(primers.size()); li.hasPrevious(); )
                 {
                     if(li.previousIndex()==i)
                     {
                         li.previous();
                         li.remove();
                     }
                     else{li.previous();}
                 }
             }
             // Rebuilding drops the removed rows and clears the selection, and the owner is
             // repainted because it shows the same shared list.
             addPrimers();
             repaint();
             getOwner().repaint();
         }
         
         if ( key == java.awt.event.KeyEvent.VK_E)    
         {
             int[] idx = list1.getSelectedIndexes();
             int i=-1;
             // With nothing selected there is nothing to edit, and i stays -1.
             if(idx.length == 0){return;}
             for (int sel=0;sel<idx.length;sel++)
             {
                 i=idx[sel];
                 ListIterator li;
                 for(li=primers.listIterator(); li.hasNext() && li.nextIndex() != i;)
                 {
                     li.next();  // advance to the selected primer
                 }
                 // If i lies past the end of primers, no editor opens and only the rebuild below
                 // runs.
                 if (li.hasNext())
                 {
                     JDialogNP ep=new JDialogNP((java.awt.Frame)getOwner(), false);
                     ep.setLocationRelativeTo(this);
                     primer pToEdit=(primer)li.next();
                     ep.setTitle("Edit "+pToEdit.name);
                     ep.okButton.setText("OK - add edited primer");
                     ep.nameTextField.setText(pToEdit.name);
                     ep.seqTextField.setText(pToEdit.pureSequence);
                     // The dialog's check box means reverse, so it is set to the opposite of the
                     // forward flag.
                     if (pToEdit.forward==true) ep.RevCheckBox.setSelected(false);
                     else ep.RevCheckBox.setSelected(true);
                     // For an external primer the head position field is disabled; for any other
                     // primer it is enabled.
                     if (pToEdit.external==true)
                     {
                         ep.extCheckBox.setSelected(true);
                         ep.headTextField.setEnabled(false);
                     }else
                     {
                         ep.extCheckBox.setSelected(false);
                         ep.headTextField.setEnabled(true);
                     }
                     if (pToEdit.isPublished) ep.pubCheckBox.setSelected(true);
                     ep.headTextField.setText(""+pToEdit.headposition);
                     ep.desjTextField.setText(pToEdit.designedBy);
                     ep.com1Text.setText(pToEdit.comment1);
                     ep.com2Text.setText(pToEdit.comment2);
                     ep.com3Text.setText(pToEdit.comment3);
                     ep.com4Text.setText(pToEdit.publication);
                     ep.toFront ();
                     ep.setVisible(true);
                     // Reads the edited primer and the status as soon as setVisible returns.
                     pToEdit=ep.returnPrimer();
                     if (ep.getReturnStatus()== JDialogNP.RET_OK) // replace the primer at its old position
                     {
                         // Removes the element last returned by li.next(), which is the one at
                         // index i, then inserts the new primer at i, so the list keeps its order
                         // and length.
                         li.remove();
                         primers.add(i,pToEdit);
                     }
                 }
                 
                 // The rebuild clears the selection, so row i is selected again; idx was read
                 // earlier, so the remaining selected indexes are still edited.
                 addPrimers();
                 if(i>=0)list1.select(i);
                 getOwner().repaint();
             }
         }
         
     }//GEN-LAST:event_list1KeyPressed

     /**
      * Picks what to show from the number of selected rows: exactly two opens a pair view, and any
      * other count opens one view per selected primer.
      */
     private void list1ActionPerformed(java.awt.event.ActionEvent evt) //GEN-FIRST:event_list1ActionPerformed
     {//GEN-HEADEREND:event_list1ActionPerformed
         int i=0;
                
         int[] idx=list1.getSelectedIndexes();
         if (idx.length==2)//find pair
         {
             int first=idx[0];
             int second=idx[1];
             ListIterator li=primers.listIterator();
             while(li.hasNext() && li.nextIndex() != first)li.next(); //searching
             primer p1=(primer)li.next();
             li=primers.listIterator();
             while(li.hasNext() && li.nextIndex() != second)li.next(); //searching
             primer p2=(primer)li.next();
             // Both primers get countNts and RC called before JDialogPP reads them.
             p1.countNts();
             p1.RC();
             p2.countNts();
             p2.RC();
             // JDialogPP calls setModal(true) itself, so the false passed here is overridden and
             // setVisible blocks until that dialog closes.
             JDialogPP dPP=new JDialogPP((java.awt.Frame)getOwner(),false);
             dPP.toFront();
             dPP.showCharacteristics(p1, p2);
             dPP.setTitle(p1.name+" - "+p2.name);
             // Replaces the default "Pair " border title with the names of both primers.
             dPP.jPanel1.setBorder(new javax.swing.border.TitledBorder(
                                        null, "Pair "+p1.name+" - "+p2.name, 
                                        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
                                        javax.swing.border.TitledBorder.DEFAULT_POSITION, 
                                        new java.awt.Font("Dialog", java.awt.Font.ITALIC, 10))); 
             dPP.pack();
             dPP.setLocationRelativeTo(getOwner());
             dPP.setVisible(true);
         }else //probably more than 2
         {       
             int xs=getX();
             int ys=getY();
             ListIterator li;
             primer p;
             int sel;
             // With zero selected rows this loop does not run and nothing opens; with one or three
             // or more rows, each row gets its own dialog.
             for (sel=0;sel<idx.length;sel++)
             {
                 i=idx[sel];
                 for(  li=primers.listIterator(); li.hasNext() && li.nextIndex() != i;) li.next();  // advance to the selected primer
                
                JDialogSP dSP=new JDialogSP((java.awt.Frame)getOwner(),false);
                if(li.hasNext())//in case the item has been deleted already before this is called
                {
                  p =  (primer) li.next();
                  dSP.showCharacteristics( p, taxa);
                  dSP.setTitle( p.name );

                  dSP.setLocationRelativeTo(this);
                  dSP.pack();
                  dSP.setVisible(true);
                }

             }
         }
         
     }//GEN-LAST:event_list1ActionPerformed
     
     
     
     /** Closes the dialog */
     private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
     {
         // Hides the window first and then releases its resources.
         this.setVisible(false);
         dispose();
     }//GEN-LAST:event_closeDialog
     
    // </editor-fold>
     
public void addPrimers()
{
            // Clears list1 and adds one row per primer in list order, which restores the rule that
            // row n is primers element n.
            String showInList;
            ListIterator li=primers.listIterator();
            list1.removeAll();
            while(li.hasNext())
            {
                primer p=(primer)li.next();
                // A primer named P1 with comment3 a, comment2 b, comment1 c, publication d and
                // designedBy e shows as "  P1      (a , b , c , d , e)".
                showInList="  "+p.name+"      ("+p.comment3+" , "+p.comment2+" , "+
                p.comment1+" , "+p.publication+" , "+p.designedBy+")";
                list1.add(showInList);
            }
           // The title shows the current count, for example "12 primers".
           this.setTitle(""+primers.size()+" primers");
}
public void addPrimers(ArrayList primers)
{
        // Keeps a reference to the caller's list rather than a copy.
        this.primers=primers;
            String showInList;
            ListIterator li=primers.listIterator();
            // Adds rows without clearing list1 first; on a new dialog the list is empty, so rows
            // line up with primers.
            while(li.hasNext())
            {
                primer p=(primer)li.next();
                showInList="  "+p.name+"      ("+p.comment3+" , "+p.comment2+" , "+
                p.comment1+" , "+p.publication+" , "+p.designedBy+")";
                list1.add(showInList);
            }
           this.setTitle(""+this.primers.size()+" primers");
}

public void addTaxa(ArrayList taxa)
{
    // Stores only the reference; the taxa are used when a single primer is shown in JDialogSP.
    this.taxa=taxa;
}

     
 }
