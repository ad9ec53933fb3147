/*
 * Shows the home layout and makes each of its two buttons start its own screen; open() pairs a
 * button id with the activity class it launches.
 */
package com.ixleto.colorblindv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 主页：进入保护页与隐私政策页
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        open(R.id.btn_protect, ProtectActivity.class);
        open(R.id.btn_policy, PolicyActivity.class);
    }

    /**
     * target is final so the anonymous listener can capture it; this screen is not finished when
     * the new one starts.
     */
    private void open(int buttonId, final Class<?> target) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, target));
            }
        });
    }
}
