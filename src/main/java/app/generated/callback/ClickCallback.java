/*
 * Each bound expression gets its own instance with a fixed source id. A single ClickHandler can
 * therefore receive clicks from many of them and tell them apart by that id, along with the
 * clicked view.
 */
package app.generated.callback;

/**
 * The click callback that the data binding compiler writes for bound click expressions: it hands
 * each click to its binding with the id of the expression that owns it.
 */
public final class ClickCallback implements android.view.View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickCallback(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
}
