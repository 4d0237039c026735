/*
 * Message that exposes an accept value alongside its headers and body.
 */
package net.jalvovia;

public interface ResourceHttpMessage extends HttpMessage {

    String getAccept();

}
