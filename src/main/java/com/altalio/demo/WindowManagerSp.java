/*
 * Shows a small floating image button over other apps through the system WindowManager, and
 * removes it again. The constructor stores the activity and the window service. AddBackButton
 * builds the layout parameters and adds the view. A click sets a button-state flag, sends a
 * message through DefData.msg, restarts the activity through IntentSp and removes the button.
 * _winManager also serves as a state flag: it is nulled after removal, so isBackButtonShow then
 * returns false and a later AddBackButton does nothing.
 */
package com.altalio.demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.altalio.struct.DefData;

public class WindowManagerSp {

    WindowManager.LayoutParams layoutParams;
    boolean isMove = false;
    WindowManager _winManager = null;
    Activity _activity = null;
    Context _context = null;
    ImageView backButton = null;

    /**
     * With a null activity every field stays null, so the other methods do nothing or return
     * false.
     */
    public WindowManagerSp(Activity activity) {
        if (activity == null) return;
        _activity = activity;
        _context = _activity.getBaseContext();
        _winManager = (WindowManager) _activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public boolean isBackButtonShow()
    {
        return _winManager != null;
    }

    public void AddBackButton() {
        if(_winManager == null) return;

        layoutParams = new WindowManager.LayoutParams();
        // 左上角对齐
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 设置浮动窗口不可聚焦，且不拦截窗口外的触摸
        layoutParams.flags = 40;
        layoutParams.format = PixelFormat.RGBA_8888;

        // API 26 and above require TYPE_APPLICATION_OVERLAY for such windows; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT > 25) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // 设置悬浮窗口长宽
        layoutParams.width = 64;
        layoutParams.height = 64;

        // 获取屏幕尺寸
        Point displaySize = new Point();
        WindowManager winManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
        winManager.getDefaultDisplay().getSize(displaySize);
        // With left/top gravity, x is the screen width minus 258 pixels; on a 1920-pixel-wide
        // screen the 64-pixel button's left edge sits at 1662, at the very top.
        layoutParams.x = displaySize.x - 258;
        layoutParams.y = 0;

        // 创建按钮对象
        backButton = new ImageView(_context);
        backButton.setBackgroundResource(R.drawable.ic_launcher_zx);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DefData.BtnState[2][6] = 1;
                DefData.msg.WriteData( 2, (byte)0 , (byte)0xA3,
                        (byte)0x9,(byte)0,(byte)0,(byte)0x1);
                Log.i("TAG", "退出主屏进入APP");
                IntentSp.RestartActivity(_activity, false);
                // Checked again because RemoveBackButton may already have removed the view and
                // nulled the manager.
                if (_winManager != null)
                {
                    _winManager.removeView(backButton);
                }
                _winManager = null;
            }
        });

        // 添加backButton到winManager窗口
        _winManager.addView(backButton, layoutParams);
    }

    public void RemoveBackButton()
    {
        if (_winManager != null)
        {
            _winManager.removeView(backButton);
        }
        _winManager = null;
    }

}
