/*
 * Inflates every layout in LAYOUTS inside a plain Robolectric activity themed with AppTheme, so a
 * bad view class, attribute or missing resource in any of them fails the test. A failure is
 * rethrown with the layout's resource name, so the report names the layout that broke.
 */
package com.altalio.demo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 代码里用到的每个布局（R.layout.*）都能在界面里展开（main_channel_strip 由 main_page0 包含） */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {
    /**
     * The list is kept by hand; a layout the app gains is covered only once it is added here.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_aging_test, R.layout.activity_screen_protect, R.layout.channel_setting_activity,
            R.layout.channel_setting_cmp, R.layout.channel_setting_cmp_keysource,
            R.layout.channel_setting_cmp_keysource_item, R.layout.channel_setting_copy,
            R.layout.channel_setting_edit, R.layout.channel_setting_edit_rename, R.layout.channel_setting_peq,
            R.layout.dialog_effector_lib, R.layout.dropdown_list_item, R.layout.edit_dialog,
            R.layout.item_auto_mix_bus, R.layout.item_auto_mix_signal_source, R.layout.item_effector_library,
            R.layout.item_feedback, R.layout.layout_lock_float, R.layout.layout_main_channel_list_item,
            R.layout.levelmeter_fragment, R.layout.list_item, R.layout.main_activity, R.layout.main_page0,
            R.layout.multimedia_dropdown_dlg, R.layout.multimedia_fragment, R.layout.multimedia_saverecord_progress,
            R.layout.scene_edit_dialog, R.layout.scene_fragment, R.layout.setting_fragment,
            R.layout.setting_tab_feedback_dropdown, R.layout.simple_list_item, R.layout.sys_scene_list_item,
            R.layout.system_activity, R.layout.system_fragment, R.layout.system_time_setting_activity,
            R.layout.timezone_list_item, R.layout.user_manual_fragment};

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The theme is set before the inflater is taken, so theme attributes in the layouts
        // resolve against AppTheme.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        for (int id : LAYOUTS) {
            try {
                // A parent with attachToRoot false lets layout_* attributes resolve without adding
                // the view anywhere.
                assertNotNull(inflater.inflate(id, new FrameLayout(activity), false));
            } catch (RuntimeException e) {
                // getResourceEntryName turns the id into its name, such as main_page0, for the
                // message.
                throw new AssertionError(activity.getResources().getResourceEntryName(id), e);
            }
        }
    }
}
