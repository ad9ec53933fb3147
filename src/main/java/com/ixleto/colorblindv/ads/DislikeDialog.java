/*
 * Builds a dialog whose content is a vertical list of tappable text rows: one per filter word from
 * the DislikeInfo, in list order, then one for the personalization prompt when there is one. A tap
 * calls whichever listener is set at that moment and then dismisses the dialog. Listeners may be
 * set after construction because they are read only on click.
 */
package com.ixleto.colorblindv.ads;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

// 自定义“不喜欢”弹窗：列出屏蔽原因（及个性化推荐说明），选择后关闭
public class DislikeDialog extends Dialog {

    public interface DislikeFilterListener {
        void onFilterSelected(FilterWord fw);
    }

    public interface DislikePromptListener {
        void onPromptSelected(PersonalizationPrompt p);
    }

    /**
     * Both may stay null; a tap then only dismisses the dialog.
     */
    private DislikeFilterListener filterListener;
    private DislikePromptListener promptListener;

    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final FilterWord fw : info.getFilterWords()) {
            list.addView(item(fw.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterListener != null) filterListener.onFilterSelected(fw);
                }
            }));
        }
        // The prompt row is added last, so it always sits below the reasons; with no words and no
        // prompt the dialog is empty.
        final PersonalizationPrompt prompt = info.getPersonalizationPrompt();
        if (prompt != null) {
            list.addView(item(prompt.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (promptListener != null) promptListener.onPromptSelected(prompt);
                }
            }));
        }
        setContentView(list);
    }

    private TextView item(String text, final View.OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        // Padding is in raw pixels, not dp, so rows look smaller on dense screens.
        tv.setPadding(32, 24, 32, 24);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dismiss();
            }
        });
        return tv;
    }

    public void setFilterListener(DislikeFilterListener listener) {
        filterListener = listener;
    }

    public void setPromptListener(DislikePromptListener listener) {
        promptListener = listener;
    }
}
