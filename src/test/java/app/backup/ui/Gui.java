package app.backup.ui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import Control.BackupManager;
import Control.BakAbenakiMain;

/** Drives the program's windows as a user does, for the tests. */
final class Gui {

	static final File HOME = new File(System.getProperty("user.home"));

	private Gui() {
	}

	/** Runs on the event thread and returns the result. */
	static <T> T onEdt(Callable<T> call) {
		// Uses invokeAndWait, which throws if called on the event thread itself. Exceptions from
		// the call come back wrapped twice.
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get();
	}

	/** Clicks later, since the click may open a modal dialog. */
	static void click(AbstractButton button) {
		// doClick on a button that opens a modal dialog would block until the dialog closes;
		// invokeLater returns at once.
		SwingUtilities.invokeLater(button::doClick);
	}

	static void waitUntil(String what, Callable<Boolean> condition) {
		// Polls every 20 ms for up to 30 s. The condition runs on the event thread.
		long end = System.currentTimeMillis() + 30000;
		while (!onEdt(condition)) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for a showing window of the given type that matches. */
	static <T extends Window> T window(Class<T> type, Predicate<T> match) {
		AtomicReference<T> found = new AtomicReference<>();
		waitUntil("a " + type.getSimpleName(), () -> {
			// If several windows match, the last one listed wins.
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w)))
					found.set(type.cast(w));
			return found.get() != null;
		});
		return found.get();
	}

	/** The buttons, in the component tree, with the given text. */
	static List<AbstractButton> buttons(Container root, String text) {
		List<AbstractButton> found = new ArrayList<>();
		// Searches depth first in component order; button() throws if nothing matches.
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
				found.add((AbstractButton) c);
			if (c instanceof Container)
				found.addAll(buttons((Container) c, text));
		}
		return found;
	}

	static AbstractButton button(Container root, String text) {
		return buttons(root, text).get(0);
	}

	/** The first component of that type in the component tree. */
	static <T> T find(Container root, Class<T> type) {
		// Searches depth first and returns null when the type is absent.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			T inner = c instanceof Container ? find((Container) c, type) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	/** Waits for the message dialog with that title, presses the option and returns the message. */
	static String answer(String title, String option) {
		Dialog dialog = window(Dialog.class, d -> title.equals(d.getTitle()) && find(d, JOptionPane.class) != null);
		String message = onEdt(() -> String.valueOf(find(dialog, JOptionPane.class).getMessage()));
		// The message is read before the press, because the press closes the dialog.
		click(button(dialog, option));
		waitUntil("the " + title + " dialog to close", () -> !dialog.isShowing());
		return message;
	}

	/** Starts the program as a user does and accepts the licence with its own Next, if not yet accepted. */
	static MainFrame acceptedFrame() {
		HOME.mkdirs();
		BackupManager.getInstance();
		// A missing accepted directory means the licence is not yet accepted, so the program shows
		// the agreement dialog first.
		if (!new File(BackupManager.getAcceptedDir()).exists()) {
			Thread main = startMain();
			BackupEditDialog dialog = window(BackupEditDialog.class, d -> true);
			click(button(dialog, "I accept the agreement"));
			waitUntil("Next enabled", () -> dialog.nextButton.isEnabled());
			click(dialog.nextButton);
			// The main thread must return within 30 s once Next is pressed.
			join(main);
		} else {
			join(startMain());
		}
		waitUntil("the main frame", () -> MainFrame.getInstance().isShowing());
		return MainFrame.getInstance();
	}

	static Thread startMain() {
		Thread main = new Thread(() -> BakAbenakiMain.main(new String[0]));
		main.start();
		return main;
	}

	static void join(Thread thread) {
		try {
			thread.join(30000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (thread.isAlive())
			fail("still running: " + thread);
	}

	static void delete(File file) {
		if (!file.exists())
			return;
		try (Stream<Path> paths = Files.walk(file.toPath())) {
			// Reverse order deletes the children before their folders, so each folder is empty
			// when it is deleted.
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
