/*
 * Both fields are set once in the constructor and are then only read through the getters.
 */
package app.net;

/**
 * The status code and body text of one answered HTTP request.
 */
public class HttpResult {

    private final int responseCode;
    private final String body;

    public HttpResult(int responseCode, String body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getBody() {
        return body;
    }
}
