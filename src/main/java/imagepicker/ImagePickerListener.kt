/*
 * Requires implementers to provide a dismiss method that takes no arguments.
 */
package imagepicker

interface ImagePickerListener {

    fun dismiss()
}
