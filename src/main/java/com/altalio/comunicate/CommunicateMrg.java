/*
 * Routes messages between the app, the MCU on the main serial port, a control device on a second
 * serial port, UDP discovery and WebSocket clients, with all device state kept in DefData.
 * Outgoing MCU requests wait in the static msgList. SendMsgThread sends a 0xA9 poll and then the
 * head of that list through SendMsg whenever nSendStatus is nonzero. ProccesRcvMCU pops the head
 * when a matching reply arrives, and sets bit 0x02 again on any reply except 0xA9. Inbound frames
 * update DefData and send 9-byte summaries to the activities, and SendMsgThreadServer answers
 * WebSocket requests per client through SendMsgServer. Construct first, then call the Open
 * methods.
 */
package com.altalio.comunicate;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import com.altalio.demo.ComAssistantActivity;
import com.altalio.demo.SettingFragment;
import com.altalio.demo.SystemActivity;
import com.altalio.demo.WeiboDialogUtils;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.EQ;
import com.altalio.struct.MsgData;
import com.altalio.struct.MusicFileData;
import com.altalio.struct.Player;
import com.altalio.webserver.ClientInfo;
import com.altalio.webserver.ServerWebSocket;
import com.altalio.webserver.WebAndServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.java_websocket.WebSocket;

/**
 *
 * 数据中心，数据全部在这里集中处理
 *
 * Sends channel gain messages over the serial port and answers library commands over the network.
 * The static lock is shared by every instance.
 *
 * Builds replies to client requests from the shared state in DefData and frames each one as a
 * MsgData. QueueList is static, so every instance shares one queue.
 */
public class CommunicateMrg{

	public static final int ConnType_Null = 0;		//未连接类型
	public static final int ConnType_Network = 1;	//网络连接
	public static final int ConnType_Com = 2;		//串口连接

	public static final int SCRREN_PROTECT_TIMEOUT = 20;

	/**
	 * Main serial link: OpenComunicate opens it, and SendMsg, SendMsgEx and SendMsgThread write
	 * their MCU frames to it.
	 */
	private Context context;
	private Serial serial = null;	//串口类入口
	/**
	 * Second serial link, opened by OpenComunicateDebug; ProccesRcvCtrlProtocol and
	 * sendCenterCtrlData write their replies and data through it with sendDataDebug.
	 */
	private Serial serialProtocol = null;


	/**
	 * Pass counter of SendMsgThreadServer. At 5000 passes it is reset and the WebSocket server is
	 * checked, which with the 1 ms sleep per pass means at least about five seconds between
	 * checks.
	 */
	private AtomicInteger nCountRestartServer = new AtomicInteger(0);
	/**
	 * Created in the constructor; OpenNetComunicate runs it on a new thread.
	 */
	private MinaClientThread serverThread = null;		//MinaClientThread入口
	private SendMsgThread mSendMsgThread = null;
	private SendMsgThreadServer mSendMsgServerThread = null;
	/**
	 * Turns each WebSocket request into its reply in ProccesRcvServer through ProcMsg.
	 */
	private DataDecoderEx decoderServer = null;	//WebSocket客户端的数据与MINA客户端同样处理

	/**
	 * Guards msgList, as held by SendMsgThread, by ProccesRcvMCU when it pops the head, and by the
	 * 0xFF firmware branch when it clears the list.
	 */
	public static Lock lockMsgList = new ReentrantLock();	//锁
	/**
	 * Pending MCU requests. SendMsgThread only peeks at the head, so the same request is sent
	 * again after each timeout until ProccesRcvMCU sees a reply with the same frametype, datatype
	 * and id and polls it off, or the 0xFF firmware reply clears the list.
	 */
	public static Queue<MsgData> msgList = new LinkedList<MsgData>();
	/**
	 * Created at most once by OpenAndServer; later calls leave the running instance in place.
	 */
	public static WebAndServer webserver = null;
	/**
	 * WebSocket server on port 5000, created by OpenWebServer and replaced with a fresh instance
	 * by SendMsgThreadServer when it is found not open.
	 */
	public static ServerWebSocket serverSocket = null;
	/**
	 * Registry of MinaClientThread objects by client name; a name added twice keeps the later
	 * thread, and an unknown name returns null.
	 */
	private static HashMap hm = new HashMap<>();	// 管理来自各个客户端不同线程
	/**
	 * Passes of SendMsgThread since the last poll frame went out; once it exceeds
	 * DefData.nConnTimeOut while requests are pending, bit 0x02 of nSendStatus is set again to
	 * force a resend.
	 */
	public static AtomicInteger nCount = new AtomicInteger(0);
	/**
	 * Send-permission bits, read and written under lock. Bit 0x02 is set by OpenComunicate, by
	 * non-0xA9 replies in ProccesRcvMCU and by the resend timeout. It is cleared whenever SendMsg
	 * or SendMsgEx writes a frame to the serial port, so the next request waits for a reply or a
	 * timeout.
	 */
	public static int nSendStatus = 0;
	/**
	 * Guards nSendStatus and is also held while SendMsg and SendMsgEx build and write a frame, so
	 * the two never interleave on the serial port.
	 */
	public static Lock lock = new ReentrantLock();

	public static Queue<MsgData> QueueList = new LinkedList<MsgData>();
	DispQueueThread DispQueue;

	/**
	 * Consumer thread for received MCU frames: each frame taken from its queue runs through
	 * ProccesRcvMCU with source bit 2, followed by a 100 ms pause, so at most about ten frames per
	 * second are handled.
	 */
	private class DispQueueThread extends Thread
	{
		/**
		 * This instance field, not the outer static QueueList, is the queue that AddQueue fills
		 * and run drains.
		 */
		private Queue<MsgData> QueueList = new LinkedList<MsgData>();
		@Override
		public void run()
		{
			super.run();
			while(!this.isInterrupted())
			{
				MsgData msg = QueueList.poll();
				if (msg!=null) {
					// Source 2 is the bit that ProccesRcvMCU clears in DefData.msg's send status
					// and sets again in nSendStatus.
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

	/**
	 * Bound to UDP port 6001 by OpenUDPServer and closed when its loop fails.
	 */
	private DatagramSocket datagramSocket = null;	//UDP参数设置链接
	/**
	 * Keeps the UDP loop running while true; set false after a failure.
	 */
	private Boolean IsThreadDisable = true;

	String edition = "Copyright";
	/**
	 * Only creates the two Serial objects, the WebSocket decoder and the MINA client thread; no
	 * port, socket or thread is opened until the Open methods are called.
	 */
	public CommunicateMrg(Context context)
	{
		this.context=context;
		serial = new Serial();
		serialProtocol = new Serial();
		decoderServer = new DataDecoderEx(context);
		if(serverThread == null)
			serverThread = new MinaClientThread(context,"192.168.0.1");

	}

	/**
	 * Starts a background responder for discovery broadcasts. Each datagram received on port 6001
	 * whose first seven bytes match the marker gets a 100-byte reply sent to the sender's address
	 * and port; other datagrams are ignored. Any exception, including a failed bind, closes the
	 * socket, ends the loop and reports code 0xEE through SendUpComActOpenUdp, after which the
	 * method has to be called again to listen.
	 */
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
						// getData returns the shared 100-byte receive buffer, and the marker check
						// reads its first seven bytes.
						byte[] addr = recvPacket.getData();
						if(addr[0]==72&&addr[1]==77&&addr[2]==65&&addr[3]==85&&addr[4]==68&&addr[5]==73&&addr[6]==79) { //"HMAUDIO"对应的ASCII码,第7个字节是O
							// Reply layout by offset: 0-6 the marker, 7-12 and 13-16 copied from
							// freshly allocated arrays, 17-32 the 16 bytes of
							// DefData.byteConfigVersion, 33-34 the MINA client port, 35 the end
							// byte 0xE0; the rest of the 100 bytes stays at its default.
							int i=0;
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
							// The byte order of the port follows ShortToByteArray.
							byte[] newport=DefData.Trans.ShortToByteArray((short) MinaClientThread.PORT);
							for(int j=0;j<newport.length;j++,i++)
								sendbuf[i]=newport[j];
							sendbuf[i]=(byte) 0xE0;

							DatagramPacket sendPacket = new DatagramPacket(sendbuf, sendbuf.length, recvPacket.getAddress(),recvPacket.getPort());
							datagramSocket.send(sendPacket);
						}
						// Pauses 50 ms before waiting for the next datagram.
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
	/**
	 * Stores the thread under its client name; see hm for duplicate and missing names.
	 */
	public static void addClientConServerThread(String clientName,MinaClientThread conn)
	{
		hm.put(clientName, conn);
	}
	public static MinaClientThread getClientConServerThread(String clientName)
	{
		return (MinaClientThread) hm.get(clientName);
	}
	
	
	
	
	/**
	 * Opens the second serial port and starts a SendMsgThread whether or not the port opened; that
	 * thread writes to the main port, not this one, and each call starts another one. Returns true
	 * only when OpenSerialDebug returns a positive value, and false when serialProtocol is null.
	 */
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
		mSendMsgThread.setSuspendFlag();	//读进程先暂停
		mSendMsgThread.start();
		return nRet > 0?true:false;
	}
	
	/**
	 * Opens the main serial port; on success it marks the port ready for sending and queues the
	 * start-up requests to the MCU. Returns true only when OpenSerial returns a positive value.
	 */
	public boolean OpenComunicate()//串口入口
	{


		int nRet = -1;

		if(serial!=null){

			nRet=serial.OpenSerial();
			if(nRet>0){
				
				Log.i("TAG","打开串口2成功!");
				// Setting bit 0x02 lets SendMsgThread send the head of msgList on its next pass.
				lock.lock();
				nSendStatus |= (1 << 1);
				lock.unlock();
				// openFinish stays false until the MCU acknowledges the 0xA7 full-parameter frame,
				// so pusher frames are not applied to DefData before then.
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
				// Start-up timeouts counted in SendMsgThread passes: 150 passes of 50 ms is about
				// 7.5 s before a resend; the 0xA7 acknowledgement lowers these values to 100 and
				// 50.
				DefData.nConnTimeOut = 150;
				DefData.nBeatTime = 60;
				// Full dump of all channel parameters; its acknowledgement sets openFinish.
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA7, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
				// The fingerprint request with method 2 is queued only while no fingerprints are
				// known.
				if (DefData.arrFingerprint.isEmpty()) {
					DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 8, (byte) 0, (byte) 0, (byte) 2);
				}
				DefData.msg.WriteData(2, (byte) 0, (byte) 0xA1, (byte) 8, (byte) 0, (byte) 0, (byte) 10);

			}
			
		}
		
		return nRet<=0?false:true;
	}

	/**
	 * Creates and starts webserver once with the given context, not the field; later calls do
	 * nothing.
	 */
	public void OpenAndServer(Context context)
	{
		if (webserver==null)
		{
			webserver=new WebAndServer();
			webserver.Startserver(context);
		}
	}
	/**
	 * Creates the WebSocket server on port 5000 only if none exists, but creates and starts a new
	 * SendMsgThreadServer on every call.
	 */
	public void OpenWebServer()//WebSocket入口
	{
		if (serverSocket == null) {
			serverSocket = new ServerWebSocket(5000);
			serverSocket.start();
		}
		
		mSendMsgServerThread = new SendMsgThreadServer();
		mSendMsgServerThread.setSuspendFlag();	//读进程先暂停
		mSendMsgServerThread.start();
	}
	
	
	/**
	 * Runs the MINA client on a new thread each time it is called, and returns false whether or
	 * not the thread started.
	 */
	public boolean OpenNetComunicate()
	{
		if(serverThread!=null)
		{
			new Thread(serverThread).start();
		}

		return false;
	}
	
	
	/**
	 * Closes only the main serial port; the second port and the running threads are left as they
	 * are. Always returns true.
	 */
	public boolean CloseComunicate(){

		if(serial!=null)
		{
			serial.CloseComPort();//串口
		}	
	
		return true;
		
	}
	/**
	 * Passes a string straight to the main port; unlike the byte[] overload it does not check
	 * serial for null.
	 */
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
	/**
	 * Writes raw bytes to the second serial port with sendDataDebug.
	 */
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
	/**
	 * Reports a length to the activities as a 9-byte message: 0x64, then the length as two bytes
	 * in ShortToByteArray order, then six zero bytes. Lengths above 32767 wrap when cast to short,
	 * for example 40000 becomes -25536.
	 */
	void ProccesRcvSize(int len)
	{
		byte[] temlen = DefData.Trans.ShortToByteArray((short) len);
		byte[] senddata = new byte[9];
		senddata[0] = (byte) 0x64;
		senddata[1] = temlen[0];
		senddata[2] = temlen[1];
		DefData.SendUpdateACtivityMsg(context, senddata);
	}


    //处理串口发送过来的控制数据
    //通道号：0-17为输入通道，18-26为输出通道，27-28为效果通道
    void ProccesRcvCtrlProtocol(int nLen,byte[] mBuffer){
        // Handles one control-protocol frame from the second serial port: byte 2 is a length, byte
        // 3 a PROTO command, byte 4 a scene index or channel number and bytes 5-6 a value.
        // Accepted commands update DefData, queue matching MCU and network updates where needed
        // and notify the activities. The reply is the same buffer with byte 4 set to 'R' when
        // accepted or 'E' when rejected and bytes 5-6 zeroed, written back to the second port.
        boolean nSoure=false;

        // A zero snapshot drops the frame below without any reply. That happens before the main
        // port is opened, and also while the only set bit, 0x02, has been cleared by a send that
        // still awaits its reply.
        lock.lock();//加锁
        int nSend=nSendStatus;
        lock.unlock();//解锁

        String read = ByteUtils.toString(mBuffer);
        // 首地址为：“Copyright”
        if (read.startsWith(edition)) {
            serialProtocol.sendDataDebug(ByteUtils.getBytes("Copyright:SAMPLE SOUND"));
            DefData.SenUpdateComAndOtherActivityMsg(context, (byte)0xAA, (byte)0xAA, (byte)0xAA, (byte)0xAA, (byte)0xAA,mBuffer);
            return;
        }

        if(nSend<=0)
            return;

        // Captured before the SetTime branch can replace mBuffer, so the activity summary keeps
        // the command that arrived.
        byte nCmd=mBuffer[3];
        byte nSceneId=0; //触发场景的ID
        byte nChNum=0; //命令中的通道号

        // Scene indexes are 1-based: index 3 with five scenes selects arrScene.get(2) and reports
        // its id. Index 0, anything above the list size, and values 128-255, which are negative as
        // a byte, are rejected. The scene is only reported here, through the summary sent below.
        if(mBuffer[3]==PROTO.LoadScene) //应用场景命令
        {
            byte scenenIndx=mBuffer[4];
            if(scenenIndx>0 && scenenIndx<=DefData.arrScene.size()){
                nSoure=true;
                nSceneId=DefData.arrScene.get(scenenIndx-1).getId();//通知触发场景的ID
            }
            else {
                nSoure=false;
            }

        }
        else if(mBuffer[3]==PROTO.MuteSwitch) //静音命令
        {
            nChNum=mBuffer[4];
            int nCh=(int)mBuffer[4];
            // Channel 20 maps to OutCh[2] and channel 28 to FxCh[1]; raw values 128-255 read as
            // negative bytes and fall outside 0-28.
            if(nCh<0 || nCh>=18+9+2)
                nSoure=false;
            else {
                // Byte 5 with value 1 writes mute byte 0x00 and value 2 writes 0x01; any other
                // value rejects the command without changing state.
                if(1==mBuffer[5]){
                    nSoure=true;
                    if(nCh>=0 && nCh< 18)
                        DefData.InCh[nCh].setMute((byte) 0x00);
                    else if(nCh>=18 && nCh<18+9){
                        nCh-=18;
                        DefData.OutCh[nCh].setMute((byte)0x00);
                    }
                    else{
                        nCh-=18+9;
                        DefData.FxCh[nCh].setMute((byte)0x00);
                    }
                }
                else if(2==mBuffer[5]){
                    nSoure=true;
                    if(nCh>=0 && nCh< 18)
                        DefData.InCh[nCh].setMute((byte) 0x01);
                    else if(nCh>=18 && nCh<18+9){
                        nCh-=18;
                        DefData.OutCh[nCh].setMute((byte)0x01);
                    }
                    else{
                        nCh-=18+9;
                        DefData.FxCh[nCh].setMute((byte)0x01);
                    }
                }
                else
                    nSoure=false;
            }

            // From here nCh holds the index inside its group while nChNum keeps the raw number, so
            // the group is chosen by nChNum and the queued request carries the group index. Each
            // change goes to the MCU with send flag 2 and to the network side with a null
            // connection.
            if(nSoure){
                if(nChNum>=0 && nChNum< 18){
                    DefData.setChLink(1,nCh);
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa1,(byte)1,(byte)0x00,(byte)(nCh),(byte)1);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa1,(byte)1,(byte)0x00,(byte)(nCh),(byte)1);
                }
                else if(nChNum>=18 && nChNum<18+9){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa1,(byte)4,(byte)0x00,(byte)(nCh),(byte)1);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa1,(byte)4,(byte)0x00,(byte)(nCh),(byte)1);

                }
                else{
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa1,(byte)7,(byte)0x00,(byte)(nCh),(byte)0);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa1,(byte)7,(byte)0x00,(byte)(nCh),(byte)0);
                }

            }
        }
        else if(mBuffer[3]==PROTO.Volume){ // 修改增益
            // The new gain comes from bytes 5-6 and must lie in 0-900 inclusive; a value of 901,
            // or a channel outside 0-28, rejects the command.
            int data=DefData.Trans.ByteArrayToShort(new byte[]{mBuffer[5],mBuffer[6]});
            nChNum=mBuffer[4];
            int nCh=(int)mBuffer[4];
            if(nCh<0 || nCh>=18+9+2 || data<0 || data>900)
                nSoure=false;
            else{
                nSoure=true;
                if(nCh>=0 && nCh< 18){
                    DefData.InCh[nCh].setGain((short)data);
                    DefData.setChLink(1,nCh);
                }
                else if(nCh>=18 && nCh<18+9){
                    nCh-=18;
                    DefData.OutCh[nCh].setGain((short)data);
                }
                else{
                    nCh-=18+9;
                    DefData.FxCh[nCh].setGain((short) data);
                }
            }

            // Every branch queues the same 0xA3 datatype 9 request with index 3, which SendMsg
            // fills with the pusher positions followed by all 29 channel gains.
            if(nSoure){
                if(nCh>=0 && nCh< 18){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }
                else if(nCh>=18 && nCh<18+9){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }
                else{
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }

            }
        }
        else if(mBuffer[3]==PROTO.Increasing) { //增益增加

            // Bytes 5-6 are multiplied by 10 to give the step, which is added to the current gain
            // and clamped to 0-900: gain 850 with a value of 8 gives 930, stored as 900.
            int data=DefData.Trans.ByteArrayToShort(new byte[]{mBuffer[5],mBuffer[6]})*10;
            nChNum=mBuffer[4];
            int nCh=(int)mBuffer[4];
            if(nCh<0 || nCh>=18+9+2)
                nSoure=false;
            else{
                nSoure=true;
                if(nCh>=0 && nCh< 18){
                    data=(short)(DefData.InCh[nCh].getGain()+data);
                    if(data<0)
                        data=0;
                    if(data>900)
                        data=900;

                    DefData.InCh[nCh].setGain((short)data);
                    DefData.setChLink(1,nCh);
                }
                else if(nCh>=18 && nCh<18+9){
                    nCh-=18;
                    data=(short)(DefData.OutCh[nCh].getGain()+data);

                    if(data<0)
                        data=0;
                    if(data>900)
                        data=900;

                    DefData.OutCh[nCh].setGain((short)data);
                    DefData.setChLink(4,nCh);
                }
                else{
                    nCh-=18+9;
                    data=(short)(DefData.FxCh[nCh].getGain()+data);
                    if(data<0)
                        data=0;
                    if(data>900)
                        data=900;

                    DefData.FxCh[nCh].setGain((short) data);
                    DefData.setChLink(7,nCh);
                }
            }

            if(nSoure){
                if(nCh>=0 && nCh< 18){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }
                else if(nCh>=18 && nCh<18+9){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }
                else{
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }

            }
        }
        else if(mBuffer[3]==PROTO.Decreasing){ //增益减少

            // Same as Increasing but the step is subtracted: gain 30 with a value of 5 gives -20,
            // stored as 0.
            int data=DefData.Trans.ByteArrayToShort(new byte[]{mBuffer[5],mBuffer[6]})*10;

            nChNum=mBuffer[4];
            int nCh=(int)mBuffer[4];
            if(nCh<0 || nCh>=18+9+2)
                nSoure=false;
            else{
                nSoure=true;
                if(nCh>=0 && nCh< 18){
                    data=(short)(DefData.InCh[nCh].getGain()-data);
                    if(data<0)
                        data=0;
                    if(data>900)
                        data=900;
                    DefData.InCh[nCh].setGain((short)data);
                    DefData.setChLink(1,nCh);
                }
                else if(nCh>=18 && nCh<18+9){
                    nCh-=18;
                    data=(short)(DefData.OutCh[nCh].getGain()-data);
                    if(data<0)
                        data=0;
                    if(data>900)
                        data=900;

                    DefData.OutCh[nCh].setGain((short)data);
                    DefData.setChLink(4,nCh);
                }
                else{
                    nCh-=18+9;
                    data=(short)(DefData.FxCh[nCh].getGain()-data);
                    if(data<0)
                        data=0;
                    if(data>900)
                        data=900;
                    DefData.FxCh[nCh].setGain((short) data);
                    DefData.setChLink(7,nCh);
                }
            }

            if(nSoure){
                if(nCh>=0 && nCh< 18){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }
                else if(nCh>=18 && nCh<18+9){
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }
                else{
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                    DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xa3,(byte)9,(byte)0x00,(byte)0,(byte)3);
                }

            }

        }
        else if(mBuffer[3]==PROTO.GetEthernet) {
            // Only notifies the activities with tag 0xEB and returns; no reply goes back on the
            // serial port.
            DefData.SenUpdateComACtivityMsg(context,(byte)0xEB,mBuffer[3],(byte)0x00,(byte)0x00,(byte)0x00,null);
            return;
        }
        else if(mBuffer[3]==PROTO.Copyright)
        {
            DefData.SenUpdateComAndOtherActivityMsg(context,(byte)0xAA,(byte)0xAA,(byte)0xAA,(byte)0xAA,(byte)0xAA,mBuffer);
            serialProtocol.sendDataDebug(ByteUtils.getBytes("Copyright:SAMPLE SOUND"));
            return;
        }
//自定义设置日期时间命令
        else if(mBuffer[3]==PROTO.SetTime && (mBuffer[2]<7 || mBuffer[2]+4>mBuffer.length)){
            nSoure=false;
            mBuffer=Arrays.copyOf(mBuffer,8);//太短的帧放不下 8 字节的 'E' 回复
        }
        else if(mBuffer[3]==PROTO.SetTime){
            // Layout: year little-endian in bytes 4-5, 1-based month in byte 6 (stored 0-based),
            // then day, hour, minute and second in bytes 7-10, then length - 7 bytes of time-zone
            // text from byte 11. Bytes 4-5 of 0xDC 0x07 give year 2012, and a length byte of 20
            // gives 13 zone bytes ending at index 23, which the check above guarantees exists.
            int l=mBuffer[2];
            int year=(((int)mBuffer[5])<<8&0xff00)|(((int)mBuffer[4])&0x00ff);
            int month=mBuffer[6]-1;
            int day=mBuffer[7];
            int h=mBuffer[8];
            int min=mBuffer[9];
            int sec=mBuffer[10];
            l=l-7;
            byte[] szBuf=new byte[l];
            for(int i=0;i<l;i++){
                szBuf[i]=mBuffer[11+i];
            }
            String strUTC=DataTypeTransform.ByteArraytoString(szBuf,mBuffer[2]);
            Log.i("TAG","时区为："+strUTC+year+"年"+month+"月"+day+"日"+h+":"+min+":"+sec);

            // The year bound together with the check below keeps the epoch seconds under
            // Integer.MAX_VALUE. When any field is out of range the clock and zone are left alone,
            // yet nSoure is still set, so the original frame is echoed with 'R'.
            if(year>=2012 && year<=2037 && month>=0 && month<=11 && day>=1 && day<=31 && h>=0 && h<=23 && min>=0 && min<=59 && sec>=0 && sec<=59){
                // Calendar.getInstance() runs only after the zone change and a one-second pause; a
                // failure here is logged and the clock is still set.
                try {
                    AlarmManager alm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    alm.setTimeZone(strUTC);
                    Thread.sleep(1000);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                Calendar c = Calendar.getInstance();
                // The calendar is lenient, so AM with HOUR set to 15 rolls forward to 15:00; this
                // lets a 0-23 hour go through the 12-hour field.
                c.set(Calendar.AM_PM, Calendar.AM);
                c.set(Calendar.YEAR,year);
                c.set(Calendar.MONTH,month);
                c.set(Calendar.DATE,day);
                c.set(Calendar.HOUR,h);
                c.set(Calendar.MINUTE,min);
                c.set(Calendar.SECOND,sec);
                c.set(Calendar.MILLISECOND, 0);
                long time = c.getTimeInMillis();

                if((time/1000)<Integer.MAX_VALUE)
                   SystemClock.setCurrentTimeMillis(time);

                //设置成功后用新的8字节帧回复串口
                mBuffer = new byte[8];
                mBuffer[0] = (byte) 0x48;
                mBuffer[1] = (byte) 0xAA;
                mBuffer[7] = (byte) 0x4D;
            }
            nSoure=true;
        }
        else {
            nSoure=false;
        }

        // Summary for the activities: 0xEB, the command, the scene id, the raw channel number, a
        // zero byte, then the first four bytes of the current buffer.
        if(nSoure){
            byte orignData[]=new byte[9];
            orignData[0]=(byte) 0xEB;
            orignData[1]=nCmd;

            orignData[2]=nSceneId;
            orignData[3]=nChNum;
            orignData[4]=(byte) 0x00;
            orignData[5]=mBuffer[0];
            orignData[6]=mBuffer[1];
            orignData[7]=mBuffer[2];
            orignData[8]=mBuffer[3];

            DefData.SenUpdateComAndOtherActivityMsg(context,(byte)0xEB,orignData[1],orignData[2],orignData[3],orignData[4],orignData);
            //回复串口
            mBuffer[4]=(byte)'R';
            mBuffer[5]=(byte)0x00;
            mBuffer[6]=(byte)0x00;
            serialProtocol.sendDataDebug(mBuffer);
        }
        else {
            mBuffer[4]=(byte)'E';
            mBuffer[5]=(byte)0x00;
            mBuffer[6]=(byte)0x00;
            serialProtocol.sendDataDebug(mBuffer);
        }
    }


    //处理MCU发过来的数据
    void ProccesRcvMCU(int nSoure,MsgData msgData){

        // Handles one MCU frame from DispQueueThread; nSoure is the send-status bit owned by the
        // caller. The frame first acknowledges the head of msgList, then updates DefData by frame
        // type. Unless a branch clears nSendAppFrame or returns early, it is then forwarded to the
        // activities as a 9-byte summary.
        byte Frametype,Datatype,User,Ch,Id;
        short Len;
        byte[] buf;
        buf=msgData.getBuf();
        Frametype=msgData.getFrametype();
        Datatype=msgData.getDatatype();
        User=msgData.getUser();
        Ch=msgData.getCh();
        Id=msgData.getId();
        Len=msgData.getLen();

        boolean nSendAppFrame=true;

        //收到应答后，移除队首对应的待发送消息
        if(Frametype!=(byte)0xAB && msgList.size()>0){
            DefData.msg.setSendStatus(DefData.msg.getSendStatus()&(~nSoure));
            MsgData tmp=null;
            lockMsgList.lock();//加锁
            tmp=msgList.peek();
            if(tmp!=null){
                if(tmp.getFrametype()==Frametype && tmp.getDatatype() ==Datatype && tmp.getId()==Id)
                    msgList.poll();
            }
            lockMsgList.unlock();//解锁
        }

        // Every frame except the 0xA9 poll answer, 0xAB errors included, reopens the send slot so
        // SendMsgThread sends the next request.
        lock.lock();//加锁
        if(Frametype!=(byte)0xA9)
            nSendStatus= nSendStatus |nSoure;
        lock.unlock();//解锁

        if (Frametype == (byte)0xAB) {
            Log.e("接收MCU数据","错误");
        }

        // The payload starts with nLeveValue.length level bytes, copied out first; the remaining
        // bytes up to Len are shifted to the front of buf in place. With N level bytes and Len of
        // N + 3, bytes N to N+2 move to 0-2.
        if (Frametype == (byte)0xA9) { //电平、按键、推杆数据
            for (int i = 0; i < DefData.nLeveValue.length; i++) {
                DefData.nLeveValue[i] = buf[i];
            }
            for (int i=0,j=DefData.nLeveValue.length;j<Len; i++, j++) {
                buf[i] = buf[j];
            }

            // Button frame. In aging test each nonzero byte toggles its test state and queues a
            // button-state dump; otherwise the frame is dropped while a dialog shows or the lock
            // value is 2, 3 or 5.
            if (2 == Id) {
                if (DefData.AGING_TEST) {
                    for (int i = 0; i < DefData.AT_BT_STATE.length; i++) {
                        if (buf[i] == 1) {
                            DefData.AT_BT_STATE[i] = (byte) (DefData.AT_BT_STATE[i] == 0 ? 1 : 0);
                            DefData.msg.WriteData(2, (byte) 0, (byte) 0xA3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                            DefData.ProcessBtnStatueAnginTest(context, i, DefData.AT_BT_STATE[i]);
                        }
                    }
                }
                else {
                    if (WeiboDialogUtils.isDlgShowing() || DefData.SysData.getLock() == 5 || DefData.SysData.getLock() == 2 || DefData.SysData.getLock() == 3)
                        return;

                    Log.i("TAG","开始刷新按钮----动作");

                    // BtnState row 0 takes the previous states from row 2 and row 1 takes the raw
                    // bytes; if any ProcessBtnStatus call returns false the activities are
                    // notified directly and the summary is not forwarded.
                    boolean bSoure=true;
                    for (int i = 0; i < Len-DefData.nLeveValue.length; i++) {
                        DefData.BtnState[0][i]=DefData.BtnState[2][i];
                        DefData.BtnState[1][i]=buf[i];

                        if(buf[i]!=0) { //通断位
                            if(!DefData.ProcessBtnStatus(i))
                                bSoure=false;
                        }
                    }
                    if(!bSoure){
                        DefData.SenUpdateComAndOtherActivityMsg(context,Frametype,Datatype,User,Ch,Id,null);
                        nSendAppFrame=false;
                    }
                }
            }
            else if (3 == Id) //推杆
            {
                if(DefData.SysData.getLock() == 2)
                    return;

                if(!DefData.isNotUpdateFader && DefData.openFinish ){
                    DefData.ProcessPusher(buf);
                    DefData.SenUpdateComAndOtherActivityMsg(context, Frametype, Datatype, User, Ch, Id, null);

                    //老化测试时仍转发该帧
                    if(!DefData.AGING_TEST)
                        nSendAppFrame=false;
                }

            }
            else if (4 == Id) //电平显示
            {
                if(DefData.SysData.getLock() > 0)
                    nSendAppFrame=false;

                if(DefData.AGING_TEST) {
                    if(buf[0]>0)
                        DefData.AT_LEVEL_INDEX-=buf[0];
                    if(buf[1]>=1)
                        DefData.AT_LEVEL_INDEX+=buf[1];

                    DefData.AT_LEVEL_INDEX=Math.max(DefData.AT_LEVEL_INDEX,0);
                    DefData.AT_LEVEL_INDEX=Math.min(DefData.AT_LEVEL_INDEX,16);

                    Log.i("TAG","updateAgingTest: "+DefData.AT_LEVEL_INDEX );
                    DefData.msg.WriteData(2,(byte)0x00,(byte)0xc1,(byte)0,(byte)0,(byte)0,(byte)0);
                }
            }
        } else if (Frametype == (byte)0xA1 || Frametype == (byte)0xA2) {
            if (Frametype == (byte)0xA1) {
                if (Datatype == 0x06) {

                    Log.i("TAG","MCU确认收到系统信息");
                    nSendAppFrame = false;
                } else if (Datatype != 0x08 || (Id != 0 && Id != 1)) {
                    nSendAppFrame = false;
                }
            } else {
                if (Datatype == 0x06) {
                    System.arraycopy(buf, 0, DefData.byteMachineVersion, 0, DefData.byteMachineVersion.length);
                } else if (Datatype != 0x08) {
                    nSendAppFrame = false;
                }
            }
        }
        else if(Frametype==(byte)0xA3){
            if (Datatype != 0x09 || Id != 0x04)
                nSendAppFrame=false;
        }
        else if(Frametype==(byte)0xA7){  //场景命令
            Log.i("TAG","MCU确认收到场景信息");

            DefData.nConnTimeOut=100*1;
            DefData.nBeatTime=50;

            if(User>0){
                DefData.SysData.setLoadid(User);
                DefData.SaveSystemData();
                DefData.msg.WriteDataNet(null,(byte)0x00,(byte)0xA6,Datatype,User,Ch,Id);
            }

            for (int i=0;i<DefData.OutCh.length;i++){
                DefData.msg.WriteData(2,(byte)0x00,(byte)0xa1,(byte)4,(byte)0x00,(byte)i,(byte)1);
            }

            for (int i=0;i<DefData.FxCh.length;i++){
                DefData.msg.WriteData(2,(byte)0x00,(byte)0xa1,(byte)7,(byte)0x00,(byte)i,(byte)0);
            }

            DefData.SenUpdateComAndOtherActivityMsg(context, Frametype, Datatype, User, Ch, Id, null);

            DefData.openFinish=true;
            nSendAppFrame = DefData.AGING_TEST;

        }
        else if(Frametype==(byte)0xFA){ //升级固件
            Log.i("TAG","接收到命令0xFA");
            DefData.bFirmweraUpdate=true;
            try {
                Thread.sleep(3*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DefData.msg.WriteData(2,(byte)0x00,(byte)0xfd,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00);
            nSendAppFrame=false;
        }
        else if(Frametype==(byte)0xFD){
            Log.i("TAG","接收到命令0xFD");
            try {
                Thread.sleep(1 * 100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DefData.msg.WriteData(2, (byte) 0x00, (byte) 0xfe, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00);
        }
        else if(Frametype==(byte)0xFE){
            Log.i("TAG","接收到命令0xFE");
            try {
                Thread.sleep(1*100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            DefData.msg.WriteData(2,(byte)0x00,(byte)0xfe,(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00);
        }
        else if(Frametype==(byte)0xFF){
            // End of transfer: polling resumes, the file offset restarts at zero and all pending
            // requests are discarded.
            DefData.bFirmweraUpdate=false;
            DefData.nFirmwareOffset=0;
            lockMsgList.lock();//加锁
            msgList.clear();
            lockMsgList.unlock();//解锁
            Log.i("TAG","接收到命令0xFF");
        }
        else
            nSendAppFrame=false;

        // Summary layout: the five header bytes, then the first four payload bytes when Len is at
        // least 4, otherwise zeros.
        if(nSendAppFrame){
            byte orignData[]=new byte[9];
            orignData[0]=Frametype;
            orignData[1]=Datatype;
            orignData[2]=User;
            orignData[3]=Ch;
            orignData[4]=Id;
            if(Len>=4){
                orignData[5]=buf[0];
                orignData[6]=buf[1];
                orignData[7]=buf[2];
                orignData[8]=buf[3];
            }

            DefData.SendUpdateACtivityMsg(context,orignData);
        }
    }

    //处理WebSocket客户端发来的数据：与MINA客户端相同(DataDecoderEx.ProcMsg)，应答发回该客户端，修改转发给其他客户端
    public void ProccesRcvServer(byte frametype, byte datatype, byte user, byte ch, byte id, short len, byte[] buf, WebSocket conn){
        // Library requests return here, so they get no ProcMsg reply of their own and are not
        // passed on below.
        if (frametype == (byte)0xA1 && datatype == MsgData.DATA_LIB) { //效果器库，结果由parseLibData推送给所有客户端
            parseLibData(user, ch, id, len, buf, conn);
            return;
        }
        // 0xA9 frames also drive the aging-test gain update before the normal reply.
        if (frametype == (byte)0xA9) //老化测试上位机调节增益
            updateAgingTest(frametype, user, ch, datatype, id, len, buf);

        // If ProcMsg runs past a buffer on a malformed frame, the warning is logged and the frame
        // is neither answered nor passed on.
        try {
            DefData.manageWebSocket.sendMessageToWebSocket(conn, decoderServer.ProcMsg(frametype, datatype, user, ch, id, len, buf, null));
        } catch (IndexOutOfBoundsException e) {
            Log.w("TAG", "package out of range frametype=" + ByteUtils.byteToHex(frametype) + " length=" + len, e);
            return;
        }

        // Changes of these types are passed on together with the sender's connection; 0xA7 is
        // passed on as 0xA6.
        if (frametype == (byte)0xA1 || frametype == (byte)0xA3 || frametype == (byte)0xA5 || frametype == (byte)0xB0)
            DefData.msg.WriteDataNet(conn, (byte)0x00, frametype, datatype, user, ch, id);
        else if (frametype == (byte)0xA7) //整体数据加载后，其他客户端收全部数据
            DefData.msg.WriteDataNet(conn, (byte)0x00, (byte)0xA6, datatype, user, ch, id);
    }

    /**
     * Called with the request's user, ch and id, so _srcAddr is the id byte that picks the action.
     * With 0 it loads the library entry named by the first two payload bytes into channel
     * _destAddr, with 1 it saves that FX channel's effect, echo and switch into the entry and
     * writes it to file, and with 0xFF it resets the library. Other values, or an unknown entry,
     * do nothing. Success notifies the activities with 0xA1 ((byte)-95) and the network side with
     * 0xA2 ((byte)-94).
     */
    private void parseLibData(byte _cmdTag, byte _destAddr, byte _srcAddr, short _bufLen, byte[] _buf, WebSocket conn) {
        int chnId = DefData.Trans.ByteToInt(_destAddr);
        if (_srcAddr == 0) {
            EffectorLibBean libBean = DefData.getLibById(DefData.Trans.ByteArrayToShort(_buf));
            if (libBean != null) {
                DefData.loadLibById(libBean, chnId);
                byte[] libId = null;
                if (_bufLen >= 4) {
                    libId = new byte[4];
                    libId[0] = _buf[0];
                    libId[1] = _buf[1];
                    libId[2] = _buf[2];
                    libId[3] = _buf[3];
                }
                DefData.SenUpdateAllACtivityMsg(context, (byte)-95, MsgData.DATA_LIB, _cmdTag, _destAddr, _srcAddr, new byte[4]);
                DefData.msg.WriteDataNet(null, (byte)0, (byte)-94, MsgData.DATA_LIB, _cmdTag, _destAddr, _srcAddr);
            }
        } else if (_srcAddr == 1) {
            EffectorLibBean libBean = DefData.getLibById(DefData.Trans.ByteArrayToShort(_buf));
            if (libBean != null && chnId < DefData.FxCh.length) {
                libBean.mEffector.setByteData(DefData.EffMoudle.getByteData());
                libBean.mEcho.setByteData(DefData.EchoMoudle[chnId].getByteData());
                libBean.mSwitch = DefData.FxCh[chnId].getFX_switch();
                DefData.writeLibFile(libBean);
                DefData.SenUpdateAllACtivityMsg(context, (byte)-95, MsgData.DATA_LIB, _cmdTag, _destAddr, _srcAddr, new byte[4]);
                DefData.msg.WriteDataNet(null, (byte)0, (byte)-94, MsgData.DATA_LIB, _cmdTag, _destAddr, _srcAddr);
            }
        } else if (_srcAddr == (byte)0xff) {
            // The notifications run in the callback given to resetLib and carry a copy of the
            // first four payload bytes, or null when fewer than four were sent.
            DefData.resetLib(context, () -> {
                byte[] libId = null;
                if (_bufLen >= 4) {
                    libId = new byte[4];
                    libId[0] = _buf[0];
                    libId[1] = _buf[1];
                    libId[2] = _buf[2];
                    libId[3] = _buf[3];
                }
                DefData.SenUpdateAllACtivityMsg(context, (byte)-95, MsgData.DATA_LIB, _cmdTag, _destAddr, _srcAddr, libId);
                DefData.msg.WriteDataNet(null, (byte)0, (byte)-94, MsgData.DATA_LIB, _cmdTag, _destAddr, _srcAddr);
            });
        }
    }

    //老化测试自动更改增益
    private void updateAgingTest(byte _cmdTag, byte _destAddr, byte _srcAddr, byte _dataType, byte _cmd, short _bufLen, byte[] _buf) {
        // Only 0xA9 frames ((byte)-87) whose payload is at least 57 bytes long and fits in _buf
        // are used; the bytes from offset 57 on hold per-channel values. _cmd is the request's id
        // byte, and only id 3 acts.
        if (_cmdTag == (byte)-87) {
            if (_buf == null || _bufLen < 57 || _bufLen > _buf.length) {
                return;
            }
            byte[] data = new byte[_bufLen - 57];
            System.arraycopy(_buf, 57, data, 0, data.length);

            //上位机控制增益
            if (_cmd == 0x00) {    //终端

            } else if (_cmd == 0x01) {     //未用
            } else if (_cmd == 0x02) {     //上位机 未用

            } else if (_cmd == 0x03) {     //上位机手动调节增益 老化测试用到
                // Unless the pusher test runs, each of the first nine bytes with its high bit set
                // picks a PusherPostTable entry by its low seven bits, limited by the length of
                // PusherBusGainTable, and sets that input channel's gain: 0x85 in byte 2 sets
                // InCh[2] to PusherPostTable[5].
                if (!DefData.AT_PUSHER_TEST) {
                    for (int i = 0; i < 9 && i < data.length; i++) {
                        if ((data[i] & 0x80) > 0) {
                            int nPostGain = DefData.Trans.ByteToInt((byte)(data[i] & 0x7f));    //后级增益有效的时候
                            if (nPostGain > DefData.PusherBusGainTable.length - 1) nPostGain = DefData.PusherBusGainTable.length - 1;
                            if (nPostGain < 0) nPostGain = 0;
                            DefData.InCh[i].setGain(DefData.PusherPostTable[nPostGain]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an 18-byte frame of the gains shown on the current tab. When bit 2 of ver is set it
     * writes the frame to the main serial port and clears bit 0x02 of nSendStatus; the network
     * side always gets a 0xA3 ((byte)-93) datatype 9 index 0x10 request. The whole method runs
     * under lock.
     */
    public void SendMsgEx(int ver, byte mod, byte cmd, byte ch1, byte ch2, byte ch3, byte ch4) {
        lock.lock();
        MsgData msg = new MsgData(ver, mod, cmd, ch1, ch2, ch3, ch4);
        byte[] buf = new byte[18];
        int n=0;
        if (DefData.nCurTabItem == 0) {//当前页为独立页
            // Each AutoLayer byte holds a channel in bits 0-4 and a type in bits 5-7: 0x83 gives
            // type 4, channel 3, so OutCh[3]. The mask after the shift also removes the sign
            // extension of the byte. Entries with an unknown type or an out-of-range channel leave
            // two zero bytes so later gains keep their slots.
            for (int i = 0; i < DefData.AutoLayer.length; i++) {
                int nLayer = DefData.AutoLayer[i];
                int nChId = nLayer & 0x1f;
                int nType = (nLayer >> 5) & 7;
                if (0x01 == nType  &&   nChId < 18) { //输入通道
                    byte[] data = DefData.InCh[nChId].getByteGain();
                    System.arraycopy(data, 0, buf, n, data.length);
                    n += data.length;
                } else if (0x04 == nType  && nChId < 9) {   //输出通道
                    byte[] data = DefData.OutCh[nChId].getByteGain();
                    System.arraycopy(data, 0, buf, n, data.length);
                    n += data.length;
                } else if (0x07 == nType && nChId < 2) { //FX
                    byte[] data = DefData.FxCh[nChId].getByteGain();
                    System.arraycopy(data, 0, buf, n, data.length);
                    n += data.length;
                } else { //无效的通道控件数据，保留
                    n += 2;
                }
            }
            {//rec-bus-control
                byte[] data = DefData.OutCh[8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        } else if (DefData.nCurTabItem == 1) {//当前页为触摸FS页面
            // Touch page: input gains 0-7, then the OutCh[8] gain, two bytes each, 8 x 2 + 2 = 18
            // bytes.
            for (int i = 0; i < 8; i++) {
                byte[] data = DefData.InCh[i].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }

            {//rec-bus-control
                byte[] data = DefData.OutCh[8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        } else if (DefData.nCurTabItem == 2) {//当前页为旋钮FS页面
            // Knob page: input gains 8-15, then the OutCh[8] gain.
            for (int i = 0; i < 8; i++) {
                byte[] data = DefData.InCh[i + 8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }

            {//rec-bus-control
                byte[] data = DefData.OutCh[8].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        } else if (DefData.nCurTabItem == 3) {//当前页为后级音量页面
            // Output page: the nine output gains fill all 18 bytes, with no extra OutCh[8] entry.
            for (int i = 0; i < 9; i++) {
                byte[] data = DefData.OutCh[i].getByteGain();
                System.arraycopy(data, 0, buf, n, data.length);
                n += data.length;
            }
        }
        msg.setBuf(buf);
        byte[] data = msg.getByteArray();

        int flag = ((ver&2) > 0) ? 2 : 0x00;
        if (flag > 0) {
            CommunicateMrg.nSendStatus &= ~flag;
            serial.sendData(data);
        }
        DefData.msg.WriteDataNet(null, (byte)0, (byte)-93, (byte)9, (byte)0x00, (byte)0x00, (byte)0x10);
        lock.unlock();
    }
	
	/**
	 * Builds and sends one MCU request. msgCmd picks the family: 0xA1 one item, 0xA3 blocks, 0xC1
	 * aging level, 0xB0 auto-mix, 0xFA, 0xFD and 0xFE firmware data, 0xA7 full dump. sysData, levl
	 * and method narrow it down. The payload is read from DefData at send time, so a resend
	 * carries current values. Out-of-range channels or unknown codes leave buf null, which is
	 * still handed to MsgData and WriteFileData. The frame goes out only when sendStatus has bit
	 * 0x02.
	 */
	private void SendMsg(int sendStatus, byte destCmd, byte msgCmd, byte sysData,byte layer, byte levl, byte method)
	{
		byte[] buf = null;
		int nBufEnd = 0;	
		
		switch (msgCmd)
		{
		case (byte) 0xA1:
			switch(sysData)
			{
			case 1:
				// Method 0 asks for the channel colour; an out-of-range channel leaves the 22-byte
				// zero buffer instead of null.
				if(method == 0)
				{
					buf = new byte[22];
					if (levl >= 0 && levl < 18)
					{
						buf = DefData.InChColor[levl].getByteData();
					}
					break;
				}
				if (levl >= 0 && levl < 18)
				{
					buf = DefData.InCh[levl].getIdByteData(method);
				}
				break;
			case 2:
				buf = DefData.EffMoudle.getIdByteData(method);
				break;
			case 3:
				if (levl >= 0 && levl < 2)
				{
					buf = DefData.EchoMoudle[levl].getIdByteData(method);
				}
				break;
			case 4:
				if(method == 0)
				{
					if (levl >= 0 && levl < 9)
					{
						buf = DefData.OutChColor[levl].getByteData();
					}
					break;
				}
				if (levl >= 0 && levl < 9)
				{
					buf = DefData.OutCh[levl].getIdByteData(method);
				}
				break;
			case 5:
				if (levl >= 0 && levl < 2)
				{
					// bands inside the current 8-band window also carry their position and scaled level
					if(method >= SettingFragment.nCurGeqEQ && method - SettingFragment.nCurGeqEQ < 8)
					{
						// With nCurGeqEQ 8 and method 11 the band sits at window position 3, and a
						// level of 200 is sent as 200 * 100 / 400 = 50.
						buf = new byte[4];
						System.arraycopy(DefData.geq[levl][method].getByteData(), 0, buf, 0, 2);
						short level = DefData.geq[levl][method].getLevel();
						buf[2] = (byte)((method - SettingFragment.nCurGeqEQ) % 8);
						buf[3] = (byte)(level * 100 / 400);
					}
					else
					{
						buf = DefData.geq[levl][method].getByteData();
					}
				}
				break;
			case 6:
				switch(method)
				{
				case 0:
					buf = DefData.SysData.getByteData();
					// Marks the system block so WriteFileData receives -1 instead of 0 as its
					// third argument.
					nBufEnd = -1;
					break;
				case 1:
				{
					// All 29 channel gains, two bytes each: 18 inputs, 9 outputs, 2 FX, 58 bytes.
					buf = new byte[58];
			
					int nTmp =0;
					for (int i=0; i< 18; i++)
					{
						byte[] byteData = DefData.InCh[i].getByteGain();
						System.arraycopy(byteData, 0, buf, nTmp, byteData.length);
						nTmp += byteData.length;
					}
					
					for (int i=0; i< 9; i++)
					{
						byte[] byteData = DefData.OutCh[i].getByteGain();
						System.arraycopy(byteData, 0, buf, nTmp, byteData.length);
						nTmp += byteData.length;
					}
					
					for (int i=0; i< 2; i++)
					{
						byte[] byteData = DefData.FxCh[i].getByteGain();
						System.arraycopy(byteData, 0, buf, nTmp, byteData.length);
						nTmp += byteData.length;
					}
					break;
				}
				case 2:
					buf = new byte[]{DefData.PowerState};
					break;
				case 3:
					buf = new byte[1];
					// Reading the lock state changes it: value 4 is turned into 3 before being
					// reported, and at 3 both send threads skip their work.
					if(DefData.SysData.getLock() == 4)
					{
						DefData.SysData.setLock((byte)3);
					}
					buf[0] = DefData.SysData.getLock();
					break;
				case MsgData.SYS_MUTE_STATE:
					buf = new byte[]{DefData.BtnState[2][8]};
					break;
				case MsgData.SYS_DATA_USBDIGISELECT:
					buf = new byte[]{DefData.SysData.getUsbDigiSelect()};
					break;
				case MsgData.SYS_DATA_INLINK:
					buf=DefData.SysData.getInlink();
					break;
				case MsgData.SYS_DATA_OUT_CONFIG:
					buf = DefData.SysData.getOut_config();
					break;
				case MsgData.SYS_DATA_SENSITIVITY:
					buf = DefData.SysData.getMicSensi();
					break;
				case MsgData.SYS_DATA_EARPHONES:
					buf = new byte[]{DefData.SysData.getPhoneFaderPrePost(), DefData.SysData.getPhoneGain(), DefData.SysData.getPhoneMute()};
					break;
				case MsgData.SYS_DATA_LEVELFADERPREPOST:
					buf = new byte[]{DefData.SysData.getInLevelFaderPrePost(),DefData.SysData.getOutLevelFaderPrePost()};
					break;
				case MsgData.SYS_DATA_SIGNAL:
					buf = DefData.SysData.getSignalByteData();
					break;
				default:
					break;
				}
				break;
			case 7:
				if (levl >= 0 && levl < 2)
				{
					buf = DefData.FxCh[levl].getIdByteData(method);
				}
				break;
			case 8:
				if(method == 0)
				{
					buf = new byte[]{0, (byte)DefData.nFingerprintID};
				}
				else if(1 == method)
				{
					buf = new byte[]{(byte)DefData.nFingerprintID};
				}
				else if(10 == method)
				{
					Log.i("TAG","退出指纹录入");
				}
				break;
			case 9:
				if(3 == method)
				{
					System.out.print("SendMsg发送推子增益位置\n");
					buf = DefData.GetPusherPos(0, 0, 0);
				}
				else if(4 == method)
				{
					buf = DefData.GetPusherPos(2, levl, SettingFragment.nCurGeqEQ);
				}
				else if(5 == method)
				{
					buf = DefData.GetPusherPos(1, levl, 0);
				}
				break;
			default:
				break;
			}
			break;
		case (byte) 0xA3:
			switch(sysData)
			{
			case 1:
				if((byte)1 == method)
				{
					// Copy mask: entries 0-7 of byteCopyValue become bits 0-7 of byte 0 and
					// entries 8-15 the bits of byte 1, followed by CURRENT_GAIN. Entries 0 and 2
					// set to 1 give byte 0 = 0x05.
					buf = new byte[3];
					int nCopyBits[] = new int[2];
					for(int i =0;i<8;i++)
					{
						nCopyBits[0] |= (DefData.byteCopyValue[0+i] << i) & 0xFF;
					}
					for(int i =0;i<8;i++)
					{
						nCopyBits[1] |= (DefData.byteCopyValue[8+i] << i) & 0xFF;
					}
					buf[0] =(byte)nCopyBits[0];
					buf[1] = (byte)nCopyBits[1];
					buf[2] = (byte)DefData.CURRENT_GAIN;
				}
				else
				{
					if (levl >= 0 && levl < 18)
					{
						buf = DefData.InCh[levl].getByteData();
					}
				}
				break;
			case 2:
				buf = DefData.EffMoudle.getByteData();
				break;
			case 3:
				if (levl >= 0 && levl < 2)
				{
					buf = DefData.EchoMoudle[levl].getByteData();
				}
				break;
			case 4:
			{
				if((byte)1 == method)
				{
					buf = new byte[2];
					int nCopyBits = 0;
					// Channels 0-3 report copy entries 0-3 in the low nibble, other channels
					// entries 4-7 in the high nibble: entry 5 set to 1 gives 0x20.
					if(levl < 4)
					{
						for(int i =0;i<4;i++)
						{
							nCopyBits |= (DefData.byteCopyValue[0+i] << i) & 0xFF;
						}
					}
					else
					{
						for(int i =0;i<4;i++)
						{
							nCopyBits |= (DefData.byteCopyValue[4+i] << (4+i)) & 0xFF;
						}
					}
					
					buf[0] =(byte)nCopyBits;
					buf[1] = (byte)DefData.CURRENT_GAIN;
				}
				else
				{
					if (levl >= 0 && levl < 9)
					{
						buf = DefData.OutCh[levl].getByteData();
					}
				}
				break;
			}
			case 5:
			{
				if (levl >= 0 && levl < 2)
				{
					// Two bytes per GEQ band, in band order.
					byte[] byteData = new byte[DefData.geq[levl].length * 2];
					
					for(int i = 0; i < DefData.geq[levl].length; i++)
					{
						byte[] temp = DefData.geq[levl][i].getByteData();
						System.arraycopy(temp, 0, byteData, i * 2, temp.length);
					}
					
					buf = byteData;
				}
				break;
			}
			case 7:
				if (levl >= 0 && levl < 2)
				{
					buf = DefData.FxCh[levl].getByteData();
				}
				break;
			case 9:  
				switch(method)
				{
				case 0:
					buf = new byte[8];
					// Eight layer bytes for the faders, encoded as in AutoLayer with the type in
					// the top three bits: 0x20 | i is input i and 0x80 | i output i. levl is
					// overwritten with the selected channel, and that value goes into the frame
					// header. The branches are tried in order, so the button state in
					// BtnState[2][1] takes precedence over the tab.
					if(DefData.BtnState[2][1] == (byte)0x01)
					{
						levl = (byte)ComAssistantActivity.nCurSelCH;//当前选择的通道

						for(int i = 0; i < 8; i++)
						{
							buf[i] = (byte)(i | 0xC0);
						}
					}
					else if(1 == DefData.BtnState[2][6]&&
							4 == SystemActivity.nTabSel &&
							(SystemActivity.nModuleSel == 9 || SystemActivity.nModuleSel == 10))
					{
						levl = (byte)SettingFragment.nCurGeqCh;//获取EQ图表被选中的通道

						for(int i = 0; i < 8; i++)
						{
							buf[i] = (byte)(SettingFragment.nCurGeqEQ + i | 0xA0);
						}
					}
					else if(DefData.nCurTabItem == 0)
					{
						for(int i = 0; i < 8; i++)
						{
							buf[i] = DefData.AutoLayer[i];
						}
					}
					else if(1 == DefData.nCurTabItem)
					{
						for(int i = 0; i < 8; i++)
						{
							buf[i] = (byte)(i | 0x20);
						}
					}
					else if(2 == DefData.nCurTabItem)
					{
						for(int i = 0; i < 8; i++)
						{
							// The addition binds before the or, so the second touch page lists
							// inputs 8-15.
							buf[i] = (byte)(i + 8 | 0x20);
						}
					}
					else if(3 == DefData.nCurTabItem)
					{
						for(int i = 0; i < 8; i++)
						{
							buf[i] = (byte)(i | 0x80);
						}
					}
					break;
				case 1:
					// Aging test reports the toggled test states instead of BtnState row 2.
					if(DefData.AGING_TEST)
					{
						buf = new byte[DefData.AT_BT_STATE.length];
						for(int i = 0 ; i <  buf.length ;i++)
						{
							buf[i]  = DefData.AT_BT_STATE[i];
						}
					}
					else
					{
						buf = new byte[DefData.BtnState[2].length];
						for(int i = 0 ; i < DefData.BtnState[2].length;i++)
						{
							buf[i] = DefData.BtnState[2][i];
						}
					}
					break;
				case 3:
				{
					// 67 bytes: the pusher positions first, then the 58 gain bytes, which leaves 9
					// bytes for the positions.
					buf = new byte[67];
					System.out.print("SendMsg1111发送推子增益位置");
					byte[] pusherPos = DefData.GetPusherPos(0, 0, 0);
					System.arraycopy(pusherPos, 0, buf, 0, pusherPos.length);
					int nTmp = pusherPos.length;
					for (int i=0; i< 18; i++)
					{
						byte[] byteData = DefData.InCh[i].getByteGain();
						System.arraycopy(byteData, 0, buf, nTmp, byteData.length);
						nTmp += byteData.length;
					}
					for (int i=0; i< 9; i++)
					{
						byte[] byteData = DefData.OutCh[i].getByteGain();
						System.arraycopy(byteData, 0, buf, nTmp, byteData.length);
						nTmp += byteData.length;
					}
					for (int i=0; i< 2; i++)
					{
						byte[] byteData = DefData.FxCh[i].getByteGain();
						System.arraycopy(byteData, 0, buf, nTmp, byteData.length);
						nTmp += byteData.length;
					}
					break;
				}
				case 4:
					if (levl >= 0 && levl < 2)
					{
						// Two bytes per band, plus 9 for the pusher positions and 2 for the
						// OutCh[8] gain.
						buf = new byte[DefData.geq[levl].length * 2 + 9 + 2];
						byte[] pusherPos = DefData.GetPusherPos(2, levl, SettingFragment.nCurGeqEQ);
						System.arraycopy(pusherPos, 0, buf, 0, pusherPos.length);
						int nTmp = pusherPos.length;
						for(int i = 0; i < DefData.geq[levl].length; i++)
						{
							byte[] temp = DefData.geq[levl][i].getByteData();
							System.arraycopy(temp, 0, buf, nTmp, temp.length);
							nTmp += temp.length;
						}
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
					}
					break;
				case 5:
					if (levl >= 0 && levl < 18)
					{
						// 19 bytes: pusher positions, the sort-bus gains without their last byte,
						// then the OutCh[8] gain.
						buf = new byte[19];
						byte[] pusherPos = DefData.GetPusherPos(1, levl, 0);
						System.arraycopy(pusherPos, 0, buf, 0, pusherPos.length);
						int nTmp = pusherPos.length;
						byte[] sortBusGain = DefData.InCh[levl].getSortBus_gain();
						System.arraycopy(sortBusGain, 0, buf, nTmp, sortBusGain.length - 1);
						nTmp += sortBusGain.length - 1;
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
					}
					break;
				case 6:
					if (levl >= 0 && levl < 2)
					{
						buf = new byte[DefData.geq[levl].length * 2 + 2];
						int nTmp = 0;
						for(int i = 0; i < DefData.geq[levl].length; i++)
						{
							byte[] temp = DefData.geq[levl][i].getByteData();
							System.arraycopy(temp, 0, buf, nTmp, temp.length);
							nTmp += temp.length;
						}
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
					}
					break;
				case 7:
					if (levl >= 0 && levl < 18)
					{
						// 10 bytes: the first 8 sort-bus gain bytes and the two-byte OutCh[8]
						// gain.
						buf = new byte[10];
						System.arraycopy(DefData.InCh[levl].getSortBus_gain(), 0, buf, 0, 8);
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, 8, byteGain.length);
					}
					break;
				case 16:
				{
					// Same 18-byte per-tab gain layout as SendMsgEx.
					buf = new byte[18];
					if(DefData.nCurTabItem == 0)
					{
						int nTmp = 0;
						for(int i = 0; i < DefData.AutoLayer.length; i++)
						{
							// low 5 bits: channel index, bits 5-7: channel type
							int nCh = DefData.AutoLayer[i] & 0x1F;
							int nType = DefData.AutoLayer[i] >> 5 & 7;
							byte[] byteGain;
							if(1 == nType && nCh < 18)
							{
								byteGain = DefData.InCh[nCh].getByteGain();
							}
							else if(4 == nType && nCh < 9)
							{
								byteGain = DefData.OutCh[nCh].getByteGain();
							}
							else if(7 == nType && nCh < 2)
							{
								byteGain = DefData.FxCh[nCh].getByteGain();
							}
							else
							{
								nTmp += 2;
								continue;
							}
							System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
							nTmp += byteGain.length;
						}
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
					}
					else if(1 == DefData.nCurTabItem)
					{
						int nTmp = 0;
						for(int i = 0; i < 8; i++)
						{
							byte[] byteGain = DefData.InCh[i].getByteGain();
							System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
							nTmp += byteGain.length;
						}
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
					}
					else if(2 == DefData.nCurTabItem)
					{
						int nTmp = 0;
						for(int i = 0; i < 8; i++)
						{
							byte[] byteGain = DefData.InCh[i + 8].getByteGain();
							System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
							nTmp += byteGain.length;
						}
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
					}
					else if(3 == DefData.nCurTabItem)
					{
						int nTmp = 0;
						for(int i = 0; i < 9; i++)
						{
							byte[] byteGain = DefData.OutCh[i].getByteGain();
							System.arraycopy(byteGain, 0, buf, nTmp, byteGain.length);
							nTmp += byteGain.length;
						}
					}
					break;
				}
				default:
					break;
				}
				break;
			case 10:
				if (method == 0)
				{
					// Mute groups in control-protocol channel order: 0-17 inputs, 18-26 outputs,
					// 27-28 FX.
					byte[] temp = new byte[29];
					for (int i=0; i<18; i++)
					{
						temp[i] = DefData.InCh[i].getMute_Group();
					}
					for (int i=0; i<9; i++)
					{
						temp[i+18] = DefData.OutCh[i].getMute_Group();
					}
					for (int i=0; i<2; i++)
					{
						temp[i+27] = DefData.FxCh[i].getMute_Group();
					}
					
					buf = temp;
				}
				break;
			default:
				break;
			}
			break;
		case (byte) 0xC1:
			// Method 1 sends 0; otherwise the aging-test level at AT_LEVEL_INDEX, or 0 when the
			// index is outside LEVEL_TEST_LIST.
			if(method == 1)
			{
				buf = new byte[]{0};
			}
			else
			{
				buf = new byte[1];
				
				if(DefData.AT_LEVEL_INDEX >= 0 && DefData.AT_LEVEL_INDEX < DefData.LEVEL_TEST_LIST.length)
				{
					buf[0] = DefData.LEVEL_TEST_LIST[DefData.AT_LEVEL_INDEX];
				}
			}
			break;
		case (byte) 0xB0:
			buf = DefData.SysData.mAutoMix.getSendData(sysData, levl);
			break;
		case (byte) 0xFE:
		{
			// Next chunk of up to 1024 bytes from SendFileHex; once it returns null the command
			// becomes 0xFF with no payload, and the reply to that ends the transfer in
			// ProccesRcvMCU.
			buf = DefData.SendFileHex((byte) 0xFE , (short)1024);
			if(buf!=null){
				Log.i("TAG","发送0xFE");
			}else{
				Log.i("TAG","发送0xFF");
				msgCmd=(byte) 0xFF;
			}
		}
			break;
		case (byte) 0xFD:
		{
			buf = DefData.SendFileHex((byte) 0xFD , (short)4);
			Log.i("TAG","发送0xFD");
		}
			break;
		case (byte) 0xFA:
		{
				buf = DefData.SendFileHex((byte) 0xFA , (short)0);
				Log.i("TAG","发送0xFA");
		}
			break;
		case (byte) 0xA7:
		{
			// full parameter dump of all channels and modules
			buf = new byte[DefData.InCh.length * 88 + DefData.OutCh.length * 72 + 48 + DefData.EchoMoudle.length * 56
					+ DefData.geq.length * DefData.geq[0].length * 2 + DefData.FxCh.length * 56];
			// Each block copies a fixed length from getByteData; with 18 inputs and 9 outputs
			// those parts alone take 18 x 88 + 9 x 72 = 2232 bytes.
			int nTmp = 0;
			for (int i=0; i< DefData.InCh.length; i++)
			{
				System.arraycopy(
						DefData.InCh[i].getByteData(), 
						0, 
						buf, 
						nTmp, 
						88);
				nTmp += 88;
			}
			
			for (int i=0; i< DefData.OutCh.length; i++)
			{
				byte[] byteData =  DefData.OutCh[i].getByteData();
				// Byte 8 of each output block, and byte 0 of each FX block below, are zeroed in
				// the array getByteData returned before copying, so the dump carries 0 there.
				byteData[8] = 0x0;
				System.arraycopy(
						byteData, 
						0, 
						buf, 
						nTmp, 
						72);
				nTmp += 72;
			}
			
			System.arraycopy(
					DefData.EffMoudle.getByteData(), 
					0, 
					buf, 
					nTmp, 
					48);
			nTmp += 48;
			
			for (int i=0; i< DefData.EchoMoudle.length; i++)
			{
				System.arraycopy(
						DefData.EchoMoudle[i].getByteData(), 
						0, 
						buf, 
						nTmp, 
						56);
				nTmp += 56;
			}
			
			for (int i=0; i< DefData.geq.length; i++)
			{
				for(int j = 0; j <DefData.geq[i].length ; j++)
				{
					byte[] temp = DefData.geq[i][j].getByteData();
					System.arraycopy(
							temp, 
							0, 
							buf, 
							nTmp, 
							2);
					nTmp += 2;
				}
			}
			
			for (int i=0; i< DefData.FxCh.length; i++)
			{
				byte[] byteData =DefData.FxCh[i].getByteData();
				byteData[0] = 0x0;
				System.arraycopy(
						byteData, 
						0, 
						buf, 
						nTmp, 
						56);
				nTmp += 56;
			}
		}
			break;
		default:
			break;
		}

		lock.lock();
		// For the pusher-position request the layer byte of the header becomes the current tab.
		if(sysData == 9 && msgCmd == (byte)0xA1 && 3 == method)
		{	
			layer =(byte)DefData.nCurTabItem;
		}
		MsgData msgData = new MsgData(sendStatus,destCmd,msgCmd,sysData,layer,levl,method);
		msgData.setBuf(buf);
		DefData.WriteFileData(msgCmd, sysData, ((byte)(nBufEnd < 0 ? -1 : 0)),levl, method, buf);
		byte[] byteArray = msgData.getByteArray();
		
		// Bit 0x02 of sendStatus decides whether the frame goes out on the serial port. Without it
		// the message is still built and passed to WriteFileData, but nothing is sent and
		// nSendStatus is left as it was.
		if((sendStatus & 0x02) > 0)
		{
			nSendStatus &= ~(0x02);
			serial.sendData(byteArray);
			if(msgCmd!=(byte) 0xA9)
			{
				// Every frame sent except 0xA9 is logged as hex, at most its first 256 bytes.
				int index = 0;
				
				if(byteArray.length < 256)
				{
					index = byteArray.length;
				}
				else
				{
					index = 256;
				}
				
				
				String str = "MCU发送buf=";
				for(int i = 0  ; i < index;i++){
					str+=String.format("%02X ", byteArray[i]);	
				}
				Log.i("TAG",str);
			}
		}
		lock.unlock();
	}

    /**
     * Builds the reply to one WebSocket request and sends it to client_info. The reply MsgData is
     * built from 0x01, 0 and the request's cmd, subcmd, id, channel and index, with a payload read
     * from DefData. Unknown codes or out-of-range channels leave the payload null. Returns 0 in
     * every case, and nothing is sent when client_info is null.
     */
    private int SendMsgServer(int source, byte Header, byte cmd, byte subcmd, byte id, byte channel, byte index, ClientInfo client_info) {
        byte[] buffer = null;
        byte[] data;
        switch (cmd){
            case (byte)0xA1:{
                switch (subcmd){
                    case 0x06://系统数据
                        if (index==0){
                            buffer = DefData.SysData.getByteData();
                        }else if (index==0x01){
                            // Unlike SendMsg's 58-byte version this holds only the 18 input and 9
                            // output gains, 54 bytes.
                            buffer = new byte[54];
                            int num=0;
                            for (int i=0;i<18;i++){
                                data = DefData.InCh[i].getByteGain();
                                System.arraycopy(data,0, buffer, num,data.length);
                                num+=data.length;

                            }
                            for (int i=0;i<9;i++){
                                data = DefData.OutCh[i].getByteGain();
                                System.arraycopy(data,0, buffer, num,data.length);
                                num+=data.length;
                            }
                        }else if (index==0x03){
                            data = new byte[1];
                            data[0] = DefData.SysData.getLock();
                            buffer=data;
                        }else if (index==MsgData.SYS_MUTE_STATE){
                            data = new byte[1];
                            data[0] = DefData.BtnState[2][8];
                            buffer=data;
                        }else if (index==0x02){
                            data = new byte[1];
                            data[0] = DefData.PowerState;
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_USBDIGISELECT){
                            data = new byte[1];
                            data[0] = DefData.SysData.getUsbDigiSelect();
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_EARPHONES){
                            data = new byte[3];
                            data[0] = DefData.SysData.getPhoneFaderPrePost();
                            data[1] = DefData.SysData.getPhoneGain();
                            data[2] = DefData.SysData.getPhoneMute();
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_GEQ_BY_PASS){
                            data = DefData.SysData.getGeqByPassData();//GEQ BYPASS
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_LEVELFADERPREPOST){
                            data = new byte[2];
                            data[0]= DefData.SysData.getInLevelFaderPrePost();
                            data[1] = DefData.SysData.getOutLevelFaderPrePost();
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_SIGNAL){
                            data = DefData.SysData.getSignalByteData();//信号源
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_SENSITIVITY){
                            data = DefData.SysData.getMicSensi();//全部麦通道灵敏度
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_INLINK){
                            data = DefData.SysData.getInlink();//输入通道LINK状态
                            buffer=data;
                        }else if (index==MsgData.SYS_DATA_OUT_CONFIG){
                            data = DefData.SysData.getOut_config();//输出通道配置
                            buffer=data;
                        }
                        break;
                    case 0x02:{//效果器模块
                        buffer = DefData.EffMoudle.getIdByteData(index);
                        break;
                    }
                    case 0x03:{//回声模块
                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        buffer = DefData.EchoMoudle[channel].getIdByteData(index);
                        break;
                    }
                    case 0x01:{//输入通道

                        if ((channel<0)||(channel>=18)){
                            break;
                        }
                        if (index==0){

                            buffer = DefData.InChColor[channel].getByteData();

                        }else {
                            buffer = DefData.InCh[channel].getIdByteData(index);

                            @SuppressLint("WrongThread") int len = buffer.length;
                            // Reading an EQ band (index 4-8, band = index - 4) also copies the
                            // band into InFilter and into InEQBypassGain, and any gain other than
                            // 128 turns the channel's EQ bypass off; index 6, for example,
                            // refreshes band 2.
                            if ((index>3)&&(index<9)){
                                EQ eq = DefData.InCh[channel].getEQ(index-4);
                                DefData.InFilter[channel].setFilterQ(index-4,eq.getQ());
                                DefData.InFilter[channel].setFilterFreq(index-4,eq.getFreq());
                                DefData.InFilter[channel].setFilterGain(index-4,eq.getGain());
                                DefData.InFilter[channel].setFilterShf_db(index-4,eq.getShf_db());
                                DefData.InFilter[channel].setFilterType(index-4,eq.getType());
                                DefData.InFilter[channel].UpdatePoint(-1);
                                DefData.InEQBypassGain[channel][index-4] =eq.getGain();
                                if (eq.getGain()!=128){
                                    DefData.bInBypass[channel]=false;
                                    DefData.InCh[channel].setEqByPass((byte) (DefData.bInBypass[channel] ?1:0));
                                }
                            }
                        }
                        break;
                    }
                    case 0x04:{//输出通道
                        if ((channel<0)||(channel>=9)){
                            break;
                        }
                        if (index==0){
                            buffer = DefData.OutChColor[channel].getByteData();
                        }else {
                            buffer = DefData.OutCh[channel].getIdByteData(index);
                            @SuppressLint("WrongThread") int len = buffer.length;
                        }
                        break;
                    }
                    case 0x05:

                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        if ((index<0)||(index>=DefData.geq[channel].length)){
                            break;
                        }
                        // Same 8-band window rule as SendMsg: position in the window and level *
                        // 100 / 400 follow the two data bytes.
                        if ((index>=SettingFragment.nCurGeqEQ)&&(index-SettingFragment.nCurGeqEQ<8)){
                            data = new byte[4];
                            byte[] tmp = DefData.geq[channel][index].getByteData();
                            System.arraycopy(tmp,0,data,0,2);
                            short geqlevel = DefData.geq[channel][index].getLevel();
                            data[2] =(byte)((index-SettingFragment.nCurGeqEQ)%8);
                            data[3] =(byte)((geqlevel*100)/(4*100));
                            buffer = data;
                        }else {
                            data = DefData.geq[channel][index].getByteData();
                            buffer = data;
                        }
                        break;
                    case 0x07:

                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        buffer = DefData.FxCh[channel].getIdByteData(index);
                        int len = buffer.length;
                        break;
                    case 0x08:
                        if (index==0){
                            buffer = new byte[2];
                            buffer[0]=0;
                            buffer[1]=(byte)DefData.nFingerprintID;
                        } else if(0x01 == index)
                        {
                            buffer = new byte[1];
                            buffer[0]=(byte)DefData.nFingerprintID;
                        } else if(0x0A == index){
                            Log.i("TAG","退出指纹录入");
                        }
                        break;
                    case 0x09:
                        if (0x03 == index)
                        {
                            System.out.print("ProcData发送推子增益位置");
                            buffer = DefData.GetPusherPos(0,0,0);
                            int len2 = buffer.length;
                        }
                        else if(0x04 == index)
                        {
                            buffer = DefData.GetPusherPos(2,channel,SettingFragment.nCurGeqEQ);
                            int len2 = buffer.length;
                        }
                        else if(0x05 == index)
                        {
                            buffer = DefData.GetPusherPos(1,channel,0);
                            int len2 = buffer.length;
                        }
                        break;
                }
                break;
            }
            case (byte) 0xB0:
            {
                buffer = DefData.SysData.mAutoMix.getSendData(subcmd,channel);
                break;
            }
            case (byte)0xA6:{
                // 110 - 88 and 94 - 72 leave 22 bytes for each colour block, followed by the
                // 48-byte effect block, the echo and GEQ data and two 56-byte FX blocks (112); the
                // total is cast to short.
                data = new byte[(short)(DefData.InCh.length*110+DefData.OutCh.length*94+48+DefData.EchoMoudle.length*56+DefData.geq.length*DefData.geq[0].length*2+112)];
                int num = 0;
                for (int i=0;i<18;i++){//输入通道颜色 数据
                    byte[] color = DefData.InChColor[i].getByteData();
                    System.arraycopy(color,0,data,num,color.length);
                    num +=color.length;
                    byte[] Data = DefData.InCh[i].getByteData();
                    System.arraycopy(Data,0,data,num,88);
                    num +=88;
                }
                for (int i=0;i<9;i++){//输出通道颜色 数据
                    byte[] color = DefData.OutChColor[i].getByteData();
                    System.arraycopy(color,0,data,num,color.length);
                    num +=color.length;
                    byte[] Data = DefData.OutCh[i].getByteData();
                    System.arraycopy(Data,0,data,num,72);
                    num +=72;
                }
                {//效果器模块 数据
                    byte[] Data = DefData.EffMoudle.getByteData();
                    System.arraycopy(Data,0,data,num,48);
                    num +=48;
                }
                for (int i=0;i<DefData.EchoMoudle.length;i++){//回声 数据
                    byte[] Data = DefData.EchoMoudle[i].getByteData();
                    System.arraycopy(Data,0,data,num,56);
                    num +=56;
                }
                for (int i=0;i<DefData.geq.length;i++){//GEQ 数据
                    for (int k=0;k<DefData.geq[i].length;k++){
                        byte[] temp = DefData.geq[i][k].getByteData();
                        System.arraycopy(temp,0,data,num,2);
                        num +=2;
                    }
                }
                for (int i=0;i<2;i++){//压限 数据
                    byte[] Data = DefData.FxCh[i].getByteData();
                    System.arraycopy(Data,0,data,num,56);
                    num +=56;
                }

                buffer = data;
                break;
            }
            case (byte)0xA2:{
                data = parseA2Data(subcmd,id,channel,index);
                buffer = data;
                break;
            }
            case (byte)0xA3:{
                switch (subcmd){
                    case 0x01:{//输入通道
                        // Two copy-mask bytes, without the CURRENT_GAIN byte that SendMsg appends.
                        if (1==index){
                            data = new byte[2];
                            int t=0,t2 =0;
                            for (int i=0;i<8;i++){
                                t|=(DefData.byteCopyValue[i])<<i&0xff;
                            }
                            for (int i=0;i<8;i++){
                                t2|=(DefData.byteCopyValue[i+8])<<i&0xff;
                            }
                            data[0] = (byte) t;
                            data[1] = (byte) t2;
                            buffer = data;
                        }
                        else if(2==index){
                            if ((channel<0)||(channel>=18)){
                                break;
                            }
                            // 32 bytes: the first 8 bytes of EQ blocks 4-7 of the channel.
                            data = new byte[32];
                            int num =0;
                            for (int i=0;i<4;i++){
                                byte[] t = DefData.InCh[channel].getIdByteData(4+i);
                                System.arraycopy(t,0,data,num,8);
                                num+=8;
                            }
                            buffer = data;
                        }
                        else {
                            if ((channel<0)||(channel>=18)){
                                break;
                            }
                            buffer = DefData.InCh[channel].getByteData();
                        }
                        break;
                    }
                    case 0x02:{//效果器模块
                        buffer = DefData.EffMoudle.getByteData();
                        break;
                    }
                    case 0x03:{//回声模块
                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        buffer = DefData.EchoMoudle[channel].getByteData();
                        break;
                    }
                    case 0x05:

                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        data = new byte[DefData.geq[channel].length*2];
                        for (int i=0;i<DefData.geq[channel].length;i++){
                            byte[] t = DefData.geq[channel][i].getByteData();
                            System.arraycopy(t,0,data,i*2,t.length);
                        }
                        buffer = data;
                        break;
                    case 0x07:

                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        buffer = DefData.FxCh[channel].getByteData();
                        break;
                    case 0x04:
                        if (1==index){
                            data = new byte[1];
                            int t =0;
                            // channels below 4 take the low four bits, the others the high four bits
                            if (channel<4){
                                for (int i=0;i<4;i++){
                                    t|=(DefData.byteCopyValue[i])<<i&0xff;
                                }
                            }else {
                                for (int i=4;i<8;i++){
                                    t|=(DefData.byteCopyValue[i])<<i&0xff;
                                }
                            }
                            data[0] = (byte) t;
                            buffer = data;

                        }else if (2==index){
                            if ((channel<0)||(channel>=9)) {
                                break;
                            }
                            // Same as the input case but from output blocks 3-6.
                            data = new byte[32];
                            int num = 0;
                            for (int i = 0; i < 4; i++) {
                                byte[] t = DefData.OutCh[channel].getIdByteData(3 + i);
                                System.arraycopy(t, 0, data, num, 8);
                                num += 8;
                            }
                            buffer = data;
                        }else{
                            if ((channel<0)||(channel>=9)){
                                break;
                            }
                            buffer = DefData.OutCh[channel].getByteData();
                        }
                        break;
                    case 0x0A:
                        if (index==0){//通道静音编组
                            data = new byte[18+9+2];
                            for (int i=0;i<18;i++){
                                data[i] = DefData.InCh[i].getMute_Group();
                            }
                            for (int i=0;i<9;i++){
                                data[i+18] = DefData.OutCh[i].getMute_Group();
                            }
                            for (int i=0;i<2;i++){
                                data[i+27] = DefData.FxCh[i].getMute_Group();
                            }
                            buffer = data;
                        }
                        break;
                    case 0x09:
                    {
                        if ((index==3)||(index==16)){
                            // gains of all input, output and FX channels
                            int num = 0;
                            // Index 16 returns all 58 gain bytes here, not the 18-byte per-tab
                            // layout that SendMsg builds.
                            data = new byte[58];
                            for (int i=0;i<18;i++){
                                byte[] t = DefData.InCh[i].getByteGain();
                                System.arraycopy(t,0,data, num,t.length);
                                num+=t.length;
                            }
                            for (int i=0;i<9;i++){
                                byte[] t = DefData.OutCh[i].getByteGain();
                                System.arraycopy(t,0,data, num,t.length);
                                num+=t.length;
                            }
                            for (int i=0;i<2;i++){
                                byte[] t = DefData.FxCh[i].getByteGain();
                                System.arraycopy(t,0,data, num,t.length);
                                num+=t.length;
                            }
                            buffer = data;
                        }
                        else if ((index==4)||(index==6)){
                            if ((channel<0)||(channel>=2)){
                                break;
                            }
                            int num = 0;
                            data = new byte[DefData.geq[channel].length*2+2];
                            for (int k=0;k<DefData.geq[channel].length;k++){//GEQ XY值
                                byte[] temp = DefData.geq[channel][k].getByteData();
                                System.arraycopy(temp,0,data,num,temp.length);
                                num +=temp.length;
                            }
                            byte[] t = DefData.OutCh[8].getByteGain();
                            System.arraycopy(t,0,data, num,t.length);
                            buffer = data;
                        }
                        else if ((index==5)||(index==7)){
                            if ((channel<0)||(channel>=18)){
                                break;
                            }
                            // 9 sort-bus gain bytes, one more than SendMsg's index 7 sends.
                            data = new byte[9];
                            System.arraycopy(DefData.InCh[channel].getSortBus_gain(),0,data,0,9);
                            buffer = data;
                        }

                        break;
                    }
                    case 0x0B:
                    {//播放器信息
                        if (index==1){
                            Player playerinfo = DefData.playerinfo;
                            // 128 bytes hold the current path, then one fixed-size record per
                            // file: with 3 files the buffer is 128 + 3 x MusicFileData.DataLen
                            // bytes.
                            int len = 128;
                            for (int i = 0; i<DefData.arrFile.size(); i++){
                                len+=MusicFileData.DataLen;
                            }
                            data = new byte[len];
                            //先发送播放地址
                            System.arraycopy(DefData.playerinfo.getCurShowPath(),0, data, 0,DefData.playerinfo.getCurShowPath().length);
                            int num=128;
                            for (int i = 0; i<DefData.arrFile.size(); i++){
                                byte[] temp = DefData.arrFile.get(i).getByteArray();
                                System.arraycopy(temp,0, data, num,temp.length);
                                num+=temp.length;
                            }
                            buffer = data;
                        }
                        else if (index==2){
                            data = DefData.playerinfo.getByteData();
                            buffer = data;
                        }
                        else if (index==3){
                            data = new byte[1];
                            data[0] = DefData.playerinfo.getPlayMode();
                            buffer = data;
                        }
                        else if (index==4){
                            data = new byte[1];
                            data[0] = DefData.mrgRecord.getRecordStatue();
                            buffer = data;
                        }
                        break;
                    }
                    case 0x0C:{//扫描场景数据
                        // An empty scene list is answered with a single zero byte rather than an
                        // empty payload.
                        if (DefData.arrScene.size()==0){
                            data = new byte[1];
                            buffer = data;
                            break;
                        }
                        int num = 0;
                        // 86 bytes per scene.
                        data = new byte[DefData.arrScene.size()*86];
                        for (int i=0;i<DefData.arrScene.size();i++){
                            byte[] temp = DefData.arrScene.get(i).getByteData();
                            System.arraycopy(temp,0,data,num,temp.length);
                            num +=temp.length;
                        }
                        buffer = data;
                        break;
                    }
                    case 0x0D:
                    {
                        // A copy of AutoLayer, so later changes to the layer table do not alter
                        // this reply.
                        data = DefData.AutoLayer;
                        buffer =  new byte[data.length];
                        System.arraycopy(data,0,buffer,0,buffer.length);
                        break;
                    }

                }
                break;
            }
        }
        MsgData msg = new MsgData((byte)0x01, (byte)0, cmd, subcmd, id, channel, index);
        msg.setBuf(buffer);
        byte[] MsgByte=msg.getByteArray();
        if(null != client_info)
        {
            client_info.sendMessage(MsgByte);
        }
        return 0;
    }

    /**
     * Builds list payloads for 0xA2 requests from subCmd alone. Code 6 gives the system data
     * followed by every scene, in a buffer of 86 bytes per scene plus 210 for the system data.
     * DATA_LIB gives every effect-library entry at EffectorLibBean.DataLen bytes each, and other
     * codes return null.
     */
    private byte[] parseA2Data(byte subCmd, byte channel, byte id, byte index){
        byte[] sendbyte = null;
        switch (subCmd){
            case 0x06:
            {
                sendbyte = new byte[DefData.arrScene.size()*86+210];
                int temp_num =0;
                {
                    byte[] b = DefData.SysData.getByteData();
                    System.arraycopy(b,0,sendbyte,temp_num,b.length);
                    temp_num +=b.length;
                }
                for (int i=0;i<DefData.arrScene.size();i++){
                    byte[] b = DefData.arrScene.get(i).getByteData();
                    System.arraycopy(b,0,sendbyte,temp_num,b.length);
                    temp_num +=b.length;
                }
            }
                break;
            case MsgData.DATA_LIB:
            {
                int nlen = DefData.mEffectorLibList.size()* EffectorLibBean.DataLen;
                sendbyte = new byte[nlen];
                int temp_num =0;
                for (int i =0;i<DefData.mEffectorLibList.size();i++){
                    byte[] data = DefData.mEffectorLibList.get(i).getByteData();
                    System.arraycopy(data,0,sendbyte,temp_num,data.length);
                    temp_num+=data.length;
                    Log.i("TAG","效果器时间"+ DefData.mEffectorLibList.get(i).getDateStr());
                }
            }
                break;
            default:
                break;
        }
        return  sendbyte;
    }

    void proccesRcvCenterVers(){
    }

    /**
     * Command codes found in byte 3 of control-protocol frames.
     */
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

    /**
     * WebSocket service loop. About every millisecond, unless the lock value is 3, it answers at
     * most one queued request per client and drops clients whose heartbeat count reached 8000.
     * Every 5000 passes it restarts the server if it is not open.
     */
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
                                // A timed-out client is closed, cleared and removed, and the
                                // activities get a 9-byte message starting with 0xE0 ((byte)-32);
                                // the break ends this pass, so the clients after it wait for the
                                // next one.
                                if (info.getCountHeartServer() >= 8000) {
                                    Log.i("TAG", "网络超时断开" + info.getSocket());
                                    info.closeWebSocket();
                                    info.setCountHeartServer(0);
                                    info.clearMsgList();
                                    DefData.manageWebSocket.removeWebSocket(info);
                                    byte[] buffer = new byte[9];
                                    buffer[0] = -32;
                                    DefData.SendUpdateACtivityMsg(context, buffer);
                                    break;
                                }
                            }
                        }
                    }
                    if (nCountRestartServer.getAndIncrement() >= 5000) {
                        nCountRestartServer.set(0);
                        if (!serverSocket.isOpen()) {
                            try {
                                Log.i("TAG", "服务器打开失败，停止服务器，然后重新启动");
                                serverSocket.stop();
                            } catch (InterruptedException e) {
                                // An interrupt while stopping escapes the catch below as a
                                // RuntimeException and ends the thread.
                                throw new RuntimeException(e);
                            }
                            serverSocket = new ServerWebSocket(5000);
                            serverSocket.start();
                        }
                    }
                    Thread.sleep(1);
                }
            }
            catch (InterruptedException e) {

                // Interrupting the thread ends the loop; the stack trace is logged as text.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(baos));
                // 这里的baos.toString()就是错误堆栈信息
                String msg = baos.toString();
                Log.i("TAG",msg);
            }
            Log.i("TAG", "Server心跳跳出循环\n");
        }
    }

    /**
     * MCU sender loop, run every 50 ms unless SysData is missing or its lock value is 3. When any
     * bit of nSendStatus is set it writes a 0xA9 poll frame (skipped during a firmware transfer)
     * and resets nCount. It then hands the head of msgList to SendMsg without removing it, since
     * ProccesRcvMCU removes it once the reply matches.
     */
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
                        MsgData msgData = msgList.peek();
                        lockMsgList.unlock();
                        if (serial != null && !DefData.bFirmweraUpdate ) {
                            MsgData msg = new MsgData(2, (byte) 0x00, (byte) 0xA9, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00);
                            byte[] buffer = msg.getByteArray();
                            serial.sendData(buffer);
                            nCount.set(0);
                        }
                        if (msgData != null)
                            SendMsg(msgData.getSendStatus(), msgData.getDevice(), msgData.getFrametype(), msgData.getDatatype(), msgData.getUser(), msgData.getCh(), msgData.getId());
                    }
                    // Resend timeout: nCount grows every pass and is reset only when a poll frame
                    // goes out. With nConnTimeOut 150 and a 50 ms sleep, a missing reply forces a
                    // resend of the head after about 7.5 s, or about 5 s once the 0xA7
                    // acknowledgement lowers it to 100.
                    if (nCount.getAndIncrement() > DefData.nConnTimeOut && msgList.size() > 0) {
                        lock.lock();
                        nSendStatus = nSendStatus | 2;
                        lock.unlock();
                        Log.i("TAG", "err 超时重发,消息队列个数：" + msgList.size());
                    }
                }
                try {
                    // MCU_STATE is set true on every pass, whether or not anything was sent.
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
