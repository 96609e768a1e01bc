/*
 * Drives the panel over each outside link after starting it the way the app starts. It reads
 * startup queries from the DSP end of the serial pseudo-terminal, asks for discovery over UDP,
 * reads the system data over TCP, changes a mute over WebSocket and fetches the web page over
 * HTTP. Each test first calls startPanel, which redoes the host setup on every call but builds the
 * main activity and opens the DSP end only once, so later tests reuse the running panel. Waits for
 * network answers go through idleUntil, which keeps the main looper turning.
 */
package com.altalio.demo;

import static com.altalio.demo.PanelStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.altalio.comunicate.MinaClientThread;
import com.altalio.comunicate.Pty;
import com.altalio.struct.DefData;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 面板经启动界面起来后的通信：串口启动查询、UDP 发现、TCP 读、WebSocket 遥控、网页。
 * 串口是 socat 的伪终端对，测试读另一端。整个类共用一次启动（各方法之间静态数据保留）。
 */
@RunWith(RobolectricTestRunner.class)
public class PanelServicesTest {
    /**
     * DSP end of ttySAC2; it also marks that startPanel has already built the panel, and it stays
     * open for the whole class.
     */
    static InputStream dspSide;

    /** 经启动界面起一次面板，ttySAC2 接到伪终端上 */
    static void startPanel() throws Exception {
        // Runs before the early return so every test gets the host services and task list, not
        // only the first test.
        PanelStart.hostTask();
        if (dspSide != null) {
            return;
        }
        dspSide = new FileInputStream(Pty.line("ttySAC2"));
        Robolectric.buildActivity(ComAssistantActivity.class).setup();
    }

    @AfterClass
    public static void stopSocat() {
        // Skipped when Pty.socat was never set.
        if (Pty.socat != null) {
            Pty.socat.destroy();
        }
    }

    /** 帧：5A 5A 5A dev prod ft dt user ch id len(2) payload sum AA */
    static byte[] frame(int ft, int dt, int user, int ch, int id, byte... payload) {
        // Fourteen framing bytes surround the payload, with dev and prod left at zero: an empty
        // payload gives a 14-byte frame, and the 8-byte mute block gives a 22-byte one.
        byte[] f = new byte[payload.length + 14];
        f[0] = f[1] = f[2] = 0x5A;
        f[5] = (byte) ft; f[6] = (byte) dt; f[7] = (byte) user; f[8] = (byte) ch; f[9] = (byte) id;
        f[10] = (byte) payload.length; f[11] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, 12, payload.length);
        // The checksum is the XOR of every earlier byte, starting from the zero the array was
        // created with; for frame(0xA2, 6, 0, 0, 0) the three 0x5A reduce to 0x5A, and 0x5A ^ 0xA2
        // ^ 0x06 = 0xFE.
        for (int i = 0; i < f.length - 2; i++) f[f.length - 2] ^= f[i];
        f[f.length - 1] = (byte) 0xAA;
        return f;
    }

    @Test
    public void startUpQueriesReachTheDspLine() throws Exception {
        startPanel();
        // 轮询 A9 之间，第一条启动查询 A1/06 id 2（电源状态）到达 DSP 一侧
        byte[] line = new byte[0];
        byte[] query = {0x5A, 0x5A, 0x5A, 0, 0, (byte) 0xA1, 6, 0, 0, 2};
        // ISO-8859-1 maps each byte to one char, so contains searches byte by byte over everything
        // read so far and still finds a query split across two reads.
        while (!new String(line, StandardCharsets.ISO_8859_1).contains(new String(query, StandardCharsets.ISO_8859_1))) {
            byte[] buf = new byte[256];
            int n = dspSide.read(buf);
            line = java.util.Arrays.copyOf(line, line.length + n);
            System.arraycopy(buf, 0, line, line.length - n, n);
            // Bounds the wait: 100000 bytes without the query fails the test instead of reading
            // forever.
            assertTrue(line.length < 100000);
        }
    }

    @Test
    public void udpDiscoveryAnnouncesTheTcpPort() throws Exception {
        startPanel();
        try (DatagramSocket udp = new DatagramSocket()) {
            // A missing reply throws after 500 ms, the lambda returns false, and idleUntil turns
            // the looper before the question is sent again.
            udp.setSoTimeout(500);
            byte[] reply = new byte[100];
            DatagramPacket in = new DatagramPacket(reply, reply.length);
            idleUntil(() -> {
                try {
                    udp.send(new DatagramPacket("HMAUDIO?".getBytes(), 8, InetAddress.getLoopbackAddress(), 6001));
                    udp.receive(in);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            assertEquals("HMAUDIO", new String(reply, 0, 7, StandardCharsets.US_ASCII));
            // Bytes 33 and 34 carry the TCP port, low byte first.
            assertEquals(MinaClientThread.PORT, (reply[33] & 0xFF) | (reply[34] & 0xFF) << 8);
            assertEquals((byte) 0xE0, reply[35]);
        }
    }

    @Test
    public void tcpClientReadsTheSystemData() throws Exception {
        startPanel();
        idleUntil(() -> MinaClientThread.PORT > 5000);
        try (Socket tcp = new Socket()) {
            idleUntil(() -> {
                try {
                    // Each failed attempt returns false and is retried until the listener is up or
                    // 15 s pass.
                    tcp.connect(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), MinaClientThread.PORT), 500);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            });
            tcp.setSoTimeout(15000);
            tcp.getOutputStream().write(frame(0xA2, 6, 0, 0, 0));
            byte[] head = new byte[12];
            // read may return fewer bytes than asked, so the loop keeps reading until all 12
            // header bytes are in.
            int n = 0;
            while (n < head.length) n += tcp.getInputStream().read(head, n, head.length - n);
            assertEquals((byte) 0xA2, head[5]);
            assertEquals(6, head[6]);
            // 系统数据 210 字节，另加每个场景 86 字节
            int len = (head[10] & 0xFF) | (head[11] & 0xFF) << 8;
            // With 3 scenes, for example, the length must be 210 + 258 = 468.
            assertEquals(210 + 86 * DefData.arrScene.size(), len);
        }
    }

    static class Client extends WebSocketClient {
        /**
         * Filled on the client's thread and drained by the test thread, hence a blocking queue.
         */
        final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

        Client() throws Exception {
            super(new URI("ws://localhost:5000"));
            assertTrue(connectBlocking(10, TimeUnit.SECONDS));
        }

        /** 等到某种帧（心跳等其他帧跳过） */
        byte[] await(int ft, int dt, int ch) throws Exception {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                // Idling the main looper each round lets the panel run the posted work that
                // produces the answer.
                shadowOf(Looper.getMainLooper()).idle();
                byte[] f = frames.poll(50, TimeUnit.MILLISECONDS);
                // More than 12 bytes guarantees the header and the first payload byte; frame type
                // is at 5, data type at 6 and channel at 8, and any other frame is dropped.
                if (f != null && f.length > 12 && f[5] == (byte) ft && f[6] == dt && f[8] == ch) return f;
            }
            return null;
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String s) { }
        @Override public void onMessage(ByteBuffer b) {
            byte[] f = new byte[b.remaining()];
            b.get(f);
            frames.add(f);
        }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    @Test
    public void webSocketMuteChangesThePanelAndTellsTheOtherClient() throws Exception {
        startPanel();
        idleUntil(() -> com.altalio.comunicate.CommunicateMrg.serverSocket != null
                && com.altalio.comunicate.CommunicateMrg.serverSocket.isOpen());
        Client asking = new Client();
        Client other = new Client();
        // Both connections must be known to the server before sending, or the other client cannot
        // be told.
        idleUntil(() -> DefData.manageWebSocket != null && com.altalio.comunicate.CommunicateMrg.serverSocket.getConnections().size() == 2);
        // 输入 4（ch 3）的静音块：mute 1, pol 0, gain 800 (0 dB), delay 0, gate 0, phantom 0
        asking.send(frame(0xA1, 1, 0, 3, 1, (byte) 1, (byte) 0, (byte) 0x20, (byte) 3, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
        assertNotNull("panel answers the asking client", asking.await(0xA1, 1, 3));
        assertEquals(1, DefData.InCh[3].getMute());
        byte[] told = other.await(0xA1, 1, 3);
        assertNotNull("the other client is told", told);
        // Byte 12 is the first payload byte, the mute flag.
        assertEquals(1, told[12]);
        asking.close();
        other.close();
    }

    @Test
    public void webPageIsServedOn8080() throws Exception {
        startPanel();
        // One-element holder so the lambda can hand the successful connection back to the test.
        HttpURLConnection[] http = new HttpURLConnection[1];
        idleUntil(() -> {
            try {
                http[0] = (HttpURLConnection) new URL("http://localhost:8080/").openConnection();
                return http[0].getResponseCode() == 200;
            } catch (Exception e) {
                return false;
            }
        });
        String page = new String(http[0].getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("new WebSocket("));
    }
}
