/*
 * Shared helpers for the serial-line tests. line starts socat to make a pseudo-terminal pair,
 * links one end under a temp dir with the panel's port name and points serialport.dir there; board
 * runs the DspBoard stub on the other end; project builds the panel data the way
 * ComAssistantActivity.onCreate does. socat and the stub's output stream are static, so each line
 * call replaces the process the tests later destroy, and write needs board to have run first.
 */
package com.altalio.comunicate;

import android.app.Application;

import com.altalio.demo.PanelStart;
import com.altalio.struct.DefData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import dsp.DspBoard;

import org.robolectric.RuntimeEnvironment;

/** 串口测试共用：socat 伪终端对代替 /dev 下的串口；面板数据按 ComAssistantActivity.onCreate 建立 */
public final class Pty {
    public static Process socat;

    /** 伪终端对：dir/port 给面板（serialport.dir = dir），返回另一端 */
    public static File line(String port) throws Exception {
        // A new temp dir per call keeps links from separate tests apart.
        File dir = Files.createTempDirectory("dev").toFile();
        File peer = new File(dir, "peer");
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir + "/" + port,
                "pty,raw,echo=0,link=" + peer).start();
        // Waits up to 100 × 50 ms = 5 s for socat to create both links; if they never appear the
        // loop just ends and opening them fails later.
        for (int i = 0; i < 100 && !(new File(dir, port).exists() && peer.exists()); i++)
            Thread.sleep(50);
        // Set only after the links exist, so the panel finds its port under this dir as soon as it
        // looks.
        System.setProperty("serialport.dir", dir.getPath());
        return peer;
    }

    /** 面板发给 DSP 的帧（A9 轮询除外），由 board 记下 */
    public static final BlockingQueue<byte[]> sent = new LinkedBlockingQueue<>();
    private static OutputStream dsp;

    /** DSP 替身接在伪终端另一端 peer：stubs/dsp/DspBoard.serve 应答每帧 */
    public static void board(File peer) throws Exception {
        InputStream in = new FileInputStream(peer);
        dsp = new FileOutputStream(peer);
        Thread board = new Thread(() -> {
            try {
                DspBoard.serve(in, dsp, f -> {
                    // f[5] is the frame type byte.
                    if (f[5] != (byte) 0xA9) sent.add(f);
                });
            } catch (IOException e) {
                // 端口关闭
            }
        });
        // Daemon, so a stub still blocked on read cannot keep the JVM running; the IOException
        // when the port closes ends the thread quietly.
        board.setDaemon(true);
        board.start();
    }

    /** DSP 一侧发一帧给面板（与替身的应答同锁） */
    public static void write(byte[] frame) throws IOException {
        // A test frame and a stub reply therefore never interleave their bytes on the line.
        synchronized (dsp) {
            dsp.write(frame);
        }
    }

    /** 串口 port 接到伪终端上，面板数据按 ComAssistantActivity.onCreate 建立，返回另一端 */
    static File open(String port) throws Exception {
        File peer = line(port);
        // The project file goes into the same temp dir as the port links.
        project(peer.getParentFile());
        return peer;
    }

    /** 面板数据按 ComAssistantActivity.onCreate 建立，工程文件 dir/data.prj */
    public static void project(File dir) {
        // A fresh data.prj per temp dir, built in the same order as onCreate: file, defaults,
        // checks, then EQ data.
        DefData.strConfigPath = dir + "/data.prj";
        DefData.InitFile(DefData.strConfigPath);
        DefData.InitData();
        DefData.CheckData();
        DefData.InitEQData();
    }

    /** 宿主报告的当前任务：面板的界面在最上面 */
    static Application hostTask() {
        PanelStart.hostTask();
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Two hex digits per byte, parsed base 16 and narrowed, so "FF" becomes -1; a trailing odd
     * digit is dropped and a non-hex digit throws NumberFormatException.
     */
    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
