/*
 * Checks the system tab while answers are written onto the ttySAC2 line through Pty: the version
 * text after an A2 answer, firmware sent from a USB stick as a frame sequence, and the fingerprint
 * and hotspot states. Each test opens the tab through startSystemTab, which attaches the line only
 * on the first call and reuses SystemActivityTest's start and click helpers. Pty.sent collects the
 * frames the panel writes.
 */
package com.altalio.demo;

import static com.altalio.demo.PanelStart.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.altalio.comunicate.Pty;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 系统标签页（DSP 替身接在 ttySAC2 上）：版本显示、从U盘升级固件 */
@RunWith(RobolectricTestRunner.class)
public class SystemTabTest {

    /** DSP 替身接上线后按应用的方式打开系统界面的系统标签 */
    private static SystemActivity startSystemTab() throws Exception {
        // Attaches the line only while DefData.cmnMrg is unset, so later tests keep the first
        // connection.
        if (DefData.cmnMrg == null) {
            Pty.board(Pty.line("ttySAC2"));
        }
        SystemActivity sys = SystemActivityTest.startSystem();
        SystemActivityTest.click(sys, R.id.btnSystem, "0");
        return sys;
    }

    @AfterClass
    public static void stopSocat() {
        // Runs once after every test of the class.
        Pty.socat.destroy();
    }

    @Test
    public void versionsOfDspAndAppShowAfterTheA2Answer() throws Exception {
        SystemActivity sys = startSystemTab();
        byte[] version = new byte[28];
        // The first 8 of the 28 bytes hold the version text; the rest stay zero.
        System.arraycopy("DSP V2.1".getBytes("US-ASCII"), 0, version, 0, 8);
        MsgData answer = new MsgData(0, (byte) 0, (byte) 0xA2, (byte) 6, (byte) 0, (byte) 0, (byte) 0);
        answer.setBuf(version);
        Pty.write(answer.getByteArray());
        TextView txt = sys.findViewById(R.id.txtSysVersion);
        idleUntil(() -> txt.getText().toString().contains("DSP V2.1"));
        // The app's own version name must appear beside the DSP's.
        assertTrue(txt.getText().toString().contains(DefData.getVersionName(sys)));
    }

    @Test
    public void firmwareFromTheUsbStickGoesOutInChunksToTheEnd() throws Exception {
        File usb = SystemActivityTest.usbStick();
        SystemActivity sys = startSystemTab();
        // U盘上没有固件文件：什么都不排队
        sys.findViewById(R.id.btnSysFirmwareUpdate).performClick();
        assertFalse(MainMixerTest.queued(0xFA, 0, 0, 0));

        byte[] firmware = new byte[3000];
        // A fixed seed gives the same 3000 bytes on every run.
        new Random(7).nextBytes(firmware);
        Files.write(new File(usb, SystemFragment.FIRMWARE_FILE).toPath(), firmware);
        // Emptied so the loop below reads only frames from this second press.
        Pty.sent.clear();
        sys.findViewById(R.id.btnSysFirmwareUpdate).performClick();
        // FA，然后 FD（文件头 4 B），FE 块连起来就是整个文件，最后 FF
        ByteArrayOutputStream chunks = new ByteArrayOutputStream();
        byte[] f;
        int expect = 0xFA;
        // Stops on an FF frame or after 20 s without a frame; types below FA are skipped.
        while ((f = Pty.sent.poll(20, TimeUnit.SECONDS)) != null && f[5] != (byte) 0xFF) {
            if ((f[5] & 0xFF) < 0xFA) continue;
            // Payload length, low byte first: bytes 00 02 give 512.
            int len = (f[10] & 0xFF) | (f[11] & 0xFF) << 8;
            if (f[5] == (byte) 0xFE) {
                chunks.write(f, 12, len);
            } else {
                // The first non-FE frame must be FA; from then on every other non-FE frame must be
                // FD.
                assertEquals(expect, f[5] & 0xFF);
                expect = 0xFD;
            }
        }
        assertEquals((byte) 0xFF, f[5]);
        // The FE payloads, joined in order, must equal the whole file.
        assertArrayEquals(firmware, chunks.toByteArray());
        TextView progress = sys.findViewById(R.id.txtSysFirmwareProgress);
        idleUntil(() -> "100%".equals(progress.getText().toString()));
    }

    @Test
    public void fingerprintLeavesTheWorkLockAndHotspotShowsWhatTheCallReports() throws Exception {
        SystemActivity sys = startSystemTab();
        // 工作锁（开机次数锁，5）下指纹比对成功（A9 id 1，结果 0）：锁不解
        DefData.SysData.setLock((byte) 5);
        MsgData finger = new MsgData(0, (byte) 0, (byte) 0xA9, (byte) 0, (byte) 0, (byte) 0, (byte) 1);
        // A 61-byte payload of zeros.
        finger.setBuf(new byte[57 + 4]);
        Pty.write(finger.getByteArray());
        TextView state = sys.findViewById(R.id.txtSysFingerprintState);
        String ok = sys.getString(R.string.sys_fingerprintok);
        idleUntil(() -> ok.equals(state.getText().toString()));
        // The lock stays 5; it is then reset to 0 so the static value does not carry into later
        // tests.
        assertEquals(5, DefData.SysData.getLock());
        DefData.SysData.setLock((byte) 0);
        // 此宿主没有热点：打开失败，开关仍显示关
        sys.findViewById(R.id.btnSysHotspotSwitch).performClick();
        assertEquals(sys.getString(R.string.switchoff), ((TextView) sys.findViewById(R.id.btnSysHotspotSwitch)).getText().toString());
    }
}
