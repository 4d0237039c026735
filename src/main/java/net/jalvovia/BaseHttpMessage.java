/*
 * Holds an HTTP message's headers and body; header names match regardless of case.
 */
package net.jalvovia;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class BaseHttpMessage implements MutableHttpMessage {

    /**
     * Case-insensitive ordering makes "Accept" and "accept" one key. A second put replaces the
     * value but keeps the first spelling, and a null name throws NullPointerException.
     */
    private TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private byte[] content;

    @Override
    public Iterator<String> getHeaderNames() {
        // Names come out sorted case-insensitively, and the iterator cannot remove them.
        return Collections.unmodifiableSet(headers.keySet()).iterator();
    }

    @Override
    public void putHeader(String headerName, String headerValue) {
        headers.put(headerName, headerValue);
    }

    @Override
    public boolean hasHeader(String headerName) {
        return headers.containsKey(headerName);
    }

    @Override
    public byte[] getContent() {
        return content;
    }

    @Override
    public void setContent(byte[] content) {
        this.content = content;
    }

    @Override
    public String getHeader(String headerName) {
        String value = headers.get(headerName);
        // An absent header reads as empty, so use hasHeader to tell absence from an empty value.
        if (value == null) {
            return "";
        }
        return value;
    }


}
