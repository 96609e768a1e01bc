/*
 * MINA handler that tracks live sessions and a shared outgoing-message queue. sessionOpened
 * registers the session in MinaClientThread.mapIoSessions, while sessionClosed and a both-idle
 * timeout remove it and send the UI a 9-byte status array through DefData.SendUpdateACtivityMsg.
 * netmsgList and its lock are static, so every handler instance shares one queue. addMsgData
 * enqueues, getMsgData polls in FIFO order, and each of the queue methods here holds
 * lockNetMsgList while touching it.
 */
package com.altalio.comunicate;

import android.content.Context;
import android.util.Log;

import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * 
 * MINA服务器端消息处理类
 *
 */
public class ClientIoHandler extends IoHandlerAdapter 
{
    private Context context = null;
    public NioSocketAcceptor connector = null;
    public IoSession ioSession = null;
    
    public IoSession getIoSession()
    {
    	return ioSession;
    }
    
    public static Lock lockNetMsgList = new ReentrantLock(); 	// 消息队列锁
    
    public static Queue<MsgData> netmsgList = new LinkedList<MsgData> ();  //待发送队列
    
    /**
     * 构造函数
     * @param _context
     * @param connector2 
     */
    public ClientIoHandler(Context _context, NioSocketAcceptor connector2)
    {
    	context = _context;
    	connector = connector2;
    }
    
    /**
	 * 释放IoSession
	 */
	private void releaseSession(IoSession session) throws Exception 
	{
		Log.i("TAG","网络releaseSession");
		
		if (session.isConnected()) 
		{
			session.close(true);
		}
	}
	
	/**
	 * 网络关闭
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception 
	{
		//断开连接
		Log.i("TAG","网络连接断开\n");
		
		if(session!=null)
		{
			if (session.isConnected()) 
			{
				// If the session still reports connected, this blocks until its close future
				// completes before calling close.
				session.getCloseFuture().awaitUninterruptibly();
			}
			session.close();
		}
		//通知界面连接状态
		byte[] data = new byte[9];
		data[0] = (byte) -32;
		data[1] = (byte) 0;
		DefData.SendUpdateACtivityMsg(context, data);
		
		// The map is shared with MinaClientThread, so removal holds its static lock.
		MinaClientThread.lockioSessionsmap.lock();
		MinaClientThread.mapIoSessions.remove(session);
		MinaClientThread.lockioSessionsmap.unlock();
	}
	
	/**
	 * 网络连接打开，将session放入map
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception 
	{
		//连接打开
		Log.i("TAG","网络连接打开\n");
		
		MinaClientThread.lockioSessionsmap.lock();
		MinaClientThread.mapIoSessions.put(session, this);
		MinaClientThread.lockioSessionsmap.unlock();
	}
	
	/**
	 * 网络数据发送
	 */
	@Override
	public void messageSent(IoSession session, Object message) throws Exception 
	{
	}	
	
	/**
	 * 网络连接异常
	 */
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)	throws Exception 
	{
		//异常
		Log.i("TAG","网络连接异常\n");
		cause.printStackTrace();
	}
	
	/**
	 * 网络连接创建
	 * @param session
	 */
	@Override
	public void sessionCreated(IoSession session) throws Exception 
	{
		// 连接创建
		Log.i("TAG","网络连接创建\n");
		// Ten seconds without reads or writes raises sessionIdle with BOTH_IDLE, which closes the
		// session.
		session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);//设置连接空闲状态，时长为10s 
	}
	
	/**
	 * 连接空闲，包括读空闲和写空闲
	 * @param session
	 * @param status
	 */
	@Override
	public void sessionIdle(IoSession session, IdleStatus status)throws Exception 
	{
		// Other idle kinds are ignored; the cleanup below repeats sessionClosed's UI notification
		// and map removal.
		if(status == IdleStatus.BOTH_IDLE)
		{
			Log.i("TAG","网络读写空闲\n");
			//读写空闲关闭服务器连接
			if (session != null) 
			{
				session.close();
			}
			
			byte[] data = new byte[9];
			data[0] = (byte) -32;
			data[1] = (byte) 0;
			DefData.SendUpdateACtivityMsg(context, data);
			
			MinaClientThread.lockioSessionsmap.lock();
			MinaClientThread.mapIoSessions.remove(session);
			MinaClientThread.lockioSessionsmap.unlock();
		}
		
	}
	
	public int getMsgDataSize()
	{
		// The size is read under the lock so it is consistent with concurrent add and poll calls.
		lockNetMsgList.lock();
		int size = netmsgList.size();
		lockNetMsgList.unlock();
		
		return size;
	}
	
	public MsgData getMsgData() 
	{
		MsgData msgData = null;
		lockNetMsgList.lock();
		// poll returns null when the queue is empty.
		msgData = netmsgList.poll();
		lockNetMsgList.unlock();

		return msgData ;
	}

    /**
     * 添加消息
     * @param msgData
     */
    public void addMsgData(MsgData msgData) 
    {
		lockNetMsgList.lock();

		MsgData itMsgData = null;
		boolean bNew = true;
		Iterator<MsgData>iter =	netmsgList.iterator();
		while(iter.hasNext())
		{
			// 只添加新的
			itMsgData = iter.next();
			// A message is dropped when a queued one matches on frame type, data type, user, ch
			// and id, compared with ==, so a repeated request does not add a second pending entry.
			if (itMsgData.getFrametype() == msgData.getFrametype()
				&& itMsgData.getDatatype() == msgData.getDatatype()
				&& itMsgData.getUser() == msgData.getUser()
				&& itMsgData.getCh() == msgData.getCh()
				&& itMsgData.getId() == msgData.getId())
			{
				bNew = false;
				break;
			}
		}
		
		if (bNew) 
		{
			netmsgList.add(msgData);
		}

		lockNetMsgList.unlock();
    }
}
