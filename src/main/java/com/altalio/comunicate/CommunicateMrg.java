package com.altalio.comunicate;
import android.content.Context;
import android.util.Log;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;
import com.altalio.webserver.ServerWebSocket;
import com.altalio.webserver.WebAndServer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * 数据中心，数据全部在这里集中处理
 *
 */
public class CommunicateMrg{

	public static final int ConnType_Null = 0;		//未连接类型
	public static final int ConnType_Network = 1;	//网络连接
	public static final int ConnType_Com = 2;		//串口连接

	public static final int SCRREN_PROTECT_TIMEOUT = 20;

	private Context context;
	private Serial serial = null;	//串口类入口
	private Serial serialProtocol = null;


	private AtomicInteger nCountRestartServer = new AtomicInteger(0);
	private MinaClientThread serverThread = null;		//MinaClientThread入口
	private SendMsgThread mSendMsgThread = null;
	private SendMsgThreadServer mSendMsgServerThread = null;

	public static Lock lockMsgList = new ReentrantLock();	//锁
	public static Queue<MsgData> msgList = new LinkedList<MsgData>();
	public static WebAndServer webserver = null;
	public static ServerWebSocket serverSocket = null;
	private static HashMap hm = new HashMap<>();	// 管理来自各个客户端不同线程
	public static AtomicInteger nCount = new AtomicInteger(0);
	public static int nSendStatus = 0;
	public static Lock lock = new ReentrantLock();

	public static Queue<MsgData> QueueList = new LinkedList<MsgData>();
	DispQueueThread DispQueue;

	private class DispQueueThread extends Thread
	{
		private Queue<MsgData> QueueList = new LinkedList<MsgData>();
		@Override
		public void run()
		{
			super.run();
			// Messages are handled on channel 2 with a 100 ms pause after each, which spaces out
			// the processing.
			while(!this.isInterrupted())
			{
				MsgData msg = QueueList.poll();
				if (msg!=null) {
					ProccesRcvMCU(2, msg);
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		synchronized  public void AddQueue(MsgData msgData)
		{
			this.QueueList.add(msgData);
		}

	}

	private DatagramSocket datagramSocket = null;	//UDP参数设置链接
	private Boolean IsThreadDisable = true;

	String edition = "Copyright";
	public CommunicateMrg(Context context)
	{
		this.context=context;
		serial = new Serial();
		serialProtocol = new Serial();
		if(serverThread == null)
			serverThread = new MinaClientThread(context,"192.168.0.1");

	}

	public void OpenUDPServer()//UDP参数设置
	{

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					byte[] recvBuf = new byte[100];
					datagramSocket = new DatagramSocket(6001);
					datagramSocket.setBroadcast(true);
					DatagramPacket recvPacket = new DatagramPacket(recvBuf,recvBuf.length);
					IsThreadDisable = true;
					while (IsThreadDisable) {

						Log.i("TAG", "UDP Demo准备接受");
						datagramSocket.getInetAddress();
						datagramSocket.receive(recvPacket);//等待接收UDP数据
						// This is recvBuf itself, reused for every receive.
						byte[] addr = recvPacket.getData();
						// Only the first seven bytes are matched, so any longer packet with this
						// prefix gets a reply. The reply goes back to the sender's own address and
						// port.
						if(addr[0]==72&&addr[1]==77&&addr[2]==65&&addr[3]==85&&addr[4]==68&&addr[5]==73&&addr[6]==79) { //"HMAUDIO"对应的ASCII码,第7个字节是O
							int i=0;
							// Reply layout: 7-byte tag, 6-byte HMAC, 4-byte HMSerNum, 16 bytes of
							// config version, 2-byte port, then 0xE0. That is 7+6+4+16+2 = 35, so
							// the marker sits at index 35 and the remaining bytes of the 100 stay
							// zero.
							byte[] sendbuf = new byte[100];
							sendbuf[i++] = 72;
							sendbuf[i++] = 77;
							sendbuf[i++] = 65;
							sendbuf[i++] = 85;
							sendbuf[i++] = 68;
							sendbuf[i++] = 73;
							sendbuf[i++] = 79;
							byte[] HMAC  = new byte[6];
							for(int j=0;j<HMAC.length;j++,i++)
								sendbuf[i]=HMAC[j];
							byte[] HMSerNum = new byte[4];
							for(int j=0;j<HMSerNum.length;j++,i++)
								sendbuf[i]=HMSerNum[j];
							for(int j=0;j<16;j++,i++)
								sendbuf[i]= DefData.byteConfigVersion[j];
							// The port is narrowed to short, so only its low 16 bits are sent.
							byte[] newport=DefData.Trans.ShortToByteArray((short) MinaClientThread.PORT);
							for(int j=0;j<newport.length;j++,i++)
								sendbuf[i]=newport[j];
							sendbuf[i]=(byte) 0xE0;

							DatagramPacket sendPacket = new DatagramPacket(sendbuf, sendbuf.length, recvPacket.getAddress(),recvPacket.getPort());
							datagramSocket.send(sendPacket);
						}
						Thread.sleep(50);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("TAG", "OpenUDPServer111---"+e.getMessage());
					if (datagramSocket != null)
						datagramSocket.close();
					IsThreadDisable = false;
					DefData.SendUpComActOpenUdp(context,(byte)0xEE,(byte) 0,(byte) 0,(byte) 0,(byte) 0,null);
				}
			}
		}).start();

	}
	public static void addClientConServerThread(String clientName,MinaClientThread conn)
	{
		// A second registration under the same name replaces the first.
		hm.put(clientName, conn);
	}
	public static MinaClientThread getClientConServerThread(String clientName)
	{
		// Returns null for a name that was never registered.
		return (MinaClientThread) hm.get(clientName);
	}
	
	
	
	
	public boolean OpenComunicateDebug()
	{
		int nRet = -1;

		if(serialProtocol!=null)
		{

			nRet = serialProtocol.OpenSerialDebug();
			if (nRet > 0) {

				Log.i("TAG","打开串口3成功!");
			}else{
				Log.i("TAG","打开串口3失败!");
			}
		}
		//打开发送消息线程
		mSendMsgThread = new SendMsgThread();
		// The send thread starts suspended and waits until it is resumed elsewhere.
		mSendMsgThread.setSuspendFlag();	//读进程先暂停
		mSendMsgThread.start();
		// Returns true only if the port opened with a positive result.
		return nRet > 0?true:false;
	}
	
	public boolean OpenComunicate()//串口入口
	{


		int nRet = -1;

		if(serial!=null){

			nRet=serial.OpenSerial();
			if(nRet>0){
				
				Log.i("TAG","打开串口2成功!");
				lock.lock();
				// Bit 1 (value 2) of nSendStatus records that the serial port is open. It is
				// changed under lock.
				nSendStatus |= (1 << 1);
				lock.unlock();
				DefData.openFinish = false;
				DefData.PowerState = 1;
				//向下位机发送初始查询指令
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 2);

				Log.i("TAG","====OpenComunicate发送9个推子位置");
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 0);
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 6, (byte) 0, (byte) 0, (byte) 0);
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA2, (byte) 6, (byte) 0, (byte) 0, (byte) 0);
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xB0, (byte) -1, (byte) 0, (byte) 0, (byte) 0);
				DefData.nConnTimeOut = 150;
				DefData.nBeatTime = 60;
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA7, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
				// This query is sent only while no fingerprint data is held yet.
				if (DefData.arrFingerprint.isEmpty()) {
					DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 8, (byte) 0, (byte) 0, (byte) 2);
				}
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 8, (byte) 0, (byte) 0, (byte) 10);

			}
			
		}
		
		return nRet<=0?false:true;
	}

	public void OpenAndServer(Context context)
	{
		if (webserver==null)
		{
			webserver=new WebAndServer();
			webserver.Startserver(context);
		}
	}
	public void OpenWebServer()//WebSocket入口
	{
		if (serverSocket == null) {
			serverSocket = new ServerWebSocket(5000);
			serverSocket.start();
		}
		
		// Unlike the socket, a new send thread is created on every call.
		mSendMsgServerThread = new SendMsgThreadServer();
		mSendMsgServerThread.setSuspendFlag();	//读进程先暂停
		mSendMsgServerThread.start();
	}
	
	
	public boolean OpenNetComunicate()
	{
		if(serverThread!=null)
		{
			new Thread(serverThread).start();
		}

		// Always returns false, even after the client thread has been started.
		return false;
	}
	
	
	public boolean CloseComunicate(){

		if(serial!=null)
		{
			serial.CloseComPort();//串口
		}	
	
		return true;
		
	}
	public void sendPortData(String lv)
	{
		serial.sendPortData(lv);
	}
	public void sendPortData(byte[] lv)
	{
		if (serial != null)
		{
			serial.sendData(lv);
		}
	}
	public void sendCenterCtrlData(byte[] lv)
	{
		if (serialProtocol != null) {
			serialProtocol.sendDataDebug(lv);
		}
	}
	public void SetiDelayTime(String time)
	{
		serial.SetiDelayTime(time);
	}

	public void SetLoopData(String str)
	{
		serial.SetLoopData(str);
	}
	void ProccesRcvSize(int len)
	{
		// The length is narrowed to short, so only its low 16 bits go into bytes 1 and 2. The rest
		// of the 9-byte frame after the 0x64 tag stays zero.
		byte[] temlen = DefData.Trans.ShortToByteArray((short) len);
		byte[] senddata = new byte[9];
		senddata[0] = (byte) 0x64;
		senddata[1] = temlen[0];
		senddata[2] = temlen[1];
		DefData.SendUpdateACtivityMsg(context, senddata);
	}


}
