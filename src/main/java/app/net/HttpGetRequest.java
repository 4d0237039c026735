/*
 * Performs one HTTPS GET and returns its status code and UTF-8 body as an HttpResult. Headers
 * collected by addHeader are applied when execute runs. execute builds the final URL with
 * appendQuery and buildQuery, configures and opens the connection, and reads the body through
 * readBody. It then closes the stream and disconnects in finally, also when an exception is
 * thrown.
 */
package app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.Logger;

public class HttpGetRequest {

    private final String baseUrl;
    /**
     * Held by reference; a null map makes execute fail with NullPointerException inside
     * buildQuery.
     */
    private final Map<String, String> queryParams;
    private final Map<String, String> headers;

    public HttpGetRequest(String baseUrl, Map<String, String> queryParams) {
        this.baseUrl = baseUrl;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    /**
     * Keys go in as given, values are URL-encoded as UTF-8, a null value becomes empty, and order
     * follows map iteration. Example: q="a b" and page=null give q=a+b&page=.
     */
    private String buildQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String,String>> itr = params.entrySet().iterator();
        if (!itr.hasNext()) {
            return "";
        }
        Map.Entry<String, String> next = itr.next();
        query.append(next.getKey()).append("=").append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
        while (itr.hasNext()) {
            next = itr.next();
            query.append("&").append(next.getKey()).append("=").append(next.getValue() != null ? URLEncoder.encode(next.getValue(), "UTF-8") : "");
        }
        return query.toString();
    }

    /**
     * Example: /p?a=1 with query b=2 gives /p?a=1&b=2, and so does /p?a=1&; /p alone gives /p?b=2.
     */
    private String appendQuery(String url, Map<String, String> queryParams) throws UnsupportedEncodingException {
        String query = buildQuery(queryParams);
        if (query.isEmpty()) {
            return url;
        }
        if (!url.contains("?")) {
            return url + "?" + query;
        }
        return url.endsWith("&") ? url + query : url + "&" + query;
    }

    /**
     * Reads 8192-char chunks until end of stream; the reader is left open because execute closes
     * the underlying stream.
     */
    private String readBody(InputStream stream) throws IOException {
        Reader reader = new BufferedReader(
                new InputStreamReader(stream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder out = new StringBuilder();
        int read = reader.read(buffer);
        while (read != -1) {
            out.append(buffer, 0, read);
            read = reader.read(buffer);
        }
        return out.toString();
    }

    public HttpResult execute() throws IOException {
        HttpsURLConnection c = null;
        InputStream is = null;
        String body = null;
        int responseCode;
        try {
            String requestUrl = appendQuery(baseUrl, queryParams);
            Logger.getInstance().info("GET Request URL: " + requestUrl);
            // The cast needs an https URL; both connect and read time out after 10 seconds.
            c = (HttpsURLConnection) new URL(requestUrl).openConnection();
            c.setReadTimeout(10 * 1000);
            c.setConnectTimeout(10 * 1000);
            c.setRequestMethod("GET");
            // Headers must be added before connect, as request properties cannot be set once
            // connected.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                c.addRequestProperty(header.getKey(), header.getValue());
            }
            c.connect();
            // getInputStream throws for error statuses, so those responses surface as IOException,
            // not as an HttpResult.
            responseCode = c.getResponseCode();
            is = c.getInputStream();
            if (is != null) {
                body = readBody(is);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (c != null) {
                c.disconnect();
            }
        }
        return new HttpResult(responseCode, body);
    }

    /**
     * Returns this for chaining; a repeated key replaces the earlier value.
     */
    public HttpGetRequest addHeader(String headerKey, String headerValue) {
        headers.put(headerKey, headerValue);
        return this;
    }

}
