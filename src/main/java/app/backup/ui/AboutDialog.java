package app.backup.ui;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * A dialog that displays the program name, the copyright and the contact address.
 */
@SuppressWarnings("serial")
final class AboutDialog extends JDialog {

	public AboutDialog(MainFrame mainFrame, boolean modal) {

		super(mainFrame, modal);

		// The title is read once here, so a later change to the frame's title does not show in
		// this dialog.
		nameLabel = new JLabel(mainFrame.getTitle());
		copyrightLabel = new JLabel("Copyright (C) 2009 Mario Bianchi.");
		contactLabel = new UnderlinedLabel();
		contactLabel.setText("author@mail.example");

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("About");
		setResizable(false);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		// GroupLayout needs each label placed on both axes: one centred column across, stacked top
		// to bottom in the same order.
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.CENTER)
				.addComponent(nameLabel)
				.addComponent(copyrightLabel)
				.addComponent(contactLabel));
		layout.setVerticalGroup(layout.createSequentialGroup()
				.addComponent(nameLabel)
				.addComponent(copyrightLabel)
				.addComponent(contactLabel));

		// Packing after the layout is set sizes the dialog to fit the three labels.
		pack();
	}

	private JLabel nameLabel;
	private JLabel copyrightLabel;
	private UnderlinedLabel contactLabel;

}
