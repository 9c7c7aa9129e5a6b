/*
 * Checks CopyJob's validation rules by calling its add and state methods with bad input and
 * matching each CopyJobException message exactly. Each test builds a fresh job inside a JUnit
 * temporary folder and creates real files or folders before using them. Refused cases come first,
 * then valid additions fill the job up to its limit.
 */
package app.copyjob;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class CopyJobTest {

	@TempDir
	File tmp;

	@Test
	void sourcesMustExistDifferAndStayOutsideTheDestinationUpToAHundred() throws Exception {
		CopyJob job = new CopyJob("job");
		File outer = new File(tmp, "outer");
		File dest = new File(outer, "dest");
		dest.mkdirs();
		// The destination is added first so that the parent and equality checks on sources have
		// something to compare against.
		job.addDestination(dest.getPath());

		File missing = new File(tmp, "missing");
		refused("Source " + missing + " not exist: not added", () -> job.addSource(missing.getPath()));
		refused("Source could not be the parent of any destination", () -> job.addSource(outer.getPath()));
		refused("Source could not be equal to any destination", () -> job.addSource(dest.getPath()));

		// One hundred distinct files, s0 to s99, fill the source list, so the duplicate s0 and the
		// new s100 below are both refused and the count stays at 100.
		for (int i = 0; i < 100; i++)
			job.addSource(file("s" + i));
		refused("Source already present: not added", () -> job.addSource(file("s0")));
		refused("Maximum number of sources has been reached: source not added", () -> job.addSource(file("s100")));
		assertEquals(100, job.getSourceCount());
	}

	@Test
	void theOneDestinationMustBeAFolderOutsideEverySource() throws Exception {
		CopyJob job = new CopyJob("job");
		File source = new File(tmp, "source");
		new File(source, "inner").mkdirs();
		// The source is registered first so that the containment and equality checks on
		// destinations can fire.
		job.addSource(source.getPath());

		File missing = new File(tmp, "missing");
		refused("Destination " + missing + " not exist: not added", () -> job.addDestination(missing.getPath()));
		// file creates a regular file, so this path exists but is not a folder.
		refused("Destination isn't a directory: not added", () -> job.addDestination(file("plain")));
		refused("Destination could not be contained in any source",
				() -> job.addDestination(new File(source, "inner").getPath()));
		refused("Destination could not be equal to any source", () -> job.addDestination(source.getPath()));

		File dest = new File(tmp, "dest");
		dest.mkdir();
		job.addDestination(dest.getPath());
		refused("Destination already present: not added", () -> job.addDestination(dest.getPath()));
		// With one destination already present, even an existing folder is refused, so the job
		// holds a single destination.
		refused("Maximum number of destinations has been reached: destination not added",
				() -> job.addDestination(tmp.getPath()));
		assertEquals(1, job.getDestinationCount());
	}

	@Test
	void onlyTheThreeStatesAreAccepted() throws Exception {
		CopyJob job = new CopyJob("job");
		assertEquals(CopyJob.READY, job.getState());
		job.setState(CopyJob.SUSPEND);
		// The refused value must leave the earlier SUSPEND state in place, which the next
		// assertion checks.
		refused("Invalid state value", () -> job.setState("stopped"));
		assertEquals(CopyJob.SUSPEND, job.getState());
	}

	String file(String name) throws IOException {
		File file = new File(tmp, name);
		// The result of createNewFile is ignored, so a file that already exists is reused and its
		// path is still returned.
		file.createNewFile();
		return file.getPath();
	}

	static void refused(String message, Executable call) {
		// The call passes only if it throws CopyJobException and the message matches the expected
		// text exactly.
		assertEquals(message, assertThrows(CopyJobException.class, call).getMessage());
	}
}
