/*
 * Runs a MINA TCP server and holds static state that other classes share. run calls init, which
 * binds a NioSocketAcceptor with a codec and logging filter chain and a ClientIoHandler, trying
 * the next port whenever a bind fails. Open sessions live in the static mapIoSessions, which
 * ClientIoHandler fills and empties under lockioSessionsmap. The send methods, IsConnect and
 * CloseSession act only on the static ioSession field.
 */
package com.altalio.comunicate;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LogLevel;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * 
 * MINA服务器端线程类
 *
 */
public class MinaClientThread implements Runnable
{
	private Context context = null;
	
	public static Lock lockioSessionsmap = new ReentrantLock(); 	// 会话表锁
	//会话映射表
    public static Map<IoSession, ClientIoHandler> mapIoSessions = new HashMap<IoSession, ClientIoHandler>();
    
    public NioSocketAcceptor service = null;//服务器端
    
    public static IoSession ioSession = null;	// 包含客户端信息回话，也可看作是一个消息发送器，
    // 因为它里面含有很多个和客户机会话相关的信息，比如IP地址等
    public String HOST;	// 定义一个字符串用于存放IP地址(IP addr of server)
    /**
     * Static, so a port chosen or advanced by one init call carries over to every instance.
     */
    public static int PORT = 5000;	// 定义一个静态的端口(port addr), 用于客户端socket连接 
    
    /**
     * 构造函数
     * @param
     */
    public MinaClientThread(Context _context, String _HOST)
    {
    	context = _context;
    	HOST = _HOST;
    }
    
    /**
     * 断开所有连接
     * 
     */
    public static void DisconnectAll()
    {
    	lockioSessionsmap.lock();
    	// Closes each mapped session while holding the lock, then empties the map.
    	Iterator<IoSession> iter = MinaClientThread.mapIoSessions.keySet().iterator();//  迭代产生Set-view
		while ( iter.hasNext() ) //获取下一个迭代器的objec
		{
			IoSession ioSession = iter.next();
			ioSession.close();
		}
		MinaClientThread.mapIoSessions.clear();
		lockioSessionsmap.unlock();
    }
    
	@Override
	public void run() 
	{
		init();
	}
	
	/**
	 * MINA服务器端初始化，绑定失败则尝试下一个端口
	 */
	public void init()
	{
		// Tries ports up to 5009. Example: if 5000 and 5001 fail to bind, PORT ends at 5002 and
		// the server listens there. If all ten fail, PORT is left at 5010 and no acceptor is
		// bound.
		while (PORT < 5010 )
		{
			try 
			{
				// A fresh acceptor is built for each attempt because a failed one is disposed in
				// the catch.
				service = new NioSocketAcceptor();
				service.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10);//设置连接空闲状态，时长为10s  
				// 增加拦截器，该拦截器将完成对象的序列化和反序列化
				DefaultIoFilterChainBuilder chain = service.getFilterChain();
				chain.addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory(context)));
				LoggingFilter loggingFilter = new LoggingFilter();// 设置日志
				loggingFilter.setMessageReceivedLogLevel(LogLevel.INFO);
		        loggingFilter.setMessageSentLogLevel(LogLevel.INFO);
				chain.addLast("logger", loggingFilter);
				// 设置消息处理器
				service.setHandler(new ClientIoHandler(context, service));
				// bind throws IOException when the port cannot be taken, which disposes this
				// acceptor and moves on to the next port.
				service.bind(new InetSocketAddress(PORT));// 监听指定端口
				
				Log.i("TAG","创建服务器成功，PORT=" + PORT  );
				break;
			}
			catch (IOException e) 
			{
				e.printStackTrace();
				Log.i("TAG","创建服务器失败，port=" + PORT  );
				service.dispose();
				PORT++;
			}
		}
	}

	/**
	 * 发送字符串
	 * @param _str
	 */
	public void sendMessage(String _str) 
	{
		try 
		{
	        // Nothing is sent when ioSession is null; when it is disconnected, reconnect is called
	        // instead of writing.
	        if(ioSession != null) 
	        {
	            if(ioSession.isConnected()) 
	            {
	                // 发送消息
	            	ioSession.write(_str);
	                Log.i("TAG", "send message " + _str);
	            } 
	            else 
	            {
	                reconnect();
	            }
	        }
	    } 
		catch(RuntimeIoException e) 
	    {
	        e.printStackTrace();
	    }	
	}
	
	private void reconnect()
	{
		
	}
	
	/**
	 * 发送字节数组
	 * @param _byte
	 */
	public int sendMessage(byte[] _byte) 
	{
		try 
		{
	        if(ioSession != null) 
	        {
	            if(ioSession.isConnected()) 
	            {
	                // 发送消息
	            	IoBuffer buffer = IoBuffer.allocate(_byte.length);
	    		    // The bytes go into an exactly sized buffer, which is flipped so the write
	    		    // sends from index 0 up to _byte.length.
	    		    buffer.put(_byte);
	    		    buffer.flip(); 
	    		    
	            	ioSession.write(buffer);
	                Log.i("TAG", "send message succesful" );
	                
	                // Returns 1 once the write is issued and 0 for a null, disconnected or failing
	                // session; a disconnected session is closed but stays assigned.
	                return 1;
	            } 
	            else 
	            {
	            	ioSession.close();
	                Log.i("TAG", "close ioSession" );
	                return 0;
	            }
	        }
	    } 
		catch(RuntimeIoException e) 
	    {
	        e.printStackTrace();
	        Log.i("TAG", "send message throw Exception" );
	    }

		return 0;
	}

	/**
	 * 是否连接
	 * @return
	 */
	public boolean IsConnect()
	{
		boolean bRtn = true;
		if(ioSession==null)
		{
			bRtn = false;
		}
		else if(ioSession.isConnected()==false)
		{
			bRtn = false;
		}
		
		return bRtn;
	}
	
	/**
	 * 关闭连接
	 */
	public void CloseSession()
	{
		if (ioSession != null) 
		{
			// close(true) closes at once without flushing pending writes; the field is then nulled
			// so IsConnect returns false.
			ioSession.close(true);
			ioSession = null;
		}
	}

}
