/*
 * Exercises backup jobs end to end through the real main frame: it clicks buttons and menu items,
 * fills the new-backup dialog through its file choosers and answers warning and confirmation
 * dialogs. It then checks the backup table, the log area, the saved backup file and the copied
 * output. Clicks are queued on the event thread, and every check polls there through waitUntil,
 * because a click may open a modal dialog that would otherwise block the test. Sources and
 * destinations live in a per-test temporary folder, while saved backups are found through
 * BackupManager.getBackupFilePath and read back as CopyJob objects.
 */
package app.backup.ui;

import static app.backup.ui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import Control.BackupException;
import Control.BackupManager;
import app.ControlFacade;
import app.LogFacade;
import app.copyjob.CopyJob;
import app.files.FileUtils;

class BackupJobsTest {

	/**
	 * Fresh folder for each test holding sources and destinations; saved backup files are not put
	 * here but at the path BackupManager gives.
	 */
	@TempDir
	File tmp;

	MainFrame frame;

	@BeforeEach
	void start() {
		// Launches the program, accepting the licence first when the acceptance folder does not
		// exist, and waits until the main frame is showing.
		frame = acceptedFrame();
	}

	@Test
	void newBackupIsSavedAndListed() {
		File source = file("a.txt");
		NewBackupDialog dialog = newBackup("docs", new File[] { source }, dir("out"));
		waitUntil("the dialog to close", () -> !dialog.isDisplayable());

		// Table columns as these checks read them: 0 is the name, 1 is filled in, 2 is the number
		// of completed runs, 3 the last run ("never" before any), 4 the state.
		assertTrue(bck("docs").exists());
		assertEquals("docs", cell("docs", 0));
		assertNotNull(cell("docs", 1));
		assertEquals(0, cell("docs", 2));
		assertEquals("never", cell("docs", 3));
		assertEquals("ready", cell("docs", 4));

		// Creating the same name again shows a warning and leaves the dialog open, so the test
		// disposes of it itself.
		NewBackupDialog again = newBackup("docs", new File[] { source }, dir("out"));
		assertEquals("Backup already exists", answer("Warning", "OK"));
		again.dispose();
	}

	@Test
	void newBackupWarnsAndLeavesNoFileOnBadInput() {
		// Each later step fills in one more field, so each OK press trips the next check in turn:
		// empty name, no source, no destination, then a source that does not exist.
		NewBackupDialog dialog = newBackup("", new File[0]);
		assertEquals("The name is not correct", answer("Warning", "OK"));

		onEdt(() -> {
			dialog.nameField.setText("bad");
			return null;
		});
		// A file is highlighted but the chooser is cancelled, so no source is added and OK still
		// reports it absent.
		browse(dialog, 0, false, file("cancelled.txt"));
		click(button(dialog, "OK"));
		assertEquals("Source not present", answer("Warning", "OK"));

		File missing = new File(tmp, "missing");
		// A path never created on disk gets past the chooser and is rejected only once OK
		// validates the sources.
		browse(dialog, 0, missing);
		browse(dialog, 1, false, dir("cancelled"));
		click(button(dialog, "OK"));
		assertEquals("Destination not present", answer("Warning", "OK"));

		browse(dialog, 1, dir("out"));
		click(button(dialog, "OK"));
		assertEquals("Source " + missing + " not exist: not added", answer("Warning", "OK"));
		// The rejected dialog wrote no backup file.
		assertFalse(bck("bad").exists());
		dialog.dispose();

		File folder = dir("folder");
		// A destination nested inside a source folder is refused, and again nothing is saved.
		NewBackupDialog inside = newBackup("bad", new File[] { folder }, dir("folder/inner"));
		assertEquals("Destination could not be contained in any source", answer("Warning", "OK"));
		assertFalse(bck("bad").exists());
		inside.dispose();

		// A name containing a slash passes the name check yet ends with the backup not being
		// saved.
		NewBackupDialog unsaved = newBackup("x/y", new File[] { file("f.txt") }, dir("out"));
		assertEquals("The backup isn't saved", answer("Warning", "OK"));
		unsaved.dispose();
	}

	@Test
	void selectingARowShowsItsProperties() {
		File source = file("b.txt");
		File out = dir("out");
		created("props", new File[] { source }, out);
		// Puts the frame in its idle state before the row is selected; the last check then sees
		// Delete and Start enabled after the selection.
		onEdt(() -> {
			frame.setIdleState();
			return null;
		});

		selectRow("props");
		String property = onEdt(() -> frame.propertyArea.getText());
		assertTrue(property.startsWith("NAME:\tprops\n"), property);
		// The property text lists each source indented by two tabs, then a "destinations:" line
		// indented by one tab, then each destination indented by two.
		assertTrue(property.contains("\t\t" + source + "\n\tdestinations:\n\t\t" + out + "\n"), property);
		assertTrue(onEdt(() -> frame.deleteButton.isEnabled() && frame.startButton.isEnabled()));
	}

	@Test
	void startCopiesFilesAndFoldersAndLogs() throws IOException {
		File gone = file("gone.txt");
		File folder = dir("tree");
		write(new File(folder, "sub/deep.txt"), "deep");
		File out = dir("out");
		// gone is deleted after the backup is saved, so the run must report it missing while still
		// copying the other sources.
		created("copy", new File[] { file("top.txt"), gone, folder }, out);
		gone.delete();

		// With all output shown, each copied file logs "source -> target" ending in a tab and OK.
		click(button(frame, "Show all output"));
		run("copy", 1);
		// file() writes each file's own name as its content, and a folder source is copied under
		// its own name, so deep.txt lands in out/tree/sub.
		assertEquals("top.txt", read(new File(out, "top.txt")));
		assertEquals("deep", read(new File(out, "tree/sub/deep.txt")));
		String log = onEdt(() -> frame.logArea.getText());
		assertTrue(log.contains(new File(tmp, "top.txt") + " -> " + new File(out, "top.txt") + "\tOK"), log);
		assertTrue(log.contains("Source \"" + gone + "\" is not present"), log);
		// Two files were copied, top.txt and deep.txt; the deleted source adds nothing.
		assertEquals(2, BackupManager.getInstance().getCopiedCount());
		assertNotEquals("never", cell("copy", 3));

		// In error-only mode the second run logs no OK lines but still logs the missing source;
		// the completed-run count is now 2.
		click(button(frame, "Show only error"));
		run("copy", 2);
		log = onEdt(() -> frame.logArea.getText());
		assertFalse(log.contains("\tOK"), log);
		assertTrue(log.contains("is not present"), log);
	}

	@Test
	void startWithMissingDestinationCopiesNothing() {
		File out = dir("out");
		created("nodest", new File[] { file("c.txt") }, out);
		// Removing the destination after saving makes the run log it as missing, copy nothing,
		// leave the folder absent and keep the run count at 0.
		out.delete();

		selectRow("nodest");
		click(frame.startBackupItem);
		waitUntil("the log", () -> frame.logArea.getText().contains("Destination \"" + out + "\" is not present"));
		assertFalse(out.exists());
		assertEquals(0, cell("nodest", 2));
		assertEquals("ready", cell("nodest", 4));
	}

	@Test
	void suspendAndResumeThroughButtonsAndMenu() throws Exception {
		File out = dir("out");
		File big = startBig("pause", out);

		click(frame.suspendButton);
		waitUntil("suspend", () -> "suspend".equals(cellAt("pause", 4)));
		assertEquals(CopyJob.SUSPEND, job("pause").getState());
		// The first pause lets a copy already under way finish; after it, the copied count must
		// not move for another half second while suspended.
		Thread.sleep(300);
		int copied = BackupManager.getInstance().getCopiedCount();
		Thread.sleep(500);
		assertEquals(copied, BackupManager.getInstance().getCopiedCount());

		// Resume and suspend alternate between menu items and buttons, so all four controls are
		// used; the final count shows every file arrived.
		click(frame.resumeBackupItem);
		waitUntil("execution", () -> "execution".equals(cellAt("pause", 4)));
		click(frame.suspendBackupItem);
		waitUntil("suspend", () -> "suspend".equals(cellAt("pause", 4)));
		click(frame.resumeButton);
		waitUntil("the run to end", () -> ended("pause", 1));
		assertEquals(count(big), count(new File(out, big.getName())));
	}

	@Test
	void stopEndsARunningBackupThatCannotBeDeletedOrStartedAgain() throws Exception {
		File out = dir("out");
		created("other", new File[] { file("g.txt") }, out);
		File big = startBig("halt", out);

		// While a run is going, Delete is disabled and the manager refuses to delete it, to start
		// it again or to start any other backup.
		assertFalse(onEdt(() -> frame.deleteButton.isEnabled()));
		assertEquals("Backup is running",
				assertThrows(BackupException.class, () -> ControlFacade.getInstance().deleteBackup("halt")).getMessage());
		assertEquals("Backup is already running",
				assertThrows(BackupException.class, () -> ControlFacade.getInstance().startBackup("halt")).getMessage());
		assertEquals("A backup is already running",
				assertThrows(BackupException.class, () -> ControlFacade.getInstance().startBackup("other")).getMessage());

		click(frame.stopButton);
		waitUntil("the run to end", () -> ended("halt", 1));
		assertEquals(CopyJob.READY, job("halt").getState());
		// The stopped job is back to READY with only part of the folder copied, and its backup
		// file is kept.
		assertTrue(count(new File(out, big.getName())) < count(big));
		assertTrue(bck("halt").exists());
	}

	@Test
	void deleteAsksForConfirmation() {
		created("old", new File[] { file("d.txt") }, dir("out"));
		selectRow("old");
		click(frame.deleteButton);
		// Cancelling the confirmation keeps both the file and the row; the second try uses the
		// menu item and OK.
		answer("Deletion confirm", "CANCEL");
		assertTrue(bck("old").exists());
		assertEquals("old", cell("old", 0));

		selectRow("old");
		click(frame.deleteBackupItem);
		answer("Deletion confirm", "OK");
		// The row goes away asynchronously, so the test waits for that before checking the file.
		waitUntil("the row to go", () -> rowOf("old") < 0);
		assertFalse(bck("old").exists());
	}

	@Test
	void clearEmptiesTheLog() {
		// Goes through LogFacade, which appends to the main frame's log area.
		LogFacade.getInstance().log("line");
		assertTrue(onEdt(() -> frame.logArea.getText()).contains("line"));
		click(button(frame, "Clear"));
		waitUntil("an empty log", () -> frame.logArea.getText().isEmpty());
	}

	@Test
	void startOfTheFrameSetsInterruptedBackupsBackToReady() throws Exception {
		// Saves one job marked as running and one marked as suspended, as if the program had ended
		// mid-run.
		for (String state : new String[] { CopyJob.EXECUTION, CopyJob.SUSPEND }) {
			CopyJob job = new CopyJob("left-" + state);
			job.setState(state);
			FileUtils.writeObject(bck(job.getName()).getPath(), job);
		}
		// Building another MainFrame must put both back to READY in their saved files and in its
		// table; that extra frame is disposed of afterwards.
		MainFrame started = onEdt(MainFrame::new);
		for (String state : new String[] { CopyJob.EXECUTION, CopyJob.SUSPEND }) {
			assertEquals(CopyJob.READY, job("left-" + state).getState());
			assertEquals(CopyJob.READY, onEdt(() -> started.backupTable.getValueAt(
					rowOf(started, "left-" + state), 4)));
		}
		started.dispose();
	}

	@Test
	void managerRefusesWhatTheStateForbids() {
		created("idle", new File[] { file("e.txt") }, dir("out"));
		BackupManager manager = BackupManager.getInstance();
		// An idle backup cannot be suspended, resumed or stopped, and deleting an unknown name
		// fails; each refusal is a BackupException whose message is checked.
		assertEquals("Backup is not running",
				assertThrows(BackupException.class, () -> manager.suspendBackup("idle")).getMessage());
		assertEquals("Backup is not suspend",
				assertThrows(BackupException.class, () -> manager.resumeBackup("idle")).getMessage());
		assertEquals("Error in stop backup",
				assertThrows(BackupException.class, () -> manager.stopBackup("idle")).getMessage());
		assertEquals("The backup doesn't exist",
				assertThrows(BackupException.class, () -> manager.deleteBackup("nothing")).getMessage());
	}

	/* the frame and its dialogs, driven as a user does */

	NewBackupDialog newBackup(String name, File[] sources, File... destinations) {
		// Opens the dialog with the New button and waits for it; browse index 0 adds sources and 1
		// adds destinations, and an empty array skips that step.
		click(frame.newButton);
		NewBackupDialog dialog = window(NewBackupDialog.class, d -> true);
		onEdt(() -> {
			dialog.nameField.setText(name);
			return null;
		});
		if (sources.length > 0)
			browse(dialog, 0, sources);
		if (destinations.length > 0)
			browse(dialog, 1, destinations);
		// OK is clicked asynchronously, so on return the dialog may still be open or showing a
		// warning; callers wait or answer.
		click(button(dialog, "OK"));
		return dialog;
	}

	void created(String name, File[] sources, File destination) {
		NewBackupDialog dialog = newBackup(name, sources, destination);
		// Succeeds only when the dialog has closed and the new row is in the table, so a warning
		// ends in a timeout.
		waitUntil("the dialog to close", () -> !dialog.isDisplayable() && rowOf(name) >= 0);
	}

	void browse(NewBackupDialog dialog, int which, File... files) {
		browse(dialog, which, true, files);
	}

	/** Highlights the files in the chooser, then presses Open, or Cancel. */
	void browse(NewBackupDialog dialog, int which, boolean approve, File... files) {
		// which picks the nth Browse button in component-tree order: the callers use 0 for sources
		// and 1 for destinations.
		click(buttons(dialog, "Browse").get(which));
		JDialog open = window(JDialog.class, d -> find(d, JFileChooser.class) != null);
		onEdt(() -> {
			JFileChooser chooser = find(open, JFileChooser.class);
			// Selection and approval happen directly on the chooser, so no typing or list clicking
			// is needed.
			chooser.setSelectedFiles(files);
			if (approve)
				chooser.approveSelection();
			else
				chooser.cancelSelection();
			return null;
		});
		waitUntil("the file chooser to close", () -> !open.isShowing());
	}

	void selectRow(String name) {
		onEdt(() -> {
			// Dispatches press, release and click at a point two pixels inside the name cell, the
			// sequence that lets the table select the row and the frame's click listener run.
			Rectangle cell = frame.backupTable.getCellRect(rowOf(name), 0, true);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				frame.backupTable.dispatchEvent(new MouseEvent(frame.backupTable, id, System.currentTimeMillis(),
						id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0, cell.x + 2, cell.y + 2, 1,
						false, MouseEvent.BUTTON1));
			return null;
		});
	}

	void run(String name, int count) {
		selectRow(name);
		// count is the completed-run total expected after this run, for example 1 on a first run
		// and 2 on the second.
		click(frame.startButton);
		waitUntil("the run to end", () -> ended(name, count));
	}

	/** The worker reloaded the table and ended its progress. */
	boolean ended(String name, int count) {
		// All three must hold: the run count matches, the state is back to ready, and the progress
		// bar is no longer indeterminate.
		return Integer.valueOf(count).equals(cellAt(name, 2)) && "ready".equals(cellAt(name, 4))
				&& !find(frame, JProgressBar.class).isIndeterminate();
	}

	int rowOf(String name) {
		return rowOf(frame, name);
	}

	/**
	 * Linear scan of column 0 for an exact name match; -1 when absent.
	 */
	static int rowOf(MainFrame frame, String name) {
		for (int i = 0; i < frame.backupTable.getRowCount(); i++)
			if (name.equals(frame.backupTable.getValueAt(i, 0)))
				return i;
		return -1;
	}

	Object cellAt(String name, int column) {
		// Reads the table without switching threads, so it suits waitUntil conditions that already
		// run on the event thread; cell wraps it for direct calls.
		int row = rowOf(name);
		return row < 0 ? null : frame.backupTable.getValueAt(row, column);
	}

	Object cell(String name, int column) {
		return onEdt(() -> cellAt(name, column));
	}

	/* files */

	static File bck(String name) {
		return new File(BackupManager.getBackupFilePath(name));
	}

	static CopyJob job(String name) {
		// Deserializes the saved backup file as a CopyJob.
		return (CopyJob) FileUtils.readObject(bck(name).getPath());
	}

	File file(String name) {
		File file = new File(tmp, name);
		// The content is the name itself, so top.txt holds "top.txt".
		write(file, name);
		return file;
	}

	File dir(String name) {
		File dir = new File(tmp, name);
		dir.mkdirs();
		return dir;
	}

	/** Starts a backup of a folder big enough that the run is still going when it is suspended or stopped. */
	File startBig(String name, File out) {
		File big = dir("big");
		// 2500 files written from a 32 KiB buffer and spread by i % 30 over folders d0 to d29 (f31
		// goes into d1), 80,000 KiB in total.
		byte[] data = new byte[32 * 1024];
		for (int i = 0; i < 2500; i++)
			write(new File(big, "d" + i % 30 + "/f" + i), new String(data));
		created(name, new File[] { big }, out);
		selectRow(name);
		click(frame.startButton);
		waitUntil("execution", () -> "execution".equals(cellAt(name, 4)));
		return big;
	}

	static void write(File file, String text) {
		try {
			// Creates missing parent folders first and turns an IOException into an unchecked
			// exception, so callers need no throws clause.
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), text);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static String read(File file) throws IOException {
		return Files.readString(file.toPath());
	}

	static long count(File folder) throws IOException {
		// Counts regular files at any depth, leaving folders out; the walk stream is closed by the
		// try block.
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
			return files.filter(Files::isRegularFile).count();
		}
	}
}
