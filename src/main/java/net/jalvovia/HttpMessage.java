/*
 * Read-only view of a message's header names, header values and raw body.
 */
package net.jalvovia;

import java.util.Iterator;

public interface HttpMessage {

    Iterator<String> getHeaderNames();

    boolean hasHeader(String headerName);

    byte[] getContent();

    String getHeader(String headerName);

}
