/*
 * Collects a forward and a reverse primer sequence in two text fields and opens analysis dialogs
 * for them. Each field has an RC button, which replaces its text with the reverse complement, and
 * an attributes button, which opens a JDialogSP for that one primer. The pair button builds both
 * primers and passes them to a JDialogPP. Every button reads the fields' current text when
 * pressed, so the user may edit and re-run in any order. F and R keep the last texts read, and
 * stay readable through returnF and returnR after the dialog is disposed.
 */
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JDialog;

public class JDialog2 extends JDialog {

	public final static int RET_CANCEL = 0;

	public final static int RET_OK = 1;

	/**
	 * Holds the status recorded by doClose, and starts as RET_CANCEL.
	 */
	private int returnStatus = RET_CANCEL;

	/**
	 * Last F and R texts read by an attributes or pair button; both are null until one of those
	 * buttons is pressed.
	 */
	String F, R;

	public JDialog2(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
        initComponents();
		// "<primersequence>" is 16 characters, so this selects the whole placeholder and typing or
		// pasting replaces it; change the 16 if the placeholder text changes.
		FTextField.setSelectionEnd(16);
		FTextField.setSelectionStart(0);
		RTextField.setSelectionEnd(16);
		RTextField.setSelectionStart(0);

	}

	public int getReturnStatus() {
		return returnStatus;
	}

	private void initComponents() {

		buttonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		FLabel = new javax.swing.JLabel();
		RLabel = new javax.swing.JLabel();
		FTextField = new javax.swing.JTextField();
		RTextField = new javax.swing.JTextField();
		FAtt = new javax.swing.JButton();
		RAtt = new javax.swing.JButton();
		FRC = new javax.swing.JButton();
		RRC = new javax.swing.JButton();

		// The R row uses explicit cells, columns 0 to 3 of row 1, and the button panel sits at
		// column 1 of row 2, spanning two columns.
		getContentPane().setLayout(new java.awt.GridBagLayout());

		setTitle("enter (or paste)  primer sequence(s)...");
		// Closing from the title bar goes through doClose, the same path as Cancel.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		okButton.setText("pair");
		okButton.setToolTipText("primer pair attributes");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pairActionPerformed(evt);
			}
		});

		buttonPanel.add(okButton);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		buttonPanel.add(cancelButton);

		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		getContentPane().add(buttonPanel, gridBagConstraints);

		FLabel.setText("F primer");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		getContentPane().add(FLabel, gridBagConstraints);

		RLabel.setText("R primer");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
		getContentPane().add(RLabel, gridBagConstraints);

		FTextField.setColumns(20);
		FTextField.setText("<primersequence>");
		FTextField.setToolTipText("5'- F primer -3'");
		FTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				FTextFieldActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		getContentPane().add(FTextField, gridBagConstraints);

		RTextField.setColumns(20);
		RTextField.setText("<primersequence>");
		RTextField.setToolTipText("3'- R primer -5'");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		getContentPane().add(RTextField, gridBagConstraints);

		FAtt.setText("attributes");
		FAtt.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				FAttActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
		getContentPane().add(FAtt, gridBagConstraints);

		RAtt.setText("attributes");
		RAtt.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				RAttActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		getContentPane().add(RAtt, gridBagConstraints);

		FRC.setText("RC");
		FRC.setToolTipText("reverse complement");
		FRC.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				FRCActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 10);
		getContentPane().add(FRC, gridBagConstraints);

		RRC.setText("RC");
		RRC.setToolTipText("reverse complement");
		RRC.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				RRCActionPerformed(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		getContentPane().add(RRC, gridBagConstraints);

		pack();
	}

	private void FTextFieldActionPerformed(java.awt.event.ActionEvent evt) {
	}

	private void RRCActionPerformed(java.awt.event.ActionEvent evt) {
		// Builds a primer over the whole text, from 0 to length-1; an empty field gives -1 as the
		// end. The field is then overwritten with RCsequence, so pressing RC twice runs the
		// conversion on the already converted text.
		primer p = new primer(0, RTextField.getText().length() - 1, "manual R",
				RTextField.getText());
		p.RC();
		RTextField.setText(p.RCsequence);
	}

	private void FRCActionPerformed(java.awt.event.ActionEvent evt) {
		primer p = new primer(0, FTextField.getText().length() - 1, "manual R",
				FTextField.getText());
		p.RC();
		FTextField.setText(p.RCsequence);
	}

	private void RAttActionPerformed(java.awt.event.ActionEvent evt) {
		R = RTextField.getText();
		// Unlike FAtt, this sets oligo53 to the raw field text before RC is computed.
		primer p = new primer(0, R.length() - 1, "manual R", R);
		p.external = true;
		p.oligo53 = R;
		p.RC();
		p.countNts();
		// The cast to Frame holds because the constructor only takes a Frame parent. The new
		// dialog is non-modal, so several analysis windows can stay open alongside this one.
		JDialogSP dSP = new JDialogSP((Frame) getOwner(), false);
		// An empty segment list is passed because a typed primer has no segments to compare
		// against.
		dSP.showCharacteristics(p, new ArrayList<segment>());
		dSP.setTitle(p.name);
		dSP.pack();
		dSP.setLocationRelativeTo(this);
		dSP.setVisible(true);

	}

	private void FAttActionPerformed(java.awt.event.ActionEvent evt) {
		F = FTextField.getText();
		// Same flow as RAttActionPerformed, but oligo53 is left as the primer sets it.
		primer p = new primer(0, F.length() - 1, "manual F", F);
		p.external = true;
		p.RC();
		p.countNts();
		JDialogSP dSP = new JDialogSP((Frame) getOwner(), false);
		dSP.showCharacteristics(p, new ArrayList<segment>());
		dSP.pack();
		dSP.setLocationRelativeTo(this);
		dSP.setTitle(p.name);
		dSP.setVisible(true);
	}

	private void pairActionPerformed(java.awt.event.ActionEvent evt) {
		// F and R are captured here too, so returnF and returnR reflect the last pair request.
		R = RTextField.getText();
		F = FTextField.getText();
		primer pF = new primer(0, FTextField.getText().length() - 1,
				"manual F", FTextField.getText());
		primer pR = new primer(0, RTextField.getText().length() - 1,
				"manual R", RTextField.getText());
		pF.RC();
		pR.RC();
		// The direction flags are set after RC and before countNts. The reverse primer's oligo53
		// is taken from pureSequence once RC has run.
		pF.forward = true;
		pR.forward = false;
		pR.oligo53 = pR.pureSequence;
		pF.countNts();
		pR.countNts();
        // Non-modal, owned by the same Frame as this dialog, so the pair window outlives this
        // dialog if it is closed.
        JDialogPP dPP = new JDialogPP((Frame) getOwner(), false);
        dPP.showCharacteristics(pF, pR);
        dPP.setLocationRelativeTo(this);
		dPP.setVisible(true);

	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_CANCEL);
	}

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		doClose(RET_CANCEL);
	}

	/**
	 * Records the status, then hides and releases the window. The F and R fields keep their
	 * values, so the return methods still work afterwards.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}

	public String returnR() {
		return R;
	}

	public String returnF() {
		return F;
	}

	private javax.swing.JButton FAtt;

	private javax.swing.JLabel FLabel;

	private javax.swing.JButton FRC;

	private javax.swing.JTextField FTextField;

	private javax.swing.JButton RAtt;

	private javax.swing.JLabel RLabel;

	private javax.swing.JButton RRC;

	private javax.swing.JTextField RTextField;

	private javax.swing.JPanel buttonPanel;

	private javax.swing.JButton cancelButton;

	private javax.swing.JButton okButton;

}
