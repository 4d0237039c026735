/*
 * Wraps an InputStream so reads feed NetworkMetrics. It counts bytes, fills in the response start
 * time if the metrics lack one, and records the end time at end of stream or on close. Reaching
 * end of stream and closing both call metrics.build. Each IOException from the wrapped stream
 * first sets the response end time and goes to NetworkMetricsUtil.reportError, then is rethrown
 * unchanged.
 */
package app.tracing;

import time.Clock;

import java.io.IOException;
import java.io.InputStream;

import metrics.NetworkMetrics;

final public class TrackingInputStream extends InputStream {
    private final NetworkMetrics metrics;
    private final InputStream stream;
    private final Clock clock;
    /**
     * -1 marks that no read has been counted; close skips writing the byte count while it still
     * holds -1.
     */
    private long bytesRead = -1;
    /**
     * Taken from the metrics at construction; if that is -1, the first read or skip sets it to the
     * current clock time.
     */
    private long startTime;
    /**
     * Stays -1 until end of stream or close; only the first of these sets it, so close keeps an
     * earlier end-of-stream time.
     */
    private long endTime = -1;

    public TrackingInputStream(InputStream in, NetworkMetrics metrics, Clock clock)
    {
        this.clock = clock;
        stream = in;
        this.metrics = metrics;
        this.startTime = metrics.getResponseStartTime();
    }

    public int available() throws IOException {

        try {
            return stream.available();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public void close() throws IOException {
        // The clock is read before the wrapped close, so time spent closing is not part of the
        // recorded end time.
        long currTime = clock.now();
        if (endTime == -1){
            endTime = currTime;
        }
        try {
            // The metrics are written and built only after the wrapped stream closes without
            // error; a failed close reports the error instead.
            stream.close();
            if (bytesRead != -1) {
                metrics.setResponseBytes(bytesRead);
            }
            if(startTime != -1) {
                metrics.setResponseStartTime(startTime);
            }
            metrics.setResponseEndTime(endTime);
            metrics.build();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    /**
     * mark and markSupported pass straight through and touch no metrics.
     */
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    public boolean markSupported() {
        return stream.markSupported();
    }

    public int read() throws IOException {
        try {
            int bytes = stream.read();
            final long currTime = clock.now();
            // Example: if the metrics held -1 at construction and this read runs at time 500,
            // startTime becomes 500 and close later writes it.
            if (startTime == -1) {
                startTime = currTime;
            }
            if (bytes == -1 && endTime == -1) {
                endTime = currTime;
                this.metrics.setResponseEndTime(currTime);
                metrics.build();
            } else {
                // This overload returns a byte value rather than a count, so each call adds
                // exactly one.
                bytesRead += 1;
                metrics.setResponseBytes(bytesRead);
            }
            return bytes;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public void reset() throws IOException {
        try {
            stream.reset();
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public long skip(long n) throws IOException {
        try {
            long i = stream.skip(n);
            final long currTime = clock.now();
            if (startTime == -1) {
                startTime = currTime;
            }
            // Skipped bytes count toward bytesRead, but skip never calls metrics.build.
            if (i == -1 && endTime == -1) {
                endTime = currTime;
                this.metrics.setResponseEndTime(currTime);
            } else {
                bytesRead += i;
                metrics.setResponseBytes(bytesRead);
            }
            return i;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }

    public int read(byte[] buffer, int byteOffset, int byteLength) throws IOException {
        try {
            int i = stream.read(buffer, byteOffset, byteLength);
            final long currTime = clock.now();
            if (startTime == -1) {
                startTime = currTime;
            }
            if (i == -1 && endTime == -1) {
                endTime = currTime;
                this.metrics.setResponseEndTime(currTime);
                metrics.build();
            } else {
                bytesRead += i;
                metrics.setResponseBytes(bytesRead);
            }
            return i;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }


    /**
     * Calls the wrapped stream's own read(byte[]) and applies the same bookkeeping as the
     * three-argument read.
     */
    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            int i = stream.read(buffer);
            final long currTime = clock.now();
            if (startTime == -1) {
                startTime = currTime;
            }
            if (i == -1 && endTime == -1) {
                endTime = currTime;
                this.metrics.setResponseEndTime(currTime);
                metrics.build();
            } else {
                bytesRead += i;
                metrics.setResponseBytes(bytesRead);
            }
            return i;
        } catch (IOException e) {
            metrics.setResponseEndTime(clock.now());
            NetworkMetricsUtil.reportError(metrics);
            throw e;
        }
    }
}
