/*
 * Lets a type clear its state through one reset call.
 */
package platform

interface Resettable {

    fun reset()
}
