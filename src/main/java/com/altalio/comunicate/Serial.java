/*
 * Manages two serial ports: port A, which carries the MCU frame protocol, and a debug port B, each
 * wrapped in a SerialControl. Each port's read thread passes raw chunks to SerialControl. That
 * class appends them to a per-port buffer and cuts out complete messages. Main-port frames become
 * MsgData passed to DefData.cmnMrg.ProccesRcvMCU, and debug-port messages go as raw bytes to
 * ProccesRcvCtrlProtocol. A port must be opened before sending, because every send method does
 * nothing while its port reports closed.
 */
package com.altalio.comunicate;

import android.util.Log;

import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Serial {
	
	private int nTSize = 0;// 缓冲区中数据偏移位置
	private ByteBuffer byteBuffer = ByteBuffer.allocate(100*1024);
	/**
	 * Static lock; inside SerialControl the name lockBuf resolves to that class's own instance
	 * lock instead.
	 */
	public static Lock lockBuf = new ReentrantLock(); // 缓冲区互斥锁

	private SerialControl ComA = null;// 串口
	private SerialControl ComB = null;// 调试串口

	/**
	 * Both controls start with SerialHelper's default port and baud rate; the real device and rate
	 * are set in OpenSerial or OpenSerialDebug just before opening.
	 */
	public Serial() {
		ComA = new SerialControl();
		ComB = new SerialControl();
	}

	/*
	打开串口（默认为无校验）
	返回值为1=正常，0=没有串口读写权限，-1=未知错误，-2=参数错误
	*/
	public int OpenSerial() {
		// setPort and setBaudRate refuse changes while the port is already open, and their boolean
		// results are ignored here.
		ComA.setPort("/dev/ttySAC2");
		ComA.setBaudRate("57600");

		return OpenComPort(ComA);
	}
	
	/**
	 * Same return codes as OpenComPort: 1 ok, 0 no permission, -1 I/O error, -2 bad parameter.
	 */
	public int OpenSerialDebug()
	{
		ComB.setPort("/dev/ttySAC3");
		ComB.setBaudRate("115200");
		try {
			ComB.open();
			return 1;
		} catch (SecurityException e) {
			Log.i("TAG", "打开串口失败:没有串口读/写权限!");
			return 0;
		} catch (IOException e) {
			Log.i("TAG", "打开串口失败:未知错误!");
			return -1;
		} catch (InvalidParameterException e) {
			Log.i("TAG", "打开串口失败:参数错误!");
			return -2;
		}
	}
	/*
	打开串口
	返回值为1=正常，0=没有串口读写权限，-1=未知错误，-2=参数错误
	*/
	private int OpenComPort(SerialHelper ComPort) {
		try {
			// If open throws, it does so before the helper sets its open flag, so isOpen stays
			// false and later sends are skipped.
			ComPort.open();
			return 1;
		} catch (SecurityException e) {
			Log.i("TAG", "打开串口失败:没有串口读/写权限!");
			return 0;
		} catch (IOException e) {
			Log.i("TAG", "打开串口失败:未知错误!");
			return -1;
		} catch (InvalidParameterException e) {
			Log.i("TAG", "打开串口失败:参数错误!");
			return -2;
		}
	}

	/*
	关闭串口并清除相关数据
	*/
	public void CloseComPort() {
		// Port A is closed without checking isOpen, and the MCU state flag is cleared even if A
		// was never opened; port B is closed only when open.
		if (ComA != null){
			ComA.stopSend();
			ComA.close();
			DefData.MCU_STATE = false;
		}
		if (ComB != null && ComB.isOpen()){
			ComB.stopSend();
			ComB.close();
		}
	}
	
	/*
	向串口发送指令
	*/
	public void sendPortData(String pData){
		// The same text goes to every port that is open, so it can reach both A and B.
		if (ComA != null && ComA.isOpen())
			ComA.sendTxt(pData);
		if (ComB != null && ComB.isOpen())
			ComB.sendTxt(pData);
	}
	
	/*
	向串口发送数据
	*/
	public synchronized void sendData(byte[] pData) {
		// Only port A; the synchronized method makes concurrent sendData calls on this Serial run
		// one at a time.
		if (ComA != null && ComA.isOpen()) {
			ComA.send(pData);
		}
	}
	
	public void sendDataDebug(byte[] pData) {
		if (ComB != null && ComB.isOpen()){
			ComB.send(pData);
		}
	}
	
	/*
	设置向串口发送数据格式
	*/
	public void SetLoopData(String pData){
		// The hex text becomes the byte block that the helper's send thread writes repeatedly
		// after startSend.
		ComA.setHexLoopData(pData);
	}
	
	/*
	设置向串口发送数据间隔时间
	*/
	public void SetiDelayTime(String pTime){
		// Integer.parseInt throws NumberFormatException on non-numeric text; the value is the send
		// thread's sleep in milliseconds.
		int iDelayTime = Integer.parseInt(pTime);
		ComA.setiDelay(iDelayTime);
	}

	/**
	 * 串口操作类
	 * 
	 */
	public class SerialControl extends SerialHelper {
		/**
		 * Capacity of each receive buffer, 20480 bytes.
		 */
		final int BUFFER_MAX=20*1024;
		ByteBuffer mcuBuffer = ByteBuffer.allocate(BUFFER_MAX);
		
		/**
		 * Main-port receive buffer: bytes from nReadPos up to nWritePos have arrived but are not
		 * yet parsed.
		 */
		private byte[] byteBuf = new byte[BUFFER_MAX];
		private int nReadPos=0;
		private int nWritePos=0;
		public Lock lockBuf = new ReentrantLock(); // 缓冲区互斥锁

		/**
		 * Length of a fixed-size debug message; reset to 8 after each debug chunk.
		 */
		int PROTOMSG_LEN = 8; // 一条协议消息的长度
		
		private byte[] byteProtolBuf = new byte[BUFFER_MAX];
		private int nProtolReadPos=0;
		private int nProtolWritePos=0;
		public Lock lockProtolBuf = new ReentrantLock(); // 缓冲区互斥锁
		
		/**
		 * Debug-port handler: stores the chunk in byteProtolBuf, then extracts every complete
		 * message that starts with 0x48 0xAA, all under lockProtolBuf.
		 */
		@Override
		protected void onDataDebugReceived(final byte[] buffer, final int size)
		{
			lockProtolBuf.lock();
			// Not enough room at the tail: unread bytes move to the front. Example: write 20400,
			// read 20000, size 512 gives 80 free, so 400 bytes move to 0, 20080 ≥ 512, and the
			// chunk lands at 400 with write ending at 912. If it still doesn't fit, the chunk is
			// not stored.
			if ((BUFFER_MAX-nProtolWritePos) < size) {
				int left = nProtolWritePos - nProtolReadPos;
				byte[] tempBuf = new byte[left];
				System.arraycopy(byteProtolBuf,nProtolReadPos,tempBuf,0,left);
				
				nProtolReadPos = 0;
				nProtolWritePos=0;
				System.arraycopy(tempBuf,0, byteProtolBuf, 0, left);
				nProtolWritePos+=left;
				if ((BUFFER_MAX-left) >= size){
					System.arraycopy(buffer,0, byteProtolBuf, left, size);
					nProtolWritePos+=size;
				}
			}
			else{
				System.arraycopy(buffer,0, byteProtolBuf, nProtolWritePos, size);
				nProtolWritePos+=size;
			}
			
			while(true)
			{
				int remainSize = nProtolWritePos- nProtolReadPos;

				// At least 8 bytes are needed before a header can be checked, which also keeps
				// index +3 inside the buffered data.
				if ( remainSize < PROTOMSG_LEN )
					break;
				if (byteProtolBuf[nProtolReadPos]!=0x48 || byteProtolBuf[nProtolReadPos+1]!=(byte)0xAA)
					nProtolReadPos++;
				else if (byteProtolBuf[nProtolReadPos+3] != CommunicateMrg.PROTO.SetTime)
				{
					// Any type other than SetTime is treated as a fixed 8-byte message.
					byte[] tempbuf=new byte[PROTOMSG_LEN];
			        System.arraycopy(byteProtolBuf,nProtolReadPos, tempbuf, 0, PROTOMSG_LEN);
			        nProtolReadPos+= (PROTOMSG_LEN);

					DefData.cmnMrg.ProccesRcvCtrlProtocol(2, tempbuf);//处理消息内容
				
				}
				else{ // 变长消息，长度在第3个字节
					// SetTime messages carry their length in byte 2 and occupy length+4 bytes;
					// e.g. a length of 10 needs 14 buffered bytes, or parsing waits for the next
					// chunk.
					int msgLen = byteProtolBuf[nProtolReadPos+2] & 0xFF;
					
					if (remainSize < (msgLen+4))
						break;
					else {
					
			            byte[] tempbuf=new byte[msgLen+4];
			            System.arraycopy(byteProtolBuf,nProtolReadPos, tempbuf, 0, msgLen+4);
			            nProtolReadPos+= (msgLen+4);

						DefData.cmnMrg.ProccesRcvCtrlProtocol(2, tempbuf);//处理消息内容
					}
				}
			}
			//得到tmp后读出前9个看看是不是也显示出"copyright"
			byte[] tmp = new byte[9];
        	// Checks the raw chunk, not the parse buffer. ReadThread always passes a 512-byte
        	// array, so copying 9 bytes succeeds even when size is smaller.
        	System.arraycopy(buffer,0,tmp,0,9);
			if(ByteUtils.toString(tmp).startsWith("Copyright")){
				DefData.cmnMrg.ProccesRcvCtrlProtocol(2, tmp);
			}
			lockProtolBuf.unlock();
			PROTOMSG_LEN = 8;
		}
			
		/**
		 * Main-port handler: same buffering as the debug handler, then parses frames that begin
		 * with three 0x5A bytes and hands them to ProccesRcvMCU.
		 */
		protected void onDataReceived(final byte[] buffer, final int size) {
			lockBuf.lock();
			// Same compaction as the debug buffer: unread bytes move to the front, and the chunk
			// is not stored if it still doesn't fit.
			if ((BUFFER_MAX-nWritePos) < size) {//剩余空间不够存放size
				int left = nWritePos - nReadPos;
				byte[] tempBuf = new byte[left];
				System.arraycopy(byteBuf,nReadPos,tempBuf,0,left);// 把剩余数据放到缓冲区前面
				
				nReadPos = 0;
				nWritePos=0;
				System.arraycopy(tempBuf,0, byteBuf, 0, left);// 把剩余数据放到缓冲区前面
				nWritePos+=left;
				if ((BUFFER_MAX-left) >= size){//剩余空间存放size
					System.arraycopy(buffer,0, byteBuf, left, size);// 拷贝本次接收数据
					nWritePos+=size;
				}
			}
			else{
				System.arraycopy(buffer,0, byteBuf, nWritePos, size);// 拷贝本次接收数据
				nWritePos+=size;
			}
			
			while (true) {
				int remainSize = nWritePos - nReadPos;
				// A frame is never shorter than MsgData.MSG_LEN, so fewer buffered bytes means
				// wait for more data.
				if (remainSize < MsgData.MSG_LEN) {
					break;
				}
				if ((byteBuf[nReadPos] != (byte) 0x5A || byteBuf[nReadPos + 1] != (byte) 0x5A || byteBuf[nReadPos + 2] != (byte) 0x5A))
				{
					// 当前m_nReadPos位置无帧头，找帧头的位置
					nReadPos++;
					continue;
				}
				byte CheckData_H = 0;
				byte CheckData_L = 0;

				short m_nDatalen = -1;
				short DataLen = 0;
				byte[] temp = new byte[2];
				// Payload length sits at frame offsets 10–11, with its byte order decided by
				// DefData.Trans.ByteArrayToShort.
				temp[0] = byteBuf[nReadPos + 10];
				temp[1] = byteBuf[nReadPos + 11];
				DataLen = DefData.Trans.ByteArrayToShort(temp);

				CheckData_H = byteBuf[nReadPos + 10];
				CheckData_L = byteBuf[nReadPos + 11];
				m_nDatalen = DataLen;

				// A length that can never fit the buffer marks a false header, so skip one byte
				// instead of waiting forever.
				if (m_nDatalen + MsgData.MSG_LEN > BUFFER_MAX) {
					// 长度超出缓冲区，跳过当前帧头
					nReadPos++;
					continue;
				}

				// 此处有BUF, m_nReadPos,m_nWritePos,m_nDatalen,CheckData数据,
				if (( (nWritePos - nReadPos) < (m_nDatalen + MsgData.MSG_LEN))) {
					break;
				}

				byte cmd, cmd1, cmd2, cmd3, cmd4, check, bChkData1;
				// Layout: offsets 0–4 header, 5–9 cmd..cmd4, 10–11 length, then payload, check
				// byte, end byte. E.g. length 3 puts the payload at 12–14, check at 15 and end at
				// 16, leaving nReadPos 17 past the header.
				nReadPos += 5;
				cmd = byteBuf[nReadPos++];// CMD
				cmd1 = byteBuf[nReadPos++];// CMD1
				cmd2 = byteBuf[nReadPos++];// CMD2
				cmd3 = byteBuf[nReadPos++];// CMD3
				cmd4 = byteBuf[nReadPos++];// CMD4
				nReadPos += 2;
				byte[] Buf = null;
				if (m_nDatalen > 0) {
					Buf = new byte[m_nDatalen];// 扩展数据
					System.arraycopy(byteBuf,nReadPos,Buf,0,m_nDatalen);// 拷贝扩展数据
					nReadPos += m_nDatalen;
				}

				check = byteBuf[nReadPos++];// 校验码
				bChkData1 = byteBuf[nReadPos++];// 结束码（AA or AB）

				MsgData m_UartMsg = new MsgData();
				m_UartMsg.SetMsgData(2, (byte) 0,
					cmd, cmd1, cmd2, cmd3, cmd4, Buf);
				m_UartMsg.CheckFileData();

				// The frame is already consumed, but only one ending in 0xAA or 0xAB is logged and
				// dispatched.
				if ((bChkData1 == (byte) 0xaa) ||(bChkData1 == (byte) 0xab)) {

					// 打印数据供检查
					if (cmd != (byte) 0xa9){// 命令为A9时不显示
						String string = "MCU接收buf=5A 5A 5A 00 00 ";
						string += String.format("%02X ", cmd);
						string += String.format("%02X ", cmd1);
						string += String.format("%02X ", cmd2);
						string += String.format("%02X ", cmd3);
						string += String.format("%02X ", cmd4);
						string += String.format("%02X ", temp[0]);
						string += String.format("%02X ", temp[1]);
						for (int i = 0; i < m_nDatalen; i++) {
							// At most the first 128 payload bytes go into the log line.
							if (i < 128)
								string += String.format("%02X ", Buf[i]);
						}
						string += String.format("%02X %02X", check, bChkData1);
						Log.i("TAG", string);
					}
					
					DefData.cmnMrg.ProccesRcvMCU(2, m_UartMsg);// 处理消息内容
					continue;
				}
			}
			// The lock is held from storing the chunk until every complete frame has been
			// dispatched.
			lockBuf.unlock();
		
		}
	}//end class serialcontrol

}
