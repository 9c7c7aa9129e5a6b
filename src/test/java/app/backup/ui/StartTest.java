/*
 * Checks the program's first start: the licence dialog, accepting it or closing it, and a later
 * start that skips the dialog.
 */
package app.backup.ui;

import static app.backup.ui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Control.BackupManager;

class StartTest {

	/** Each test is a first start, on a home with no backups and no acceptance. */
	@BeforeEach
	void freshHome() {
		HOME.mkdirs();
		// Removing the program's folder under home and disposing of the frame makes every test
		// start with no acceptance on disk.
		delete(new File(HOME, "BakAbenaki"));
		MainFrame.getInstance().dispose();
	}

	@Test
	void firstStartAsksForTheLicenceThenOpensTheFrame() {
		Thread main = startMain();
		BackupEditDialog dialog = window(BackupEditDialog.class, d -> true);
		assertEquals("License Agreement", dialog.getTitle());
		// Next stays disabled until the accept choice is picked and is disabled again by the
		// decline choice; toggling creates no acceptance folder.
		assertFalse(onEdt(() -> dialog.nextButton.isEnabled()));

		click(button(dialog, "I accept the agreement"));
		waitUntil("Next enabled", () -> dialog.nextButton.isEnabled());
		click(button(dialog, "I do not accept the agreement"));
		waitUntil("Next disabled", () -> !dialog.nextButton.isEnabled());
		assertFalse(new File(BackupManager.getAcceptedDir()).exists());

		click(button(dialog, "I accept the agreement"));
		waitUntil("Next enabled", () -> dialog.nextButton.isEnabled());
		// Next lets the main thread finish, creates the acceptance folder and shows the frame.
		click(dialog.nextButton);
		join(main);
		waitUntil("the main frame", () -> MainFrame.getInstance().isShowing());
		assertTrue(new File(BackupManager.getAcceptedDir()).isDirectory());
		assertFalse(dialog.isDisplayable());
		assertFalse(dialog.getOwner().isDisplayable());

		// a second start goes straight to the frame
		onEdt(() -> {
			MainFrame.getInstance().dispose();
			return null;
		});
		join(startMain());
		waitUntil("the main frame", () -> MainFrame.getInstance().isShowing());
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof BackupEditDialog && w.isShowing());
	}

	@Test
	void closingTheLicenceWindowLeavesNoWindowAndNoAcceptance() {
		Thread main = startMain();
		BackupEditDialog dialog = window(BackupEditDialog.class, d -> true);
		click(button(dialog, "I accept the agreement"));
		waitUntil("Next enabled", () -> dialog.nextButton.isEnabled());
		// Closing the window instead of pressing Next ends the main thread with no acceptance
		// folder and a frame that is not displayable.
		MenusTest.close(dialog);
		join(main);
		assertFalse(dialog.getOwner().isDisplayable());
		assertFalse(new File(BackupManager.getAcceptedDir()).exists());
		assertFalse(MainFrame.getInstance().isDisplayable());
	}
}
