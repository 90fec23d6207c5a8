package com.fast.bee.vpn.proxy.hotspot.generated.callback;

/**
 * Click listener used by the dialog bindings. It passes each click on to the binding's
 * onClick(sourceId, view) with the source id given at construction.
 */
public final class ClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId , android.view.View callbackArg_0);
    }
}
