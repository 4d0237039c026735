/*
 * Wraps an OutputStream to count request bytes into NetworkMetrics and stamp the request end time
 * on close. Each write adds its length only after the wrapped write succeeds. Any IOException sets
 * the response end time, goes to NetworkMetricsUtil.reportError and is rethrown.
 */
package app.tracing;

import time.Clock;

import java.io.IOException;
import java.io.OutputStream;

import metrics.NetworkMetrics;

public final class TrackingOutputStream extends OutputStream {

    /**
     * These two fields lack an access modifier, so other classes in this package can read or
     * change them.
     */
    NetworkMetrics metrics;
    /**
     * -1 means no write has been counted; close then leaves the request byte count unset.
     */
    long bytesWritten = -1;
    private final OutputStream stream;

    private final Clock clock;

    public TrackingOutputStream(OutputStream out, NetworkMetrics metrics, Clock clock) {
        this.stream = out;
        this.metrics = metrics;
        this.clock = clock;
    }

    public void close() throws IOException {
        // The byte count and request end time are recorded before the wrapped close, so they are
        // set even if closing fails.
        if (bytesWritten != -1) {
            this.metrics.setRequestBytes(bytesWritten);
        }
        this.metrics.setRequestEndTime(clock.now());
        try {
            stream.close();
        } catch (IOException e) {
            this.metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public void flush() throws IOException {

        try {
            stream.flush();
        } catch (IOException e) {
            this.metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public void write(int oneByte) throws IOException {

        try {
            this.stream.write(oneByte);
            bytesWritten += 1;
            this.metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            this.metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer) throws IOException {

        try {
            this.stream.write(buffer);
            // Counts the whole array length, because the wrapped write sends the entire buffer.
            bytesWritten += buffer.length;
            this.metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            this.metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {

        try {
            this.stream.write(buffer, offset, count);
            bytesWritten += count;
            this.metrics.setRequestBytes(bytesWritten);
        } catch (IOException e) {
            this.metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }
}
