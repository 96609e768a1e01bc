/*
 * Keeps the list of registered WebSocket clients, each wrapped in a ClientInfo, and routes sends,
 * heartbeat resets and queued messages to them. Every list access holds the static lock
 * locklistWebSocket. Sends through ClientInfo.sendMessage run while that lock is held, so a slow
 * send delays all registry operations. ServerWebSocket adds clients on open and removes them on
 * close. Clients are matched by socket reference, and getWebSocketSize with getWebSocket allows
 * walking them by index.
 */
package com.altalio.webserver;

import android.util.Log;

import com.altalio.struct.MsgData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.java_websocket.WebSocket;

public class WebSocketManage {
    private List<ClientInfo> listWebSOcket;
  /**
   * Static, so every instance shares one lock even though each has its own list.
   */
  public static   Lock locklistWebSocket = new ReentrantLock();
  public WebSocketManage(){
      listWebSOcket = new ArrayList<>();

  }
  /**
   * A null connection gets a ClientInfo that is never added, so it is discarded.
   */
  public void addWebSocket(WebSocket conn){
      locklistWebSocket.lock();
      ClientInfo clientInfo = new ClientInfo();
      clientInfo.setSocket(conn);
      if(conn!=null) {
          Log.i("TAG","Add:"+conn);
          listWebSOcket.add(clientInfo);
      }
      locklistWebSocket.unlock();
  }
    public void removeWebSocket(WebSocket conn){
      locklistWebSocket.lock();
        // The break right after remove is required. Continuing the for-each over the modified
        // ArrayList would throw ConcurrentModificationException.
        for (ClientInfo determine : listWebSOcket) {
            if (determine.getSocket()== conn) {
                Log.i("TAG","客户端Leave:"+conn.getRemoteSocketAddress().toString());
                listWebSOcket.remove(determine);
                break;
            }
        }
        locklistWebSocket.unlock();
    }
    /**
     * Closes every socket and then empties the list, so later removeWebSocket calls for these
     * sockets find nothing.
     */
    public void removeAllWebSocket(){
      locklistWebSocket.lock();
      for(ClientInfo clientInfo:listWebSOcket){
          clientInfo.closeWebSocket();
      }
      Log.i("TAG","移除所有客户端");
        listWebSOcket.clear();
        locklistWebSocket.unlock();
    }
    /**
     * Matches by socket but removes the passed ClientInfo object itself from the list.
     */
    public void removeWebSocket(ClientInfo clientInfo ){
      locklistWebSocket.lock();
        for (ClientInfo determine : listWebSOcket) {
            if (determine.getSocket()== clientInfo.getSocket()) {
                listWebSOcket.remove(clientInfo);
                Log.i("TAG","移除客户端"+clientInfo.getSocket().getRemoteSocketAddress().toString()+"目前数量为："+  listWebSOcket.size());
                break;
            }
        }
        locklistWebSocket.unlock();
    }
    /**
     * ServerWebSocket calls this with 0 on every incoming message to reset the client's heartbeat
     * count.
     */
    public void setCountHeartServer(WebSocket conn,int nCountHeartServer){
      locklistWebSocket.lock();
        for (ClientInfo determine : listWebSOcket) {
            if (determine.getSocket() == conn) {
                determine.setCountHeartServer(nCountHeartServer);
                break;
            }
        }
        locklistWebSocket.unlock();
    }
    /**
     * Sends directly on the connection, bypassing the registry, the list lock and ClientInfo's
     * send lock.
     */
    public void sendMessageToWebSocket(WebSocket conn,String s){
        if(conn!=null){
            conn.send(s);
        }
    }
    /**
     * A connection that is not registered receives nothing.
     */
    public void sendMessageToWebSocket(WebSocket conn, byte[] buf){
      locklistWebSocket.lock();
        for (ClientInfo determine : listWebSOcket) {
            if (determine.getSocket()== conn) {
                   determine.sendMessage(buf);
                break;
            }
        }
      locklistWebSocket.unlock();
    }
    public void closeAllWebSocket(){
      locklistWebSocket.lock();
        for (ClientInfo determine : listWebSOcket) {
            determine.closeWebSocket();
        }
        locklistWebSocket.unlock();
    }
    /**
     * The string goes out as UTF-8 bytes in a binary frame. Because sendMessage reads index 5, the
     * text must encode to at least 6 bytes.
     */
    public void sendMsgToAllWebSocket(String s){
      locklistWebSocket.lock();
        for (ClientInfo determine : listWebSOcket) {
            determine.sendMessage(s.getBytes(StandardCharsets.UTF_8));
        }
      locklistWebSocket.unlock();
    }

    public void sendMsgToAllWebSocket( byte[] buf){
        locklistWebSocket.lock();
        for (ClientInfo determine : listWebSOcket) {
                determine.sendMessage(buf);
        }
        locklistWebSocket.unlock();
    }


    /**
     * A non-null conn is the sender and is skipped, so only the other clients get the message. A
     * null conn queues it for every client. Each client gets its own MsgData, and each ClientInfo
     * refuses duplicates of one it already queued.
     */
    public void addMsgToAllWebSocket(WebSocket conn,byte frametype,byte datatype,byte user, byte ch,byte id, byte[] buf) {
        locklistWebSocket.lock();
        if(conn!=null) {
            for (ClientInfo determine : listWebSOcket) {
                if (determine.getSocket() != conn) {
                    MsgData msgData = new MsgData(0,
                            (byte)0, frametype, datatype, user , ch, id);
                    msgData.setBuf(buf);
                    determine.addMsgData(msgData);
                }
            }
        }else{
            for (ClientInfo determine : listWebSOcket) {
                MsgData msgData = new MsgData(0,
                        (byte)0, frametype, datatype, user , ch, id);
                msgData.setBuf(buf);
                determine.addMsgData(msgData);
            }
        }
        locklistWebSocket.unlock();
    }

   public int getWebSocketSize(){
      locklistWebSocket.lock();
      int nCount =  listWebSOcket.size();
       locklistWebSocket.unlock();
      return nCount;
   }

    /**
     * Returns null for an index outside 0..size-1. Indexes shift after any removal, so an index is
     * only meaningful right after getWebSocketSize.
     */
    public ClientInfo getWebSocket(int nSerialId) {
        locklistWebSocket.lock();
        ClientInfo clientInfo = null;
        if (nSerialId >= 0 && nSerialId < listWebSOcket.size()) {
            clientInfo = listWebSOcket.get(nSerialId);
        }
        locklistWebSocket.unlock();
        return clientInfo;
    }
}
