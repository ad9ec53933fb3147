/*
 * Wraps a plain Dialog in a fluent builder. builder() must run first because it creates the dialog
 * that every other method uses. Setters then fill the layout's title, message and two buttons, and
 * show() displays it. Each setter returns this so calls chain.
 */
package com.ixleto.colorblindv;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

// 自定义提示框：标题、内容、两个按钮，点击按钮执行回调后关闭
public class MyAlertDialog {

    private final Context context;
    private Dialog dialog;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        dialog = new Dialog(context);
        // The title feature has to be dropped before setContentView, since Android throws when a
        // window feature is requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_alert_dialog);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText(msg);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_pos, text, listener);
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.btn_neg, text, listener);
    }

    /**
     * Both buttons share this path. The caller's listener must be non-null; it runs first and the
     * dialog is dismissed after it, so a listener can still read the dialog's views.
     */
    private MyAlertDialog setButton(int id, String text, final View.OnClickListener listener) {
        Button button = dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
