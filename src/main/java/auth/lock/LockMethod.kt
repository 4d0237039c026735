package auth.lock

/**
 * Known lock methods
 */
enum class LockMethod {
    /**
     * Constant names are written to parcels, so renaming them breaks deserialization.
     */
    UNLOCKED,
    DEVICE,
    PASSWORD,
    PIN
}
