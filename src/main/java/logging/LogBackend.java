package logging;

/**
 * A no-op backend to log to that does not actually change anything.
 */
class LogBackend {

    /** The shared instance. */
    private static LogBackend instance;

    /**
     * Receives a log statement at the verbose level; this backend discards it.
     *
     * @param message the log statement to log
     */
    void verbose(String message) {
    }

    /**
     * Receives a log statement at the debug level; this backend discards it.
     *
     * @param message the log statement to log
     */
    void debug(String message) {
    }

    /**
     * Receives a log statement at the info level; this backend discards it.
     *
     * @param message the log statement to log
     */
    void info(String message) {
    }

    /**
     * Receives a log statement at the error level; this backend discards it.
     *
     * @param message the log statement to log
     */
    void error(String message) {
    }

    /**
     * Retrieves the shared backend, instantiating it if not present.
     *
     * @return an instance of the LogBackend singleton
     */
    public static synchronized LogBackend getInstance() {

        // The method is synchronized, so two threads cannot both create an instance.
        if (instance == null) {
            instance = new LogBackend();
        }

        // Every Logger built without its own backend shares this one object.
        return instance;
    }

    /**
     * Constructs a new backend for the Logger instance.
     */
    private LogBackend() {
    }
}
