/*
 * Three plain update-step constants with no data or behaviour attached.
 */
package update

enum class UpdateStep {
    CHECK_VERSION,
    FORCE_UPDATE,
    CONTINUE
}
