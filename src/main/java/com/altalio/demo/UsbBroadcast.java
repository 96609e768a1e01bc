/*
 * Handles USB attach and detach and media mount and unmount broadcasts, and ignores any other
 * action. Each handled event sends a 9-byte message through DefData.SendUpdateACtivityMsg, with
 * the first two bytes marking the event and the rest left zero. The static bUpdate flag links an
 * attach to the next mount. Mount and unmount also reopen or reset the current path and send
 * WriteDataNet commands.
 */
package com.altalio.demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.altalio.struct.DefData;

import java.io.File;

import me.drakeet.support.toast.ToastCompat;

public class UsbBroadcast extends BroadcastReceiver {
	Context context = null;
	/**
	 * Static so the flag set on attach is still seen when the mount broadcast reaches a different
	 * receiver instance.
	 */
	private static boolean bUpdate = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		byte sendBuff[] ;
		this.context = context;
		String action = intent.getAction();
		Log.i("TAG", "收到USB消息" + action);
	    if(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)){  //插上
			sendBuff = new byte[9];
			sendBuff[0] = (byte)0xe3;
			sendBuff[1] = 0x00;
			DefData.SendUpdateACtivityMsg(context,sendBuff);
			bUpdate = true;
		} else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)){  //拔出
			sendBuff = new byte[9];
			sendBuff[0] = (byte)0xe4;
			sendBuff[1] = 0x00;
			DefData.SendUpdateACtivityMsg(context,sendBuff);
		}else {
	    	if(Intent.ACTION_MEDIA_MOUNTED.equals(action))  //挂载
			{
				// The toast shows only on the first mount after an attach, because the flag is
				// cleared here.
				if (bUpdate)
				{
					bUpdate = false;
					ToastCompat.makeText(context,context.getResources().getString(R.string.usbok),Toast.LENGTH_SHORT).show();
				}
				// After a mount, the current shown path is opened again.
				DefData.gotoPath(context, DefData.playerinfo.getStrCurShowPath());
				sendBuff = new byte[9];
				sendBuff[0] = (byte)0xe2;
				sendBuff[1] = 0x01;
				DefData.msg.WriteDataNet(null, (byte)0, (byte) 163, (byte) 11, (byte)0, (byte)0,(byte) 1);
				DefData.SendUpdateACtivityMsg(context,sendBuff);
				// Returning here keeps the unmount branch from being checked for the same
				// broadcast.
				return;
			}
			if(Intent.ACTION_MEDIA_UNMOUNTED.equals(action))	 //卸载
			{

				// Stays on the current path only if it still exists and the SD card check passes.
				// Otherwise the USB path is looked up again and the play status is reset to zero.
				if(new File(DefData.playerinfo.getStrCurShowPath()).exists() && DefData.mrgRecord.isSdCardExist(context) )
				{
					DefData.gotoPath(context,DefData.playerinfo.getStrCurShowPath());
				}
				else
				{
					DefData.getUsbPath(context);
					DefData.playerinfo.setPlayStatue((byte) 0);
				}

				// ClickedRecord is called only while recording is active.
				if (DefData.mrgRecord.isRecording)
				{
					DefData.mrgRecord.ClickedRecord(context);
				}
				sendBuff = new byte[9];
				sendBuff[0] = (byte)0xe2;
				sendBuff[1] = 0x00;
				DefData.msg.WriteDataNet(null, (byte)0, (byte) 163, (byte) 11, (byte)0, (byte)0,(byte) 1);
                // Unmount sends the same command three times, with last arguments 1, 2 and 4,
                // where mount sends only 1.
                DefData.msg.WriteDataNet(null, (byte)0, (byte) 163, (byte) 11, (byte)0, (byte)0,(byte) 2);
                DefData.msg.WriteDataNet(null, (byte)0, (byte) 163, (byte) 11, (byte)0, (byte)0,(byte) 4);
				DefData.SendUpdateACtivityMsg(context,sendBuff);
				return;
			}
		}
	}

}
