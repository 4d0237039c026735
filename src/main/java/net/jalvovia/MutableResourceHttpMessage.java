/*
 * Message whose accept value can be changed, along with its headers and body.
 */
package net.jalvovia;

public interface MutableResourceHttpMessage extends MutableHttpMessage, ResourceHttpMessage {

    void setAccept(String accept);

}
