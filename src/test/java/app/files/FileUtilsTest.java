/*
 * Checks that FileUtils reports failure through return values: reading a missing file gives null,
 * and writing a plain Object gives false.
 */
package app.files;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@TempDir
	File tmp;

	@Test
	void aFailedLoadGivesNullAndAFailedSaveFalse() {
		assertNull(FileUtils.readObject(new File(tmp, "missing.bck").getPath()));
		assertFalse(FileUtils.writeObject(new File(tmp, "object.bck").getPath(), new Object()));
	}
}
