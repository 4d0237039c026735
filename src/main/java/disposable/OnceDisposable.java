/*
 * Base disposable whose onDispose runs at most once: compareAndSet lets only the first dispose
 * proceed, and the callback runs at once on the main thread or is scheduled there otherwise, so
 * isDisposed can be true earlier.
 */
package disposable;

import android.os.Looper;

import app.handler.Schedulers;
import disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OnceDisposable implements Disposable {

  private final AtomicBoolean disposed = new AtomicBoolean();

  @Override
  public final void dispose() {
    if (disposed.compareAndSet(false, true)) {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        onDispose();
      } else {
        Schedulers.getMainScheduler().schedule(new Runnable() {
          @Override
          public void run() {
            onDispose();
          }
        });
      }
    }
  }

  @Override
  public final boolean isDisposed() {
    return disposed.get();
  }

  protected abstract void onDispose();
}
