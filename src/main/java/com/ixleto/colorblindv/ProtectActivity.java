/*
 * Full-screen screen that shows a banner ad at the bottom and counts its own openings in the
 * "semang" preferences. onCreate reads the screen metrics, creates the ad loader and requests one
 * banner as wide as the screen in dp and 60 high. A successful load binds the listeners and
 * renders the ad, and the rendered view replaces the container's contents. A failed load is
 * retried through recursion up to a limit. A dislike selection clears the banner and schedules a
 * reload after the refresh interval, and onDestroy releases the ad and cancels any pending reload.
 */
package com.ixleto.colorblindv;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ixleto.colorblindv.ads.AdManagerHolder;
import com.ixleto.colorblindv.ads.DislikeDialog;
import com.ixleto.colorblindv.util.PrefStore;
import com.ixleto.colorblindv.util.PromoChecker;

import java.util.Calendar;
import java.util.List;

public class ProtectActivity extends AppCompatActivity {

    /**
     * Thirty seconds. Used both as the SDK's slide interval for the banner and as the delay before
     * reloading after a dislike.
     */
    private static final int REFRESH_INTERVAL_MS = 30000;
    /**
     * retryCount starts at 0 and is compared with <= before it is raised, so the first failure is
     * followed by two retries: 0 becomes 1, 1 becomes 2, then 2 exceeds the limit and retrying
     * stops.
     */
    private static final int RETRY_LIMIT          = 1;

    /**
     * Set by initScreenMetrics, which must run before loadBannerAd: the banner size uses
     * screenWidthDp, and bannerAdNative is created there too.
     */
    int screenWidthPx;
    int screenWidthDp;
    float density;

    // 广告容器布局
    private RelativeLayout adContainer;

    // ================================================================
    // Banner 广告区域（穿山甲）
    // ================================================================
    TTAdNative bannerAdNative;                        // 穿山甲广告加载器
    /**
     * Holds only the most recently loaded ad, which onDestroy releases.
     */
    private TTNativeExpressAd expressAd;              // 穿山甲广告数据
    // ================================================================
    // 广告刷新控制
    private int retryCount = 0;
    private long lastLoadTime = 0;
    private boolean downloadStarted = false;
    /**
     * Created only when a dislike schedules a reload and null until then, so onDestroy must check
     * it.
     */
    Handler refreshHandler = null;

    /**
     * Reloads with the same slot, width and height that onCreate uses.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() { loadBannerAd(bannerCodeId(), screenWidthDp, 60); }
    };

    // ============================================================
    private void initScreenMetrics() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        density = dm.density;
        // Example: 1080 px at density 3.0 gives 360 dp. The int cast drops any fraction.
        screenWidthDp = (int) ( screenWidthPx / density );
        bannerAdNative = AdManagerHolder.get().createAdNative(ProtectActivity.this);
    }

    // ================================================================
    // 绑定广告交互事件：点击/展示/下载回调
    // ================================================================
    private void bindExpressAd(TTNativeExpressAd ad) {
        // Only render success acts: it replaces the container's contents with the rendered banner
        // view. The other callbacks ignore their events.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {}

                @Override
                public void onAdShow(View view, int type) {}

                @Override
                public void onRenderFail(View view, String msg, int code) {}

                @Override
                public void onRenderSuccess(View view, float w, float h) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            });
            // Always called with false here, so the SDK's dislike callback is used rather than the
            // custom dialog.
            setupDislike(ad, false);
            // A download listener is attached only to ads whose interaction type is an app
            // download. It records the first time a download becomes active.
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ad.setDownloadListener(new TTAppDownloadListener() {
                    public void onIdle() {}
                    public void onDownloadActive(long total, long cur, String name, String av) {
                        if (!downloadStarted) downloadStarted = true;
                    }
                    public void onDownloadPaused(long total, long cur, String name, String av) {}
                    public void onDownloadFailed(long total, long cur, String name, String av) {}
                    public void onDownloadFinished(long total, String name, String av) {}
                    public void onInstalled(String name, String av) {}
                });
            }
    }
    // ================================================
    // 不喜欢/关闭广告回调（控制广告的移除和刷新）
    // ================================================
    private void setupDislike(TTNativeExpressAd ad, boolean useDialog) {
        // The custom dialog is attached only when the ad supplies a non-empty list of filter
        // words. Choosing a word clears the banner without scheduling a reload.
        if (useDialog) {
            DislikeInfo info = ad.getDislikeInfo();
            if (info != null && info.getFilterWords() != null && !info.getFilterWords().isEmpty()) {
                DislikeDialog dialog = new DislikeDialog(ProtectActivity.this, info);
                dialog.setFilterListener(new DislikeDialog.DislikeFilterListener() {
                    @Override
                    public void onFilterSelected(FilterWord fw) {
                        adContainer.removeAllViews();
                    }
                });
                dialog.setPromptListener(new DislikeDialog.DislikePromptListener() {
                    @Override
                    public void onPromptSelected(PersonalizationPrompt p) {}
                });
                ad.setDislikeDialog(dialog);
            }
        } else {
            ad.setDislikeCallback(ProtectActivity.this, new TTAdDislike.DislikeInteractionCallback() {
                public void onShow() {}
                // Each selection creates a new Handler and posts refreshTask after the refresh
                // interval. The field is replaced, so onDestroy can cancel only the most recent
                // one.
                public void onSelected(int pos, String val, boolean enforce) {
                    adContainer.removeAllViews();
                    refreshHandler = new Handler();
                    refreshHandler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
                }
                public void onCancel() {}
            });
        }
    }

    // ================================================================
    // 加载 Banner 广告，失败时有限次重试
    // ===============================================
    private void loadBannerAd(String codeId, int w, int h) {
        // The container is cleared first so that an old banner does not stay visible while the new
        // one loads.
        adContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h)
                .build();
        bannerAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String msg) {
                adContainer.removeAllViews();
                // Each error clears the container and retries at once while the limit allows. Only
                // a successful load resets retryCount.
                if (retryCount <= RETRY_LIMIT) {
                    retryCount++;
                    loadBannerAd(bannerCodeId(), screenWidthDp, 60);
                }
            }
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is ignored, without resetting retryCount and without a
                // retry.
                if (ads == null || ads.size() == 0) return;
                retryCount = 0;
                expressAd = ads.get(0);
                expressAd.setSlideIntervalTime(REFRESH_INTERVAL_MS);
                // Listeners must be bound before render(), because rendering reports through
                // onRenderSuccess, which is what adds the view to the container.
                bindExpressAd(expressAd);
                lastLoadTime = System.currentTimeMillis();
                if (expressAd != null) expressAd.render();
            }
        });
    }
    // ===============================================

    private String bannerCodeId() {
        // Banner 广告位ID
        return "949496861";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_protect);
        PrefStore ps = new PrefStore(ProtectActivity.this, "semang");
        adContainer = findViewById(R.id.bottom_ad_container);

        // ==== Banner 广告初始化（穿山甲）====
        initScreenMetrics();
        loadBannerAd(bannerCodeId(), screenWidthDp, 60);

        // 促销计数（2023年5月17日至19日）
        {
            // The same fixed date window as the splash screen, with Calendar.MONTH counted from
            // zero. PromoChecker is called only when all three date conditions hold.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            boolean condition1 = (2023 == year);
            boolean condition2 = (4 == month);
            boolean condition3 = (day >= 17 && day <= 19);

            boolean isPromoPeriod = condition1 && condition2 && condition3;
            if(isPromoPeriod) {
                isPromoPeriod = isPromoPeriod && PromoChecker.isPromoActive(ps, year, month, day);
            }

            // Inside the window the count goes up while it is at most 5, so it stops at 6. Outside
            // the window it goes up only while it is 0 or less, so a fresh 0 becomes 1.
            if (isPromoPeriod) {
                int count = ps.getProtectCount();
                if(count <= 5) {
                    count++;
                    ps.setProtectCount(count);
                }
            } else {
                int count = ps.getProtectCount();
                if(count <= 0) {
                    count++;
                    ps.setProtectCount(count);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad. Removing the callbacks stops a reload that is still pending from
        // running after the activity is destroyed.
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
            refreshHandler = null;
        }
    }
}
