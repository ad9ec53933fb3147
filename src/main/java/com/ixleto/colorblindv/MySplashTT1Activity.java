/*
 * Full-screen launch screen that leads the user into MainActivity. onCreate builds the views and
 * an ad loader, then shows the privacy dialog. Once the terms are accepted, now or on an earlier
 * launch, checkLaunchLimit updates a launch counter kept in the "semang" preferences and opens the
 * main screen. The permission callback and the splash ad path also end by starting MainActivity,
 * either after the ad closes or when loading or rendering fails. The lifecycle callbacks set
 * shared flags (inBackground, readyToJump, splashDone, isPaused), so the jumps made from onResume
 * and the jump helpers happen only while the activity is in the foreground.
 */
package com.ixleto.colorblindv;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.ixleto.colorblindv.ads.AdManagerHolder;
import com.ixleto.colorblindv.util.PrefStore;
import com.ixleto.colorblindv.util.PromoChecker;
import com.ixleto.colorblindv.util.ScreenUtil;

import java.util.Calendar;

public class MySplashTT1Activity extends Activity {

    TTAdNative adNative;
    private ImageView splashHolder;
    private TextView skipView;
    private ViewGroup splashContainer;
    private FrameLayout adContainer;

    /**
     * Load timeout in milliseconds, passed as the last argument of loadSplashAd.
     */
    private final static int MAX_TIMEOUT = 3500;

    private long startTime = 0;
    public boolean readyToJump = false;
    public boolean isResumed = false;
    public boolean isPaused = false;
    /**
     * Created in onCreate on the main thread. It is set to null once the timeout task or the
     * ad-shown callback removes the pending task, so every later use must check for null.
     */
    Handler timeoutHandler = null;
    private boolean adShown = false;
    private boolean timeoutExpired = false;

    private boolean inBackground = false;          // 当前是否在后台
    private boolean needsRecheck = false;
    public boolean splashDone = false;

    /**
     * Timeout fallback that does nothing once an ad has been shown. Otherwise it cancels itself
     * and records the timeout. It then either leaves the jump to onResume by setting readyToJump,
     * or opens MainActivity at once.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!adShown) {
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacks(timeoutTask);
                    timeoutHandler = null;
                }
                timeoutExpired = true;
                // The jump happens at once only if the activity has been paused at least once and
                // is in the foreground now; isPaused is never cleared after onPause sets it. In
                // every other case onResume performs the jump.
                if(inBackground || !isPaused) {
                    readyToJump = true;
                } else {
                    Intent intent = new Intent(MySplashTT1Activity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    private boolean unusedFlag = false;
    private int unusedCounter = 0;

    // 是否处于活动日期内（2023年5月17日至19日）
    private boolean isInPromoWindow(PrefStore ps) {
        // All three checks on year, zero-based month and day must pass before PromoChecker is
        // called, so outside the fixed range it is never called.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        if(2023 != year) return false;
        if(4 != month) return false;
        if(day<17 || day>19) return false;
        return PromoChecker.isPromoActive(ps, year, month, day);
    }

    @SuppressLint("NewApi")
    private boolean allGranted(int[] grantResults) {
        // An empty array returns true, because the loop never runs. The loop stops at the first
        // PERMISSION_DENIED entry.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    @SuppressLint("NewApi")
    private void openMain() {
        // Finishing after startActivity removes the splash from the back stack, so going back from
        // the main screen does not return here.
        Intent mainIntent = new Intent(MySplashTT1Activity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    private void showPrivacyDialog() {
        ScreenUtil.setFullScreen(true);
        PrefStore ps = new PrefStore(MySplashTT1Activity.this, "semang");
        // On first use the privacy flag is unset and a consent dialog appears. Accepting stores
        // the flag and continues to checkLaunchLimit. Declining finishes the activity without
        // opening the main screen. On later launches the dialog is skipped.
        if(!ps.isPrivacyAccepted()) {
            String title = "服务条款和隐私政策提示";
            String content = "欢迎使用本软件！\n"
                    +"在您使用本软件前，请您认真阅读并了解相应的隐私政策和服务协议，以了解我们的服务内容和对您相关个人信息的处理规则。我们将严格的按照隐私政策和服务协议为您提供服务，保护您的个人信息。\n"
                    +"另外为了更好地使用产品功能，需征求您的允许，获得以下权限：\n"
                    +"设备信息。记录用户装机量，匿名的行为数据，便于优化产品体验。\n"
                    ;
            // Because the dialog cannot be cancelled, back and outside taps do not close it; the
            // user has to pick one of the two buttons.
            new MyAlertDialog(MySplashTT1Activity.this)
                    .builder()
                    .setCancelable(false)
                    .setTitle(title)
                    .setMsg(content)
                    .setPositiveButton("同意",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ps.setPrivacyAccepted(true);
                            checkLaunchLimit();
                        }
                    })
                    .setNegativeButton("不同意并退出>>",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MySplashTT1Activity.this.finish();
                        }
                    })
                    .show();
        } else {
            checkLaunchLimit();
        }
    }

    private void checkLaunchLimit() {
        // Inside the promo window the counter goes up while it is at most 5, so it stops at 6: a
        // count of 5 becomes 6 and a count of 6 stays 6. Outside the window it goes up only while
        // it is 0 or less, so a fresh 0 becomes 1 and stays there. Both branches end by opening
        // MainActivity.
        PrefStore ps = new PrefStore(MySplashTT1Activity.this, "semang");
        boolean p = isInPromoWindow(ps);
        if(p) {
            int count = ps.getLaunchCount();
            if(count <= 5) {
                int v = 1 + count;
                ps.setLaunchCount(v);
                openMain();
            } else {
                openMainFallback();
            }
        } else {
            int count = ps.getLaunchCount();
            if(count <= 0) {
                int v = 1 + count;
                ps.setLaunchCount(v);
            }
            openMainFallback();
        }
    }

    private void openMainFallback() {
        // Only delegates to openMain.
        openMain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        // 跳过按钮保持隐藏
        skipView.setVisibility(View.GONE);
        splashHolder = findViewById(R.id.splash_holder);
        timeoutHandler = new Handler();
        // The loader is created here so that loadSplashAd can use it later, after a permission
        // result.
        adNative = AdManagerHolder.get().createAdNative(MySplashTT1Activity.this);
        showPrivacyDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are swallowed, and returning true marks them as handled, so the
        // user cannot leave the splash with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // readyToJump is cleared in onPause. On an ordinary resume after a pause the jump
        // therefore runs only if timeoutTask set the flag while the activity was away. The flag is
        // then set to true for the next check.
        isResumed = true;
        inBackground = false;               // 回到前台，解除后台状态
        if(readyToJump) {
            jumpMainIfReady();
        }
        readyToJump = true;
        if(splashDone && needsRecheck) {
            jumpWhenReady();
        }
        splashDone = true;
    }

    /**
     * A two-call pattern: if the flag is not set, this call only sets it. A call made with the
     * flag set and the activity in the foreground opens the main screen.
     */
    private void jumpMainIfReady() {
        if (readyToJump) {
            if (!inBackground) {        // 前台才跳转
                Intent intent = new Intent(MySplashTT1Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            readyToJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the activity as in the background and cancels any pending jump. The change to
        // isPaused lasts for the rest of the activity's life and changes which branch timeoutTask
        // takes.
        isPaused = true;
        inBackground = true;         // 切到后台
        readyToJump = false;         // 清除跳转标记
        if (needsRecheck) {
            splashDone = false;
        }
    }

    // 满足条件时跳转到主页
    private void jumpWhenReady() {
        // Same two-call pattern as jumpMainIfReady, but keyed on splashDone.
        if (splashDone) {
            if (!inBackground) {
                Intent intent = new Intent(MySplashTT1Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            splashDone = true;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 1024 the grant result is stored, along with the current time when any permission was
        // denied, and the splash ad is loaded in both cases. For 1025 the user goes straight to
        // the main screen. For any other code the user goes to the main screen inside the promo
        // window, and otherwise the ad is loaded.
        if(requestCode == 1024) {
            PrefStore ps = new PrefStore(MySplashTT1Activity.this, "semang");
            if(!allGranted(grantResults)) {
                ps.setAllGranted(false);
                // Epoch milliseconds of the denial, saved to preferences.
                long nowMs = System.currentTimeMillis();
                ps.setGrantTime(nowMs);
            } else {
                ps.setAllGranted(true);
            }
            loadSplashAd();

        } else if(requestCode == 1025){
            Intent intent = new Intent(MySplashTT1Activity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {  //其它权限申请之后
            PrefStore ps = new PrefStore(MySplashTT1Activity.this, "semang");
            boolean p = isInPromoWindow(ps);
            if(p) {
                Intent intent = new Intent(MySplashTT1Activity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                loadSplashAd();
            }
        }
    }

    private void loadSplashAd() {
        // The image size is given in pixels and the express view size in dp. Both subtract the
        // status bar height, so the ad fills the area below the bar.
        AdSlot adSlot = new AdSlot.Builder()
        .setCodeId("887878278") // 开屏广告位ID
        .setImageAcceptedSize(ScreenUtil.getPxWidth(this),
        ScreenUtil.getPxHeight(this) - ScreenUtil.getPxTopBar(this))  // 高度减掉顶部状态栏高度
        .setExpressViewAcceptedSize(ScreenUtil.getDpWidth(this),
        ScreenUtil.getDpHeight(this) - ScreenUtil.getDpTopBar(this))
        .build();

        // This is the same splash_container view that onCreate looks up.
        adContainer = findViewById(R.id.splash_container);
        // Load failure, render failure and ad close all lead to skipToMain. A successful load does
        // nothing by itself; display starts in onSplashRenderSuccess.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override // 主线程回调
            public void onSplashLoadSuccess() {}
            @Override // 主线程回调
            public void onSplashLoadFail(CSJAdError error) {
                skipToMain();
            }

            @Override // 主线程回调
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                skipToMain();
            }

            @Override // 主线程回调
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // 隐藏跳过按钮
                skipView.setVisibility(View.GONE);
                // The show listener below is attached in both branches, including the one that
                // skips to the main screen.
                if (ad != null) {
                    if (adContainer != null && !isFinishing()) {
                        adContainer.setVisibility(View.VISIBLE);
                        adContainer.removeAllViews();
                        ad.showSplashView(adContainer);
                    } else {
                        skipToMain(); // 容器无效或Activity正在结束，直接跳过
                    }
                    ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {
                            // Setting adShown turns timeoutTask into a no-op. Removing the
                            // callback cancels the pending fallback, and hiding the placeholder
                            // leaves only the ad view visible.
                            adShown = true;
                            if (timeoutHandler != null) {
                                timeoutHandler.removeCallbacks(timeoutTask);
                                timeoutHandler = null;
                            }
                            splashHolder.setVisibility(View.INVISIBLE);
                        }
                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {}
                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                            // Closing the ad, with any close type, leads to the main screen.
                            skipToMain();
                        }
                    });
                }
            }
        }, MAX_TIMEOUT);
    }

    private void skipToMain() {
        // Same effect as openMain.
        Intent intent = new Intent(MySplashTT1Activity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
