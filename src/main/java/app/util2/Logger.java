/*
 * Holds one process-wide minimum level, defaulting to Log.WARN, and checks each call's level
 * against it; the two wtf methods forward the message, and the throwable when given, to Log.wtf
 * when ERROR passes that check.
 */
package app.util2;

import android.util.Log;

public class Logger {

	private static int level = Log.WARN;

	/**
	 * Takes any int without a range check; the new level applies to every later call from any
	 * class.
	 */
	public static void setLevel(int base){
		Logger.level = base;
	}

	/**
	 * Passes when the call's level is at or above the threshold: with the default WARN (5), ERROR
	 * (6) passes and DEBUG (3) does not.
	 */
	private static boolean isLoggable(int loggingLevel){
			return level <= loggingLevel;
	}

	public static void verbose(String packageName, String message) {
		isLoggable(Log.VERBOSE);
	}

	public static void debug(String packageName, String message) {
		isLoggable(Log.DEBUG);
	}

	public static void info(String packageName, String message) {
		isLoggable(Log.INFO);
	}

	public static void warn(String packageName, String message) {
		isLoggable(Log.WARN);
	}

	public static void error(String packageName, String message) {
		isLoggable(Log.ERROR);
	}

	public static void wtf(String packageName, String message) {
		// Gated on ERROR, not ASSERT, so setting the level to Log.ASSERT (7) silences wtf as well.
		if(isLoggable(Log.ERROR)){
			Log.wtf(packageName, message);
		}
	}

	public static void verboseWithThrowable(String packageName, String message, Throwable throwable) {
		isLoggable(Log.VERBOSE);
	}

	public static void debugWithThrowable(String packageName, String message, Throwable throwable) {
		isLoggable(Log.DEBUG);
	}

	public static void infoWithThrowable(String packageName, String message, Throwable throwable) {
		isLoggable(Log.INFO);
	}

	public static void warnWithThrowable(String packageName, String message, Throwable throwable) {
		isLoggable(Log.WARN);
	}

	public static void errorWithThrowable(String packageName, String message, Throwable throwable) {
		isLoggable(Log.ERROR);
	}

	public static void wtfWithThrowable(String packageName, String message, Throwable throwable) {
		if(isLoggable(Log.ERROR)){
			Log.wtf(packageName, message, throwable);
		}
	}


}
