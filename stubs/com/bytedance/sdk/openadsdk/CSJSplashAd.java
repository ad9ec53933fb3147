// Stand-in for the 穿山甲 (Pangle) ad SDK, which no registry here serves: only what the app calls.
// A placeholder splash ad, an orange panel marked 广告: it reports its show once it is in the
// container and closes itself after SHOW_MS, as a splash ad's countdown does.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class CSJSplashAd {

    static final long SHOW_MS = 5000;
    static final int CLOSE_COUNTDOWN = 2;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(TTNativeExpressAd.placeholder(container.getContext(), 0xFFFB8C00),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, CLOSE_COUNTDOWN);
            }
        }, SHOW_MS);
    }
}
