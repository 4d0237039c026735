/*
 * Runs RxJava work on an Android Handler's thread, either directly through scheduleDirect or
 * through workers that createWorker hands out. Each task is wrapped in a ScheduledRunnable that
 * can be cancelled on its own, and any error it throws goes to the RxJava plugins. A worker also
 * tags every message it sends with itself, so disposing the worker removes all of its pending
 * tasks in one call. When async is set, a worker's messages are marked asynchronous.
 */
package app.handler;

import io.reactivex.Scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

final class HandlerScheduler extends Scheduler {

    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // The plugin hook may replace the runnable, so the wrapper is built from what the hook
        // returns.
        run = RxJavaPlugins.onSchedule(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // Posted without a token, so only the returned ScheduledRunnable's dispose can cancel this
        // task.
        handler.postDelayed(scheduled, unit.toMillis(delay));
        return scheduled;
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable x;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.x = runnable;
        }

        @Override
        public void dispose() {
            // Removes the task only if it has not started yet; a task that is already running
            // finishes.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            // An error is reported to RxJavaPlugins.onError instead of being thrown on the
            // Handler's thread.
            try {
                x.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }

    private static final class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile because schedule and dispose may be called from different threads.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        /**
         * Suppresses lint's API-level check for the setAsynchronous call below.
         */
        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // A worker that is already disposed takes no new work and returns an already-disposed
            // Disposable.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                // Asynchronous messages are not held back by the Looper's synchronization
                // barriers.
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message tagged with this worker, so the flag is set first and
            // any schedule call racing with this one sees it on its re-check.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
