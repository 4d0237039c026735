package observable;

import reactive.Observable;
import reactive.Observer;

/**
 * Both an Observable and an Observer: it receives values and re-emits them to subscribers.
 */
public abstract class BaseObservable<T> extends Observable<T> implements Observer<T> {
}
