/*
 * Owns one serial device: open builds a SerialPort from the stored path and baud rate and starts a
 * ReadThread. That thread reads up to 512 bytes at a time and passes each chunk to
 * onDataDebugReceived when the path is /dev/ttySAC3, otherwise to onDataReceived. An optional
 * SendThread writes the loop data every iDelay milliseconds while resumed by startSend, and
 * stopSend pauses it. Path and baud rate can only be changed while the port is closed.
 */
package com.altalio.comunicate;

import android.util.Log;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public abstract class SerialHelper
{

	public SerialHelper(String sPort, int iBaudRate){
		this.sPort = sPort;
		this.iBaudRate = iBaudRate;
	}
	public SerialHelper(String sPort, String sBaudRate){
		this(sPort, Integer.parseInt(sBaudRate));
	}
	public SerialHelper(){
		// Default device and rate, normally overwritten by setPort and setBaudRate before open.
		this("/dev/ttySAC0", 57600);
	}
	
	private SerialPort mSerialPort;  
	private OutputStream mOutputStream;  
	private InputStream mInputStream;  
	private ReadThread mReadThread;  
	private SendThread mSendThread;
	private String sPort;  
	private int iBaudRate;  
	private boolean _isOpen=false;  
	/**
	 * Loop data defaults to the single character '0' until one of the loop-data setters replaces
	 * it.
	 */
	private byte[] _bLoopData=new byte[]{'0'};  
	/**
	 * Pause between loop sends, in milliseconds.
	 */
	private int iDelay=500;
	
	private class ReadThread extends Thread {
    	
		@Override
		public void run() {
			super.run();
			System.out.print("进入串口消息接收线程\n");
			while(!isInterrupted())
			{
				try
				{
					// A null stream ends the thread instead of spinning.
					if (null == mInputStream) return;
					byte[] buffer=new byte[512];;
					// Blocks until data arrives; close interrupts the thread and closes the port
					// to end it.
					int size = mInputStream.read(buffer);
					if (size > 0)
					{
						//调试串口
						if(sPort.equals("/dev/ttySAC3")){
							onDataDebugReceived(buffer,size);
						}
						//串口为MCU的串口
						else{
							onDataReceived(buffer,size);
						}
					}
				}
				catch (Throwable e)
				{
					Log.e("串口接收数据异常", "");
					e.printStackTrace();
				}
			}
			System.out.print("退出串口接收线程\n");
		}
	}

	private class SendThread extends Thread
	{
		/**
		 * Starts true, so a new thread waits until setResume clears it.
		 */
		public boolean suspendFlag = true;// 控制线程的执行
		
		@Override
		public void run()
		{
			super.run();
			while (!isInterrupted())
			{
				synchronized (this)
				{
					// Checked under this thread's monitor, which setResume also holds when it
					// clears the flag and calls notify, so a wakeup cannot be missed.
					while (suspendFlag)
					{
						try
						{
							wait();
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				// Sends outside the monitor; a pause set by setSuspendFlag takes effect only after
				// the current send and sleep.
				send(getbLoopData());
				try
				{
					Thread.sleep(iDelay);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		//线程暂停
		public void setSuspendFlag()
		{
			this.suspendFlag = true;
		}
		//唤醒线程
		public synchronized void setResume()
		{
			this.suspendFlag = false;
			notify();
		}
	}

	public void open() throws SecurityException, IOException, InvalidParameterException
	{
		mSerialPort = new SerialPort(new File(sPort), iBaudRate, 0);
		mOutputStream = mSerialPort.getOutputStream();
		mInputStream = mSerialPort.getInputStream();
		mReadThread = new ReadThread();
		mReadThread.start();
		// Set last, so a failure in any earlier step leaves the port reported as closed.
		_isOpen=true;
	}
	public void close()
	{
		// Stops only the read thread; the send thread is paused separately through stopSend, which
		// Serial calls before close.
		if (mReadThread != null) mReadThread.interrupt();
		if (mSerialPort != null)
		{
			mSerialPort.close();
			mSerialPort = null;
			Log.i("TAG", "串口断开");
		}
		_isOpen=false;
	}
	
	//向串口发送数据
	public void send(byte[] bOutArray){
		try
		{
			// mOutputStream is null until open, so callers in Serial check isOpen first.
			mOutputStream.write(bOutArray);
			String strHex="发送buf=";
			for(int i = 0; i < bOutArray.length; i++) 
			{
				strHex+=String.format("%02X ", bOutArray[i]);
			}
		}
		catch (IOException e)
		{
			Log.e("串口发送数据失败", "");
			e.printStackTrace();
		}
	}
	//向串口发送指令
	public void sendHex(String sHex){
		byte[] bOutArray = MyFunc.HexToByteArr(sHex);
		send(bOutArray);
	}
	//向串口发送指令
	public void sendTxt(String sTxt){
		// getBytes uses the platform default charset.
		byte[] bOutArray = sTxt.getBytes();
		send(bOutArray);
	}
	
	protected abstract void onDataDebugReceived(byte[] buffer,int size);//数据接收处理函数
	protected abstract void onDataReceived(byte[] buffer,int size);//数据接收处理函数
	
	public int getBaudRate() {
		return iBaudRate;
	}
	public boolean setBaudRate(int iBaud){
		// Settings are locked while open, because they are only read when open creates the
		// SerialPort.
		if (_isOpen) {
			return false;
		}else {
			iBaudRate=iBaud;
			return true;
		}
	}
	public boolean setBaudRate(String sBaud){
		int iBaud=Integer.parseInt(sBaud);
		return setBaudRate(iBaud);
	}
	public String getPort() {
		return sPort;
	}
	public boolean setPort(String sPort) {
		if (_isOpen) {
			return false;
		}else {
			this.sPort = sPort;
			return true;
		}
	}
	public boolean isOpen() {
		return _isOpen;
	}
	public byte[] getbLoopData() {
		return _bLoopData;
	}
	public void setbLoopData(byte[] bLoopData) {
		this._bLoopData = bLoopData;
	}
	public void setTxtLoopData(String sTxt){
		this._bLoopData=sTxt.getBytes();
	}
	public void setHexLoopData(String sHex){
		this._bLoopData=MyFunc.HexToByteArr(sHex);
	}
	public int getiDelay() {
		return iDelay;
	}
	public void setiDelay(int iDelay) {
		this.iDelay = iDelay;
	}
	public void startSend()
	{
		// The send thread is created once and reused; later calls only resume it.
		if (mSendThread == null)
		{
			mSendThread = new SendThread();
			mSendThread.start();
		}
		mSendThread.setResume();
	}
	public void stopSend()
	{
		if(mSendThread != null)
		{
			mSendThread.setSuspendFlag();
		}
	}
}
