package com.altalio.comunicate;

import android.content.Context;
import android.util.Log;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;
import com.altalio.webserver.ClientInfo;
import com.altalio.webserver.ServerWebSocket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CommunicateMrg {
    private Context context;
    private Serial serial = null;

    private AtomicInteger nCountRestartServer = new AtomicInteger(0);
    /**
     * Guards msgList; lock guards nSendStatus.
     */
    public static Lock lockMsgList = new ReentrantLock();
    public static Queue<MsgData> msgList = new LinkedList<MsgData>();
    public static ServerWebSocket serverSocket = null;
    public static AtomicInteger nCount = new AtomicInteger(0);
    public static int nSendStatus = 0;
    public static Lock lock = new ReentrantLock();

    public interface PROTO {
        byte LoadScene = 0x02;
        byte MuteSwitch = 0x04;
        byte Volume = 0x06;
        byte Increasing = 0x07;
        byte Decreasing = 0x08;
        byte Copyright = 0x09;
        byte SetTime = 0x0A;
        byte GetEthernet = 0x0B;
    }

    private class SendMsgThreadServer
    extends Thread {
        public void setSuspendFlag() {
            suspendFlag = true;
        }
        public synchronized void setResume() {
            suspendFlag = false;
            notify();
        }
        public boolean suspendFlag = true;
        @Override
        public void run() {
            super.run();
            Log.i("TAG", "==============启动SendMsgThreadServer线程===============\n");
            try {
                while (!isInterrupted()) {
                    // While getLock() returns 3 no client is served, but the restart check below
                    // still runs.
                    if (DefData.SysData.getLock() != 3) {
                        for (int i = 0; i < DefData.manageWebSocket.getWebSocketSize(); i++) {
                            ClientInfo info = DefData.manageWebSocket.getWebSocket(i);
                            if (info != null) {
                                MsgData msgData = info.getMsgData();
                                if (msgData != null) {
                                    byte frametype = msgData.getFrametype();
                                    byte datatype = msgData.getDatatype();
                                    byte user = msgData.getUser();
                                    byte ch = msgData.getCh();
                                    byte id = msgData.getId();
                                    SendMsgServer(1, (byte) 0x00, frametype, datatype, user, ch, id, info);
                                }
                                // A client whose heartbeat count has reached 8000 is closed,
                                // reset, cleared and removed. The break is needed because removal
                                // shifts the later indices; the remaining clients are checked on
                                // the next pass.
                                if (info.getCountHeartServer() >= 8000) {
                                    Log.i("TAG", "网络超时断开" + info.getSocket());
                                    info.closeWebSocket();
                                    info.setCountHeartServer(0);
                                    info.clearMsgList();
                                    DefData.manageWebSocket.removeWebSocket(info);
                                    byte[] buffer = new byte[9];
                                    // -32 is the signed byte 0xE0; the other eight bytes stay
                                    // zero.
                                    buffer[0] = -32;
                                    DefData.SendUpdateACtivityMsg(context, buffer);
                                    break;
                                }
                            }
                        }
                    }
                    // The old value is compared, so this fires on the 5001st pass. With the 1 ms
                    // sleep that is at least five seconds apart.
                    if (nCountRestartServer.getAndIncrement() >= 5000) {
                        nCountRestartServer.set(0);
                        if (!serverSocket.isOpen()) {
                            try {
                                Log.i("TAG", "服务器打开失败，停止服务器，然后重新启动");
                                serverSocket.stop();
                            } catch (InterruptedException e) {
                                // This escapes the outer catch, which only takes
                                // InterruptedException, and ends the thread.
                                throw new RuntimeException(e);
                            }
                            // The static field is replaced, so other users of serverSocket see the
                            // new instance.
                            serverSocket = new ServerWebSocket(5000);
                            serverSocket.start();
                        }
                    }
                    Thread.sleep(1);
                }
            }
            catch (InterruptedException e) {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(baos));
                // 这里的baos.toString()就是错误堆栈信息
                String msg = baos.toString();
                Log.i("TAG",msg);
            }
            Log.i("TAG", "Server心跳跳出循环\n");
        }
    }

    private class SendMsgThread
    extends Thread
    {
        public int mHeartbeatCount = 0;

        public void setSuspendFlag() {
            suspendFlag = true;
        }
        public synchronized void setResume() {
            suspendFlag = false;
            notify();
        }
        public boolean suspendFlag = true;
        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                if (DefData.SysData != null && DefData.SysData.getLock() != 3) {
                    lock.lock();
                    int status = nSendStatus;
                    lock.unlock();
                    if (status > 0) {
                        lockMsgList.lock();
                        // peek leaves the message queued, so it is sent again on each pass until
                        // removed elsewhere.
                        MsgData msgData = msgList.peek();
                        lockMsgList.unlock();
                        if (serial != null && !DefData.bFirmweraUpdate ) {
                            MsgData msg = new MsgData(2, (byte) 0x00, (byte) 0xA9, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                            byte[] buffer = msg.getByteArray();
                            serial.sendData(buffer);
                            // Each serial send restarts the timeout count.
                            nCount.set(0);
                        }
                        if (msgData != null)
                            SendMsg(msgData.getSendStatus(), msgData.getDevice(), msgData.getFrametype(), msgData.getDatatype(), msgData.getUser(), msgData.getCh(), msgData.getId());
                    }
                    // nCount grows once per 50 ms pass. Past nConnTimeOut passes with messages
                    // still queued, bit value 2 is set, which keeps status above zero and forces a
                    // resend.
                    if (nCount.getAndIncrement() > DefData.nConnTimeOut && msgList.size() > 0) {
                        lock.lock();
                        nSendStatus = nSendStatus | 2;
                        lock.unlock();
                        Log.i("TAG", "err 超时重发,消息队列个数：" + msgList.size());
                    }
                }
                try {
                    DefData.MCU_STATE = true;
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.i("TAG", "心跳延时异常");
                }
            }
            Log.i("TAG", "心跳跳出循环\n");
        }
    }

}
