package com.altalio.demo;

import android.app.Activity;
import android.content.Intent;

/**
 * 重新进入界面
 */
public class IntentSp {

    /**
     * Brings the activity's screen to the front again; bFinish also finishes the calling instance.
     */
    public static void RestartActivity(Activity activity, boolean bFinish) {
        Intent intent = new Intent(activity, activity.getClass());
        if (!bFinish) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        if (bFinish) activity.finish();
    }
}
