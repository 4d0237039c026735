/*
 * Abstract RxJava Observable that is also an Observer of the same type.
 */
package observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class BaseObservable<T> extends Observable<T> implements Observer<T> {
}
