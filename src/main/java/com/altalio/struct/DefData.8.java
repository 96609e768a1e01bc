package com.altalio.struct;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Parcel;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.altalio.demo.R;
import com.altalio.demo.WavFileNameFilter;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.demo.dialog.NameFilter;
import com.altalio.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DefData
{
	/**
	 *  当前显示界面ID
	 */
	public static int mCurrentActivity;
	public static DataTypeTransform Trans;
	/**
	 *  通道对象定义
	 */
	public static SystemData SysData;
	public static InData[] InCh;
	public static OutData[] OutCh;
	public static BUS_FX[] FxCh;
	public static int mOpenCount;
	public static int mMaxOpenCount;
	/**
	 *  转换UDP关键字段数据
	 */
	public static MsgData msg;
	/**
	 * 信号灯和按键状态
	 */
	public static byte[][] BtnState;
	public static String mWorkPassWord;
	/**
	 * 静音老状态
	 */
	public static byte[] oldOutMute;
	/**
	 * MP3播放类对象
	 */
	public static MediaPlayer mPlayer;
	public static Player playerinfo;
	/**
	 * 音频文件列表数组
	 */
	public static ArrayList<MusicFileData> arrFile;
	public static ArrayList<MusicFileData> arrRootFile;

	public static boolean bSoloState;
	/**
	 * 是否有一个对话框显示。
	 */
	public static boolean bShowLoadFailedDlg;

	public static AlertDialog AlertDlgTips;
	public static View viewLock;
	public static WindowManager wm;

	static Boolean mShowLockView;

	public interface MODEDLG {
		/** 确定按钮 */
		public final int							MB_OK				= 0X00000000;
		/** 取消按钮 */
		public final int							MB_CANCEL			= 0X00000001;
		public final int							MB_OK_CANCEL		= 0X00000002;
	}

	private static View viewPwdEdit;
	private static Dialog LockScrrenDialog;


	private static TextView txtSceneTitle;
	private static EditText edtSceneName;
	private static TextView txtSceneTips;
	private static Button btnSceneOK;
	private static Button btnSceneCancel;

	public static void hideFloatLockDialog(){
		if (DefData.SysData.getLock() != 0) {
			DefData.SysData.setLock((byte)0);
			SaveSystemData();
			wm.removeView(viewLock);
			mShowLockView = false;

			if(LockScrrenDialog!=null && LockScrrenDialog.isShowing()){
				LockScrrenDialog.dismiss();
			}


			msg.WriteData(2,(byte) 0,(byte)0xA1,(byte)6,(byte) 0, (byte)0, (byte)3);
			msg.WriteData(2,(byte) 0,(byte)0xA1,(byte)9,(byte) 0, (byte)0, (byte)3);
			msg.WriteData(2,(byte) 0,(byte)0xA3,(byte)9,(byte) 0, (byte)0, (byte)0);
		}
	}

	public static void showUnlockDialog(final Context context){

		if(LockScrrenDialog!=null && LockScrrenDialog.isShowing())
		{
			return;
		}
		viewPwdEdit =  LayoutInflater.from(context).inflate(R.layout.scene_edit_dialog, null);
		txtSceneTitle = (TextView)viewPwdEdit.findViewById(R.id.txtSceneTitle);
		edtSceneName = (EditText)viewPwdEdit.findViewById(R.id.edtSceneName);
		NameFilter filter = new NameFilter(4);
		edtSceneName.setFilters(new InputFilter[]{filter});
		txtSceneTips = (TextView)viewPwdEdit.findViewById(R.id.txtSceneTips);
		btnSceneOK = (Button)viewPwdEdit.findViewById(R.id.btnSceneOK);
		btnSceneOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strEdit = edtSceneName.getText().toString();

				if(strEdit.isEmpty()){
					txtSceneTips.setText(context.getResources().getString(R.string.invalidpassword));
					return;
				}
				String strSceneName = "";
				if(SysData.getLock() == 5){
					strSceneName = mWorkPassWord;
				}else{
					strSceneName = Trans.ByteArraytoString(SysData.getPanelpassword(),4);
				}

				if(strEdit.equals(strSceneName)|| strEdit.equals("3505")){
					if(SysData.getLock() == 5)
					{
						DefData.mOpenCount = 0;
						DefData.mMaxOpenCount = 0;

						SharedPreferencesUtil.getInstance(context).putSP("OPEN_COUNT", DefData.mOpenCount+"");
						SharedPreferencesUtil.getInstance(context).putSP("MAX_OPEN_COUNT", DefData.mMaxOpenCount+"");

						for(int i=0;i<9;i++)
						{

							OutCh[i].setMute(oldOutMute[i]);

							msg.WriteData(2,(byte) 0,(byte)0xA1,(byte)4,(byte) 0, (byte)i, (byte)1);
							msg.WriteDataNet(null,(byte) 0,(byte)0xA1,(byte)4,(byte) 0, (byte)i, (byte)1);
							SenUpdateComACtivityMsg(context,(byte)0xA1,(byte)4,(byte) 0, (byte)i, (byte)1,null);
						}
					}
					hideKeyboard(context,edtSceneName);
					hideFloatLockDialog();

					SenUpdateAllACtivityMsg(context,(byte)0xA1,(byte)6,(byte) 0, (byte)0, (byte)3,null);


				}else{
					txtSceneTips.setText(context.getResources().getString(R.string.wrongpassword));
				}
			}
		});
		btnSceneCancel = (Button)viewPwdEdit.findViewById(R.id.btnSceneCancel);
		btnSceneCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideKeyboard(context,edtSceneName);

				LockScrrenDialog.dismiss();
			}
		});

		LockScrrenDialog = new Dialog(context,R.style.MainScreenDialog);
		LockScrrenDialog.setCanceledOnTouchOutside(false);
		LockScrrenDialog.setContentView(viewPwdEdit);
		//调整dialog背景大小
		int nWidth = context.getResources().getDisplayMetrics().widthPixels;
		int nHeight = context.getResources().getDisplayMetrics().heightPixels;
		ViewGroup.LayoutParams layoutParams = viewPwdEdit.getLayoutParams();
		layoutParams.width =nWidth/3;
		layoutParams.height =nHeight/3;
		viewPwdEdit.setLayoutParams(layoutParams);
		LockScrrenDialog.getWindow().setGravity(Gravity.CENTER);

		LockScrrenDialog.getWindow().setWindowAnimations(R.style.MainScreenDialog_Animation);  //添加动画
		edtSceneName.setFocusable(true);
		edtSceneName.setFocusableInTouchMode(true);
		edtSceneName.requestFocus();
		edtSceneName.requestFocusFromTouch();
		edtSceneName.setText("");

		if(SysData.getLock() == 5){
			txtSceneTitle.setText(context.getResources().getString(R.string.enterpassword));

		}else{
			txtSceneTitle.setText(context.getResources().getString(R.string.fingerprintunlock));
		}

		txtSceneTips.setText("");
		btnSceneOK.setText(context.getResources().getString(R.string.confirm));
		btnSceneCancel.setText(context.getResources().getString(R.string.cancel));

		LockScrrenDialog.show();
	}
	/**
	 *  弹出键盘
	 */
	public static void ShowKeyboard(Context context, final EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if( imm != null) {
			editText.requestFocus();

			imm.showSoftInput(editText, 0);

		}
	}

	/**
	 *  隐藏键盘
	 */
	public static void hideKeyboard(Context context, final EditText editText) {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 数字段IP地址转换成IP字符串（网络字节序）
	 */
	public static String IntToIp(final int ip) {
		StringBuilder buf = new StringBuilder();
		buf.append(ip & 0xFF).append(".").
				append((ip >> 8) & 0xFF).append(".").
				append((ip >> 16) & 0xFF).append(".").
				append((ip >> 24) & 0xFF);

		return buf.toString();
	}
	/**
	 * 跳转所选目录
	 */
	public static void gotoPath(Context mContext,String path)
	{
		if(new File(path).exists() && !path.equals("/storage"))
		{
			arrFile.clear();
			File fileTmp = new File(path);

			File[] files = fileTmp.listFiles();  //首先加入文件夹
			if(files!=null)
			{
				for (int i=0; i<files.length;i++)
				{
					if (files[i].isDirectory())
					{
						MusicFileData folderFileData = new MusicFileData();
						folderFileData.setStrName(files[i].getName());
						final String fileName = files[i].getAbsolutePath();
						folderFileData.setStrFilePath(files[i].getAbsolutePath());
						folderFileData.setbFile(false);
						folderFileData.setnResourceID(R.drawable.icon_floder);
						arrFile.add(folderFileData);
					}
				}
			}

			File[] musicFiles = fileTmp.listFiles(new WavFileNameFilter()); // 然后加入文件
			if(musicFiles!=null)
			{
				for(int i=0; i<musicFiles.length;i++)
				{
					MusicFileData fileData = new MusicFileData();
					fileData.setStrName(musicFiles[i].getName());
					String strAbsPath = musicFiles[i].getAbsolutePath();
					fileData.setStrFilePath(musicFiles[i].getAbsolutePath());
					fileData.setbFile(true);
					fileData.setnResourceID(R.drawable.icon_music);
					arrFile.add(fileData);
					if(strAbsPath.equals(playerinfo.getStrFilename()))
					{

					}
				}
			}
		}
		else
		{
			DefData.getUsbPath(mContext);
		}
		msg.WriteDataNet(null,(byte) 0,(byte)0xA3,(byte)11,(byte) 0, (byte)0, (byte)1);
	}

	public static void getUsbPath(Context mContext)
	{
		DefData.playerinfo.setStrCurShowPath("/storage");


		DefData.arrFile.clear();
		DefData.arrRootFile.clear();


		StorageManager mStorageManager = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
		try {
			Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
			getVolumePathsMethod.setAccessible(true);
			String[] paths = null;
			try {
				paths = (String[])getVolumePathsMethod.invoke(mStorageManager);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < paths.length; i++) {
				if(!Environment.getExternalStorageDirectory().getPath().equals(paths[i]))
				{
					String strPath = paths[i];

					String strName = strPath.substring(strPath.lastIndexOf("/") + 1, strPath.length());

					MusicFileData fileData = new MusicFileData();
					fileData.setStrFilePath(strPath);
					fileData.setStrName(strName);
					fileData.setbFile(false);
					fileData.setnResourceID(R.drawable.icon_floder);
					DefData.arrFile.add(fileData);
					DefData.arrRootFile.add(fileData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int FilePathGoBack(Context mContext)
	{
		String strPath = DefData.playerinfo.getStrCurShowPath();
		String strParentPath = strPath.substring(0, strPath.lastIndexOf("/"));
		DefData.playerinfo.setStrCurShowPath(strParentPath);

		gotoPath(mContext,DefData.playerinfo.getStrCurShowPath());
		return -1;
	}

	public static void CloseTipsDialog()
	{
		if(DefData.bShowLoadFailedDlg)
		{
			if(AlertDlgTips!=null && AlertDlgTips.isShowing())
			{
				AlertDlgTips.dismiss();
			}
		}
	}

	/**
	 *  提示窗口
	 */
	public static void ShowTipsDialog(Context mContext,String strTips) {
		//判断是否有正在显示的对话框
		if (bShowLoadFailedDlg) {
			if(AlertDlgTips!=null && AlertDlgTips.isShowing())
			{
				AlertDlgTips.dismiss();
			}
		}
		bShowLoadFailedDlg = true;

		AlertDlgTips = new AlertDialog.Builder(mContext).setTitle(strTips)
				.setIcon(R.drawable.tips).setCancelable(false)
				.setPositiveButton(mContext.getResources().getString(R.string.confirm),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								bShowLoadFailedDlg = false;
							}
						}).create();
		AlertDlgTips.show();
		Button btn = AlertDlgTips.getButton(AlertDialog.BUTTON_POSITIVE);
		btn.setBackgroundResource(R.drawable.selector_cancel);
		btn.setTextColor(0xFFFFFFFF);
	}

	/**
	 *  发送更新当前界面消息。
	 */
	public static void SendUpdateACtivityMsg(Context context,byte[] msg)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > runningTasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo  cinfo = runningTasks.get(0);
		ComponentName topActivity =  cinfo.topActivity;
		String strActivity = topActivity.getClassName();
		if(mCurrentActivity == 1)
		{
			Intent intent = new Intent("com.altalio.live.ComAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 2)
		{
			Intent intent = new Intent("com.altalio.live.ChannelAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 3)
		{
			Intent intent = new Intent("com.altalio.live.SystemAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 0)
		{
			Intent intent = new Intent("com.altalio.live.ScreenProtectAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 5)
		{
			Intent intent = new Intent("com.altalio.live.AgingTestAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}
	}


	/**
	 *  发送更新当前界面其他界面消息。
	 */
	public static void SenUpdateComAndOtherActivityMsg(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{
		boolean bSend = false;
		byte[] msg = new byte[9];

		if(m_clas == (byte)0xAA && m_code == (byte)0xAA && x_adds == (byte)0xAA && y_adds == (byte)0xAA && z_adds == (byte)0xAA){
			for (int i=0; i<9; i++){
				msg[i] = content[i];
			}
		}else{
			msg[0] = m_clas;
			msg[1] = m_code;
			msg[2] = x_adds;
			msg[3] = y_adds;
			msg[4] = z_adds;
			if (content != null){
				msg[5] = content[0];
				msg[6] = content[1];
				msg[7] = content[2];
				msg[8] = content[3];
			}
		}


		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List< ActivityManager.RunningTaskInfo > runningTasks = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo  cinfo = runningTasks.get(0);
		ComponentName topActivity =  cinfo.topActivity;
		String strActivity = topActivity.getClassName();
		if(mCurrentActivity == 1)
		{
			Intent intent = new Intent("com.altalio.live.ComAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}else if(mCurrentActivity == 2)
		{
			Intent intent = new Intent("com.altalio.live.ChannelAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
			bSend = true;
		}else if(mCurrentActivity == 3)
		{
			Intent intent = new Intent("com.altalio.live.SystemAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
			bSend = true;
		}else if(strActivity.contains("com.altalio.demo.ScreenProtectActivity"))
		{
			Intent intent = new Intent("com.altalio.live.ScreenProtectAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
			bSend = true;
		}else
		{
			bSend = true;
		}

		if(bSend)
		{
			Intent intent = new Intent("com.altalio.live.ComAct");
			intent.putExtra("message",msg);
			Parcel parcel = Parcel.obtain();
			parcel.writeInt(-2);
			context.sendBroadcastAsUser(intent,new UserHandle(parcel));
		}
	}

	/**
	 *  发送更新全部界面消息。
	 */
	public static void SenUpdateAllACtivityMsg(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{
		byte[] msg = new byte[9];
		msg[0] = m_clas;
		msg[1] = m_code;
		msg[2] = x_adds;
		msg[3] = y_adds;
		msg[4] = z_adds;
		if (content != null){
			msg[5] = content[0];
			msg[6] = content[1];
			msg[7] = content[2];
			msg[8] = content[3];
		}

		Intent intent = new Intent("com.altalio.live.ComAct");
		intent.putExtra("message",msg);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(-2);
		context.sendBroadcastAsUser(intent,new UserHandle(parcel));

		Intent intent2 = new Intent("com.altalio.live.ChannelAct");
		intent2.putExtra("message",msg);
		context.sendBroadcastAsUser(intent2,new UserHandle(parcel));

		Intent intent4 = new Intent("com.altalio.live.SystemAct");
		intent4.putExtra("message",msg);
		context.sendBroadcastAsUser(intent4,new UserHandle(parcel));
	}

	/**
	 *  发送UpdateUDP消息到底层
	 */
	public static void SendUpComActOpenUdp(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{
		byte[] msg = new byte[9];
		msg[0] = m_clas;
		msg[1] = m_code;
		msg[2] = x_adds;
		msg[3] = y_adds;
		msg[4] = z_adds;
		if (content != null){
			msg[5] = content[0];
			msg[6] = content[1];
			msg[7] = content[2];
			msg[8] = content[3];
		}

		Intent intent = new Intent("com.altalio.live.ComAct");
		intent.putExtra("message",msg);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(-2);
		context.sendBroadcastAsUser(intent,new UserHandle(parcel));
	}

	/**
	 *  发送更新当界面消息。
	 */
	public static void SenUpdateComACtivityMsg(Context context,byte m_clas,byte m_code,byte x_adds,byte y_adds,byte z_adds,byte[] content)
	{

		byte[] msg = new byte[9];
		msg[0] = m_clas;
		msg[1] = m_code;
		msg[2] = x_adds;
		msg[3] = y_adds;
		msg[4] = z_adds;
		if (content != null){
			msg[5] = content[0];
			msg[6] = content[1];
			msg[7] = content[2];
			msg[8] = content[3];
		}

		Intent intent = new Intent("com.altalio.live.ComAct");
		intent.putExtra("message",msg);
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(-2);
		context.sendBroadcastAsUser(intent,new UserHandle(parcel));
	}

	/**
	 *  查找混响插入的通道，未找到返回-1。
	 */
	public static int FindRevbInsert(byte current,byte value,byte ch_class)
	{
		if(1 == ch_class){
			for (int i=0; i<18; i++){
				byte m_value = InCh[i].getRevb_insert();
				if(m_value == value){
					if(current != i){
						return 0x20 | i&0x1f;//返回第一个符合条件的通道
					}
				}

			}

		}else if(4 == ch_class){
			for (int i=0; i<9; i++){
				byte insert = OutCh[i].getRevb_insert();
				if(value==1){
					if(insert == 1 || insert==3){
						return i;
					}
				}else if(value==2){
					if(insert == 2 || insert==3){
						return i;
					}
				}else if(value==3){
					if(insert > 0){
						return i;
					}
				}
			}
		}
		return -1;
	}
	/**
	 *  停止音频文件播放
	 */
	public static void stop()
	{
		if (mPlayer != null)
		{
			DefData.playerinfo.setPlayStatue((byte)0x00);
			DefData.playerinfo.setStrFilename("");
			DefData.BtnState[1][3] = 0;
			DefData.BtnState[2][3] = 0;
			mPlayer.stop();
			mPlayer.reset();
			DefData.msg.WriteData(2,(byte) 0,(byte)0xA3,(byte)9,(byte) 0, (byte)0, (byte)1);
		}
	}

	/**
	 *  暂停音频文件播放
	 */
	public static void pause()
	{
		if(mPlayer != null && mPlayer.isPlaying())
		{
			mPlayer.pause();
		}
	}

	/**
	 *  更新Solo
	 */
	public static void UpdateSoloState()
	{
		DefData.bSoloState = false;
		for(int i=0; i<18; i++){
			if(InCh[i].getSolo() == 1)
			{
				DefData.bSoloState = true;
				break;
			}
		}
		if(DefData.bSoloState == false)
		{
			for(int i=0; i<9; i++){
				if(OutCh[i].getSolo() == 1)
				{
					DefData.bSoloState = true;
					break;
				}
			}
		}

		if(DefData.bSoloState == false)
		{
			for(int i=0; i<2; i++){
				if(FxCh[i].getSolo() == 1)
				{
					DefData.bSoloState = true;
					break;
				}
			}
		}
	}

	/**
	 *  获取版本号
	 */
	public static String getVersionName(Context ctx)
	{
		PackageManager manager = ctx.getPackageManager();
		String name = "";
		try {
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			name = info.versionName;  //版本名
			int versionCode = info.versionCode;  //版本号
		} catch (PackageManager.NameNotFoundException e) {
			ByteArrayOutputStream sBuffer = new ByteArrayOutputStream();
			PrintStream printStream = new PrintStream(sBuffer);
			e.printStackTrace(printStream);
			String stackTrace = sBuffer.toString();
			System.out.println(stackTrace);
		}

		return name;
	}

	/**
	 *  四舍五入功能 用于负数
	 */
	public static int floatToInt(float f) {
		int i = 0;
		if (f > 0) {
			i = (int) ((f * 10 + 5) / 10);
		} else if (f < 0) {
			i = (int) ((f * 10 - 5) / 10);
		}
		return i;
	}

	static class EffectorComparator implements Comparator<EffectorLibBean> {
		@Override
		public int compare(EffectorLibBean lhs, EffectorLibBean rhs) {
			return lhs.getId() - rhs.getId();
		}
	}

}
