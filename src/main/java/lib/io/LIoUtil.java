package lib.io;

import java.io.File;

import core.error.FileDeleteException;

public class LIoUtil {

	/** Deletes the file; a missing file is no error. */
	public static void delete(String path) throws FileDeleteException {
		File f = new File(path);
		if (f.exists() && !f.delete()) throw new FileDeleteException("cannot delete " + path);
	}
}
