package com.altalio.comunicate;

import static com.altalio.comunicate.Pty.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.altalio.demo.ComAssistantActivity;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 中控串口 ttySAC3：DSP 应答过之前不理会命令；静音、增益命令执行并回 'R'（没有 ttySAC2，DSP 由 ProccesRcvMCU 应答） */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // 静态数据在方法之间保留：先跑 DSP 尚未应答的那个
public class CentralControlTest {
    /**
     * Each method makes its own socat pair through Pty, so the process is ended after every
     * method.
     */
    @After
    public void closeLine() {
        Pty.socat.destroy();
    }

    /** 中控收到的 8 B 回复（5 s 内） */
    private static byte[] reply(InputStream in) throws Exception {
        return reply(in, 8);
    }

    /** 中控收到的 n B 回复（5 s 内；主循环照转，界面收得到广播） */
    private static byte[] reply(InputStream in, int len) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about 5 s. A short reply is returned as it
        // stands, so missing bytes show up as zeros in the array assertion.
        byte[] r = new byte[len];
        for (int n = 0, i = 0; n < r.length && i < 500; i++) {
            if (in.available() > 0) n += in.read(r, n, r.length - n);
            else Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    /** DSP 的应答帧，走串口收帧后的同一入口 */
    private static void dspReply(int ft, int dt, int ch, int id) {
        // ft, dt, ch and id are cast to bytes; the remaining constructor arguments are fixed at 2
        // and 0.
        DefData.cmnMrg.ProccesRcvMCU(2, new MsgData(2, (byte) 0, (byte) ft, (byte) dt, (byte) 0, (byte) ch, (byte) id));
    }

    @Test
    public void commandsWaitForDspThenMuteAndSetGainAndReply() throws Exception {
        Application app = Pty.hostTask();
        File peer = Pty.open("ttySAC3");
        InputStream in = new FileInputStream(peer);
        OutputStream ctrl = new FileOutputStream(peer);
        DefData.cmnMrg = new CommunicateMrg(app);
        // OpenComunicate returns false because only ttySAC3 has a link under serialport.dir, while
        // OpenComunicateDebug returns true.
        assertFalse(DefData.cmnMrg.OpenComunicate());
        assertTrue(DefData.cmnMrg.OpenComunicateDebug());

        // nSendStatus 为 0：增益命令不执行、不回复
        DefData.cmnMrg.ProccesRcvCtrlProtocol(8, hex("48AA000602200300"));
        assertEquals(0, DefData.InCh[2].getGain());
        // After this DSP answer (A1, data type 6, channel 0, id 2) the panel acts on control
        // commands, as the mute command below shows.
        dspReply(0xA1, 6, 0, 2);
        // 静音命令 4：通道 2，b=1 -> 取消静音；回复第 4 字节为 'R'，5-6 清零
        assertEquals(1, DefData.InCh[2].getMute());
        // Layout: 48 AA header, byte 3 is command 4, byte 4 is channel 2, byte 5 is 1, bytes 6-7
        // are zero; 0x52 in the reply is 'R'.
        ctrl.write(hex("48AA000402010000"));
        assertArrayEquals(hex("48AA000452000000"), reply(in));
        assertEquals(0, DefData.InCh[2].getMute());

        // 发送线程把 A1/1/2/1 发给 DSP 后 nSendStatus 清零，DSP 应答后出队
        for (int i = 0; i < 100 && CommunicateMrg.nSendStatus != 0; i++) Thread.sleep(20);
        // Answering with the queued write's own frame type, data type, channel and id removes that
        // entry from msgList.
        dspReply(0xA1, 1, 2, 1);
        assertTrue(CommunicateMrg.msgList.isEmpty());

        // 增益命令 6（CommunicateMrg.ProccesRcvCtrlProtocol）：InCh[2] 增益 800，A3/9/3 进 DSP 队列，界面收到 EB 06 00 02 00 EB 06 00 02
        ctrl.write(hex("48AA000602200300"));
        assertArrayEquals(hex("48AA000652000000"), reply(in));
        assertEquals(800, DefData.InCh[2].getGain());
        // peek leaves the write queued; the next method's loop answers whatever is still in
        // msgList.
        MsgData queued = CommunicateMrg.msgList.peek();
        assertEquals((byte) 0xA3, queued.getFrametype());
        assertEquals(9, queued.getDatatype());
        assertEquals(3, queued.getId());
        // Only the most recent broadcast is checked, so an earlier one from the mute command does
        // not interfere.
        List<Intent> ui = shadowOf(app).getBroadcastIntents();
        assertArrayEquals(hex("EB06000200EB060002"), ui.get(ui.size() - 1).getByteArrayExtra("message"));
    }

    @Test
    public void runningPanelAnswersCopyrightDateErrorAndEthernetIp() throws Exception {
        Pty.hostTask();
        File peer = Pty.line("ttySAC3");
        InputStream in = new FileInputStream(peer);
        OutputStream ctrl = new FileOutputStream(peer);
        DefData.cmnMrg = null; // 由启动界面按开机的方式打开串口
        // setup() runs create, start and resume, so the activity has opened its lines when it
        // returns.
        Robolectric.buildActivity(ComAssistantActivity.class).setup();
        // DSP 答完队列里的消息（前一个方法留下的也算），面板才理会中控命令
        for (MsgData m; (m = CommunicateMrg.msgList.peek()) != null; )
            dspReply(m.getFrametype(), m.getDatatype(), m.getCh(), m.getId());
        dspReply(0xA1, 6, 0, 2);

        // Command 09 gets a 22-byte ASCII reply instead of the usual 8-byte frame.
        ctrl.write(hex("48AA000900000000"));
        assertEquals("Copyright:SAMPLE SOUND", new String(reply(in, 22), "US-ASCII"));
        // 日期时间命令 0A 的 b2 = 2：帧只有 6 B，回 'E'；其后的 0B 回以太网 IP（此宿主没有网口：0.0.0.0）
        ctrl.write(hex("48AA020A0000" + "48AA000B00000000"));
        assertArrayEquals(hex("48AA020A45000000"), reply(in));
        // The IP reply is 9 bytes: header, four zero address bytes and a trailing 0x4D.
        assertArrayEquals(hex("48AA000B000000004D"), reply(in, 9));
        // The same mute command with byte 5 set to 2 sets InCh[2] mute back to 1.
        ctrl.write(hex("48AA000402020000"));
        assertArrayEquals(hex("48AA000452000000"), reply(in));
        assertEquals(1, DefData.InCh[2].getMute());
    }
}
