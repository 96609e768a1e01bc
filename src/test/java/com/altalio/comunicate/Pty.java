package com.altalio.comunicate;

import android.app.Application;

import com.altalio.demo.PanelStart;
import com.altalio.struct.DefData;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/** 串口测试共用：socat 伪终端对代替 /dev 下的串口；面板数据按 ComAssistantActivity.onCreate 建立 */
public final class Pty {
    public static Process socat;

    /** 伪终端对：dir/port 给面板（serialport.dir = dir），返回另一端 */
    public static File line(String port) throws Exception {
        File dir = Files.createTempDirectory("dev").toFile();
        File peer = new File(dir, "peer");
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir + "/" + port,
                "pty,raw,echo=0,link=" + peer).start();
        for (int i = 0; i < 100 && !(new File(dir, port).exists() && peer.exists()); i++)
            Thread.sleep(50);
        System.setProperty("serialport.dir", dir.getPath());
        return peer;
    }

    /** 串口 port 接到伪终端上，面板数据按 ComAssistantActivity.onCreate 建立，返回另一端 */
    static File open(String port) throws Exception {
        File peer = line(port);
        DefData.strConfigPath = peer.getParent() + "/data.prj";
        DefData.InitFile(DefData.strConfigPath);
        DefData.InitData();
        DefData.CheckData();
        DefData.InitEQData();
        return peer;
    }

    /** 宿主报告的当前任务：面板的界面在最上面 */
    static Application hostTask() {
        PanelStart.hostTask();
        return RuntimeEnvironment.getApplication();
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
