/*
 * Robolectric tests of the DSP line ttySAC2: a DspBoard stub on the pseudo-terminal peer answers
 * each frame, and the frames the panel sends collect in Pty.sent. One method queues an
 * input-channel write and checks its exact bytes; the other sends a fader frame as the MCU would
 * and checks the new gains, the A3 write sent back and the positions for the motor faders. The
 * port, stub and manager are created once, in the first @Before, and shared through the static
 * DefData.cmnMrg.
 */
package com.altalio.comunicate;

import static com.altalio.comunicate.Pty.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altalio.struct.DefData;
import com.altalio.struct.InData;
import com.altalio.struct.MsgData;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DSP 串口 ttySAC2：DSP 替身（stubs/dsp/DspBoard）按原头应答每帧。
 * 开机时队列里的 10 条帧都要等应答才发下一条，所以后面的帧能发出来就说明应答会出队。
 */
@RunWith(RobolectricTestRunner.class)
public class DspLineTest {
    @Before
    public void openLine() throws Exception {
        Pty.hostTask();
        // cmnMrg survives between methods, so only the first method opens the port and starts the
        // stub; socat is ended once, after the class.
        if (DefData.cmnMrg != null) return;
        Pty.board(Pty.open("ttySAC2"));
        DefData.cmnMrg = new CommunicateMrg(Pty.hostTask());
        // This must succeed, since ttySAC2 now exists under serialport.dir.
        assertTrue(DefData.cmnMrg.OpenComunicate());
        DefData.cmnMrg.OpenComunicateDebug();
    }

    @AfterClass
    public static void closeLine() {
        Pty.socat.destroy();
    }

    /** 面板发给 DSP 的下一条 ft/dt/ch/id 帧（10 s 内） */
    private static byte[] next(int ft, int dt, int ch, int id) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Skips frames of other kinds until the deadline; null on timeout makes the caller fail at
        // its assertion or index access.
        for (byte[] f; (f = Pty.sent.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
            if (f[5] == (byte) ft && f[6] == dt && f[8] == ch && f[9] == id) return f;
        return null;
    }

    /** InCh[3] 静音块进发送队列，由 SendMsg 从 DefData 组帧发出（帧格式见 MsgData.getByteArray） */
    @Test
    public void queuedMuteBlockGoesOutAsTheExampleFrame() throws Exception {
        InData in = DefData.InCh[3];
        in.setMute((byte) 1);
        in.setPol((byte) 0);
        in.setGain((short) 800);
        in.setDelay((short) 0);
        in.setNoisegate((byte) 0);
        in.setPhantom((byte) 0);
        // Only the header fields go into the queue; the payload comes from InCh[3] as set just
        // above.
        DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 1, (byte) 0, (byte) 3, (byte) 1);
        // Byte 10 holds 8, the payload length; the payload 01 00 20 03 00 00 00 00 follows the
        // setters above in order, gain 800 stored as 20 03.
        assertArrayEquals(hex("5A5A5A0000A1010003010800" + "0100200300000000" + "D2AA"), next(0xA1, 1, 3, 1));
    }

    /** 推子：MCU 的 A9 id 3 帧 -> 增益 = PusherPostTable[位置]，A3/9/16 把增益发回 DSP；增益反查回位置 */
    @Test
    public void faderFrameSetsGainsAndSendsThemBack() throws Exception {
        // Waits up to 500 × 20 ms = 10 s; the page number and gains below depend on start-up
        // having finished.
        for (int i = 0; i < 500 && !DefData.openFinish; i++) Thread.sleep(20);   // 等 A7 应答
        assertTrue(DefData.openFinish);
        assertEquals(1, DefData.nCurTabItem);   // 第 1 页：推子 0-7 = 输入 1-8
        byte[] keys = new byte[57 + 9];         // 57 B 电平 + 9 个推子（bit 7 = 动过）
        // On page 1 fader j drives InCh[j]: fader 2 at 73 gives 800, fader 3 capped to 100 gives
        // 900, and fader 4 without bit 7 leaves InCh[4] at 0.
        keys[57 + 2] = (byte) (0x80 | 73);
        keys[57 + 3] = (byte) (0x80 | 127);     // 超出 100 按 100
        keys[57 + 4] = 50;                      // 未动
        MsgData fader = new MsgData(0, (byte) 0, (byte) 0xA9, (byte) 0, (byte) 0, (byte) 0, (byte) 3);
        fader.setBuf(keys);
        Pty.write(fader.getByteArray());
        byte[] f = next(0xA3, 9, 0, 16);
        assertEquals(800, DefData.InCh[2].getGain());
        assertEquals(900, DefData.InCh[3].getGain());
        assertEquals(0, DefData.InCh[4].getGain());
        // 18 payload bytes, two per fader; payload bytes 4-9 are the gains of InCh[2..4], low byte
        // first: 20 03 = 800, 84 03 = 900, 00 00 = 0.
        assertEquals(18, f[10]);
        assertArrayEquals(hex("2003" + "8403" + "0000"), Arrays.copyOfRange(f, 12 + 4, 12 + 10));
        // 发给电动推子的位置：表里第一个 >= 增益的位置（900 首见于 99）
        assertArrayEquals(new byte[]{0, 0, 73, 99, 0, 0, 0, 0, 0}, DefData.GetPusherPos(0, 0, 0));
    }
}
