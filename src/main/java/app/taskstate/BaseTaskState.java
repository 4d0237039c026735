/*
 * An abstract flowable task state that can be cleared and reports edit and delete permission.
 */
package app.taskstate;

import reactive.Flowable;
import reactive.Valueable;

import streams.Clearable;

public abstract class BaseTaskState<T> extends Flowable<T> implements Clearable, Valueable<T> {
  public abstract boolean canEdit();

  public abstract boolean canDelete();
}
