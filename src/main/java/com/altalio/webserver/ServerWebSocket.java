/*
 * WebSocket server that registers each client in the shared DefData.manageWebSocket registry,
 * refusing a new client once five are registered. Any incoming message resets that client's
 * heartbeat count. Text messages are echoed back. Binary messages are scanned for frames, which
 * are passed to DefData.cmnMrg.ProccesRcvServer. A frame has five header bytes starting 5A 5A 5A,
 * then frame type, data type, user, channel and id, a little-endian 16-bit length, and len+2 more
 * bytes ending in 0xAA.
 */
package com.altalio.webserver;

import android.util.Log;

import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Collection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class ServerWebSocket extends WebSocketServer {
    boolean bOpen=false;
    public ServerWebSocket(int port) {
        super(new InetSocketAddress(port));
    }

    public ServerWebSocket(InetSocketAddress address) {
        super(address);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Log.i("TAG","onOpen"+conn.getRemoteSocketAddress().toString() );
        // A refused client is sent one MsgData frame and closed. Because it was never added, the
        // removeWebSocket call in onClose finds nothing to remove.
        if(DefData.manageWebSocket.getWebSocketSize()>=5){//达到5个客户端禁止连接
           MsgData msgData = new MsgData(0,(byte)0,(byte)-94,(byte)6,(byte)0,(byte)0,(byte)-1);
           conn.send(msgData.getByteArray());
           conn.close();
        }
        else {
            DefData.manageWebSocket.addWebSocket(conn);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Log.i("TAG","onClose"+conn.getRemoteSocketAddress().toString());
        DefData.manageWebSocket.removeWebSocket(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Log.i("TAG","webSocket接收："+ message);
        // Text frames are echoed back unchanged rather than parsed.
        conn.send(message);
        DefData.manageWebSocket.setCountHeartServer(conn,0);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        super.onMessage(conn, message);
        DefData.manageWebSocket.setCountHeartServer(conn,0);
        // i is an absolute index into the buffer. The get(int) calls do not move the buffer
        // position until message.position(i) sets it for the payload read.
        int i=0;
        do{
                String s="";
                int start = i;
                // The remaining bytes from this frame start cannot hold even a zero-length frame,
                // so parsing stops.
                if(message.limit() - start < MsgData.MSG_LEN) {
                    Log.i("TAG","长度不够14先退出");
                   break;
                }
                message.mark();

               //检查帧头5A 5A 5A
               if (message.get(i + 0) == (byte) 0x5A && message.get(i + 1) == (byte) 0x5A
                       && message.get(i + 2) == (byte) 0x5A) {
                   i += 5;
               }else {
                   i++;
                   continue;
               }

                byte frametype = message.get(i++);
                byte datatype = message.get(i++);
                byte user = message.get(i++);
                byte ch = message.get(i++);
                byte id = message.get(i++);

                byte bl=message.get(i++);
                byte bh=message.get(i++);
                // The length is little-endian: bl=0x10 and bh=0x02 give 0x0210 = 528. When bh is
                // 0x80 or above, the short is negative and is handled like an incomplete frame.
                short len = (short) ((bh & 0xff) << 8 | (bl & 0xff));

                // The frame needs MSG_LEN + len bytes from start. For len = 3 that is the 12
                // header bytes plus 3 payload bytes plus 2 trailing bytes.
                if(len < 0 || message.limit() - start < MsgData.MSG_LEN + len) {
                    message.reset();
                    Log.i("TAG","先退出长度不够"+len+"14");
                    break;
                }

                // The relative bulk get below reads from the position, so the position must first
                // be set to the payload start.
                message.position(i);
                byte buf[]=new byte[len + 2];
                message.get(buf, 0, buf.length);
                // i moves past the payload and its two trailing bytes, so the next pass starts at
                // the next frame even if this one is rejected.
                i += len + 2;
                // A frame whose last byte is not 0xAA is skipped without being dispatched.
                if(buf[buf.length-1] != (byte)0xAA ) {
                    Log.i("TAG","尾针错误");
                    continue;
                }

                 // Frames of type 0xA9 are not logged, matching the send side in ClientInfo.
                 if(frametype!=(byte)0xA9){
                               s = "Server接收buf=5A 5A 5A 00 00 ";
                               s += String.format("%02X %02X %02X %02X %02X %02X  %02X ", frametype, datatype, user, ch,
                                       id, len & 0x00FF, len >> 8 & 0x00FF);
                               for(int k=0;k<buf.length&&k<64;k++ ){
                                   s+= String.format("%02X ",buf[k]);
                               }
                             Log.i("TAG",s+"客户端为"+conn.getRemoteSocketAddress().toString()+"\n");
                  }
                 // Dispatch runs synchronously on the socket's callback thread, so a slow handler
                 // delays later frames from this client.
                 DefData.cmnMrg.ProccesRcvServer(frametype,datatype, user, ch,id,len,buf,conn);
        }while(i < message.limit());

        // The buffer is cleared only when nothing is left past its position.
        if(message.hasRemaining()==false){
            message.clear();
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        Log.i("TAG","------onError"+ex.getMessage());
        // A null connection means the error is not tied to any client, so the server is treated as
        // no longer open.
        if(conn==null){
            bOpen=false;
        }
    }

    @Override
    public void onStart() {
        Log.i("TAG","onStart"+getAddress().toString()+"Port:"+getPort());
        bOpen=true;
    }

    /**
     * Iterates the library's own connection set rather than the manageWebSocket registry, and
     * sends without ClientInfo's send lock.
     */
    public void sendToAll( String text ) {
        Collection<WebSocket> con = getConnections();
        for (WebSocket c : con) {
            c.send( text );
        }
    }
    public boolean isOpen(){
        return bOpen;
    }

    /**
     * Wraps one parsed frame so the same cmnMrg dispatch can run on a separate thread.
     */
    class ProccesRcvServer extends Thread{
        byte frametype;
        byte datatype;
        byte user;
        byte ch;
        byte id;
        short len;
        byte buf[];
        WebSocket conn;
        public ProccesRcvServer(byte frametype,byte datatype, byte user, byte ch,byte id,short len,byte[] buf,WebSocket conn){
            this.frametype=frametype;
            this.datatype=datatype;
            this.user=user;
            this.ch=ch;
            this.id=id;
            this.len=len;
            this.buf=buf;
            this.conn=conn;
        }

        @Override
        public void run() {
            super.run();
            DefData.cmnMrg.ProccesRcvServer(frametype,datatype, user, ch,id,len,buf,conn);
        }
    }
}
