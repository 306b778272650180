// Stand-in for the MoPub SDK's banner view (no ad network is reached): a load for a non-empty unit
// id succeeds and an empty one gets no fill, each reported through the main looper as from the SDK;
// a tap on the view reports a click to its listener, as the SDK does for a tap on its banner.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private String adUnitId;

    public MoPubView(Context context) {
        super(context);
        // A plain grey strip stands for the banner's creative.
        setBackgroundColor(Color.DKGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBannerClicked(MoPubView.this);
                }
            }
        });
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This loads once, while the SDK's banner refreshes itself on a timer unless autorefresh is
     * off.
     */
    public void loadAd() {
        final String unitId = adUnitId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (unitId.isEmpty()) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                } else {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
