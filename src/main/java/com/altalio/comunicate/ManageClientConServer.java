/*
 * Static registry mapping a string key to its MinaClientThread; adding under an existing key
 * replaces the old thread, and looking up an unknown key returns null.
 */
package com.altalio.comunicate;

import java.util.HashMap;

public class ManageClientConServer 
{
	private static HashMap hm = new HashMap();

	
	//添加solt服务
	public static void addClientConServerThread(String clientConServer, MinaClientThread clientconServerThread) 
	{
		hm.put(clientConServer, clientconServerThread);
	}

	//停止solt服务
	public static void removeClientConServerThread(String clientConServer) 
	{
		hm.remove(clientConServer);
	}

	// 根据solt获取服务器连接
	public static MinaClientThread getClientConServerThread(String clientConServer) 
	{
		return (MinaClientThread) hm.get(clientConServer);
	}
}
