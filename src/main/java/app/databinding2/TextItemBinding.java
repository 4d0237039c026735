/*
 * Base binding with no exposed views. It holds a nullable count and two nullable char-sequence
 * variables, which the implementation forwards to an included layout's binding.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TextItemBinding extends ViewDataBinding {
  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected Integer count;

  protected CharSequence subtitle;

  protected CharSequence title;
}
