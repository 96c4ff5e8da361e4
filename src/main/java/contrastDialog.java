/*
 * Modal Swing dialog that lets the user pick charsets and enter a bootstrap replicate count and a
 * sample size. The OK button, the Cancel button and closing the window each go through doClose,
 * which records RET_OK or RET_CANCEL, hides the dialog and disposes it. A caller shows the dialog,
 * reads getReturnStatus() once it returns, and reads the public fields for the choices.
 */
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class contrastDialog extends javax.swing.JDialog {
	
	/**
	 * Values returned by getReturnStatus(). returnStatus starts as RET_CANCEL, so only the OK
	 * button reports RET_OK.
	 */
	public static final int RET_CANCEL=0;
	public static final int RET_OK=1;
	
	/** Creates new form contrastDialog */
	public contrastDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		printLabels();
	}
	
	/** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
	public int getReturnStatus() {
		return returnStatus;
	}
	
	/**
	 * Every component in choosePanel must be a JCheckBox, or the cast throws ClassCastException.
	 * The labels are printed one after another with no separator or newline.
	 */
	public void printLabels(){
		int a=choosePanel.getComponentCount();
		for(int i=0; i<a; i++){
			JCheckBox j=(JCheckBox)choosePanel.getComponent(i);
			System.out.print(j.getLabel());
		}
	}

	/**
	 * Public so that callers can add checkboxes to choosePanel and read the two text fields after
	 * the dialog closes. The text is not checked as a number here.
	 */
	public JPanel choosePanel;
	public JTextField nrepTextField;
	public JTextField sampleTextField;
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Builds every widget, places them and calls pack(), so the dialog size fits its contents;
		// the constructor must run this before printLabels.
		buttonPanel = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		mainPanel = new javax.swing.JPanel();
		choosePanel = new javax.swing.JPanel();
		jSeparator1 = new javax.swing.JSeparator();
		otherPanel = new javax.swing.JPanel();
		nrepPanel = new javax.swing.JPanel();
		nrepTextField = new javax.swing.JTextField();
		samplePanel = new javax.swing.JPanel();
		sampleTextField = new javax.swing.JTextField();
		
		// Closing the window counts as Cancel.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});
		
		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));
		
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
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
		
		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
		
		mainPanel.setLayout(new java.awt.GridBagLayout());
		
		choosePanel.setLayout(new java.awt.GridBagLayout());
		
		choosePanel.setBorder(new javax.swing.border.TitledBorder("choose 2 charsets: "));
		java.awt.GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		// choosePanel fills columns 0 to 2 of the first row and takes all spare width and height.
		// The vertical separator sits in column 3 and otherPanel follows it.
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.gridwidth = 3;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		mainPanel.add(choosePanel, gridBagConstraints1);
		
		jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 3;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		mainPanel.add(jSeparator1, gridBagConstraints1);
		
		otherPanel.setLayout(new java.awt.GridBagLayout());
		
		nrepPanel.setBorder(new javax.swing.border.TitledBorder("bootstrap replicates:"));
		nrepTextField.setColumns(8);
		// Defaults shown to the user: 1000 replicates and 2000 sample characters.
		nrepTextField.setText("1000");
		nrepPanel.add(nrepTextField);
		
		// Default constraints give relative placement, so nrepPanel comes first and samplePanel,
		// at row 1, sits below it.
		otherPanel.add(nrepPanel, new java.awt.GridBagConstraints());
		
		samplePanel.setBorder(new javax.swing.border.TitledBorder("sample...chars:"));
		sampleTextField.setColumns(8);
		sampleTextField.setText("2000");
		samplePanel.add(sampleTextField);
		
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		otherPanel.add(samplePanel, gridBagConstraints1);
		
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		mainPanel.add(otherPanel, gridBagConstraints1);
		
		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
		
		pack();
	}
	
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_OK);
	}
	
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_CANCEL);
	}
	
	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		doClose(RET_CANCEL);
	}
	
	/**
	 * Sets the status before hiding, so a caller blocked in a modal show() reads the right value
	 * once it resumes.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		// Opens the dialog on a new, never-shown frame, which is enough to look at the layout on
		// its own.
		new contrastDialog(new javax.swing.JFrame(), true).show();
	}
	// Variables declaration
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JPanel otherPanel;
	private javax.swing.JPanel nrepPanel;
	private javax.swing.JPanel samplePanel;
	// End of variables declaration
	
	private int returnStatus = RET_CANCEL;
	
}
