/*
 * Runs the aging-test screen the way the host starts it, after the main activity is up with the
 * DSP stub on ttySAC2. One test walks through an MCU key press, the fader and 48 V switches,
 * factory reset and the back button, checking DefData flags and channel fields after each step.
 * The main looper is idled by hand, so posted work and delayed fader steps run only when the test
 * lets them.
 */
package com.altalio.demo;

import static com.altalio.demo.PanelStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.altalio.comunicate.Pty;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 老化测试界面：主界面之后由宿主按组件名启动（DSP 替身接在 ttySAC2 上） */
@RunWith(RobolectricTestRunner.class)
public class AgingTestActivityTest {

    @AfterClass
    public static void stopSocat() {
        Pty.socat.destroy();
    }

    @Test
    public void hostStartedScreenTestsButtonsFaderAndPhantomThenResetsAndGoesBack() throws Exception {
        PanelStart.hostTask();
        Pty.board(Pty.line("ttySAC2"));
        Robolectric.buildActivity(ComAssistantActivity.class).setup();
        // An explicit component name, as the host uses, rather than a class reference.
        Intent intent = new Intent().setComponent(new ComponentName("com.altalio.demo", "com.altalio.demo.AgingTestActivity"));
        ActivityController<AgingTestActivity> aging = Robolectric.buildActivity(AgingTestActivity.class, intent).setup();
        AgingTestActivity at = aging.get();
        assertTrue(DefData.AGING_TEST);
        // Also checks, inside appReceivers, that the screen's receiver is not exported.
        assertTrue(MainMixerTest.appReceivers().contains("com.altalio.live.AgingTestAct"));

        // MCU 的 A9 id 2：57 B 电平之后是按键，测试按钮 15 按下 -> 状态翻转，输入 1-16 取消静音
        byte[] keys = new byte[57 + 17];
        keys[57 + 15] = 1;
        MsgData press = new MsgData(0, (byte) 0, (byte) 0xA9, (byte) 0, (byte) 0, (byte) 0, (byte) 2);
        press.setBuf(keys);
        Pty.write(press.getByteArray());
        // The key frame is read off the serial line on another thread, so the looper is idled
        // until the state flips; InCh[3] unmuted then shows the inputs were unmuted.
        idleUntil(() -> DefData.AT_BT_STATE[15] == 1);
        assertEquals(0, DefData.InCh[3].getMute());

        // 推子老化：第一步 0，700 ms 后 800；48 V 开关打开输入 1-16 的幻象电源
        at.findViewById(R.id.pusherSwitch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, DefData.InCh[0].getGain());
        // Advances fake time so the delayed second fader step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(DefData.AT_PUSHER_TEST);
        assertEquals(800, DefData.InCh[0].getGain());
        at.findViewById(R.id.voltageSwitch).performClick();
        // Inputs 1-16 are indexes 0-15, so InCh[15] gets phantom power and InCh[16] does not.
        assertEquals(1, DefData.InCh[15].getPhantom());
        assertEquals(0, DefData.InCh[16].getPhantom());

        // 恢复出厂：data.prj 按默认值重建，推子老化停止
        DefData.SaveScene(0);
        Pty.sent.clear();
        at.findViewById(R.id.resetSetting).performClick();
        assertFalse(DefData.AT_PUSHER_TEST);
        // The empty body discards frames; the loop stops at the first A7 frame whose byte 7 is FF,
        // or after 20 s with no frame.
        for (byte[] f; (f = Pty.sent.poll(20, TimeUnit.SECONDS)) != null && !(f[5] == (byte) 0xA7 && f[7] == (byte) 0xFF); ) { }
        assertTrue(DefData.LoadScene(0));
        // Phantom was on when scene 0 was saved, so reading 0 back shows the reset replaced the
        // stored scene as well.
        assertEquals(0, DefData.InCh[0].getPhantom());
        assertEquals(0, DefData.InCh[0].getGain());

        // 返回：回到系统界面，老化测试结束
        at.findViewById(R.id.aa_back).performClick();
        assertEquals(SystemActivity.class.getName(), shadowOf(at).getNextStartedActivity().getComponent().getClassName());
        assertTrue(at.isFinishing());
        // AGING_TEST is checked after destroy, the point at which the screen clears it.
        aging.pause().stop().destroy();
        assertFalse(DefData.AGING_TEST);
    }
}
