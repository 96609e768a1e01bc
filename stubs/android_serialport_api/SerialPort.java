/*
 * Stand-in for the native serial-port library (android_serialport_api.SerialPort, JNI
 * libserial_port.so). It opens the device file as plain streams; baud rate and flags are
 * ignored. The system property serialport.dir maps /dev to another folder, e.g. one holding
 * socat pseudo-terminal links named ttySAC2 and ttySAC3.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;

	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		String dir = System.getProperty("serialport.dir");
		if (dir != null && "/dev".equals(device.getParent()))
			device = new File(dir, device.getName());
		mFileInputStream = new FileInputStream(device);
		mFileOutputStream = new FileOutputStream(device);
	}

	public InputStream getInputStream() {
		return mFileInputStream;
	}

	public OutputStream getOutputStream() {
		return mFileOutputStream;
	}

	public void close() {
		try {
			mFileInputStream.close();
			mFileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
