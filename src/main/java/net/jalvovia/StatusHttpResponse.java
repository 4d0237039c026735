/*
 * Response message that stores a status code and reason phrase on top of the base headers and
 * body. They are 0 and null until set.
 */
package net.jalvovia;

public class StatusHttpResponse extends BaseHttpMessage implements MutableStatusHttpResponse {

    private short statusCode;
    private String reasonPhrase;

    @Override
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    @Override
    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }
}
