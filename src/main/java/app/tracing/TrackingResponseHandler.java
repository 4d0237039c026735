/*
 * Records response end time, status code, length and content type into NetworkMetrics and builds
 * them. Only then does it hand the response to the wrapped handler, whose result it returns.
 */
package app.tracing;

import time.Clock;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import metrics.NetworkMetrics;

public class TrackingResponseHandler<T> implements ResponseHandler<T> {

    private final ResponseHandler<? extends T> delegate;
    private final Clock clock;
    private final NetworkMetrics metrics;

    public TrackingResponseHandler(
            ResponseHandler<? extends T> delegate,
            Clock clock,
            NetworkMetrics metrics
    ) {
        this.delegate = delegate;
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    public T handleResponse(HttpResponse httpResponse) throws IOException {

        metrics.setResponseEndTime(this.clock.now());
        metrics.setStatusCode(httpResponse.getStatusLine().getStatusCode());

        // A null length or type from NetworkMetricsUtil leaves that field unset.
        Long contentLength = NetworkMetricsUtil.getContentLength(httpResponse);
        if (contentLength != null) {
            metrics.setResponseBytes(contentLength.longValue());
        }
        String contentType = NetworkMetricsUtil.getContentType(httpResponse);
        if (contentType != null) {
            metrics.setContentType(contentType);
        }
        // Build runs before the delegate, so the metrics exclude the delegate's own processing and
        // are built even if it throws.
        metrics.build();
        return this.delegate.handleResponse(httpResponse);
    }
}
