package com.altalio.comunicate;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import com.altalio.demo.WeiboDialogUtils;
import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.MsgData;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CommunicateMrg {
    
    public static Lock lockMsgList = new ReentrantLock();
    public static Queue<MsgData> msgList = new LinkedList<MsgData>();;

    public static int nSendStatus=0;
    public static Lock  lock=new ReentrantLock();
    private  Serial serialProtocol=null;
    String edition="Copyright";
    private  Context context;


    //处理串口发送过来的控制数据
    //通道号：0-17为输入通道，18-26为输出通道，27-28为效果通道
    void ProccesRcvCtrlProtocol(int nLen,byte[] mBuffer){
        boolean nSoure=false;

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

        byte nCmd=mBuffer[3];
        byte nSceneId=0; //触发场景的ID
        byte nChNum=0; //命令中的通道号

        if(mBuffer[3]==2) //应用场景命令
        {
            byte scenenIndx=mBuffer[4];
            if(scenenIndx>0 && scenenIndx<=DefData.arrScene.size()){
                nSoure=true;
                nSceneId=(byte) DefData.arrScene.get(scenenIndx-1).getId();//通知触发场景的ID
            }
            else {
                nSoure=false;
            }

        }
        else if(mBuffer[3]==4) //静音命令
        {
            nChNum=mBuffer[4];
            int nCh=(int)mBuffer[4];
            if(nCh<0 || nCh>=18+9+2)
                nSoure=false;
            else {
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
        else if(mBuffer[3]==6){ // 修改增益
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
        else if(mBuffer[3]==7) { //增益增加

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
        else if(mBuffer[3]==8){ //增益减少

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
        else if(mBuffer[3]==11) {
            DefData.SenUpdateComACtivityMsg(context,(byte)0xEB,mBuffer[3],(byte)0x00,(byte)0x00,(byte)0x00,null);
            return;
        }
        else if(mBuffer[3]==9)
        {
            DefData.SenUpdateComAndOtherActivityMsg(context,(byte)0xAA,(byte)0xAA,(byte)0xAA,(byte)0xAA,(byte)0xAA,mBuffer);
            serialProtocol.sendDataDebug(ByteUtils.getBytes("Copyright:SAMPLE SOUND"));
            return;
        }
//自定义设置日期时间命令
        else if(mBuffer[3]==10 && (mBuffer[2]<7 || mBuffer[2]+4>mBuffer.length)){
            nSoure=false;
        }
        else if(mBuffer[3]==10){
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

            if(year>=2012 && year<=2037 && month>=0 && month<=12 && day>=1 && day<=31 && h>=0 && h<=23 && min>=0 && min<=59 && sec>=0 && sec<=59){
                try {
                    AlarmManager alm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    alm.setTimeZone(strUTC);
                    Thread.sleep(1000);
                } catch (Exception exc) {
                    exc.printStackTrace();
                }

                Calendar c = Calendar.getInstance();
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

        lock.lock();//加锁
        if(Frametype!=(byte)0xA9)
            nSendStatus= nSendStatus |nSoure;
        lock.unlock();//解锁

        if (Frametype == (byte)0xAB) {
            Log.e("接收MCU数据","错误");
        }

        if (Frametype == (byte)0xA9) { //电平、按键、推杆数据
            for (int i = 0; i < DefData.nLeveValue.length; i++) {
                DefData.nLeveValue[i] = buf[i];
            }
            for (int i=0,j=DefData.nLeveValue.length;j<Len; i++, j++) {
                buf[i] = buf[j];
            }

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
            DefData.bFirmweraUpdate=false;
            DefData.nFirmwareOffset=0;
            msgList.clear();
            Log.i("TAG","接收到命令0xFF");
        }
        else
            nSendAppFrame=false;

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
}
