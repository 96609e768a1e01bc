package com.altalio.struct;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.altalio.comunicate.CommunicateMrg;
import com.altalio.demo.ComAssistantActivity;
import com.altalio.demo.R;
import com.altalio.demo.SettingFragment;
import com.altalio.demo.SystemActivity;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

//定义本地数据
public class DefData {
	/**
	 * Mixer state lives in static fields shared by all screens. The loops assume 18 inputs in
	 * InCh, 9 outputs in OutCh with index 8 as the AP, and 2 FX buses.
	 */
	public static CommunicateMrg cmnMrg;
	public static InData InCh[];
	public static OutData OutCh[];
	public static BUS_FX FxCh[];
	public static DataTypeTransform Trans;
	public static MsgData msg;
	public static SystemData SysData;
	/**
	 * The first index is the GEQ channel, 0 or 1 when linked. The second index is the band.
	 */
	public static Geq geq[][];//保存通道当前的各频段的增益

	//背景音乐播放
	public static MediaPlayer mPlayer;
	public static Player playerinfo;
	public static ArrayList<MusicFileData> arrFile;

	//显示TAB卡项
	public static int nCurTabItem;                    //配置界面选择的配置项

	//按钮选择状态 第一个表示按钮类型 第二个表示是否被按下过
	public static byte[][] BtnState; /*  BtnState[0][x] 是MUTE按钮
										 BtnState[1][x] 是INVERT按钮
										 BtnState[2][x] 是SYS中的按钮
									  */
	public static short PusherPostTable[];//旋转钮位置对应表
	public static byte PusherPosTableLen;
	public static byte PusherBusGainTable[];
	public static byte AutoLayer[];//模块顺序表

	//局部锁定窗口
	public static WindowManager wm;//这个方法用于管理添加在界面上的VIEW
	public static WindowManager.LayoutParams params;//用来配置LAYOUT上的VIEW的容器
	public static View viewLock;
	public static Button btnLock;
	private static EditText edtSceneName;             //宏命名输入框
	static  Boolean mShowLockView;

	public static void ProcessPusher(byte nkey[])
	{
		int index;

		// Uses the first nine keys for the selected input's bus sends, then returns early, so no
		// fader or AP handling runs in this mode. getSortBus_gain must hold at least nine entries.
		if (1==DefData.BtnState[2][1]&&(1==DefData.nCurTabItem||2==DefData.nCurTabItem))
		{ //拨码三同步到拨码一
			if ((ComAssistantActivity.nCurSelCH>=0)&&(ComAssistantActivity.nCurSelCH<18))
			{
				byte byChn=(byte)ComAssistantActivity.nCurSelCH;
				byte data[]=InCh[byChn].getSortBus_gain();
				for (index = 0; index < 9; index++)
				{
					if ((nkey[index] & 0x80)>0)
					{
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						// This path clamps to the bus gain table's own length, not to
						// PusherPosTableLen.
						if(pos>DefData.PusherBusGainTable.length-1)
						{
							pos=DefData.PusherBusGainTable.length-1;
						}
						if(pos<0)
						{
							pos=0;
						}
						data[index]=DefData.PusherBusGainTable[pos];
					}
				}
				InCh[byChn].setSortBus_gain(data);
				DefData.setChLink(1,byChn);
				DefData.WriteFileData((byte) -93,(byte) 1,(byte)0,byChn,(byte)0,InCh[byChn].getByteData());
				msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 7);
				msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 7);
			}
			return;
		}
		// Like the bus-send mode, this returns before the tab switch. nCurGeqEQ + 7 must stay
		// inside the band array of geq[byChn].
		if (1==DefData.BtnState[2][6]&&4==SystemActivity.nTabSel&&(SystemActivity.nModuleSel==9||SystemActivity.nModuleSel==10))
		{ //拨码六同步到AP
			byte byChn=(byte)SettingFragment.nCurGeqCh;
			for (index = 0; index < 8; index++)
			{
				if ((nkey[index] & 0x80)>0) {
					// Scales the 0..127 position by 400/99 with integer division. 99 gives 400, 50
					// gives 202, and 127 gives 513.
					short value=(short) ((short) ((byte) (nkey[index] & 127)) * 400 / 99);
					DefData.geq[byChn][SettingFragment.nCurGeqEQ+index].setLevel(value);
					if(OutCh[8].getGeqLinkState()){
						// With the GEQ link on OutCh[8], the same level also goes to the partner
						// channel. byChn 0 mirrors to 1, and any other value mirrors to 0.
						DefData.geq[byChn==0?1:0][SettingFragment.nCurGeqEQ+index].setLevel(value);
					}
				}
			}
			//AP
			int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
			// pos may equal PusherPosTableLen, so PusherPostTable needs PusherPosTableLen + 1
			// entries.
			if(pos>DefData.PusherPosTableLen)
			{
				pos=DefData.PusherPosTableLen;
			}
			if(pos<0)
			{
				pos=0;
			}
			OutCh[8].setGain(PusherPostTable[pos]);
			// Two bytes are reserved per band. A band whose getByteData returns more than two
			// bytes makes arraycopy throw.
			byte []data=new byte[DefData.geq[byChn].length*2];
			for(int i=0,index1=0;i<DefData.geq[byChn].length;i++){
				byte []buf=DefData.geq[byChn][i].getByteData();
				System.arraycopy(buf,0,data,index1,buf.length);
				index1+=buf.length;
			}
			DefData.WriteFileData((byte) -93,(byte) 5,(byte)0, byChn,(byte)0,data);
			if(DefData.OutCh[8].getGeqLinkState())
			{
				DefData.WriteFileData((byte) -93,(byte) 5,(byte)0, (byte)(byChn==0?1:0),(byte)0,data);
				DefData.msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,(byte)(byChn==0?1:0),(byte) 6);
				DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 9,(byte)0,(byte)(byChn==0?1:0),(byte) 6);
			}
			DefData.WriteFileData((byte) -93, (byte) 4,(byte)0,(byte)8,(byte)0,OutCh[8].getByteData());
			DefData.msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 6);
			DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 9,(byte)0,byChn,(byte) 6);
			return;
		}
		byte byChn = 0;
		switch (DefData.nCurTabItem) {
			case 0://通道选择
				for (index = 0; index < 8; index++) {
					// AutoLayer packs the module in bits 5 to 7 and the layer in bits 0 to 4. The
					// & 7 strips the sign bits that the byte shift drags in. For example, 0x85
					// (-123) >> 5 gives -4, and -4 & 7 gives 4, so this is output module 4, layer
					// 5.
					int nLayer = (int) (DefData.AutoLayer[index] & 31);
					int module = (int) ((DefData.AutoLayer[index] >> 5) & 7);
					if (1==module&&nLayer< 18)
					{//Routing的输入通道
						if ((nkey[index] & 0x80)>0) {
							byChn = (byte) nLayer;
							int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
							if(pos>DefData.PusherPosTableLen)
							{
								pos=DefData.PusherPosTableLen;
							}
							if(pos<0)
							{
								pos=0;
							}
							InCh[byChn].setGain(PusherPostTable[pos]);
							setChLinkID(module, nLayer, 1);
							DefData.WriteFileData((byte) -95, (byte) 1, (byte) 0, byChn, (byte) 1, InCh[byChn].getIdByteData(1));
						}
					} else if (4==module&&nLayer < 9) {
						if ((nkey[index] & 0x80)>0) {//OutputCh
							int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
							if(pos>DefData.PusherPosTableLen)
							{
								pos=DefData.PusherPosTableLen;
							}
							if(pos<0)
							{
								pos=0;
							}
							OutCh[nLayer].setGain(PusherPostTable[pos]);
							DefData.WriteFileData((byte) -95, (byte) 4, (byte) 0, (byte) nLayer, (byte) 1, OutCh[nLayer].getIdByteData(1));
						}
					} else if (7==module&&nLayer < 2) {
						if ((nkey[index] & 0x80)>0) {//FXPauseLevel_Bus_Layer
							int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
							if(pos>DefData.PusherPosTableLen)
							{
								pos=DefData.PusherPosTableLen;
							}
							if(pos<0)
							{
								pos=0;
							}
							FxCh[nLayer].setGain(PusherPostTable[pos]);
							DefData.WriteFileData((byte) -95, (byte) 7, (byte) 0, (byte) nLayer, (byte) 0, FxCh[nLayer].getIdByteData(0));
						}
					}
				}
				break;
			case 1://Input Level
				for (index = 0; index < 8; index++) {
					if ((nkey[index] & 0x80)>0) {
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherPosTableLen)
						{
							pos=DefData.PusherPosTableLen;
						}
						if(pos<0)
						{
							pos=0;
						}
						InCh[index].setGain(PusherPostTable[pos]);
						setChLinkID(1, index, 1);
						DefData.WriteFileData((byte) -95, (byte) 1, (byte) 0, (byte) index, (byte) 1, InCh[index].getIdByteData(1));
					}
				}
				break;
			case 2:
				for (index = 0; index < 8; index++) {
					if ((nkey[index] & 0x80)>0) {
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherPosTableLen)
						{
							pos=DefData.PusherPosTableLen;
						}
						if(pos<0)
						{
							pos=0;
						}
						InCh[index+8].setGain(PusherPostTable[pos]);
						setChLinkID(1, index+8, 1);
						DefData.WriteFileData((byte) -95, (byte) 1, (byte) 0, (byte) (index+8), (byte) 1, InCh[index+8].getIdByteData(1));
					}
				}
				break;
			case 3:
				for (index = 0; index < 8; index++) {
					if ((nkey[index] & 0x80)>0) {
						int pos=DefData.Trans.ByteToInt((byte)(nkey[index] & 127));
						if(pos>DefData.PusherPosTableLen)
						{
							pos=DefData.PusherPosTableLen;
						}
						if(pos<0)
						{
							pos=0;
						}
						OutCh[index].setGain(PusherPostTable[pos]);
						DefData.WriteFileData((byte) -95, (byte) 4, (byte) 0, (byte) index, (byte) 1, OutCh[index].getIdByteData(1));
					}
				}
				break;
			default:
				index = 0;
				break;
		}

		// After cases 0 to 3 the loop leaves index at 8, so the ninth key drives OutCh[8]. The
		// default branch uses the first key instead. nkey therefore needs at least nine entries.
		int pos=DefData.Trans.ByteToInt((byte) (nkey[index] & 127));
		if(pos>DefData.PusherPosTableLen)
		{
			pos=DefData.PusherPosTableLen;
		}
		if(pos<0)
		{
			pos=0;
		}
		if ((nkey[index] & 0x80) > 0) {//AP
			OutCh[8].setGain(PusherPostTable[pos]);
			DefData.WriteFileData((byte) -95, (byte) 4, (byte) 0, (byte) 8, (byte) 1, OutCh[8].getIdByteData(1));
		}
		// Sent on every call, even when no key carried the change bit.
		cmnMrg.SendMsgEx(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 16);
	}

	//底部按钮
	//b对应三个按钮状态 0：mute 1：Invert 2：SYS中的 MUTE DELAY_SET SAFE LOCK TAP_SET GEO_EQ ROOM_EQ AFS...
	//btn_id对应 底部按钮
	public static boolean ProcessBtnStatus(int btn_id){
		int nCh;
		DefData.SysData.getLock();
		boolean bSyncAll=false;
		// Returns true only for ids other than 0, 2, 4, 7 and 8.
		switch (btn_id){
			case 0:
			case 2:
			case 4:
			case 7:
				break;
			case 8:
				// BtnState[0][8] picks the direction and BtnState[2][8] records the result, which
				// also becomes the system mute value. A 0 unmutes every channel in the mute group
				// and stores 1.
				if (0==DefData.BtnState[0][btn_id])//即点击后是ALL状态时
				{
					for (nCh = 0; nCh < 18; nCh++)
					{
						if (1==InCh[nCh].getMute_Group())
						{
							InCh[nCh].setMute((byte)0);
							DefData.setChLink(1, nCh);
						}
					}
					for (nCh = 0; nCh < 9; nCh++)
					{
						if (1==OutCh[nCh].getMute_Group())
						{
							OutCh[nCh].setMute((byte)0);
						}
					}
					for (nCh = 0; nCh < 2; nCh++)
					{
						if (1==FxCh[nCh].getMute_Group())
						{
							FxCh[nCh].setMute((byte)0);
						}
					}
					DefData.BtnState[2][btn_id] = 1;
				}else {//即点击后是MAIN状态时
					for (nCh = 0; nCh < 18; nCh++)
					{
						if (1==InCh[nCh].getMute_Group())
						{
							InCh[nCh].setMute((byte)1);
							DefData.setChLink(1, nCh);
						}
					}
					for (nCh = 0; nCh < 9; nCh++)
					{
						if (1==OutCh[nCh].getMute_Group())
						{
							OutCh[nCh].setMute((byte)1);
						}
					}
					for (nCh = 0; nCh < 2; nCh++)
					{
						if (1==FxCh[nCh].getMute_Group())
						{
							FxCh[nCh].setMute((byte)1);
						}
					}
					DefData.BtnState[2][btn_id] = 0;
				}
				DefData.SysData.setSysMute(DefData.BtnState[2][btn_id]);
				DefData.msg.WriteData(2, (byte)0,(byte) -95, (byte) 6,(byte)0,(byte)0,(byte) 4);
				DefData.msg.WriteDataNet(null,(byte)0,(byte) -95, (byte) 6,(byte)0,(byte)0,(byte) 4);
				DefData.msg.WriteData(2, (byte)0,(byte) -93, (byte) 9,(byte)0,(byte)0,(byte) 1);
				break;
			default:
				bSyncAll=true;

		}
		return bSyncAll;
	}
	
	public static void ProcessBtnStatueAnginTest (Context context,int btn_id,int status){
		Log.i("UpdateBtnStatue", "UpdateBtnStatue: 11111");
		switch (btn_id){
			case 14:
				if(1==status)
				{
					// Only the first 16 of the 18 inputs change. Status 1 sets the trim to 32, and
					// any other status sets it to 12.
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setGain_trim((byte)(16+16));
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 9);
					}
				}else{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setGain_trim((byte)(16-4));
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 9);
					}
				}
				SenUpdateAllACtivityMsg(context, (byte) -93, (byte) 1, (byte) 0,(byte) 0,(byte) 3,null);
				break;
			case 15:
				if(1==status)
				{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setMute((byte)0);
						DefData.msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}else{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setMute((byte)1);
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}
				SenUpdateAllACtivityMsg(context, (byte) -93, (byte) 1, (byte) 0,(byte) 0,(byte) 3,null);

				break;
			case 16:
				if(1==status)
				{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setPhantom((byte)1);
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}else{
					for (int i = 0; i < 16; i++)
					{
						InCh[i].setPhantom((byte)0);
						msg.WriteData(2, (byte)0,(byte) -95, (byte) 1,(byte)0,(byte)i,(byte) 1);
					}
				}
				SenUpdateAllACtivityMsg(context, (byte) -93, (byte) 1, (byte) 0,(byte) 0,(byte) 3,null);
				break;
			default:
				break;
		}
	}

	// ---------------通过MP3的文件名获取其在List中的索引-------------------
	public static synchronized int getPlayFileIndex() {
		// Returns the first file entry whose name matches the player's file name, or -1 when
		// nothing matches or the list is empty.
		int nIndex = -1;
		for (int i = 0; i < DefData.arrFile.size(); i++) {
			if (DefData.arrFile.get(i).isbFile()
					&& DefData.arrFile.get(i).strName.equals(DefData.playerinfo.getStrFilename())) {
				nIndex = i;
				break;
			}
		}
		return nIndex;
	}



	// ---------------下一首-------------------
	/*
	 * 0 列表循环.
	 * 1 单曲循环.
	 * 2 顺序播放，播放完不循环.
	 * 3 随机播放.
	 * 4 播放完停止.
	 */
	public static void changeMusicByPlayMode(final Context context,
											 boolean isStart) {

		// With no current file, playback stops and listeners get a status update instead of a
		// track change.
		int index = getPlayFileIndex();
		if (index == -1) {
			stop();
			// The status buffer carries the same fields as the network message: byte 0 is -93,
			// byte 1 is 11, byte 4 is 2, and the rest stay zero.
			byte [] buff = new byte[9];
			buff[0]=(byte) -93;
			buff[1]=(byte) 11;
			buff[4]=(byte) 2;
			DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
			SendUpdateACtivityMsg(context, buff);
			return;
		}

		switch (DefData.playerinfo.getPlayMode()) {
			case 1:// 循环
				DefData.playerinfo.setPlayStatue((byte) 0);
				mPlayer.reset();
				Play(context,isStart);
				break;
			case 0: {
				int i = 0;
				int firstindx = -1;
				for (; i < DefData.arrFile.size(); i++) {
					if (firstindx == -1 && DefData.arrFile.get(i).isbFile()) {
						firstindx = i;
					}
					if (DefData.arrFile.get(i).isbFile() && i > index) {
						break;
					}
				}
				// Wraps past the last file to the first one. firstindx is always found, because
				// index itself points at a file.
				if (i == DefData.arrFile.size()) {
					i = -1;
				}
				if (i == -1) {
					i = firstindx;
				}
				DefData.playerinfo
						.setStrFilename(DefData.arrFile.get(i).strName);
				Play(context,isStart);
				break;
			}
			case 3: {
				ArrayList<Integer> indexList = new ArrayList<>();
				for (int i = 0; i < arrFile.size(); i++) {
					if (arrFile.get(i).isbFile()) {
						indexList.add(i);
					}
				}
				// indexList cannot be empty here, because index already matched a file. nRandom
				// lies in 0..size-1 and may pick the current track again.
				int nRandom = (int) (Math.random() * indexList.size());
				// 停掉正在播放的音乐
				stop();
				DefData.playerinfo.setStrFilename(DefData.arrFile
						.get(indexList.get(nRandom)).strName);
				Play(context,isStart);

			}
			break;
			case 2: {
				int i = 0;
				for (; i < DefData.arrFile.size(); i++) {
					if (DefData.arrFile.get(i).isbFile() && i > index) {
						break;
					}
				}
				if (i == DefData.arrFile.size()) {
					i = -1;
				}
				// At the end of the list playback stops and the current name is kept, so a later
				// Play starts that last track again.
				if (i == -1) {
					// 停掉正在播放的音乐
					stop();
					DefData.playerinfo.setStrFilename(DefData.arrFile.get(
							index).getStrName());
				} else {
					DefData.playerinfo.setStrFilename(DefData.arrFile.get(i)
							.strName);
					Play(context,isStart);
				}
				break;
			}
			case 4:
				stop();
				DefData.playerinfo.setStrFilename(DefData.arrFile.get(
						index).getStrName());
				break;
		}

		DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
		byte [] buff = new byte[9];
		buff[0]=(byte) -93;
		buff[1]=(byte) 11;
		buff[4]=(byte) 2;
		SendUpdateACtivityMsg(context,buff);

	}

	// ---------------播放-------------------
	public static synchronized boolean Play(final Context context,boolean isStart) {
		try {
			final int index =getPlayFileIndex();
			if (index != -1) {
				File file1 = new File(DefData.arrFile.get(index).getStrFilePath());
				if (!file1.exists()) {
					stop();
					byte[] buff = new byte[9];
					buff[0] = (byte) -93;
					buff[1] = (byte) 11;
					buff[4] = (byte) 2;
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
					SendUpdateACtivityMsg(context, buff);
					return true;
				}
				DefData.playerinfo.setPlayStatue((byte) 0);
				mPlayer.reset();
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				File file = new File(DefData.arrFile.get(index).getStrFilePath());
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					// The descriptor may be closed once setDataSource returns, so the stream is
					// closed before prepareAsync.
					mPlayer.setDataSource(fis.getFD());
					fis.close();
					mPlayer.prepareAsync();
				}

				mPlayer.setOnPreparedListener(mp -> {
					mPlayer.start();
					DefData.playerinfo.setPlayStatue((byte) 1);

					BtnState[2][3] = 1;
					DefData.msg.WriteData(2, (byte)2,(byte) -93, (byte) 9,(byte)0,(byte)0,(byte) 1);
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
				});

				// Returning false makes MediaPlayer call the completion listener, which moves on
				// by play mode. Returning true for what == -38 skips stop() and the track change.
				mPlayer.setOnErrorListener((mp, what, extra) -> {
					Log.e("音频播放错误", "onError: ");

					DefData.BtnState[2][3] = (byte) ((DefData.playerinfo.playStatue == 0) ? 0 : 1);
					DefData.msg.WriteData(2, (byte)2,(byte) -93, (byte) 9,(byte)0,(byte)0,(byte) 1);
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);

					if (what == -38) {
						return true;
					}
					stop();
					DefData.msg.WriteDataNet(null,(byte)0,(byte) -92, (byte) 11,(byte)0,(byte)0,(byte)0);
					final byte[] buff = new byte[9];
					buff[0] = (byte) -93;
					buff[1] = (byte) 11;
					buff[4] = (byte) 2;
					SendUpdateACtivityMsg(context, buff);

					return false;
				});

				// 播放完成后按播放模式切换
				mPlayer.setOnCompletionListener(mp -> changeMusicByPlayMode(context, isStart));
			} else {
				stop();
				final byte[] buff = new byte[9];
				buff[0] = (byte) -93;
				buff[1] = (byte) 11;
				buff[4] = (byte) 2;
				DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
				SendUpdateACtivityMsg(context, buff);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			stop();
			final byte[] buff = new byte[9];
			buff[0] = (byte) -93;
			buff[1] = (byte) 11;
			buff[4] = (byte) 2;
			DefData.msg.WriteDataNet(null,(byte)0,(byte) -93, (byte) 11,(byte)0,(byte)0,(byte) 2);
			SendUpdateACtivityMsg(context, buff);
			// The invalid-file tip is shown only when isStart is false.
			if(!isStart)
			{
				ShowTipsDialog(context,context.getString(R.string.invalidaudiofile));
			}
		}
		// Every path returns true, so the result does not report success.
		return true;
	}

	public static void UpdateFingerprint(Context context, byte nFG){
		// Only nFG 0 acts, and only while a lock level is set.
		if (0 == nFG)//取消指纹认证
		{
			if (0 != SysData.getLock()) {
				hideKeyboard(context,edtSceneName);
				hideFloatLockDialog();
				SenUpdateAllACtivityMsg(context,(byte) -95,(byte) 6,(byte)0,(byte)0,(byte) 3,null);
			}
		}
	}

	/**
	 * 显示悬浮窗同时设置内容
	 */
	public static void showFloatLockDialog(Context context,int mWidth, int mHeight) {
		// Lock values other than 1, 2 and 5 leave the button text as it was.
		if (SysData.getLock() == 1) {
			btnLock.setText(context.getResources().getString(R.string.firstlock));
		} else if (SysData.getLock() == 2) {
			btnLock.setText(context.getResources().getString(R.string.secondlock));
		}else if (SysData.getLock() == 5) {
			btnLock.setText(context.getResources().getString(R.string.workLockManger));
		}

		// mShowLockView is a Boolean unboxed here and in removeViewLock, so it must be set before
		// the first call. The flag keeps the view from being added twice.
		if (mShowLockView == false) {
			// 获取WindowManager
			// 创建布局参数
			if (wm == null) {
				wm =   (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			}
			if(params==null)
			{
				params = new WindowManager.LayoutParams();
			}
			// TYPE_SYSTEM_ALERT needs the overlay permission, and addView fails without it.
			params.type= WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//指定要增加的View的类型
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			params.format = 1;
			params.gravity = Gravity.LEFT | Gravity.TOP;// 左上角显示
			// The window is an eighth of the width and a quarter of the height, so 1920 x 1080
			// gives 240 x 270.
			int x = mWidth / 8;
			int y = mHeight  / 4;
			params.width = x;
			params.height = y;
			wm.addView(viewLock, params);
			mShowLockView = true;
		}

	}
	public static void removeViewLock()
	{
		if(mShowLockView)
		{
			wm.removeView(viewLock);
			mShowLockView = false;
		}
	}


}
