/*
 * Holds the per-connection state for one WebSocket client: the socket, a heartbeat counter, a
 * waiting flag, a product byte and a queue of pending MsgData. sendMessage serializes writes
 * through one lock. It returns 1 after a send, or 0 when the socket is null or closed or the send
 * throws. The queue has its own lock, so queuing and sending do not block each other. addMsgData
 * refuses a message whose frame type, data type, user, channel and id match one already queued,
 * and getMsgData hands queued messages out in FIFO order.
 */
package com.altalio.webserver;

import android.util.Log;

import com.altalio.struct.MsgData;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.java_websocket.WebSocket;

public class ClientInfo {
    private WebSocket socket ;
    private AtomicInteger nCountHeartServer = new AtomicInteger(0);//服务器发台心跳包数
    private boolean bWaitting ;

    private Lock lockNetMsgSend = new ReentrantLock();
    private Lock lockNetMsgList  = new ReentrantLock();
    private Queue<MsgData> netmsgList;
    private byte product;

    public ClientInfo(){
        nCountHeartServer.set(0);
        netmsgList =new LinkedList<>();
        socket = null;
        bWaitting = false;
    }

    public WebSocket getSocket() {
        return socket;
    }

    public void closeWebSocket(){
        socket.close();
    }

    public void setSocket(WebSocket socket) {
        this.socket = socket;
    }

    /**
     * buf must hold at least 6 bytes, because index 5 is read as the frame type. That is the byte
     * after the 5A 5A 5A 00 00 header that ServerWebSocket parses.
     */
    public int sendMessage(byte[] buf){
        int nRet=1;
        try {
            lockNetMsgSend.lock();
            if(socket==null){
                nRet=0;
            }else if(socket.isOpen()==false){
                socket.close();
                nRet=0;
                Log.i("TAG","close WebSocket");
            }
            else{
                socket.send(buf);
                // 0xA9 类型的数据不打印日志
                if(buf[5]!=(byte)0xA9) {
                    String s = "Server发送buf=";
                    // Only the first 64 bytes are logged as hex, to keep log lines bounded for
                    // large payloads.
                    for(int i=0;i<buf.length&&i<64;i++){
                        s+= String.format("%02X ",buf[i]);
                    }
                    Log.i("TAG",s+"客户端为"+socket.getRemoteSocketAddress().toString()+"\n");
                }
            }
        }catch (RuntimeException e){
            e.printStackTrace();
            Log.i("TAG","send message throw Exception");
            nRet=0;
        }finally {
            lockNetMsgSend.unlock();
        }
        return nRet;
    }

    public boolean isWaitting() {
        return bWaitting;
    }

    public void setWaitting(boolean bWaitting) {
        this.bWaitting = bWaitting;
    }

    public byte getProduct() {
        return product;
    }

    public void setProduct(byte product) {
        this.product = product;
    }

    /**
     * Returns the current count and then increments it, so each call counts one heartbeat tick.
     * After setCountHeartServer(0), successive calls return 0, 1, 2.
     */
    public int getCountHeartServer() {
        return nCountHeartServer.getAndIncrement();
    }

    public void setCountHeartServer(int nCount) {
        this.nCountHeartServer.set(nCount);
    }

    public int getMsgDataSize(){
        lockNetMsgList.lock();
        int n = netmsgList.size();
        lockNetMsgList.unlock();
        return n;
    }
    /**
     * Returns null when the queue is empty, since Queue.poll does not throw.
     */
    public MsgData  getMsgData(){
        lockNetMsgList.lock();
        MsgData msg=netmsgList.poll();
        lockNetMsgList.unlock();
        return msg;
    }
    /**
     * Payload bytes are not compared, so a newer message with the same five key fields is dropped
     * rather than replacing the queued one. Returns false when dropped.
     */
    public boolean addMsgData(MsgData msg){
        boolean bAdd=true;
        lockNetMsgList.lock();
        for(MsgData determine:netmsgList){
            if(determine.getFrametype()==msg.getFrametype()&&
            determine.getDatatype()==msg.getDatatype()&&
                    determine.getUser()==msg.getUser()&&
                    determine.getCh()==msg.getCh()&&
                    determine.getId()==msg.getId()){
                bAdd=false;
                break;
            }
        }
        if(bAdd){
            netmsgList.add(msg);
        }
        lockNetMsgList.unlock();
        return bAdd;
    }
    public void clearMsgList(){
        lockNetMsgList.lock();
        netmsgList.clear();
        lockNetMsgList.unlock();
    }
}
