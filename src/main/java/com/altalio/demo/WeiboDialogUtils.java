package com.altalio.demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈 + 提示文字，等待 DSP 应答时显示
 */
public class WeiboDialogUtils {
    private static volatile Dialog mLoadingDialog = null;    // 最近一次创建的加载框

    /**
     * Builds and shows the dialog. The back key closes it, a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        layout.addView(new ProgressBar(context));
        TextView txtTips = new TextView(context);
        txtTips.setText(msg);
        txtTips.setTextColor(Color.WHITE);
        txtTips.setPadding(0, pad / 2, 0, 0);
        layout.addView(txtTips);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mLoadingDialog = dialog;
        return dialog;
    }

    /**
     * True while the dialog created last is showing. Read by the watchdog threads too.
     */
    public static boolean isDlgShowing() {
        Dialog dialog = mLoadingDialog;
        return dialog != null && dialog.isShowing();
    }

    /**
     * Closes the dialog; null or an already closed one is ignored. From another thread the
     * dismiss is posted to the dialog's own thread, but isDlgShowing reports false at once.
     */
    public static void closeDialog(Dialog mDialogUtils) {
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
        if (mDialogUtils == mLoadingDialog) mLoadingDialog = null;
    }
}
