/*
 * Relays at most count items from the source, then completes the downstream and disposes the
 * upstream. TakeObserver tracks the items still allowed in remaining and uses a done flag so that
 * onNext, onError and onComplete do nothing after the first terminal event. It is not thread-safe
 * and relies on the upstream calling it one signal at a time.
 */
package app.rx.operators;

import io.reactivex.Observer;
import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

import io.reactivex.plugins.RxJavaPlugins;

public final class ObservableTake<T> extends UpstreamObservable<T, T> {
  final long count;

  public ObservableTake(ObservableSource<T> source, long count) {
    super(source);
    this.count = count;
  }
  
  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new TakeObserver<T>(observer, count));
  }
  
  static final class TakeObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
  
    long remaining;

    Disposable upstream;
    
    boolean done;
    
    TakeObserver(Observer<? super T> actual, long remaining) {
      this.downstream = actual;
      this.remaining = remaining;
    }
  
    @Override
    public void onSubscribe(Disposable d) {
      // validate accepts only the first onSubscribe; a second one is disposed and reported instead
      // of replacing upstream.
      if (DisposableHelper.validate(upstream, d)) {
        this.upstream = d;
        
        // With count 0, the upstream is cancelled and the downstream gets an empty disposable and
        // onComplete without ever seeing this observer.
        if (remaining == 0) {
          done = true;
          d.dispose();
          EmptyDisposable.complete(downstream);
        } else {
          downstream.onSubscribe(this);
        }
      }
    }
  
    @Override
    public void onNext(T t) {
      if (done) {
        return;
      }
      
      // Trace for count 2: the first item sees r=2, leaves 1 and is emitted; the second sees r=1,
      // leaves 0, is emitted, and then triggers onComplete. The r>0 guard means a negative count
      // lets no item through.
      long r = remaining;
      remaining = r - 1;
      if (r > 0) {
        
        boolean stop = r == 1;
        
        downstream.onNext(t);
        
        if (stop) {
          // onComplete sets done, so later items from an upstream that keeps emitting are dropped
          // at the top of onNext.
          onComplete();
        }
      }
    }
  
    @Override
    public void onError(Throwable t) {
      if (done) {
        // An error after termination cannot reach the downstream, so it goes to the global
        // RxJavaPlugins handler.
        RxJavaPlugins.onError(t);
        return;
      }
      done = true;
      upstream.dispose();
      downstream.onError(t);
    }
  
    @Override
    public void onComplete() {
      if (done) {
        return;
      }
      done = true;
      upstream.dispose();
      downstream.onComplete();
    }
  
    @Override
    public void dispose() {
      // upstream is set only in onSubscribe, so dispose and isDisposed expect that call to have
      // happened first.
      upstream.dispose();
    }
  
    @Override
    public boolean isDisposed() {
      return upstream.isDisposed();
    }
  }
}
