/*
 * Builds the main backup window: a table of saved backup jobs, a property pane, a log area, and a
 * details panel with counters and a progress bar. The table is filled by deserialising each file
 * in the backup directory as a CopyJob. Toolbar buttons and File menu items come in pairs, and the
 * set*State methods and event handlers toggle both members of a pair together. Start, stop,
 * suspend, resume and delete go through ControlFacade, and its BackupException or CopyJobException
 * is shown to the user as a warning dialog. Public setters let the running job's code update the
 * row state, the counters, the times and the log, and getInstance lazily creates one shared frame.
 */
package app.backup.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import Control.BackupException;
import Control.BackupManager;
import app.ControlFacade;
import app.copyjob.CopyJob;
import app.copyjob.CopyJobException;
import app.files.FileUtils;

/**
 * Frame principale.
 */
public class MainFrame extends javax.swing.JFrame {
	// instanza singleton
	private static MainFrame instance = null;

	// caratteri digitati per la sequenza segreta
	String typedKeys = "";
	/**
	 * Counts keystrokes fed to handleSecretKey; once it passes 17, no more characters are
	 * collected.
	 */
	int typedCount = 0;

	/**
	 * Backs backupTable. Its column 0 holds the job name, which is used as the lookup key
	 * everywhere, and column 4 holds the State text.
	 */
	private PathTableModel tableModel = new PathTableModel();

	/**
	 * Costruisce il frame e si fa caricare i backup salvati
	 */
	public MainFrame() {
		/*
		 * set dei titoli iniziali per la tabella
		 */
		Vector header = new Vector();
		// The header order fixes the column indexes used later: 0 is the name, which is read back
		// as a String, and 4 is the state, which setRowState and the click handler read and write.
		header.add("Name");
		header.add("Creation date");
		header.add("Number execution");
		header.add("Last execution");
		header.add("State");
		tableModel.setColumnIdentifiers(header);

		// The columns are set before initComponents, so the model already has its headers when
		// backupTable.setModel attaches it.
		this.initComponents();

		// reload delle informazioni sui backup
		BackupManager.getInstance().recoverBackups();
		// recoverBackups runs before reloadTable, so the table is filled after the manager has
		// restored its saved state from the backup directory.
		this.reloadTable();

		// maximize window
		setExtendedState(MainFrame.MAXIMIZED_BOTH);

		// icona del frame
		ClassLoader loader = this.getClass().getClassLoader();
		Image img = new ImageIcon(loader.getResource("icons/bakabenaki_icon.jpg")).getImage();
		this.setIconImage(img);
	}

	/**
	 * Lazily creates the frame on first call and returns that same instance afterwards. The
	 * constructor stays public, so `new MainFrame()` still produces separate frames that this
	 * field does not track.
	 */
	public static MainFrame getInstance() {
		if (instance == null)
			instance = new MainFrame();

		return instance;
	}

	/**
	 * Recupera la riga attraverso il nome dell'item e setta il nuovo stato
	 * 
	 * @param name
	 * @param idx
	 * @param newText
	 */
	public synchronized void setRowState(String name, int idx, String newText) {
		String tmp;
		int row = -1;
		int rowCount = this.backupTable.getRowCount();

		// trova l'indice della riga in cui setta lo stato
		for (int i = 0; i < rowCount; i++) {
			// Scans the rows top to bottom and compares column 0 with equals, so the first row
			// whose name matches receives the new text in column 4. The idx argument is not used
			// in the lookup.
			tmp = (String) this.backupTable.getValueAt(i, 0);

			// è questo
			if (tmp.equals(name)) {
				row = i;
				break;
			}
		}

		// set nella riga
		this.tableModel.setValueAt(newText, row, 4);
	}

	/**
	 * Ricarica i dati nella tabella
	 */
	public synchronized void reloadTable() {
		// cancellare le righe presenti
		int rowCount = this.tableModel.getRowCount();
		// Always removes index 0, because each removal shifts the remaining rows up. For 3 rows,
		// three removals of row 0 empty the model, whereas removing i = 0, 1, 2 would run past the
		// end.
		for (int i = 0; i < rowCount; i++) {
			this.tableModel.removeRow(0);
		}

		// recupero la directory contenente i file dei copyjob
		BackupManager.getInstance();
		// getInstance is called first for its side effect of creating the manager, and then the
		// backup directory path is read through a static getter.
		String backupDir = BackupManager.getBackupDir();

		// setto il contenuto in base ai file di lavoro
		File backupDirFile = new File(backupDir);
		// listFiles returns null when the path is not a readable directory, and then the table is
		// simply left empty. The order of entries is not guaranteed by File, so row order can
		// differ between reloads.
		File[] files = backupDirFile.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				Vector line = new Vector();
				// Every entry in the directory is read back as a serialised CopyJob. The five
				// values are added in the same order as the header columns.
				CopyJob tempJob = (CopyJob) FileUtils.readObject(files[i].getAbsolutePath());

				// aggiungo i parametri della linea
				line.add(tempJob.getName());
				line.add(tempJob.getCreated());
				line.add(tempJob.getCount());
				line.add(tempJob.getLastRun());
				line.add(tempJob.getState());

				this.tableModel.addRow(line);
			}
		}

	}

	/**
	 * Messagio di conferma prima del delete, visualizzo errore con JOptionPane,
	 * se va in errore in creazinoe o setting nel CopyJob
	 */
	final void confirmDelete() {
		// showOptionDialog returns the index of the chosen option, so "OK" yields 0, which equals
		// JOptionPane.OK_OPTION. "CANCEL" yields 1, and closing the dialog yields -1; both skip
		// the deletion. options[1] makes CANCEL the default button.
		Object[] options = { "OK", "CANCEL" };

		// mostro il dialog con le opzioni
		int n = JOptionPane.showOptionDialog(this, "Do you confirm the operation ?", "Deletion confirm",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);

		// se ok
		if (n == JOptionPane.OK_OPTION) {
			// rimuovo la voce piu' bassa
			int[] rows = this.backupTable.getSelectedRows();

			// rimuovo il file, e la riga. Partendo dalla row piu' bassa
			String jobToRemove;
			// Walks the selected rows from last to first so that removing a row does not shift the
			// indexes still to be processed. With rows {1, 3}, row 3 goes first and row 1 stays at
			// index 1; in ascending order, old row 3 would have moved to 2.
			for (int i = rows.length - 1; i >= 0; i--) {
				// recupero il record job
				if (rows[i] >= 0) {
					jobToRemove = (String) this.tableModel.getValueAt(rows[i], 0);

					// rimuovo il file
					try {
						// The table row is removed only after deleteBackup returns normally. On
						// BackupException the row stays and a warning is shown, then the loop
						// continues with the next selected row.
						ControlFacade.getInstance().deleteBackup(jobToRemove);
						this.tableModel.removeRow(rows[i]);
					} catch (BackupException ex) {
						showWarning(ex.getMessage());
					}
				}
			}
		}

		/*
		 * confirm, disabilito
		 */
		this.deleteButton.setEnabled(false);
		// Whether the user confirmed or cancelled, every action except New is disabled, since the
		// selection may no longer point to a live row.
		this.deleteBackupItem.setEnabled(false);

		/*
		 * disabilito anche le altre
		 */
		this.startButton.setEnabled(false);
		this.startBackupItem.setEnabled(false);
		this.stopButton.setEnabled(false);
		this.stopBackupItem.setEnabled(false);
		this.suspendButton.setEnabled(false);
		this.suspendBackupItem.setEnabled(false);
		this.resumeButton.setEnabled(false);
		this.resumeBackupItem.setEnabled(false);
	}

	/**
	 * Apro il dialog di creazione di backup items
	 */
	final void openNewBackupDialog() {
		// Creates the creation dialog with this frame as owner; the true argument is passed
		// through to NewBackupDialog's constructor.
		NewBackupDialog frame = new NewBackupDialog(this, true);

		// recupero le dimensioni dello schermo rispetto al
		// risoluzione in uso dall' utente
		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		// questa è la size del dialog
		Dimension frameSize = frame.getSize();

		// coordinate x,y per mettere l'applicazione in centro
		int x = windowSize.width / 2 - frameSize.width / 2;
		// Centres the dialog using integer halves. On a 1920x1080 screen with a 400x300 dialog, x
		// = 960 - 200 = 760 and y = 540 - 150 = 390.
		int y = windowSize.height / 2 - frameSize.height / 2;
		// setto la posizione
		frame.setLocation(x, y);

		// mostra il dialog
		frame.setVisible(true);
	}

	/**
	 * Esegui il backup selezionato
	 */
	final void startSelectedBackup() {
		String backupName;
		// getSelectedRow returns -1 when nothing is selected, and then the method does nothing.
		int rowIdx = this.backupTable.getSelectedRow();

		// se esiste una riga
		if (rowIdx >= 0) {
			// recupero il nome associato a quella riga
			backupName = (String) this.tableModel.getValueAt(rowIdx, 0);

			// resetto i contatori
			BackupManager.getInstance().resetCounters();

			// time di partenza
			Date today = new Date();
			// Counters and the start date are reset before startBackup is called, so the run
			// starts from zero. The label below shows the date read back from the manager rather
			// than the local variable.
			BackupManager.getInstance().setStartDate(today);

			// set della label name
			this.logArea.setText("");
			this.nameValue.setText(backupName);
			// The details panel is reset to its initial values, with "-" for times and "0" for
			// counts, before the job starts and begins pushing its own updates through the
			// setters.
			this.startedValue.setText(BackupManager.getInstance().getStartDate().toString());
			this.finishedValue.setText("-");
			this.totalTimeValue.setText("-");
			this.examinedCountValue.setText("0");
			this.correctCountValue.setText("0");
			this.incorrectCountValue.setText("0");

			// l'item selezionato per l'esecuzione
			try {
				// If the facade throws, the labels keep their reset values and only a warning is
				// shown.
				ControlFacade.getInstance().startBackup(backupName);
			} catch (BackupException ex) {
				showWarning(ex.getMessage());
			}
		}
	}

	/**
	 * Stoppa in backup dall' esecuzione
	 */
	final void stopBackup() {
		// The job to stop is the one the manager reports as current, not the table selection, so
		// stopping works even if the user has clicked another row.
		String item = BackupManager.getInstance().getCurrentBackupName();

		// se esiste
		if (item != null) {
			try {
				// Both exception types are handled the same way: a warning dialog followed by a
				// stack trace on standard error.
				ControlFacade.getInstance().stopBackup(item);
			} catch (CopyJobException ex) {
				showWarning(ex.getMessage());
				ex.printStackTrace();
			} catch (BackupException ex) {
				showWarning(ex.getMessage());
				ex.printStackTrace();
			}
		} else {
			// With no current job there is nothing to stop, and only a console line is written;
			// the buttons are not changed.
			System.out.println("Error in stop backup");
		}
	}

	public final void setPropertyText(String newText) {
		this.propertyArea.setText(newText);
	}

	static void showWarning(String msg) {
		// A null parent centres the dialog on the screen. DEFAULT_OPTION with null options gives a
		// single OK button, and the return value is ignored.
		JOptionPane.showOptionDialog(null, msg, "Warning", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
				null, null, null);
	}

	/**
	 * append al text area del nuovo log e fa scrollare in basso
	 * 
	 * @param log
	 */
	public final void appendLog(final String log) {
		// Each entry is written as its own line.
		this.logArea.append(log + "\n");
		// Moving the caret to the end of the text makes the enclosing scroll pane follow it,
		// keeping the newest line in view.
		this.logArea.setCaretPosition(this.logArea.getText().length());
	}

	/**
	 * Ritorna il valore booleano indicante se mostrare tutto o solamente gli
	 * errori
	 * 
	 * @return true if show only errors
	 */
	public final boolean isShowOnlyErrors() {
		// Returns the state of the "Show only error" radio, which initComponents selects by
		// default, so a new window reports true until "Show all output" is chosen.
		if (this.showErrorRadio.isSelected())
			return true;
		else
			return false;
	}

	/**
	 * Aggiornare il valore di data fine
	 * 
	 * @param string
	 */
	public final void setFinishedAt(String string) {
		this.finishedValue.setText(string);
	}

	/**
	 * Settare il tempo di esecuzione
	 * 
	 * @param newText
	 */
	public final void setTotalTime(String newText) {
		this.totalTimeValue.setText(newText);
	}

	/**
	 * Setto il contatore di errori
	 * 
	 * @param newText
	 */
	public final void setIncorrectCount(String newText) {
		this.incorrectCountValue.setText(newText);
	}

	/**
	 * Settare il contatore di esaminati
	 * 
	 * @param newText
	 */
	public final void setExaminedCount(String newText) {
		this.examinedCountValue.setText(newText);
	}

	/**
	 * Settare il contatore di corretti
	 * 
	 * @param newText
	 */
	public final void setCorrectCount(String newText) {
		this.correctCountValue.setText(newText);
	}

	/**
	 * Setta la progress bar indeterminata
	 * 
	 * @param indeterminate
	 */
	public final void setProgressIndeterminate(boolean indeterminate) {
		this.progressBar.setIndeterminate(indeterminate);
	}

	/**
	 * Definisce lo stato generale dell'applicazione. Ovvero quando ho una riga
	 * selezionata e l'applicazione non sta eseguendo alcun task. Stato Idle,
	 * Selected
	 */
	public final void setSelectedState() {
		// disabilito lo stop e abilito il new
		this.stopButton.setEnabled(false);
		// Idle-with-selection state: Stop, Suspend and Resume are off, New is on, and Start and
		// Delete follow whether a row is selected.
		this.stopBackupItem.setEnabled(false);

		this.newButton.setEnabled(true);
		this.newBackupItem.setEnabled(true);

		this.suspendButton.setEnabled(false);
		this.suspendBackupItem.setEnabled(false);

		this.resumeButton.setEnabled(false);
		this.resumeBackupItem.setEnabled(false);

		// se ho una riga selezionata
		if (this.backupTable.getSelectedRow() >= 0) {
			// A selected row makes both Start and Delete available; with no selection both are
			// switched off below.
			this.startButton.setEnabled(true);
			this.startBackupItem.setEnabled(true);

			// abilito anche il delete
			this.deleteButton.setEnabled(true);
			this.deleteBackupItem.setEnabled(true);
		}
		// disabilito delete e start
		else {
			this.deleteButton.setEnabled(false);
			this.deleteBackupItem.setEnabled(false);

			this.startButton.setEnabled(false);
			this.startBackupItem.setEnabled(false);
		}
	}

	/**
	 * Definisce lo stato generale dell'applicazione. Ovvero quando sto
	 * eseguendo un task. Stato Running 1. Abilita stop, disabilita start e altre 2
	 * interessi. Disabilita new backup. Enabilita sospensione. Non posso risumere.
	 */
	public final void setRunningState() {
		// fisso lo stato
		this.stopButton.setEnabled(true);
		// Running state: only Stop and Suspend are enabled. New, Start, Delete and Resume are
		// switched off, so a second job cannot be started or the running one deleted.
		this.stopBackupItem.setEnabled(true);

		this.startButton.setEnabled(false);
		this.startBackupItem.setEnabled(false);

		this.deleteButton.setEnabled(false);
		this.deleteBackupItem.setEnabled(false);

		this.newButton.setEnabled(false);
		this.newBackupItem.setEnabled(false);

		this.suspendButton.setEnabled(true);
		this.suspendBackupItem.setEnabled(true);

		this.resumeButton.setEnabled(false);
		this.resumeBackupItem.setEnabled(false);
	}

	/**
	 * Definisce lo stato generale dell'applicazione. Se non è selezionato nulla Lo
	 * stato quindi è Idle tutto disabilitato
	 */
	public final void setIdleState() {
		// disabilito i pulsanti
		this.deleteButton.setEnabled(false);
		// Switches off every job action but leaves New in whatever state it had.
		this.deleteBackupItem.setEnabled(false);
		this.startButton.setEnabled(false);
		this.startBackupItem.setEnabled(false);
		this.stopButton.setEnabled(false);
		this.stopBackupItem.setEnabled(false);
		this.suspendButton.setEnabled(false);
		this.suspendBackupItem.setEnabled(false);
		this.resumeButton.setEnabled(false);
		this.resumeBackupItem.setEnabled(false);
	}

	/*
	 * GESTORI DEGLI EVENTI
	 */

	void newButtonActionPerformed(ActionEvent evt) {
		this.openNewBackupDialog();
	}

	/**
	 * Accumula i caratteri digitati e apre il dialog nascosto quando la sequenza
	 * corrisponde
	 */
	void handleSecretKey(KeyEvent evt) {
		// At most 18 characters are collected, because typedCount goes from 0 to 18. typedKeys is
		// never cleared, so once a wrong character is among the first 18 the comparison can no
		// longer succeed.
		if (this.typedCount <= 17) {
			this.typedCount++;
			this.typedKeys = this.typedKeys + evt.getKeyChar();
			// The accumulated text must match the target sequence exactly from the first
			// keystroke.
			if (this.typedKeys.equals("exampleusernamexyz")) {
				// The dialog gets this frame plus a throwaway JFrame, and the true flag is passed
				// through to its constructor.
				CopyrightDialog dialog = new CopyrightDialog(this, new JFrame(), true);
				Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension frameSize = dialog.getSize();
				dialog.setLocation(windowSize.width / 2 - frameSize.width / 2,
						windowSize.height / 2 - frameSize.height / 2);
				dialog.setVisible(true);
				// After setVisible returns, the dialog's owner window is disposed; dispose
				// releases that window's native resources.
				dialog.getOwner().dispose();
			}
		}
	}

	void deleteButtonActionPerformed(ActionEvent evt) {
		this.confirmDelete();
	}

	void clearButtonActionPerformed(ActionEvent evt) {
		this.logArea.setText("");
	}

	/**
	 * Alla selezione di una riga aggiorna i pulsanti in base allo stato del
	 * backup e mostra le sue proprieta'
	 */
	void backupTableMouseClicked(MouseEvent evt) {
		// The row is read from the current selection, and then its name (column 0) and state
		// (column 4) are used to decide which actions apply.
		int row = this.backupTable.getSelectedRow();
		String name = (String) this.backupTable.getValueAt(row, 0);
		String state = (String) this.backupTable.getValueAt(row, 4);
		String property = BackupManager.getInstance().describeBackup(name);

		this.newButton.setEnabled(true);
		this.newBackupItem.setEnabled(true);

		// A READY job can be deleted; an EXECUTION or SUSPEND job cannot. A suspended job also
		// gets Stop enabled. Suspend and Resume are not changed here, and a state matching none of
		// the three leaves Delete and Stop as they were.
		if (state.equals(CopyJob.READY)) {
			this.deleteButton.setEnabled(true);
			this.deleteBackupItem.setEnabled(true);
		} else if (state.equals(CopyJob.EXECUTION)) {
			this.deleteButton.setEnabled(false);
			this.deleteBackupItem.setEnabled(false);
		} else if (state.equals(CopyJob.SUSPEND)) {
			this.deleteButton.setEnabled(false);
			this.deleteBackupItem.setEnabled(false);
			this.stopButton.setEnabled(true);
			this.stopBackupItem.setEnabled(true);
		}

		// se un backup e' in esecuzione non posso avviarne un altro
		if (BackupManager.getInstance().isWorkerRunning()) {
			// Start depends only on whether the manager's worker is running, not on the clicked
			// row's state, so at most one job runs at a time.
			this.startButton.setEnabled(false);
			this.startBackupItem.setEnabled(false);
		} else {
			this.startButton.setEnabled(true);
			this.startBackupItem.setEnabled(true);
		}

		this.propertyArea.setText(property);
	}

	void stopButtonActionPerformed(ActionEvent evt) {
		this.stopBackup();
	}

	/**
	 * Sospende il backup in esecuzione
	 */
	void suspendButtonActionPerformed(ActionEvent evt) {
		// Suspend acts on the manager's current job, but only when a table row is selected. Both
		// exception types produce a warning and a SEVERE log entry.
		if (this.backupTable.getSelectedRow() >= 0) {
			try {
				String item = BackupManager.getInstance().getCurrentBackupName();
				if (item != null) {
					ControlFacade.getInstance().suspendBackup(item);
				} else {
					System.out.println("Error in suspend backup");
				}
			} catch (BackupException ex) {
				showWarning(ex.getMessage());
				Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
			} catch (CopyJobException ex) {
				showWarning(ex.getMessage());
				Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		// These button states are applied whatever happened above: Stop and Resume are enabled,
		// and Start, Delete and Suspend are disabled.
		this.deleteButton.setEnabled(false);
		this.deleteBackupItem.setEnabled(false);
		this.startButton.setEnabled(false);
		this.startBackupItem.setEnabled(false);
		this.stopButton.setEnabled(true);
		this.stopBackupItem.setEnabled(true);
		this.suspendButton.setEnabled(false);
		this.suspendBackupItem.setEnabled(false);
		this.resumeButton.setEnabled(true);
		this.resumeBackupItem.setEnabled(true);
	}

	/**
	 * Riprende il backup sospeso
	 */
	void resumeButtonActionPerformed(ActionEvent evt) {
		// Mirrors the suspend handler: with a row selected, it resumes the manager's current job
		// and reports either exception as a warning plus a log entry.
		if (this.backupTable.getSelectedRow() >= 0) {
			try {
				String item = BackupManager.getInstance().getCurrentBackupName();
				if (item != null) {
					ControlFacade.getInstance().resumeBackup(item);
				} else {
					System.out.println("Error in resume backup");
				}
			} catch (BackupException ex) {
				showWarning(ex.getMessage());
				Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
			} catch (CopyJobException ex) {
				showWarning(ex.getMessage());
				Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
			}
		}

		// After resume, Stop and Suspend are enabled again and Resume is disabled, matching
		// setRunningState except that New is left untouched.
		this.deleteButton.setEnabled(false);
		this.deleteBackupItem.setEnabled(false);
		this.startButton.setEnabled(false);
		this.startBackupItem.setEnabled(false);
		this.stopButton.setEnabled(true);
		this.stopBackupItem.setEnabled(true);
		this.suspendButton.setEnabled(true);
		this.suspendBackupItem.setEnabled(true);
		this.resumeButton.setEnabled(false);
		this.resumeBackupItem.setEnabled(false);
	}

	void startButtonActionPerformed(ActionEvent evt) {
		this.startSelectedBackup();
	}

	void newBackupItemActionPerformed(ActionEvent evt) {
		this.openNewBackupDialog();
	}

	void startBackupItemActionPerformed(ActionEvent evt) {
		this.startSelectedBackup();
	}

	void stopBackupItemActionPerformed(ActionEvent evt) {
		this.stopBackup();
	}

	void deleteBackupItemActionPerformed(ActionEvent evt) {
		this.confirmDelete();
	}

	void exitItemActionPerformed(ActionEvent evt) {
		// Only disposes the frame. Closing the window with the title bar instead goes through
		// EXIT_ON_CLOSE, set in initComponents.
		this.dispose();
	}

	/**
	 * Mostra il dialog della licenza al centro dello schermo
	 */
	void licenseItemActionPerformed(ActionEvent evt) {
		// The dialog is owned by a new throwaway JFrame rather than this frame, and that owner is
		// disposed once setVisible returns.
		BackupListDialog dialog = new BackupListDialog(new JFrame(), true);
		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = dialog.getSize();
		dialog.setLocation(windowSize.width / 2 - frameSize.width / 2, windowSize.height / 2 - frameSize.height / 2);
		dialog.setVisible(true);
		dialog.getOwner().dispose();
	}

	/**
	 * Mostra il dialog about al centro dello schermo
	 */
	void aboutItemActionPerformed(ActionEvent evt) {
		// Unlike the License dialog, About is owned by this frame, so no temporary owner needs
		// disposing.
		AboutDialog dialog = new AboutDialog(this, true);
		Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = dialog.getSize();
		dialog.setLocation(windowSize.width / 2 - frameSize.width / 2, windowSize.height / 2 - frameSize.height / 2);
		dialog.setVisible(true);
	}

	private void initComponents() {
		GroupLayout layout;

		// Every component is created first, because the layout code further down refers to all of
		// them.
		modeGroup = new ButtonGroup();
		newButton = new JButton();
		deleteButton = new JButton();
		propertyLabel = new JLabel();
		propertyScroll = new JScrollPane();
		propertyArea = new JTextArea();
		clearButton = new JButton();
		backupLabel = new JLabel();
		executionInfoLabel = new JLabel();
		tableScroll = new JScrollPane();
		backupTable = new JTable();
		logScroll = new JScrollPane();
		logArea = new JTextArea();
		showAllRadio = new JRadioButton();
		showErrorRadio = new JRadioButton();
		detailsPanel = new JPanel();
		nameLabel = new JLabel();
		startedAtLabel = new JLabel();
		finishedAtLabel = new JLabel();
		totalTimeLabel = new JLabel();
		examinedFilesLabel = new JLabel();
		correctFilesLabel = new JLabel();
		incorrectFilesLabel = new JLabel();
		correctCountValue = new JLabel();
		examinedCountValue = new JLabel();
		incorrectCountValue = new JLabel();
		totalTimeValue = new JLabel();
		finishedValue = new JLabel();
		startedValue = new JLabel();
		nameValue = new JLabel();
		progressBar = new JProgressBar();
		stopButton = new JButton();
		suspendButton = new JButton();
		resumeButton = new JButton();
		slowHintLabel = new JLabel();
		fastHintLabel = new JLabel();
		startButton = new JButton();
		menuBar = new JMenuBar();
		fileMenu = new JMenu();
		newBackupItem = new JMenuItem();
		startBackupItem = new JMenuItem();
		stopBackupItem = new JMenuItem();
		suspendBackupItem = new JMenuItem();
		resumeBackupItem = new JMenuItem();
		deleteBackupItem = new JMenuItem();
		exitItem = new JMenuItem();
		helpMenu = new JMenu();
		licenseItem = new JMenuItem();
		aboutItem = new JMenuItem();

		// Closing the window with the window controls exits the application, while the Exit menu
		// item only disposes the frame.
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setTitle("BakAbenaki 0.3");
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// Keeps the frame at least 750x480, so the two GroupLayout columns never shrink below a
		// usable size.
		setMinimumSize(new Dimension(750, 480));
		// Both adapters receive the frame itself, so they can reach its package-private members.
		addMouseMotionListener(new MouseMoveAdapter(this));
		addKeyListener(new KeyMonitorAdapter(this));

		/*
		 * BACKUP TABLE
		 */
		newButton.setText("New");
		newButton.addActionListener(new NewButtonListener(this));
		// The keystroke listener sits on the New button, so typed characters reach handleSecretKey
		// while that button has focus.
		newButton.addKeyListener(new SecretKeyListener(this));

		deleteButton.setText("Delete");
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new DeleteButtonListener(this));

		/*
		 * PROPERTY TEXT AREA
		 */
		propertyLabel.setText("Property");

		propertyArea.setColumns(20);
		propertyArea.setRows(5);
		// The property area is disabled so it cannot be edited. A dark disabled-text colour keeps
		// its contents readable instead of greyed out.
		propertyArea.setDisabledTextColor(new Color(0, 51, 51));
		propertyArea.setEnabled(false);
		propertyScroll.setViewportView(propertyArea);

		clearButton.setText("Clear");
		clearButton.addActionListener(new ClearButtonListener(this));

		backupLabel.setText("Backup");

		executionInfoLabel.setText("Execution info:");

		/*
		 * TABLE
		 */
		backupTable.setModel(this.tableModel);
		// Cell selection is enabled here, but the single-selection mode is set only after pack at
		// the end of this method.
		backupTable.setCellSelectionEnabled(true);
		backupTable.addMouseListener(new BackupTableMouseListener(this));
		tableScroll.setViewportView(backupTable);

		/*
		 * LOG AREA SCROLL
		 */
		logScroll.setAutoscrolls(true);

		logArea.setColumns(20);
		logArea.setEditable(false);
		logArea.setRows(5);
		logScroll.setViewportView(logArea);

		/*
		 * RADIO GROUP
		 */
		modeGroup.add(showAllRadio);
		showAllRadio.setText("Show all output");

		modeGroup.add(showErrorRadio);
		// Adding both radios to modeGroup makes them mutually exclusive. Selecting the error-only
		// radio here is what makes isShowOnlyErrors start out true.
		showErrorRadio.setSelected(true);
		showErrorRadio.setText("Show only error");

		/*
		 * DETAIL PANEL Pannello con le informazioni relative all'esecuzione
		 */
		detailsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		nameLabel.setText("Name: ");
		startedAtLabel.setText("Started at: ");
		finishedAtLabel.setText("Finished at:");
		totalTimeLabel.setText("Total time: ");
		examinedFilesLabel.setText("Examined files: ");
		correctFilesLabel.setText("Correctly copied files:");
		incorrectFilesLabel.setText("Incorrectly copied files: ");
		incorrectCountValue.setText("0");
		correctCountValue.setText("0");
		examinedCountValue.setText("0");

		/*
		 * SETTO I DEFAULT PER IL PANEL DESTRO
		 */
		totalTimeValue.setText("-");
		finishedValue.setText("-");
		startedValue.setText("-");
		nameValue.setText("-");

		stopButton.setText("Stop");
		stopButton.setEnabled(false);
		stopButton.addActionListener(new StopButtonListener(this));

		suspendButton.setText("Suspend");
		suspendButton.setEnabled(false);
		suspendButton.addActionListener(new SuspendButtonListener(this));

		resumeButton.setText("Resume");
		resumeButton.setEnabled(false);
		resumeButton.addActionListener(new ResumeButtonListener(this));

		/*
		 * GROUP LAYOUT PER DESTRA
		 */
		layout = new GroupLayout(detailsPanel);
		detailsPanel.setLayout(layout);
		// Horizontal layout of the details panel: a labels column, a 6-pixel gap, then a
		// stretchable values column of 399 preferred width, followed by a full-width progress bar
		// row and a row with Stop, Suspend and Resume.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(layout.createSequentialGroup().addContainerGap()
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(correctFilesLabel)
														.addComponent(incorrectFilesLabel)))
										.addGroup(layout.createSequentialGroup().addGap(10, 10, 10)
												.addComponent(examinedFilesLabel))
										.addGroup(layout.createSequentialGroup().addGap(10, 10, 10)
												.addComponent(totalTimeLabel))
										.addGroup(layout.createSequentialGroup().addGap(10, 10, 10)
												.addComponent(finishedAtLabel))
										.addGroup(layout.createSequentialGroup().addGap(10, 10, 10)
												.addComponent(startedAtLabel))
										.addGroup(layout.createSequentialGroup().addContainerGap()
												.addComponent(nameLabel)))
						.addGap(6, 6, 6)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(incorrectCountValue, GroupLayout.DEFAULT_SIZE, 399,
												Short.MAX_VALUE)
										.addComponent(correctCountValue, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
										.addComponent(examinedCountValue, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
										.addComponent(totalTimeValue, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
										.addComponent(finishedValue, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
										.addComponent(startedValue, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE)
										.addComponent(nameValue, GroupLayout.DEFAULT_SIZE, 399, Short.MAX_VALUE))
						.addGap(72, 72, 72))
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap()
						.addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE).addContainerGap())
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
								.addComponent(stopButton, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(suspendButton)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(resumeButton)
								.addGap(361, 361, 361)));
		// Gives Stop, Suspend and Resume the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { resumeButton, stopButton, suspendButton });
		// Vertical layout: each label sits in one row with its value, the rows are stacked from
		// Name down to Incorrectly copied files, and the progress bar and the button row follow.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(nameValue)
								.addComponent(nameLabel))
						.addGap(4, 4, 4)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(startedAtLabel, GroupLayout.Alignment.TRAILING)
								.addComponent(startedValue, GroupLayout.Alignment.TRAILING))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(finishedAtLabel, GroupLayout.Alignment.TRAILING)
								.addComponent(finishedValue, GroupLayout.Alignment.TRAILING))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(totalTimeLabel)
										.addComponent(totalTimeValue))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(examinedFilesLabel).addComponent(examinedCountValue))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(correctCountValue).addComponent(correctFilesLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(incorrectFilesLabel).addComponent(incorrectCountValue))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(stopButton)
								.addComponent(suspendButton).addComponent(resumeButton))
						.addContainerGap()));

		// These two hint labels sit next to the "Show all output" and "Show only error" radios in
		// the vertical layout below.
		slowHintLabel.setText("(attention: could be more slow)");

		fastHintLabel.setText("(more fast: recommended)");

		startButton.setText("Start");
		startButton.setEnabled(false);
		startButton.addActionListener(new StartButtonListener(this));

		/*
		 * MENU FILE
		 */
		fileMenu.setText("File");

		newBackupItem.setText("New backup");
		newBackupItem.addActionListener(new NewBackupItemListener(this));
		fileMenu.add(newBackupItem);

		startBackupItem.setText("Start backup");
		startBackupItem.setEnabled(false);
		startBackupItem.addActionListener(new StartBackupItemListener(this));
		fileMenu.add(startBackupItem);

		stopBackupItem.setText("Stop backup");
		stopBackupItem.setEnabled(false);
		stopBackupItem.addActionListener(new StopBackupItemListener(this));
		fileMenu.add(stopBackupItem);

		suspendBackupItem.setText("Suspend backup");
		suspendBackupItem.setEnabled(false);
		// The Suspend and Resume menu items reuse the button listener classes, while the other
		// items get their own *ItemListener classes.
		suspendBackupItem.addActionListener(new SuspendButtonListener(this));
		fileMenu.add(suspendBackupItem);

		resumeBackupItem.setText("Resume backup");
		resumeBackupItem.setEnabled(false);
		resumeBackupItem.addActionListener(new ResumeButtonListener(this));
		fileMenu.add(resumeBackupItem);

		deleteBackupItem.setText("Delete backup");
		deleteBackupItem.setEnabled(false);
		deleteBackupItem.addActionListener(new DeleteBackupItemListener(this));
		fileMenu.add(deleteBackupItem);

		exitItem.setText("Exit");
		exitItem.addActionListener(new ExitItemListener(this));
		fileMenu.add(exitItem);

		/*
		 * AGGIUNGO I MENU AL MENU GENERALE
		 */
		menuBar.add(fileMenu);

		/*
		 * MENU HELP
		 */
		helpMenu.setText("Help");

		licenseItem.setText("License");
		licenseItem.addActionListener(new LicenseItemListener(this));
		helpMenu.add(licenseItem);

		aboutItem.setText("About");
		aboutItem.addActionListener(new AboutItemListener(this));
		helpMenu.add(aboutItem);

		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		/*
		 * PRINCIPAL JFRAME LAYOUT
		 */
		layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontal layout of the content pane: the left column holds the table with New, Delete
		// and Start beside it, plus the property pane; the right column holds the log, the
		// radio/hint row with Clear, and the details panel.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(backupLabel)
												.addGroup(GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addComponent(tableScroll, GroupLayout.DEFAULT_SIZE,
																		363, Short.MAX_VALUE)
																.addPreferredGap(
																		LayoutStyle.ComponentPlacement.RELATED)
																.addGroup(layout.createParallelGroup(
																		GroupLayout.Alignment.LEADING)
																		.addGroup(
																				GroupLayout.Alignment.TRAILING,
																				layout.createParallelGroup(
																						GroupLayout.Alignment.LEADING,
																						false)
																						.addComponent(
																								deleteButton,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE)
																						.addComponent(
																								newButton,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								Short.MAX_VALUE))
																		.addComponent(startButton,
																				GroupLayout.Alignment.TRAILING,
																				GroupLayout.DEFAULT_SIZE, 73,
																				Short.MAX_VALUE)))
												.addComponent(propertyScroll, GroupLayout.DEFAULT_SIZE, 442,
														Short.MAX_VALUE))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(executionInfoLabel)
												.addComponent(logScroll, GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
												.addGroup(GroupLayout.Alignment.TRAILING, layout
														.createSequentialGroup()
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(showErrorRadio).addComponent(showAllRadio))
														.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addGroup(
																		GroupLayout.Alignment.TRAILING,
																		layout.createSequentialGroup()
																				.addComponent(slowHintLabel,
																						GroupLayout.DEFAULT_SIZE, 277,
																						Short.MAX_VALUE)
																				.addGap(165, 165, 165)
																				.addComponent(clearButton))
																.addComponent(fastHintLabel, GroupLayout.DEFAULT_SIZE,
																		499, Short.MAX_VALUE)))
												.addComponent(detailsPanel, GroupLayout.Alignment.TRAILING,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)))
								.addComponent(propertyLabel))
						.addContainerGap()));
		// Gives the two radios the same width, and Delete and Start the same width.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { showAllRadio, showErrorRadio });
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { deleteButton, startButton });
		// Vertical layout: the headings, then the table, the button stack and the details panel
		// sharing one band, then the Property label, and finally the log and property panes
		// stretching to fill the remaining height.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(backupLabel)
								.addComponent(executionInfoLabel))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
								.addGroup(layout.createSequentialGroup().addComponent(newButton)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(startButton))
								.addComponent(detailsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(tableScroll, 0, 0, Short.MAX_VALUE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(propertyLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(logScroll, GroupLayout.DEFAULT_SIZE, 222, Short.MAX_VALUE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addGroup(layout.createSequentialGroup().addComponent(clearButton)
														.addGap(22, 22, 22))
												.addGroup(layout.createSequentialGroup()
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																.addComponent(showAllRadio).addComponent(slowHintLabel))
														.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																.addComponent(showErrorRadio).addComponent(fastHintLabel)))))
								.addComponent(propertyScroll, GroupLayout.DEFAULT_SIZE, 273, Short.MAX_VALUE))
						.addContainerGap()));
		// pack sizes the frame from the preferred sizes above. The constructor then maximises it.
		pack();

		// SETTINGS PER TABELLA
		backupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private JButton clearButton;
	private ButtonGroup modeGroup;
	/**
	 * The buttons, menu items, table and text areas without private are package-private and can be
	 * reached from other classes in this package.
	 */
	JButton deleteButton;
	JButton newButton;
	JButton resumeButton;
	JButton startButton;
	JButton stopButton;
	JButton suspendButton;
	private JLabel backupLabel;
	private JLabel correctCountValue;
	private JLabel correctFilesLabel;
	private JLabel examinedCountValue;
	private JLabel examinedFilesLabel;
	private JLabel executionInfoLabel;
	private JLabel fastHintLabel;
	private JLabel finishedAtLabel;
	private JLabel finishedValue;
	private JLabel incorrectCountValue;
	private JLabel incorrectFilesLabel;
	private JLabel nameLabel;
	private JLabel nameValue;
	private JLabel propertyLabel;
	private JLabel slowHintLabel;
	private JLabel startedAtLabel;
	private JLabel startedValue;
	private JLabel totalTimeLabel;
	private JLabel totalTimeValue;
	private JMenu fileMenu;
	private JMenu helpMenu;
	private JMenuBar menuBar;
	private JMenuItem aboutItem;
	private JMenuItem exitItem;
	private JMenuItem licenseItem;
	JMenuItem deleteBackupItem;
	JMenuItem newBackupItem;
	JMenuItem resumeBackupItem;
	JMenuItem startBackupItem;
	JMenuItem stopBackupItem;
	JMenuItem suspendBackupItem;
	private JPanel detailsPanel;
	private JProgressBar progressBar;
	private JRadioButton showAllRadio;
	private JRadioButton showErrorRadio;
	private JScrollPane logScroll;
	private JScrollPane propertyScroll;
	private JScrollPane tableScroll;
	/**
	 * Displays tableModel. Handlers read the name and state from its columns 0 and 4 using view
	 * row indexes.
	 */
	JTable backupTable;
	JTextArea logArea;
	JTextArea propertyArea;
}
