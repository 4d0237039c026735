/*
 * Extends the read view with writing headers and replacing the body.
 */
package net.jalvovia;

public interface MutableHttpMessage extends HttpMessage {

    void putHeader(String headerName, String headerValue);

    void setContent(byte[] content);

}
