package com.altalio.comunicate;
import android.util.Log;
import com.altalio.demo.ComAssistantActivity;
import com.altalio.demo.SettingFragment;
import com.altalio.demo.SystemActivity;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CommunicateMrg
{
	public static int nSendStatus = 0;
	public static Lock lock = new ReentrantLock();
	private Serial serial = null;
	
	private void SendMsg(int length, byte destCmd, byte msgCmd, byte sysData,byte layer, byte levl, byte method)
	{
		byte[] buf = null;
		int nBufEnd = 0;	
		
		switch (msgCmd)
		{
		case (byte) 0xA1:
			switch(sysData)
			{
			case 1:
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
						buf = new byte[4];
						System.arraycopy(DefData.geq[levl][method].getByteData(), 0, buf, 0, 2);
						short level = DefData.geq[levl][method].getLevel();
						// The enclosing check keeps this position between 0 and 7.
						buf[2] = (byte)((method - SettingFragment.nCurGeqEQ) % 8);
						// Scales the level so that 400 maps to 100 (200 gives 50). Integer
						// division truncates, and negative levels give negative bytes.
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
					// Marks this payload for WriteFileData.
					nBufEnd = -1;
					break;
				case 1:
				{
					// Holds 29 gains of 2 bytes each (18 inputs + 9 outputs + 2 FX = 29, and 29 ×
					// 2 = 58).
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
					// A lock state of 4 is stored back into SysData as 3, so the change persists
					// after this send.
					if(DefData.SysData.getLock() == 4)
					{
						DefData.SysData.setLock((byte)3);
					}
					buf[0] = DefData.SysData.getLock();
					break;
				case 4:
					buf = new byte[]{DefData.BtnState[2][8]};
					break;
				case 13:
					buf = new byte[]{DefData.SysData.getUsbDigiSelect()};
					break;
				case 40:
					buf=DefData.SysData.getInlink();
					break;
				case 56:
					buf = DefData.SysData.getOut_config();
					break;
				case 72:
					buf = DefData.SysData.getMicSensi();
					break;
				case 104:
					buf = new byte[]{DefData.SysData.getPhoneFaderPrePost(), DefData.SysData.getPhoneGain(), DefData.SysData.getPhoneMute()};
					break;
				case 108:
					buf = new byte[]{DefData.SysData.getInLevelFaderPrePost(),DefData.SysData.getOutLevelFaderPrePost()};
					break;
				case 112:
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
					// Method 0 sends a leading zero before the ID, and method 1 sends the ID
					// alone. Both keep only the ID's low byte.
					buf = new byte[]{0, (byte)DefData.nFingerprintID};
				}
				else if(1 == method)
				{
					buf = new byte[]{(byte)DefData.nFingerprintID};
				}
				else if(10 == method)
				{
					// Method 10 only logs, so the frame goes out with a null buffer.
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
					buf = new byte[3];
					int nMuteTmp[] = new int[2];
					for(int i =0;i<8;i++)
					{
						// Packs 8 copy flags into one byte, with entry i as bit i. Flags
						// {1,0,1,0,0,0,0,0} give 0x05. Bits shifted past bit 7 are masked off.
						nMuteTmp[0] |= (DefData.byteCopyValue[0+i] << i) & 0xFF;
					}
					for(int i =0;i<8;i++)
					{
						nMuteTmp[1] |= (DefData.byteCopyValue[8+i] << i) & 0xFF;
					}
					buf[0] =(byte)nMuteTmp[0];
					buf[1] = (byte)nMuteTmp[1];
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
					int nMuteTmp = 0;
					// When levl is below 4 (negative included), entries 0-3 fill bits 0-3.
					// Otherwise entries 4-7 fill bits 4-7.
					if(levl < 4)
					{
						for(int i =0;i<4;i++)
						{
							nMuteTmp |= (DefData.byteCopyValue[0+i] << i) & 0xFF;
						}
					}
					else
					{
						for(int i =0;i<4;i++)
						{
							nMuteTmp |= (DefData.byteCopyValue[4+i] << (4+i)) & 0xFF;
						}
					}
					
					buf[0] =(byte)nMuteTmp;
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
					if(DefData.BtnState[2][1] == (byte)0x01)
					{
						// The header's levl is replaced by the selected channel.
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
							// Addition binds tighter than |, so this is (nCurGeqEQ + i) | 0xA0.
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
							// 0x20 is type 1 in the AutoLayer encoding, so slots hold inputs 0-7
							// here and inputs 8-15 on the next tab.
							buf[i] = (byte)(i | 0x20);
						}
					}
					else if(2 == DefData.nCurTabItem)
					{
						for(int i = 0; i < 8; i++)
						{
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
					// 67 leaves 9 bytes of pusher position ahead of the same 58 bytes of gains.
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
						// The layout is 9 bytes of pusher position, 2 bytes per GEQ band, then 2
						// bytes for the gain of output 8.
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
						// 19 = 9 pusher bytes + 8 sort-bus bytes + 2 gain bytes. The last sort-bus
						// byte is never copied.
						buf = new byte[19];
						byte[] pusherPos = DefData.GetPusherPos(1, levl, 0);
						System.arraycopy(pusherPos, 0, buf, 0, pusherPos.length);
						int nTmp = pusherPos.length;
						byte[] sortBusGain = DefData.InCh[levl].getSortBus_gain();
						// The sort-bus array's last byte is dropped.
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
						// 10 = 8 sort-bus bytes + 2 gain bytes for output 8.
						buf = new byte[10];
						System.arraycopy(DefData.InCh[levl].getSortBus_gain(), 0, buf, 0, 8);
						byte[] byteGain = DefData.OutCh[8].getByteGain();
						System.arraycopy(byteGain, 0, buf, 8, byteGain.length);
					}
					break;
				case 16:
				{
					// 18 = 8 gains × 2 + output 8's gain. Tab 3 fills the same 18 bytes with
					// outputs 0-8, so no extra gain is appended.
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
								// An unknown entry leaves its 2-byte slot zero, so later gains
								// keep their fixed offsets.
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
			if(method == 1)
			{
				buf = new byte[]{0};
			}
			else
			{
				buf = new byte[1];
				
				// An out-of-range test index sends a single zero byte.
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
			buf = DefData.SendFileHex((byte) 0xFE , (short)1024);
			if(buf!=null){
				Log.i("TAG","发送0xFE");
			}else{
				Log.i("TAG","发送0xFF");
				// If no file chunk is returned, the command byte becomes 0xFF and the frame is
				// built with a null buffer.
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
				// Byte 8 of each output record is sent as zero in the dump.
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
				// Byte 0 of each FX record is sent as zero in the dump.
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

		// The lock covers layer substitution, recording and sending. The payload above is built
		// outside it from shared static state.
		lock.lock();
		// For the 0xA1 / sysData 9 / method 3 request, the caller's layer is replaced by the
		// current tab item before the header is built.
		if(sysData == 9 && msgCmd == (byte)0xA1 && 3 == method)
		{	
			layer =(byte)DefData.nCurTabItem;
		}
		MsgData msgData = new MsgData(length,destCmd,msgCmd,sysData,layer,levl,method);
		msgData.setBuf(buf);
		// The third argument is -1 only after the full system data block (0xA1, sysData 6, method
		// 0) and 0 for everything else.
		DefData.WriteFileData(msgCmd, sysData, ((byte)(nBufEnd < 0 ? -1 : 0)),levl, method, buf);
		byte[] byteArray = msgData.getByteArray();
		
		// Bit 0x02 of length decides whether the frame goes out on the serial port. Without it the
		// message is still built and passed to WriteFileData, but nothing is sent and nSendStatus
		// is left as it was.
		if((length & 0x02) > 0)
		{
			nSendStatus &= ~(0x02);
			serial.sendData(byteArray);
			if(msgCmd!=(byte) 0xA9)
			{
				int index = 0;
				
				// Logging shows at most the first 256 bytes, and 0xA9 frames are not logged.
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
}
