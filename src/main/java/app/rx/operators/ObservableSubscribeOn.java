/*
 * Subscribes to an upstream source on a given Scheduler and forwards every signal to the
 * downstream observer unchanged. The downstream gets onSubscribe at once on the calling thread,
 * and the real subscription to source happens later inside a task run by the scheduler.
 * SubscribeOnObserver tracks two disposables: the scheduled task in its own AtomicReference and
 * the upstream's disposable in otherDisposable. Disposing it cancels both, so the downstream can
 * cancel before or after the scheduled subscribe has run.
 */
package app.rx.operators;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn<T> extends UpstreamObservable<T, T> {
  final Scheduler scheduler;
  
  public ObservableSubscribeOn(ObservableSource<T> source,
                               Scheduler sch) {
    super(source);
    this.scheduler = sch;
  }
  
  @Override
  public void subscribeActual(final Observer<? super T> observer) {
    final SubscribeOnObserver<T> parent = new SubscribeOnObserver<>(observer);
    
    // onSubscribe comes before scheduling, so downstream can dispose right away; setOnce then
    // disposes the task as it arrives, because the reference is already marked disposed.
    observer.onSubscribe(parent);
    
    parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
  }
  
  final class SubscribeTask implements Runnable {
    private final SubscribeOnObserver<T> parent;
  
    SubscribeTask(SubscribeOnObserver<T> parent) {
      this.parent = parent;
    }
    
    @Override
    public void run() {
      source.subscribe(parent);
    }
  }
  
  /**
   * The AtomicReference this class extends holds the scheduled task; otherDisposable holds
   * whatever the upstream passes to onSubscribe.
   */
  static final class SubscribeOnObserver<T>
      extends AtomicReference<Disposable>
      implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
    
    final AtomicReference<Disposable> otherDisposable;
    
    SubscribeOnObserver(Observer<? super T> downstream) {
      this.downstream = downstream;
      this.otherDisposable = new AtomicReference<Disposable>();
    }
    
    @Override
    public void onSubscribe(Disposable d) {
      // setOnce stores the upstream disposable only the first time; if dispose already ran, it
      // disposes the incoming one at once.
      DisposableHelper.setOnce(otherDisposable, d);
    }
  
    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }
  
    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }
  
    @Override
    public void onComplete() {
      downstream.onComplete();
    }
    
    @Override
    public void dispose() {
      DisposableHelper.dispose(otherDisposable);
      DisposableHelper.dispose(this);
    }
    
    @Override
    public boolean isDisposed() {
      // Reports only the scheduled-task reference, which dispose always marks, so this turns true
      // as soon as dispose is called.
      return DisposableHelper.isDisposed(get());
    }
  
    void setDisposable(Disposable d) {
      DisposableHelper.setOnce(this, d);
    }
  }
}
