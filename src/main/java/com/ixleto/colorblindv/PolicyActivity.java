/*
 * Shows a privacy policy HTML page bundled in the app assets, in a WebView under a titled header,
 * and colors the status bar. The back key first steps back through the WebView history. The header
 * back button, or the back key on the first page, destroys the WebView and closes the activity.
 */
package com.ixleto.colorblindv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleto.colorblindv.util.StatusBarUtil;

public class PolicyActivity extends Activity {

    private WebView webView;
    ImageView backButton;
    private TextView titleView;

    @Override
    public void onBackPressed() {
        // While the WebView has history, back only returns to the previous page; the WebView is
        // destroyed only when the activity is being left.
        if(this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            if(webView != null) {
                webView.destroy();
                // Setting the field to null after destroy lets the null checks here and in the
                // back button skip a second destroy.
                webView = null;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        StatusBarUtil.setStatusBarColor(PolicyActivity.this, R.color.my_blue);

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(webView != null) {
                    webView.destroy();
                    webView = null;
                }
                finish();
            }
        });

        titleView = findViewById(R.id.title);
        titleView.setText("隐私政策");

        webView = findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);   //启用内置缩放
        webView.getSettings().setDisplayZoomControls(false);  //设置在缩放时是否显示缩放按钮
        // Together with wide viewport and overview mode, an initial scale of 1 makes the page open
        // zoomed out to fit its width.
        webView.setInitialScale(1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("file:///android_asset/yszc2.html");


        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link opens inside this WebView, and returning true stops the system from
                // handing it elsewhere. An empty URL is ignored.
                if(!url.isEmpty()) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
                //网页加载完成时触发
            }
        });

    }
}
