/*
 * Base for the operators in this package; it holds the upstream source that each subclass
 * subscribes to in subscribeActual.
 */
package app.rx.operators;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

abstract class UpstreamObservable<T, U> extends Observable<U> {
  protected final ObservableSource<T> source;
  UpstreamObservable(ObservableSource<T> source) {
    this.source = source;
  }
}
