/*
 * Writes warning and info messages to the Android log, tagged with the source class's simple name.
 */
package core.log;

import android.util.Log;

public final class Logger {

	public static void warn(Class<?> source, String message) {
		Log.w(source.getSimpleName(), message);
	}

	public static void info(Class<?> source, String message) {
		Log.i(source.getSimpleName(), message);
	}
}
