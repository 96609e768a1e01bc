/*
 * Robolectric tests of the main mixer screen started without serial ports. startOnPage1 launches
 * ComAssistantActivity and waits until page 1's first strip shows a name; the tests then click
 * strips, sliders and the lock button and check DefData fields and the DSP queue. clearQueue and
 * queued touch CommunicateMrg.msgList only while holding lockMsgList. appReceivers checks that the
 * app's screen receivers are registered as not exported and is also used by AgingTestActivityTest.
 */
package com.altalio.demo;

import static com.altalio.demo.PanelStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altalio.comunicate.CommunicateMrg;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** 主调音台界面（无串口启动）：显示通道条；静音按钮切换通道静音并排队 A1 写给 DSP；PEQ 进入通道编辑 */
@RunWith(RobolectricTestRunner.class)
public class MainMixerTest {
    /**
     * Strip ids in page order: eight input strips, then the master strip at index 8.
     */
    private static final int[] STRIPS = {R.id.lyoutMic1, R.id.lyoutMic2, R.id.lyoutMic3, R.id.lyoutMic4,
            R.id.lyoutMic5, R.id.lyoutMic6, R.id.lyoutMic7, R.id.lyoutMic8, R.id.lyoutMaster};

    /** 按应用的方式启动主界面，等预计算线程画好第 1 页（输入 1-8），返回该页 */
    private View startOnPage1(ComAssistantActivity[] ca) throws InterruptedException {
        PanelStart.hostTask();
        ca[0] = Robolectric.buildActivity(ComAssistantActivity.class).setup().get();
        ViewPager vp = ca[0].findViewById(R.id.tabpager);
        // The pager must open on DefData.nCurTabItem; the page is then looked up by view id 1.
        assertEquals(DefData.nCurTabItem, vp.getCurrentItem());
        View page = vp.findViewById(1);
        TextView name = page.findViewById(STRIPS[0]).findViewById(R.id.txtMic);
        idleUntil(() -> name.getText().length() > 0);
        return page;
    }

    static void clearQueue() {
        CommunicateMrg.lockMsgList.lock();
        CommunicateMrg.msgList.clear();
        CommunicateMrg.lockMsgList.unlock();
    }

    /**
     * Scans the whole queue, not just its head; finally releases the lock even on the early
     * return.
     */
    static boolean queued(int ft, int dt, int ch, int id) {
        CommunicateMrg.lockMsgList.lock();
        try {
            for (MsgData m : CommunicateMrg.msgList) {
                // (byte) 0xA1 is -95, so ft is cast to match the byte getter; the other fields are
                // small enough to compare as ints.
                if (m.getFrametype() == (byte) ft && m.getDatatype() == dt && m.getCh() == ch && m.getId() == id) {
                    return true;
                }
            }
            return false;
        } finally {
            CommunicateMrg.lockMsgList.unlock();
        }
    }

    @Test
    public void stripsShowAndMuteQueuesWrite() throws Exception {
        ComAssistantActivity[] ca = new ComAssistantActivity[1];
        View page = startOnPage1(ca);
        // j 0-7 are inputs 1-8, whose names come from In_Name; j 8 is master, checked only for
        // visibility.
        for (int j = 0; j < 9; j++) {
            View strip = page.findViewById(STRIPS[j]);
            assertEquals(View.VISIBLE, strip.getVisibility());
            if (j < 8) {
                assertEquals(DefData.In_Name[j], ((TextView) strip.findViewById(R.id.txtMic)).getText().toString());
            }
        }
        // Emptying the queue first means the check below can only find the write made by this
        // click.
        clearQueue();
        byte before = DefData.InCh[2].getMute();
        page.findViewById(STRIPS[2]).findViewById(R.id.btnMic1Mute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click flips mute whichever way it started: 0 becomes 1 and 1 becomes 0.
        assertEquals(before == 0 ? 1 : 0, DefData.InCh[2].getMute());
        assertTrue("A1/01/ch2/id1 queued for the DSP", queued(0xA1, 1, 2, 1));
    }

    /** 第 1 页第 5 条（输入 5）上点 area，返回所启动界面的意图 */
    private Intent clickStrip5(int area) throws InterruptedException {
        ComAssistantActivity[] ca = new ComAssistantActivity[1];
        View page = startOnPage1(ca);
        // Drains the intents started during launch, so the next one read is the click's.
        while (shadowOf(ca[0]).getNextStartedActivity() != null) { }    // 启动时的权限界面
        page.findViewById(STRIPS[4]).findViewById(area).performClick();
        return shadowOf(ca[0]).getNextStartedActivity();
    }

    @Test
    public void peqClickOpensChannelEditor() throws Exception {
        Intent intent = clickStrip5(R.id.layoutMic1PEQ);
        assertNotNull(intent);
        assertEquals(ChannelSettingActivity.class.getName(), intent.getComponent().getClassName());
        // nCurCH 4 is strip 5 as a zero-based index; nTabSel is 1 for the PEQ area here and 2 for
        // the compressor area in compTabRatioAndReleaseSlidersSetTheirOwnFields.
        assertEquals(1, ChannelSettingActivity.nCurDir);
        assertEquals(4, ChannelSettingActivity.nCurCH);
        assertEquals(1, ChannelSettingActivity.nTabSel);
        assertTrue("A3/09/id1 queued", queued(0xA3, 9, 0, 1));
        // 编辑界面本身能打开，PEQ 曲线画得出来
        ChannelSettingActivity editor = Robolectric.buildActivity(ChannelSettingActivity.class, intent).setup().get();
        // ctrEq appears only after posted work runs; drawing it into an 800 × 400 bitmap fails the
        // test if the curve code throws.
        idleUntil(() -> editor.ctrEq != null);
        editor.ctrEq.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        // 两个界面的广播接收器只收本应用的广播
        idleUntil(() -> appReceivers().contains("com.altalio.live.ChannelAct"));
        assertTrue(appReceivers().contains("com.altalio.live.ComAct"));
    }

    /** 已注册的本应用界面广播（com.altalio.live.*）接收器，每个都须不导出；返回它们的动作 */
    static Set<String> appReceivers() {
        Set<String> actions = new HashSet<>();
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // A filter with no action cannot match the app's prefix and is skipped.
            String action = w.getIntentFilter().countActions() > 0 ? w.getIntentFilter().getAction(0) : "";
            if (action.startsWith("com.altalio.live.")) {
                // RECEIVER_NOT_EXPORTED is one flag bit, so it is masked rather than compared for
                // equality.
                assertTrue(action + " not exported", (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
                actions.add(action);
            }
        }
        return actions;
    }

    @Test
    public void screenOnShowsProtectorThatPanelPasswordCloses() throws Exception {
        ComAssistantActivity[] ca = new ComAssistantActivity[1];
        startOnPage1(ca);
        ca[0].sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ca[0].sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // Both broadcasts reach the activity's receiver; after idling, the next started activity
        // must be the protector.
        Intent next = shadowOf(ca[0]).getNextStartedActivity();
        assertEquals(ScreenProtectActivity.class.getName(), next.getComponent().getClassName());
        ScreenProtectActivity sp = Robolectric.buildActivity(ScreenProtectActivity.class, next).setup().get();
        ((android.widget.EditText) sp.findViewById(R.id.edtScrrenProtectPwd)).setText("0000");
        sp.findViewById(R.id.btnScrrenProtectOK).performClick();
        assertTrue(!sp.isFinishing());
        // 面板密码的前 4 位解锁
        ((android.widget.EditText) sp.findViewById(R.id.edtScrrenProtectPwd))
                .setText(new String(DefData.SysData.getPanelpassword(), 0, 4, "US-ASCII"));
        sp.findViewById(R.id.btnScrrenProtectOK).performClick();
        assertTrue(sp.isFinishing());
    }

    @Test
    public void compTabRatioAndReleaseSlidersSetTheirOwnFields() throws Exception {
        Intent intent = clickStrip5(R.id.layoutMic1Cmp);
        assertEquals(2, ChannelSettingActivity.nTabSel);
        ChannelSettingActivity editor = Robolectric.buildActivity(ChannelSettingActivity.class, intent).setup().get();
        idleUntil(() -> editor.findViewById(R.id.seekbarChSetCmp4) != null);
        clearQueue();
        // Release is recorded so the ratio callback can be shown to leave it alone.
        byte release = DefData.InCh[4].getLim_exp_decay();
        // 拖动滑块时滑块调用的回调：Ratio（0-127）、Release（0-5）
        editor.OnStateChangeListener(editor.findViewById(R.id.seekbarChSetCmp3), 3);
        assertEquals(3, DefData.InCh[4].getLim_exp_ratio());
        assertEquals(release, DefData.InCh[4].getLim_exp_decay());
        assertEquals("4:1", ((TextView) editor.findViewById(R.id.edtChSetCmpEdit3)).getText().toString());
        editor.OnStateChangeListener(editor.findViewById(R.id.seekbarChSetCmp4), 4);
        // Release 4 is set while ratio stays at 3, and the change queues an A1/1 write for channel
        // 4, id 2.
        assertEquals(4, DefData.InCh[4].getLim_exp_decay());
        assertEquals(3, DefData.InCh[4].getLim_exp_ratio());
        assertTrue("A1/01/ch4/id2 queued", queued(0xA1, 1, 4, 2));
    }

    @Test
    public void lockOverlayUnlocksOnlyWithThePanelPassword() throws Exception {
        ComAssistantActivity[] ca = new ComAssistantActivity[1];
        startOnPage1(ca);
        // 锁级别 2：锁状态变化的通知让主界面显示锁浮层
        DefData.SysData.setLock((byte) 2);
        // Setting the lock level alone shows nothing; this A1/6 id 3 update makes the main screen
        // show the overlay, whose button is DefData.btnLock.
        DefData.SenUpdateAllACtivityMsg(ca[0], (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 3, null);
        shadowOf(Looper.getMainLooper()).idle();
        DefData.btnLock.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The unlock dialog uses the scene dialog's field and button ids.
        Dialog unlock = ShadowDialog.getLatestDialog();
        EditText pwd = unlock.findViewById(R.id.edtSceneName);
        // Both wrong entries, one of them an empty field, must leave the level at 2.
        for (String wrong : new String[]{"", "9999"}) {
            pwd.setText(wrong);
            unlock.findViewById(R.id.btnSceneOK).performClick();
            assertEquals(2, DefData.SysData.getLock());
        }
        clearQueue();
        pwd.setText(new String(DefData.SysData.getPanelpassword(), 0, 4, "US-ASCII"));
        unlock.findViewById(R.id.btnSceneOK).performClick();
        assertEquals(0, DefData.SysData.getLock());
        // The queued write uses the same A1/6 id 3 ids as the update sent above.
        assertTrue("A1/06 id 3 queued", queued(0xA1, 6, 0, 3));
    }
}
