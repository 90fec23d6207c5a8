package com.fast.bee.vpn.proxy.hotspot.generated.callback;

/**
 * Click listener used by the binding classes. It hands each click to the binding together with
 * the source id given at construction, so one binding can tell its views apart.
 */
public final class BindingClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public BindingClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
