/*
 * Modal dialog that collects a new primer's name, sequence, direction, alignment position and
 * design notes, and packs them into a primer object that the caller reads after the dialog closes.
 * initComponents builds four stacked panels, and the constructor then creates np with placeholder
 * values. The Add and attributes buttons both run packPrimer, which copies every field into np and
 * derives the aligned sequence and its alignment span. All close paths go through doClose, which
 * records RET_OK or RET_CANCEL for getReturnStatus. Callers should check that status before using
 * returnPrimer, since np exists even after Cancel.
 */
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog for entering a new primer.
 */
public class JDialogNP extends JDialog {

    /** Return status - RET_OK if the user chose OK, RET_CANCEL otherwise */
    public static final int RET_OK = 1;
    public static final int RET_CANCEL = 0;

    /** Creates new form JDialogNP */
    public JDialogNP(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // np is assigned after initComponents has built the widgets; the handlers that read or
        // write it run only on user events, so none of them sees it null.
        np = new primer(1, 1, "unnamed", "blank_sequence");
        // preset and highlighting
        nameTextField.selectAll();
        // Selecting the preset text means typing into a focused field replaces the placeholder
        // instead of appending to it.
        headTextField.selectAll();
        seqTextField.selectAll();
        desjTextField.selectAll();
        com1Text.selectAll();
        com2Text.selectAll();
        com3Text.selectAll();
        com4Text.selectAll();
    }

    /** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
    public int getReturnStatus() {
        // Stays RET_CANCEL until doClose runs with another value, so a dialog shut with the window
        // button or Cancel reports cancel.
        return returnStatus;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every widget is created before any layout code runs, because later sections place
        // components from several panels and add listeners that reference them.
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        AlignPanel = new JPanel();
        headLabel = new JLabel();
        headTextField = new JTextField();
        extCheckBox = new JCheckBox();
        DesPanel = new JPanel();
        desbyLabel = new JLabel();
        desjTextField = new JTextField();
        com1jLabel = new JLabel();
        com2Label = new JLabel();
        com3Label = new JLabel();
        com1Text = new JTextField();
        com2Text = new JTextField();
        com3Text = new JTextField();
        com4Text = new JTextField();
        com4Label = new JLabel();
        fillLabel = new JLabel();
        primerPanel = new JPanel();
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        RCButton = new JButton();
        RevCheckBox = new JCheckBox();
        pubCheckBox= new JCheckBox();
        seqLabel = new JLabel();
        seqTextField = new JTextField();
        attributes = new JButton();

        // The content pane stacks four panels in one column: primerPanel at gridy 0, AlignPanel at
        // 1, DesPanel at 2 and buttonPanel at 3.
        getContentPane().setLayout(new GridBagLayout());

        setModal(true);
        // The form-level key listener only fires while the dialog window itself, not a child
        // field, holds keyboard focus.
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                formKeyTyped(evt);
            }
        });

        // Closing from the window frame is routed to closeDialog so it records RET_CANCEL like the
        // Cancel button.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));


        // The confirming button is labelled "Add"; its handler packs the primer before closing
        // with RET_OK.
        okButton.setText("Add");
        okButton.setSelected(true);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });


        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });


        buttonPanel.add(cancelButton);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        AlignPanel.setLayout(new GridBagLayout());

        AlignPanel.setBorder(new TitledBorder("in alignment "));
        headLabel.setText("head@");
        headLabel.setToolTipText("primer head at position No. ...");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        AlignPanel.add(headLabel, gridBagConstraints);

        // Preset "#" is not a number, so unless the user types a position, packPrimer's parse
        // fails and the head position falls back to 1.
        headTextField.setColumns(4);
        headTextField.setText("#");
        headTextField.setToolTipText("in current alignment, primer head at position No. ...");
        headTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                headTextFieldActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        AlignPanel.add(headTextField, gridBagConstraints);

        extCheckBox.setText("external primer");
        extCheckBox.setToolTipText("outside loaded alignment");
        // Toggling this box enables or disables the head field, and packPrimer treats that enabled
        // state as the record of whether the primer is internal or external.
        extCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                extCheckBoxActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 11, 0, 0);
        AlignPanel.add(extCheckBox, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(AlignPanel, gridBagConstraints);

        DesPanel.setLayout(new GridBagLayout());

        DesPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
        fillLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
        fillLabel.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        DesPanel.add(fillLabel, gridBagConstraints);

        desbyLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
        desbyLabel.setText("designed by ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        DesPanel.add(desbyLabel, gridBagConstraints);

        com1jLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
        com1jLabel.setText("lab code ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        DesPanel.add(com1jLabel, gridBagConstraints);

        com2Label.setFont(new Font("Dialog", Font.PLAIN, 10));
        com2Label.setText("used for ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        DesPanel.add(com2Label, gridBagConstraints);

        com3Label.setFont(new Font("Dialog", Font.PLAIN, 10));
        com3Label.setText("target region ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        DesPanel.add(com3Label, gridBagConstraints);

        com4Label.setFont(new Font("Dialog", Font.PLAIN, 10));
        com4Label.setText("publication ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        DesPanel.add(com4Label, gridBagConstraints);

        pubCheckBox.setText("published");
        pubCheckBox.setToolTipText("already published - if checked wil be included in export operations");
        // This reuses the constraints object from the publication label, so apart from the new
        // gridy it keeps that label's EAST anchor.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        DesPanel.add(pubCheckBox, gridBagConstraints);

        // Thirty-five columns sets the preferred width that pack() uses, matching the sequence
        // field.
        desjTextField.setColumns(35);
        desjTextField.setText("SeqState");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        DesPanel.add(desjTextField, gridBagConstraints);

        com1Text.setColumns(35);
        com1Text.setText("<none>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        DesPanel.add(com1Text, gridBagConstraints);

        com2Text.setColumns(35);
        com2Text.setText("<none>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        DesPanel.add(com2Text, gridBagConstraints);

        com3Text.setColumns(35);
        com3Text.setText("<none>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        DesPanel.add(com3Text, gridBagConstraints);

        com4Text.setColumns(35);
        com4Text.setText("<none>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        DesPanel.add(com4Text, gridBagConstraints);


        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(DesPanel, gridBagConstraints);

        primerPanel.setLayout(new GridBagLayout());

        primerPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
        nameLabel.setText("name");
        nameLabel.setToolTipText("primer name");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(9, 0, 0, 2);
        primerPanel.add(nameLabel, gridBagConstraints);

        nameTextField.setColumns(10);
        nameTextField.setText("<name>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Default constraints use RELATIVE placement, which puts this field directly after
        // nameLabel, at column 1 of row 0.
        primerPanel.add(nameTextField, gridBagConstraints);

        RCButton.setText("RC");
        RCButton.setToolTipText("reverse complement sequence...");
        RCButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RCButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        primerPanel.add(RCButton, gridBagConstraints);

        RevCheckBox.setText("reverse primer");
        RevCheckBox.setToolTipText("check if reverse primer");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        primerPanel.add(RevCheckBox, gridBagConstraints);

        seqLabel.setText("sequence");
        seqLabel.setToolTipText("5' - 3'");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 8, 0, 2);
        primerPanel.add(seqLabel, gridBagConstraints);

        seqTextField.setColumns(35);
        seqTextField.setText("<sequence>");
        seqTextField.setToolTipText("5' - 3'");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        primerPanel.add(seqTextField, gridBagConstraints);

        attributes.setText("attributes");
        attributes.setToolTipText("dimer, Tm, etc. ...");
        attributes.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                attributesActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        primerPanel.add(attributes, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(primerPanel, gridBagConstraints);

        // pack() sizes the dialog to the preferred sizes of all panels laid out above.
        pack();
    }

    private void formKeyTyped(KeyEvent evt)
    {
        // Only the Shift key code closes the dialog as OK, and without calling packPrimer, so np
        // keeps whatever values it already held.
        int key = evt.getKeyCode();
        if (key == KeyEvent.VK_SHIFT) {
            doClose(RET_OK);
        }
    }

    private void extCheckBoxActionPerformed(ActionEvent evt)
    {
        // Disabling the label as well greys out the whole head position row, so both show that the
        // value will be ignored.
        if (extCheckBox.isSelected()) {
            headLabel.setEnabled(false);
            headTextField.setEnabled(false);
        } else {
            headLabel.setEnabled(true);
            headTextField.setEnabled(true);
        }
    }

    private void attributesActionPerformed(ActionEvent evt)
    {
        Window w = this.getOwner();
        // The characteristics window is non-modal and uses the owner of this dialog's owner as its
        // parent; the cast throws ClassCastException if that window is not a Frame.
        JDialogSP sp = new JDialogSP((Frame) w.getOwner(), false);
        // pack the primer first!
        packPrimer();
        // The characteristics window receives np after packPrimer has refreshed it, together with
        // a new empty list.
        sp.showCharacteristics(np, new ArrayList());
        sp.pack();
        sp.setVisible(true);
        sp.toFront();
    }

    private void RCButtonActionPerformed(ActionEvent evt)
    {
        // Both sequence fields take the raw text, untrimmed and in its original case, before
        // np.RC() runs on it.
        np.sequence = seqTextField.getText();
        np.pureSequence = seqTextField.getText();
        np.RC();
        // The result that np.RC() leaves in np.RCsequence replaces both sequence fields and the
        // text shown, so pressing RC twice returns the field to its earlier text as far as RC is
        // its own inverse.
        np.sequence = np.RCsequence;
        np.pureSequence = np.RCsequence;
        seqTextField.setText(np.sequence);
        // np.RC() runs again on the reversed sequence that np now holds.
        np.RC();
    }

    private void headTextFieldActionPerformed(ActionEvent evt)
    {
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // packPrimer must run before doClose so the caller sees current field values when it reads
        // returnPrimer.
        packPrimer();
        doClose(RET_OK);
    }

    private void packPrimer() {
        // packs the dialog results into primer type
        if (!RevCheckBox.isSelected()) {
            // An unchecked reverse box means a forward primer; direction decides both
            // sequenceAligned and how the span is laid around the head position below.
            np.forward = true;
        } else {
            np.forward = false;
        }
        np.name = nameTextField.getText();
        // oligo53 keeps the text exactly as typed, while sequence is normalized: for example "
        // acgt " becomes "ACGT", giving size 4.
        np.oligo53 = seqTextField.getText();
        np.sequence = np.oligo53;
        np.sequence = np.sequence.toUpperCase();
        np.sequence = np.sequence.trim();
        np.size = np.sequence.length();
        np.pureSequence = np.sequence;
        if (np.forward) {
            np.sequenceAligned = np.sequence;
        } else {
            // A reverse primer is stored in the alignment as the result of np.RC applied to the
            // cleaned sequence, while sequence itself stays as entered 5' to 3'.
            np.sequenceAligned = np.RC(np.sequence);
        }
        np.countNts();
        np.getTriplets();
        // The enabled state set by the external checkbox decides the branch, so positions are
        // computed only for primers inside the loaded alignment.
        if (headTextField.isEnabled()) {
            np.external = false;
            try {
                np.headposition = Integer.parseInt(headTextField.getText());
            } catch (Exception e) {
                // Any parse failure, such as the preset "#" or an empty field, resets both the
                // text field and headposition to 1 so the span below still gets a number.
                headTextField.setText("1");
                np.headposition = 1;
            }
            if (np.forward) {
                // A forward primer's head is its last alignment column: head 120 with a 20-base
                // aligned sequence gives firstPos 101 and lastPos 120.
                np.firstPos = np.headposition - np.sequenceAligned.length() + 1;
                np.lastPos = np.headposition;
            } else {
                // A reverse primer's head is its first column: head 120 with 20 bases gives
                // firstPos 120 and lastPos 139.
                np.firstPos = np.headposition;
                np.lastPos = np.headposition + np.sequenceAligned.length() - 1;
            }
        } else {
            // External primers leave headposition, firstPos and lastPos at whatever values np
            // already held.
            np.external = true;
        }
        np.isPublished = pubCheckBox.isSelected();
        np.designedBy = desjTextField.getText();
        np.comment1 = com1Text.getText();
        np.comment2 = com2Text.getText();
        np.comment3 = com3Text.getText();
        np.publication = com4Text.getText();
        System.out.println("dasissa: oligo53: " + np.oligo53 + " sequenceAligned: " + np.sequenceAligned + "\n");
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        doClose(RET_CANCEL);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt)
    {
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus) {
        // The status is stored before hiding, because hiding a modal dialog lets the blocked
        // caller resume and call getReturnStatus.
        returnStatus = retStatus;
        setVisible(false);
        // dispose releases the window resources, but this object and np remain readable, which is
        // what returnPrimer relies on after close.
        dispose();
    }

    public primer returnPrimer() {
        // Returns the same np object whether the dialog ended with RET_OK or RET_CANCEL; only
        // after Add does it reflect a fresh packPrimer run.
        return np;
    }

    private int returnStatus = RET_CANCEL;

    private JPanel AlignPanel;
    private JPanel DesPanel;
    private JButton RCButton;
    /**
     * Several widgets are public, so other classes can read or preset them directly rather than
     * going through np.
     */
    public  JCheckBox RevCheckBox;
    public JCheckBox pubCheckBox;
    private JButton attributes;
    private JPanel buttonPanel;
    private JButton cancelButton;
    public JTextField com1Text;
    private JLabel com1jLabel;
    private JLabel com2Label;
    public JTextField com2Text;
    private JLabel com3Label;
    public JTextField com3Text;
    private JLabel desbyLabel;
    public JTextField desjTextField;
    public  JCheckBox extCheckBox;
    public JLabel headLabel;
    public JTextField headTextField;
    private JLabel nameLabel;
    public JTextField nameTextField;
    public JButton okButton;
    private JPanel primerPanel;
    private JLabel seqLabel;
    public JTextField seqTextField;
    public JTextField com4Text;
    private JLabel com4Label;
    private JLabel fillLabel;

    /**
     * Primer being built; it is created in the constructor, updated by RCButtonActionPerformed and
     * packPrimer, and handed out by returnPrimer.
     */
    primer np;
}
