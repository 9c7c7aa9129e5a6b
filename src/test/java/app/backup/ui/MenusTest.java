/*
 * Opens the Help and File menu items and sends the key sequence handled on the New button, then
 * checks the dialog that appears and that closing it disposes of the dialog and, where there is
 * one, its hidden owner window.
 */
package app.backup.ui;

import static app.backup.ui.Gui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MenusTest {

	MainFrame frame;

	@BeforeEach
	void start() {
		frame = acceptedFrame();
	}

	@Test
	void licenseShowsTheAgreementUntilClosed() {
		click(item("Help", "License"));
		BackupListDialog dialog = window(BackupListDialog.class, d -> true);
		assertEquals("License Agreement", dialog.getTitle());
		assertTrue(onEdt(() -> find(dialog, JTextArea.class).getText()).contains("END-USER LICENSE AGREEMENT"));

		click(button(dialog, "Close"));
		waitUntil("the dialog to close", () -> !dialog.isDisplayable());
		// Closing must also dispose of the dialog's owner window, not only the dialog.
		waitUntil("its hidden owner to go", () -> !dialog.getOwner().isDisplayable());
	}

	@Test
	void aboutShowsNameCopyrightAndContactUntilClosed() {
		click(item("Help", "About"));
		AboutDialog dialog = window(AboutDialog.class, d -> true);
		assertEquals("About", dialog.getTitle());
		String texts = onEdt(() -> {
			String all = "";
			// Each content-pane component is cast to JLabel and its text is joined with a trailing
			// |, so the expected string fixes exactly three labels in order.
			for (java.awt.Component c : dialog.getContentPane().getComponents())
				all += ((JLabel) c).getText() + "|";
			return all;
		});
		assertEquals("BakAbenaki 0.3|Copyright (C) 2009 Mario Bianchi.|author@mail.example|", texts);
		assertNotNull(find(dialog, UnderlinedLabel.class));

		close(dialog);
		waitUntil("the dialog to go", () -> !dialog.isDisplayable());
	}

	@Test
	void exitDisposesTheFrame() {
		click(item("File", "Exit"));
		waitUntil("the frame to go", () -> !frame.isDisplayable());
	}

	@Test
	void secretKeysOnTheNewButtonShowTheCopyrightProofUntilClosed() {
		// All key-typed events, one per character, are sent in a single event-thread task; the
		// sequence writes a proof image into the home folder.
		SwingUtilities.invokeLater(() -> {
			for (char c : "exampleusernamexyz".toCharArray())
				frame.newButton.dispatchEvent(new KeyEvent(frame.newButton, KeyEvent.KEY_TYPED,
						System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
		});
		CopyrightDialog dialog = window(CopyrightDialog.class, d -> true);
		File proof = new File(HOME, "copyrightProof.jpg");
		assertTrue(proof.exists());
		assertEquals(440, onEdt(() -> find(dialog, JLabel.class).getIcon().getIconWidth()));

		close(dialog);
		// Closing the dialog deletes the image file as well as its owner window.
		waitUntil("the proof to go", () -> !proof.exists());
		waitUntil("its hidden owner to go", () -> !dialog.getOwner().isDisplayable());
	}

	JMenuItem item(String menu, String text) {
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			JMenu candidate = frame.getJMenuBar().getMenu(m);
			// The inner loop runs only for the menu whose text matches; null is returned when no
			// item matches.
			for (int i = 0; menu.equals(candidate.getText()) && i < candidate.getItemCount(); i++)
				if (text.equals(candidate.getItem(i).getText()))
					return candidate.getItem(i);
		}
		return null;
	}

	static void close(Window window) {
		onEdt(() -> {
			// WINDOW_CLOSING goes through the window's own close handling, as the title-bar button
			// would, rather than calling dispose.
			window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
			return null;
		});
	}
}
