/*
 * Message that exposes a reason phrase alongside its headers and body.
 */
package net.jalvovia;

public interface ReasonHttpMessage extends HttpMessage {

    String getReasonPhrase();

}
