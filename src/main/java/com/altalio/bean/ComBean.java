/*
 * Reassembles serial-port bytes into frames. Each call appends a chunk to a 100 KB buffer and
 * drops any bytes before a 0x5a 0x5a 0x5a header. Once 14 bytes plus the big-endian body length in
 * bytes 10 and 11 are buffered, it copies that frame into bRec and checks its XOR checksum and
 * 0xAA trailer. Extra bytes stay buffered for the next call, so each call takes at most one frame.
 */
package com.altalio.bean;

import android.util.Log;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComBean 
{
	private ByteBuffer byteBuffer = ByteBuffer.allocate(1024*100); 	//缓冲, 100K
	
	public byte[] bRec = null;										//接收缓冲串口数据
	
	public String sRecTime = "";									//接收时间
	
	public String sComPort = "";									//端口号

	/**
	 * 接收缓冲数组 getter
	 */
	public byte[] getbRec() 
	{
		return bRec;
	}

	/**
	 * 数据解析处理
	 *
	 */
	public boolean putComData(String sPort, byte[] _byte, int nLen) 
	{
		sComPort = sPort;
		//时间获取
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss");
		sRecTime = sdf.format(new Date());
		try 
		{
			byteBuffer.put(_byte, 0, nLen);
			
			int dwstart = byteBuffer.position();
			//丢弃帧头之前的字节
			int nSkip = 0;
			// Stops at the first 0x5a whose next one or two bytes are also 0x5a or lie past the
			// end, so a header split across chunks is kept; with no match nSkip reaches dwstart
			// and everything is dropped.
			while (nSkip < dwstart && !(byteBuffer.get(nSkip) == 0x5a
					&& (nSkip + 1 >= dwstart || byteBuffer.get(nSkip + 1) == 0x5a)
					&& (nSkip + 2 >= dwstart || byteBuffer.get(nSkip + 2) == 0x5a)))
			{
				nSkip++;
			}
			if (nSkip > 0)
			{
				// flip, position(nSkip) and compact shift the unread bytes to index 0 and leave
				// position at their count.
				byteBuffer.flip();
				byteBuffer.position(nSkip);
				byteBuffer.compact();
			}
			//判断头标识和数据长度
			if (byteBuffer.position() >= 14 && (byteBuffer.get(0) == 0x5a) && (byteBuffer.get(1) == 0x5a) && (byteBuffer.get(2) == 0x5a)) 
			{
				int nLenBody = byteBuffer.get(10) & 0xFF;
				nLenBody = nLenBody<<8;
				nLenBody += byteBuffer.get(11) & 0xFF;
				
				// Example: bytes 10 and 11 of 0x00 0x18 give 24, so the frame is 38 bytes; with
				// fewer bytes buffered neither branch runs and the data waits for later chunks.
				nLenBody += 14;

				byte megBody[] = null;
				dwstart = byteBuffer.position();
				
				if(nLenBody == dwstart)//包长为整数包
				{
					megBody = new byte[nLenBody];
					byteBuffer.flip();
				    byteBuffer.get(megBody, 0, nLenBody);
				    byteBuffer.clear();
				    
					bRec = megBody;

					byte byCheckSum = CheckFileData(bRec, nLenBody - 2);
					
					// The checksum at len-2 is the XOR of all earlier bytes; bRec keeps the frame
					// even when this check fails and false is returned.
					if (bRec[nLenBody - 2] == byCheckSum && bRec[nLenBody - 1] == (byte)0xAA)//长度和校验均正确的数据包
					{
						return true;
					}
				}
				else if(nLenBody < dwstart)//包长大于整数包
				{
					//例：若bytebuffer has 50 bytes， package 38 bytes，  leave 12 bytes
					//对解析出的整包，以及解析包后的剩余数据包进行操作；
					
					int leaveLen = dwstart - nLenBody; //剩余数据长度
					byte megLeave[] = null;
					megBody = new byte[nLenBody];
					megLeave = new byte[leaveLen];
		
					byteBuffer.flip();
				    byteBuffer.get(megBody, 0, nLenBody);
				    byteBuffer.get(megLeave, 0, leaveLen);
				    
				    byteBuffer.clear();
					byteBuffer.put(megLeave);//剩余数据处理：
					
					  bRec = megBody;
					
					if (bRec[nLenBody - 1] == (byte)0xAA)//长度和校验均正确的数据包
					{
						byte byCheckSum = CheckFileData(bRec, nLenBody - 2);
						if (bRec[nLenBody - 2] == byCheckSum)
						{
							return true;
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.i("TAG", "putComData" + e.getMessage());
			// Any exception, such as put overflowing the 100 KB capacity, discards all buffered
			// data.
			byteBuffer.clear();
			return false;
		}
		
		return false;
	}
	
	// 异或校验
	public byte CheckFileData(byte[] bytedata,int len)
	{
		byte byCheckSum = 0;
		for (int i = 0; i < len; i++)
		{
			byCheckSum ^= bytedata[i];
		}
		return byCheckSum;
	}
}
