/*
 * Response message whose status code and reason phrase can be set.
 */
package net.jalvovia;

public interface MutableStatusHttpResponse extends MutableHttpMessage, ReasonHttpMessage {

    void setStatusCode(final short value);

    void setReasonPhrase(final String reasonPhrase);

}
