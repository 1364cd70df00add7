package unnamed;

import android.view.View;

/** The click listener the bindings set on views: hands the click to the binding with this listener's source id. */
public final class ClickCallback implements View.OnClickListener {
  final CallbackHandler mListener;
  final int mSourceId;

  public ClickCallback(CallbackHandler listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface CallbackHandler {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
