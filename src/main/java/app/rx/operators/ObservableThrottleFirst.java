/*
 * Passes the first item of each window and drops the items that follow until timeout has elapsed,
 * timing the window on a Worker from the given Scheduler. The downstream is wrapped in a
 * SerializedObserver. The gate flag closes when an item passes and reopens when the scheduled run
 * fires, and the AtomicReference this observer extends holds that pending timer. Terminal events
 * and dispose dispose the worker, which cancels a pending timer.
 */
package app.rx.operators;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.observers.SerializedObserver;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableThrottleFirst<T> extends UpstreamObservable<T, T> {
  final long timeout;
  final TimeUnit unit;
  final Scheduler scheduler;
  
  public ObservableThrottleFirst(ObservableSource<T> source, long timeout,
                                 TimeUnit unit,
                                 Scheduler scheduler) {
    super(source);
    this.timeout = timeout;
    this.unit = unit;
    this.scheduler = scheduler;
  }
  
  @Override public void subscribeActual(Observer<? super T> observer) {
    // SerializedObserver keeps the downstream receiving one signal at a time.
    Observer<T> sfo = new SerializedObserver<T>(observer);
    source.subscribe(new ThrottleFirstObserver<T>(sfo, timeout, unit, scheduler.createWorker()));
  }
  
  /**
   * Doubles as the Runnable the worker schedules, so run() is the timer that reopens the gate.
   */
  static final class ThrottleFirstObserver<T> extends AtomicReference<Disposable>
      implements Observer<T>, Disposable, Runnable {
    
    final Observer<? super T> downstream;
    
    final long timeout;
    
    final TimeUnit unit;
    
    final Scheduler.Worker worker;
    
    Disposable upstream;
    
    /**
     * Volatile because run() writes it on the worker's thread while onNext reads it on the
     * upstream's thread.
     */
    volatile boolean gate;
    boolean done;
    
    ThrottleFirstObserver(Observer<? super T> downstream, long timeout, TimeUnit unit, Scheduler.Worker worker) {
      this.downstream = downstream;
      this.timeout = timeout;
      this.unit = unit;
      this.worker = worker;
    }
  
    @Override
    public void onSubscribe(Disposable d) {
      if (DisposableHelper.validate(upstream, d)) {
        upstream = d;
        downstream.onSubscribe(this);
      }
    }
  
    @Override
    public void onNext(T t) {
      // Trace with a 100 ms timeout and items at 0, 50 and 120 ms: the first passes and closes the
      // gate, the second is dropped, the gate reopens at 100 ms, and the third passes and starts a
      // new window.
      if (!gate && !done) {
        gate = true;
        downstream.onNext(t);
        // Any earlier timer is disposed before the new one is stored, so only one pending reopen
        // exists at a time.
        Disposable d = get();
        if (d != null) {
          d.dispose();
        }
        DisposableHelper.replace(this, worker.schedule(this, timeout, unit));
      }
    }
  
    @Override
    public void onError(Throwable t) {
      if (done) {
        // An error after termination goes to the global RxJavaPlugins handler, since the
        // downstream has already terminated.
        RxJavaPlugins.onError(t);
      } else {
        done = true;
        downstream.onError(t);
        worker.dispose();
      }
    }
  
    @Override
    public void onComplete() {
      if (!done) {
        done = true;
        downstream.onComplete();
        worker.dispose();
      }
    }
  
    @Override
    public void dispose() {
      upstream.dispose();
      worker.dispose();
    }
  
    @Override
    public boolean isDisposed() {
      // Reports the worker's state, which dispose and both terminal events dispose.
      return worker.isDisposed();
    }
  
    @Override
    public void run() {
      gate = false;
    }
  }
}
