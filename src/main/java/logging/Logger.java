package logging;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * A Logger that hands its messages to a 'backend'. Without a provided
 * backend it uses the default no-op backend.
 */
public class Logger {

    /**
     * Volatile so a thread that sees a non-null instance in the unsynchronized check also sees a
     * fully constructed Logger.
     */
    private static volatile Logger instance = null;
    /**
     * Whether or not logging should be enabled.
     */
    private boolean enabled;

    /**
     * The logging 'backend' or wrapper class to be used by this logger
     */
    private final LogBackend backend;

    /**
     * Get an instance of Logger
     *
     * @return the shared Logger instance
     */
    @NonNull
    public static Logger getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two threads that both saw null from each building a Logger.
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }

        // The shared instance is built with the no-op backend and starts disabled, so nothing is
        // logged until setEnabled(true) is called.
        return instance;
    }

    /**
     * Logs a message at the verbose level
     *
     * @param message the message to log
     */
    public void verbose(@NonNull String message) {
        if (this.enabled) {
            this.backend.verbose(message);
        }
    }

    /**
     * format and log a string using {@link String#format(String, Object...)}
     *
     * @param message the plain or formatted message to log
     * @param args    optional format arguments
     */
    public void verboseFormat(final String message, final Object... args) {
        // Formatting happens only when enabled, so disabled calls cost no String.format work.
        // Locale.ENGLISH keeps number output stable, e.g. 1234.5 with "%.1f" is always "1234.5",
        // never "1234,5".
        if (this.enabled) {
            // A format string and args that do not match throw IllegalFormatException here, but
            // only while logging is enabled.
            this.backend.verbose(String.format(Locale.ENGLISH, message, args));
        }
    }

    /**
     * Logs a message at the debug level
     *
     * @param message the message to log
     */
    public void debug(@NonNull String message) {
        if (this.enabled) {
            this.backend.debug(message);
        }
    }

    /**
     * format and log a string using {@link String#format(String, Object...)}
     *
     * @param message the plain or formatted message to log
     * @param args    optional format arguments
     */
    public void debugFormat(final String message, final Object... args) {
        if (this.enabled) {
            this.backend.debug(String.format(Locale.ENGLISH, message, args));
        }
    }

    /**
     * Logs a message at the info level
     *
     * @param message the message to log
     */
    public void info(@NonNull String message) {
        if (this.enabled) {
            this.backend.info(message);
        }
    }

    /**
     * format and log a string using {@link String#format(String, Object...)}
     *
     * @param message the plain or formatted message to log
     * @param args    optional format arguments
     */
    public void infoFormat(final String message, final Object... args) {
        if (this.enabled) {
            this.backend.info(String.format(Locale.ENGLISH, message, args));
        }
    }

    /**
     * Return whether or not this logger is enabled.
     *
     * @return whether the logger is enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Enable or disable logging.
     *
     * @param enabled whether the logging should be enabled
     */
    public void setEnabled(boolean enabled) {
        // Plain field, not volatile: a change made on one thread may not be seen at once by
        // logging calls on another.
        this.enabled = enabled;
    }

    /**
     * Logs a message at the error level.
     *
     * @param message the message to log
     */
    public void error(@NonNull String message) {
        if (this.enabled) {
            this.backend.error(message);
        }
    }

    /**
     * format and log a string using {@link String#format(String, Object...)}
     *
     * @param message the plain or formatted message to log
     * @param args    optional format arguments
     */
    public void errorFormat(final String message, final Object... args) {
        if (this.enabled) {
            this.backend.error(String.format(Locale.ENGLISH, message, args));
        }
    }

    /**
     * Constructs a new Logger that uses the default backend.
     */
    private Logger() {
        this(null);
    }

    /**
     * Constructs a new Logger that uses the given backend or wrapper
     * class to do the actual logging.  Defaults to a 'no-op'
     * implementation.
     *
     * @param backend the backend to use to execute log statements.
     */
    public Logger(LogBackend backend) {
        // A null backend falls back to the shared no-op LogBackend, so the backend field is never
        // null.
        this.backend = (null == backend) ? LogBackend.getInstance() : backend;
    }

}
