/*
 * Collects a name, source paths and destination directory paths in a modal dialog, then creates a
 * backup through ControlFacade. The Browse buttons append absolute paths picked in a JFileChooser
 * as one-column rows of sourceModel and destinationModel, and the Remove buttons delete the
 * selected rows. The OK handler checks the name and both tables, then calls createBackup,
 * addSource for each source row and addDestination for each destination row, in that order. A
 * failed createBackup stops with a warning, while a failed path addition also deletes the backup
 * file at the path BackupManager reports. On success the dialog disposes itself and has the owning
 * MainFrame reload its table.
 */
package app.backup.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import Control.BackupManager;
import app.ControlFacade;
import app.copyjob.CopyJobException;

public final class NewBackupDialog extends JDialog {

	/**
	 * Backing data for the two tables: each row holds one absolute path string in column 0, which
	 * the OK handler reads back with getValueAt(i, 0).
	 */
	PathTableModel sourceModel = new PathTableModel(); 
	PathTableModel destinationModel = new PathTableModel();

	/**
	 * The modal argument is not used; frameParent must be a MainFrame, because the OK handler
	 * casts getOwner() to MainFrame after a successful save.
	 */
	public NewBackupDialog(Frame frameParent, boolean modal) {
		
		// the dialog is always modal
		super(frameParent, true); 
		
		// Each model gets a single column headed "Path", so every row added later is a one-element
		// Vector.
		Vector<String> sourceIdentifiers = new Vector<String>();
		Vector<String> destinationIdentifiers = new Vector<String>();
		
		sourceIdentifiers.add("Path");
		destinationIdentifiers.add("Path");
		
		sourceModel.setColumnIdentifiers(sourceIdentifiers);
		destinationModel.setColumnIdentifiers(destinationIdentifiers);

		nameLabel = new JLabel();
		nameField = new JTextField();
		sourcesLabel = new JLabel();
		destinationsLabel = new JLabel();
		browseSourcesButton = new JButton();
		removeSourceButton = new JButton();
		browseDestinationsButton = new JButton();
		removeDestinationButton = new JButton();
		okButton = new JButton();
		sourcesScrollPane = new JScrollPane();
		sourcesTable = new JTable();
		destinationsScrollPane = new JScrollPane();
		destinationsTable = new JTable();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("New Backup");
		setResizable(false);

		nameLabel.setText("Name:");

		nameField.setColumns(10);

		sourcesLabel.setText("Sources:");

		destinationsLabel.setText("Destinations:");

		browseSourcesButton.setText("Browse");
		// Sources may be files or directories, several at once; a cancelled or closed chooser
		// returns early and leaves the table unchanged.
		browseSourcesButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				fileChooser.setMultiSelectionEnabled(true);
				if (fileChooser.showOpenDialog(NewBackupDialog.this) != JFileChooser.APPROVE_OPTION) return;
				
				// Every chosen entry is appended as a new row, with no check for duplicates, so
				// picking the same path twice gives two rows.
				File[] files = fileChooser.getSelectedFiles();
				
				for (int i = 0; i < files.length; i++) {
					
					File file = files[i];
					String path = file.getAbsolutePath();
					Vector<String> row = new Vector<String>();
					row.add(path);
					sourceModel.addRow(row);
					
				}

			}
		});

		removeSourceButton.setText("Remove");
		// Starts disabled; the mouse listener on sourcesTable enables it on the first mouse
		// release over the table, and nothing disables it again.
		removeSourceButton.setEnabled(false);
		removeSourceButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				int[] indexes = sourcesTable.getSelectedRows();
				// Rows are removed from the highest selected index down, so earlier indexes stay
				// valid: with rows 1 and 3 selected, removing 3 first leaves row 1 where it was,
				// whereas removing 1 first would shift row 3 to 2. With no selection the array is
				// empty and nothing is removed.
				for (int i = indexes.length - 1; i >= 0; i--) sourceModel.removeRow(indexes[i]);
				
			}
		});

		browseDestinationsButton.setText("Browse");
		browseDestinationsButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				JFileChooser fileChooser = new JFileChooser();
				// Destinations are limited to directories, unlike sources, which also accept plain
				// files.
				fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				fileChooser.setMultiSelectionEnabled(true);
				if (fileChooser.showOpenDialog(NewBackupDialog.this) != JFileChooser.APPROVE_OPTION) return;
				
				File[] files = fileChooser.getSelectedFiles();
				
				for (int i = 0; i < files.length; i++) {
					
					File file = files[i];
					String path = file.getAbsolutePath();
					Vector<String> row = new Vector<String>();
					row.add(path);
					destinationModel.addRow(row);
					
				}
				
			}
		});

		removeDestinationButton.setText("Remove");
		removeDestinationButton.setEnabled(false);
		removeDestinationButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				
				int[] indexes = destinationsTable.getSelectedRows();
				for (int i = indexes.length - 1; i >= 0; i--) destinationModel.removeRow(indexes[i]);
				
			}
		});

		okButton.setText("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				String name = nameField.getText();
				// Only an empty string fails; a name made of spaces passes this check and is sent
				// to createBackup as it stands.
				boolean nameIsSet = (name != null) && (!name.equals(""));
				
				if (nameIsSet == false) {
					
					String warningMessage = "The name is not correct";
					NewBackupDialog.showWarning(warningMessage);
					
					return;
					
				}

				// The checks run name, then sources, then destinations, and the first failure
				// shows its warning and returns, leaving the dialog open with its entries intact.
				boolean sourceAlreadySet = sourceModel.getRowCount() != 0;
				if (sourceAlreadySet == false) {
					
					String warningMessage = "Source not present";
					NewBackupDialog.showWarning(warningMessage);
					
					return;
					
				}

				boolean destinationAlreadySet = destinationModel.getRowCount() != 0;
				if (destinationAlreadySet == false) {
					
					String warningMessage = "Destination not present";
					NewBackupDialog.showWarning(warningMessage);

					return;
					
				}

				String newBackupName = nameField.getText();
				
				try {
					
					// The backup must exist before any source or destination is added to it by
					// name; if this throws, nothing has been added, so no file is deleted here.
					ControlFacade.getInstance().createBackup(newBackupName);
					
				}
				catch (Control.BackupException exception) {
					
					NewBackupDialog.showWarning(exception.getMessage());
					exception.printStackTrace();
					
					return;
					
				}

				int rows = sourceModel.getRowCount();
				
				int i = 0;
				// Sources are added in table order, and the first CopyJobException aborts the
				// whole save, including the destinations, which are never attempted.
				for (i = 0; i < rows; i++) {
				
					String source = (String)sourceModel.getValueAt(i, 0);
					
					try {
						
						ControlFacade.getInstance().addSource(newBackupName, source);
						
					}
					catch (CopyJobException exception) {
						
						// drop the partially created backup file
						String backupFilePath = BackupManager.getInstance().getBackupFilePath(newBackupName);
						// Deleting the file returned by getBackupFilePath undoes the createBackup
						// call above, so a later retry with the same name starts from scratch.
						File backupFile = new File(backupFilePath);
						backupFile.delete();
						System.out.println("RIMOSSO FILE BACKUP PER SOURCE");
						
						NewBackupDialog.showWarning(exception.getMessage());
						exception.printStackTrace();
						
						return;
						
					}
					
				}
				
				rows = destinationModel.getRowCount();
				
				i = 0;
				// This loop runs only after every source has been added, so a failure here deletes
				// a backup file that already holds all the sources.
				for (i = 0; i < rows; i++) {
				
					String destination = (String)destinationModel.getValueAt(i, 0);
					
					try {
						
						ControlFacade.getInstance().addDestination(newBackupName, destination);
						
					}
					catch (CopyJobException exception) {
						
						// drop the partially created backup file
						String backupFilePath = BackupManager.getInstance().getBackupFilePath(newBackupName);
						File backupFile = new File(backupFilePath);
						backupFile.delete();
						System.out.println("RIMOSSO FILE BACKUP PER DESTINATION");
						
						NewBackupDialog.showWarning(exception.getMessage());
						exception.printStackTrace();
						
						return;
						
					}
					
				}
				
				// Reached only when every call succeeded; the dialog is disposed before the owner
				// refreshes, so the reload and setSelectedState run with the dialog already gone.
				NewBackupDialog.this.dispose();
				
				MainFrame mainFrame = (MainFrame)NewBackupDialog.this.getOwner();
				
				mainFrame.reloadTable();
				mainFrame.setSelectedState();
				
			}
		});

		sourcesTable.setModel(sourceModel);
		// Any mouse release over the table enables Remove, even one that selects no row; pressing
		// it then does nothing because getSelectedRows returns an empty array.
		sourcesTable.addMouseListener(new MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				
				removeSourceButton.setEnabled(true);
				
			}
		});
		sourcesScrollPane.setViewportView(sourcesTable);

		destinationsTable.setModel(destinationModel);
		destinationsTable.addMouseListener(new MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				
				removeDestinationButton.setEnabled(true);
				
			}
		});
		destinationsScrollPane.setViewportView(destinationsTable);

		// The horizontal group puts the scroll panes, name row and labels in a wide left column
		// (552 preferred, growing up to Short.MAX_VALUE) with the buttons in a narrow column to
		// their right.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout
			.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
										  .addGroup(layout.createSequentialGroup()
											  .addContainerGap()
											  .addGroup(layout.createParallelGroup(Alignment.LEADING)
												  .addGroup(layout
													  .createSequentialGroup()
													  .addGroup(layout
														  .createParallelGroup(Alignment.TRAILING)
														  .addComponent(sourcesScrollPane, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 552, Short.MAX_VALUE)
														  .addGroup(Alignment.LEADING,
															  layout.createSequentialGroup()
															  .addComponent(nameLabel)
															  .addPreferredGap(ComponentPlacement.RELATED)
															  .addComponent(nameField,
															  GroupLayout.DEFAULT_SIZE,
															  517, Short.MAX_VALUE))
														  .addComponent(sourcesLabel,
															  Alignment.LEADING))
														  .addPreferredGap(ComponentPlacement.RELATED)
														  .addGroup(layout
															  .createParallelGroup(Alignment.LEADING).addComponent(browseSourcesButton)
															  .addComponent(removeSourceButton).addComponent(okButton)))
															  .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
																  .addGroup(layout
																	  .createParallelGroup(Alignment.LEADING)
																	  .addComponent(destinationsLabel)
																	  .addGroup(layout
																		  .createSequentialGroup()
																		  .addComponent(destinationsScrollPane,
																		  GroupLayout.DEFAULT_SIZE,
																		  552, Short.MAX_VALUE)
																		  .addPreferredGap(ComponentPlacement.RELATED)))
															  		.addGroup(layout.createParallelGroup(Alignment.LEADING)
															  				.addComponent(browseDestinationsButton)
															  				.addComponent(removeDestinationButton))))
										 .addContainerGap()));

		// All five buttons are forced to one width, the widest preferred width among them, so
		// "OK", "Browse" and "Remove" line up.
		layout.linkSize(SwingConstants.HORIZONTAL, 
						new Component[] {
										 browseDestinationsButton,
										 browseSourcesButton,
										 okButton,
										 removeDestinationButton,
										 removeSourceButton});

		// Vertically the name row shares a baseline with OK, followed by an 18-pixel gap, the
		// sources block, a gap that may stretch from 34 upward, and the destinations block.
		layout
			.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
									.addGroup(layout.createSequentialGroup()
									.addContainerGap()
									.addGroup(layout.createParallelGroup(Alignment.BASELINE)
										.addComponent(nameLabel)
										.addComponent(nameField,
											GroupLayout.PREFERRED_SIZE,
											GroupLayout.DEFAULT_SIZE,
											GroupLayout.PREFERRED_SIZE)
										.addComponent(okButton))
									.addGap(18, 18, 18)
									.addComponent(sourcesLabel)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addComponent(sourcesScrollPane, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
										.addGroup(layout.createSequentialGroup()
											.addComponent(browseSourcesButton)
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(removeSourceButton)))
									.addPreferredGap(ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
									.addComponent(destinationsLabel)
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addGroup(layout.createSequentialGroup()
											.addComponent(browseDestinationsButton)
											.addPreferredGap(ComponentPlacement.RELATED)
											.addComponent(removeDestinationButton))
										.addComponent(destinationsScrollPane, GroupLayout.PREFERRED_SIZE, 159, GroupLayout.PREFERRED_SIZE))
									.addContainerGap()));

		// Linking gives both scroll panes the larger of their preferred heights, so the 102 set
		// for sources and the 159 set for destinations both become 159.
		layout.linkSize(SwingConstants.VERTICAL,
						new Component[] {destinationsScrollPane, sourcesScrollPane});

		// OK and the name field get the same height, the greater of their preferred heights,
		// keeping the first row even.
		layout.linkSize(SwingConstants.VERTICAL,
						new Component[] {okButton, nameField});

        pack();
        // Set after pack, so it does not change the computed size; several source rows can be
        // selected for one Remove press.
        sourcesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        
    }
	
	/**
	 * Shared by the OK handler for every validation and exception message; a null parent centres
	 * the box on the screen rather than on this dialog.
	 */
	static void showWarning(String warningMessage) {
		
		// DEFAULT_OPTION with null options gives a single OK button, and the returned choice is
		// discarded, so the call only blocks until the user dismisses it.
		JOptionPane.showOptionDialog(null,
            warningMessage,
            "Warning",
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.WARNING_MESSAGE,
            null,
            null,
            null);
		
	}
	

    private javax.swing.JButton browseDestinationsButton;
    private javax.swing.JButton browseSourcesButton;
    private javax.swing.JScrollPane destinationsScrollPane;
    /**
     * The table, the two Remove buttons and the name field are package-visible, unlike the other
     * components, which only this class uses.
     */
    JTable destinationsTable;
    private javax.swing.JLabel destinationsLabel;
    private javax.swing.JButton okButton;
    JButton removeDestinationButton;
    JButton removeSourceButton;
    private javax.swing.JScrollPane sourcesScrollPane;
    JTable sourcesTable;
    private javax.swing.JLabel sourcesLabel;
    private javax.swing.JLabel nameLabel;
    JTextField nameField;

}
