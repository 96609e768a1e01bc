package com.altalio.struct;

/**
 * 定义一些无用但又是代码中大量需要用到的内容及格式.
 */
public class DefData
{
	/**
	 * Interface fields are implicitly public static final, so callers inline these values at
	 * compile time and must be recompiled after any change.
	 */
	public interface LEVEL
	{
		int Level_In = 0;
		int Level_AUX = 20;
		int Level_Fx1 = 38;
		int Level_Fx2 = 39;
		int Level_GROUP1_L = 24;
		int Level_GROUP1_R = 24;
		int Level_MonitorL = 32;
		int Level_MonitorR = 33;
		int Level_MasterL = 34;
		int Level_MasterR = 35;
		int Level_DIGI_L = 16;
		int Level_DIGI_R = 17;
		int Level_DIGI_USB_OUTL = 36;
		int Level_DIGI_USB_OUTR = 37;
		int Level_USB_L = 18;
		int Level_USB_R = 19;
		int Level_CMP_GR = 41;
	}
	public interface PLAYSTATUS
	{
		/**
		 * These are byte constants, so any new value must stay within -128 to 127 or it will not
		 * compile without a cast.
		 */
		byte stStop = 0;
		byte stPlay = 1;
		byte stPause = 2;
	}
	public interface EDIT_SYSTYPE
	{
		byte EDIT_Signal_dBFS = 1;  //dB值
		byte EDIT_Signal_Freq = 2;  //频率值，单位Hz
		byte EDIT_Earphone_Gain = 3;
		byte EDIT_Earphone_Volum = 4;
		byte EDIT_Master_Gain = 5;
		byte EDIT_Media_Gain = 6;
		byte EDIT_Media_Fader = 7;
	}
	public interface TAB
	{
		int tabSystem = 0;
		int tabSystem1 = 1;
		int tabScene = 2;
		int tabMultimedia = 3;
		int tabSetting = 4;
		int tabLevelMeter = 5;
		int tabUserManual = 6;
	}
	public interface FINGERPRINT_RET
	{
		/**
		 * The codes skip 4, 5, 18 and 20, so a received value may match none of these constants.
		 */
		byte FP_RET_OK  = 0;		//成功
		byte FP_RET_InvalidPacket = 1;		//无效的包
		byte FP_RET_NoFinger = 2;		//传感器上没指纹
		byte FP_RET_StoreImageFail = 3;		//图像获取失败
		byte FP_RET_TooLowQuality = 6;		//图像质量太低
		byte FP_RET_TooFewPoint = 7;		//特征点太少
		byte FP_RET_Notmatched = 8;		//未匹配
		byte FP_RET_NotIdentified = 9;		//未查找到
		byte FP_RET_MergeFail = 10;	//特征点合并失败
		byte FP_RET_InvalidTempID	= 11;		//无效的模板ID
		byte FP_RET_ReadTempFail = 12;	//读取模板失败
		byte FP_RET_UpTempFail = 13;	//上传模板失败
		byte FP_RET_ModBusyErr = 14;		//模块忙
		byte FP_RET_UpImgFail = 15;		//上传图像失败
		byte FP_RET_RemoveTempFail = 16;		//删除失败
		byte FP_RET_RemoveAllFail = 17;			//清空模板区失败
		byte FP_RET_InvalidPwd = 19;		//无效的密码
		byte FP_RET_InvalidImg = 21;		//无效的图像
	}
	public interface BTN_TYPE
	{
		/**
		 * The values run from 0 to 16 with no gaps.
		 */
		byte BTN_IN0_IN8 = 0;              //通道1-8
		byte BTN_SENDS = 1;
		byte BTN_IN9_IN16 = 2;             //通道9-16
		byte BTN_PLAY = 3;
		byte BTN_OUT1_OUT8 = 4;
		byte BTN_EFFECTOR = 5;
		byte BTN_SYSTEM = 6;
		byte BTN_DEFFINED = 7;
		byte BTN_MUTE = 8;
		byte BTN_MODE1 = 9;
		byte BTN_MODE2 = 10;
		byte BTN_MODE3 = 11;
		byte BTN_MODE4 = 12;
		byte BTN_MODE5 = 13;
		byte BTN_MODE6 = 14;
		byte BTN_MODE7 = 15;
		byte BTN_MODE8 = 16;
	}
	public interface Priority
	{
		byte Priority_Fingerprints = 1;	//Fingerprints
		byte Priority_Button = 2;		//Button
		byte Priority_Pusher = 3;		//Pusher
		byte Priority_Spin = 4;			//Spin
		/**
		 * This value leaves 5 to 14 unused between it and Priority_Spin.
		 */
		byte Priority_Level = 15;			//Level
	}
	public interface LOCK
	{
		byte TYPE_UNLOCK = 0;
		byte TYPE_FIRST_LOCK = 1;
		byte TYPE_SECOND_LOCK = 2;
		byte TYPE_TIMER_LOCK = 3;
		byte TYPE_SCRRENOFF_LOCK = 4;
		byte TYPE_WORK_LOCK = 5;
	}
	public interface ACT
	{
		int ScreenProtectAct = 0;
		int ComAct = 1;
		int ChannelAct = 2;
		int SystemAct = 3;
		int TimeSetAct = 4;		// 时间设置界面
		int AgingTestAct = 5;	// Aging Test 测试
	}
}
