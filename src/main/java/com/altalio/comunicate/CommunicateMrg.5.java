package com.altalio.comunicate;
import android.annotation.SuppressLint;
import android.util.Log;
import com.altalio.demo.SettingFragment;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.struct.DefData;
import com.altalio.struct.EQ;
import com.altalio.struct.MsgData;
import com.altalio.struct.MusicFileData;
import com.altalio.struct.Player;
import com.altalio.webserver.ClientInfo;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Builds replies to client requests from the shared state in DefData and frames each one as a
 * MsgData. QueueList is static, so every instance shares one queue.
 */
public class CommunicateMrg {
    public static Queue<MsgData> QueueList = new LinkedList<MsgData>();

    /**
     * cmd picks the payload family, and subcmd, channel and index narrow it down. Whatever path is
     * taken, the reply is still framed and sent. Buffer stays null when no branch matched or a
     * range check broke out early. The return value is always 0.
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
                            // 54 bytes hold the 18 input gains and then the 9 output gains. This
                            // assumes each getByteGain array is 2 bytes: (18+9)×2 = 54.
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
                        }else if (index==0x04){
                            data = new byte[1];
                            data[0] = DefData.BtnState[2][8];
                            buffer=data;
                        }else if (index==0x02){
                            data = new byte[1];
                            data[0] = (byte)DefData.PowerState;
                            buffer=data;
                        }else if (index==0x0D){
                            data = new byte[1];
                            data[0] = (byte)DefData.SysData.getUsbDigiSelect();
                            buffer=data;
                        }else if (index==0x68){
                            data = new byte[3];
                            data[0] = (byte)DefData.SysData.getPhoneFaderPrePost();
                            data[1] = (byte)DefData.SysData.getPhoneGain();
                            data[2] = (byte)DefData.SysData.getPhoneMute();
                            buffer=data;
                        }else if (index==0x78){
                            data = DefData.SysData.getGeqByPassData();//GEQ BYPASS
                            buffer=data;
                        }else if (index==0x6C){
                            data = new byte[2];
                            data[0]= (byte)DefData.SysData.getInLevelFaderPrePost();
                            data[1] = (byte)DefData.SysData.getOutLevelFaderPrePost();
                            buffer=data;
                        }else if (index==0x70){
                            data = DefData.SysData.getSignalByteData();//信号源
                            buffer=data;
                        }else if (index==0x48){
                            data = DefData.SysData.getMicSensi();//全部麦通道灵敏度
                            buffer=data;
                            @SuppressLint("WrongThread") int len = buffer.length;
                        }else if (index==0x28){
                            data = DefData.SysData.getInlink();//输入通道LINK状态
                            buffer=data;
                            @SuppressLint("WrongThread") int len = buffer.length;
                        }else if (index==0x38){
                            data = DefData.SysData.getOut_config();//输出通道配置
                            buffer=data;
                            @SuppressLint("WrongThread") int len = buffer.length;
                        }
                        break;
                    case 0x02:{//效果器模块
                        buffer = DefData.EffMoudle.getIdByteData(index);
                        @SuppressLint("WrongThread") int len = buffer.length;
                        break;
                    }
                    case 0x03:{//回声模块
                        // channel is a signed byte, so a raw value of 0x80 or above arrives
                        // negative. It is rejected here along with 2 and up.
                        if ((channel<0)||(channel>=2)){
                            break;
                        }
                        buffer = DefData.EchoMoudle[channel].getIdByteData(index);
                        @SuppressLint("WrongThread") int len = buffer.length;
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
                            // Indexes 4 to 8 are EQ bands 0 to 4, so index 6 reads band 2. Reading
                            // a band also copies it into InFilter, recomputes the filter curve and
                            // records its gain, so this request changes state as well as reporting
                            // it.
                            if ((index>3)&&(index<9)){
                                EQ eq = DefData.InCh[channel].getEQ(index-4);
                                DefData.InFilter[channel].setFilterQ(index-4,eq.getQ());
                                DefData.InFilter[channel].setFilterFreq(index-4,eq.getFreq());
                                DefData.InFilter[channel].setFilterGain(index-4,eq.getGain());
                                DefData.InFilter[channel].setFilterShf_db(index-4,eq.getShf_db());
                                DefData.InFilter[channel].setFilterType(index-4,eq.getType());
                                DefData.InFilter[channel].UpdatePoint(-1);
                                DefData.InEQBypassGain[channel][index-4] =eq.getGain();
                                // Any band gain other than 128 clears the channel's EQ bypass flag
                                // and stores 0 as its bypass byte. A gain of 128 leaves the flag
                                // as it was.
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
                        // Bands inside the 8-band window that starts at SettingFragment.nCurGeqEQ
                        // get a 4-byte reply. All other bands get their plain band data.
                        if ((index>=SettingFragment.nCurGeqEQ)&&(index-SettingFragment.nCurGeqEQ<8)){
                            data = new byte[4];
                            byte[] tmp = DefData.geq[channel][index].getByteData();
                            System.arraycopy(tmp,0,data,0,2);
                            short geqlevel = DefData.geq[channel][index].getLevel();
                            // Byte 2 is the band's place in the window, 0 to 7, and byte 3 is the
                            // level divided by 4. With nCurGeqEQ 8, index 11 and level 200, these
                            // are 3 and 50.
                            data[2] =(byte)((index-SettingFragment.nCurGeqEQ)%8);
                            data[3] =(byte)((geqlevel*100)/(4*100));
                            buffer = data;
                        }else {
                            data = DefData.geq[channel][index].getByteData();
                            buffer = data;
                            @SuppressLint("WrongThread") int len = buffer.length;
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
                        // Index 0 answers two bytes with a leading 0, and index 1 answers the
                        // fingerprint ID alone. Index 0x0A only logs and leaves buffer null.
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
                // When getSendData returns null, the reply is still sent, with a null buffer.
                if (buffer!=null){
                    int t = buffer.length;
                }
                break;
            }
            case (byte)0xA6:{
                // The size is the sum of the blocks below. Each input takes 110 bytes (colour plus
                // 88 data bytes) and each output 94 (colour plus 72), which assumes 22-byte colour
                // blocks. The effect module takes 48, each echo module 56, each GEQ band 2 and the
                // two FX channels 112. With 18 inputs, 9 outputs and 2 echo modules, that is 3098
                // bytes plus the GEQ part. The total must stay within 32767 because it is cast to
                // short. Every GEQ row must also be as long as geq[0].
                data = new byte[(short)(DefData.InCh.length*110+DefData.OutCh.length*94+48+DefData.EchoMoudle.length*56+DefData.geq.length*DefData.geq[0].length*2+112)];
                int num = 0;
                // The loops copy a fixed 18 inputs and 9 outputs, so the computed size only
                // matches when InCh and OutCh have exactly those lengths.
                for (int i=0;i<18;i++){//输入通道颜色 数据
                    byte[] color = DefData.InChColor[i].getByteData();
                    System.arraycopy(color,0,data,num,color.length);
                    num +=color.length;
                    byte[] Data = DefData.InCh[i].getByteData();
                    // Only the first 88 bytes of each input's data go into the dump (72 for
                    // outputs), so getByteData must return at least that many.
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
                // Only subcmd selects the A2 payload, and an unknown subcmd yields null.
                data = parseA2Data(subcmd,id,channel,index);
                buffer = data;
                break;
            }
            case (byte)0xA3:{
                switch (subcmd){
                    case 0x01:{//输入通道
                        if (1==index){
                            data = new byte[2];
                            int t=0,t2 =0;
                            for (int i=0;i<8;i++){
                                // << binds before &, so entry i lands on bit i of the byte. An
                                // entry other than 0 or 1 spills into neighbouring bits. For
                                // example, entries 1,0,1 followed by zeros give 5.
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
                            // Four EQ items at ids 4 to 7, 8 bytes each, make 32 bytes, so each
                            // item must be at least 8 bytes long.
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
                            // Outputs use the same 32-byte layout, taken from ids 3 to 6.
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
                            // This is 29 bytes: inputs at 0 to 17, outputs at 18 to 26 and the two
                            // FX channels at 27 and 28.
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
                            // 58 bytes = (18 inputs + 9 outputs + 2 FX) × 2, assuming 2-byte
                            // gains.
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
                            // The band data comes first at 2 bytes per band, followed by 2 bytes
                            // for a gain. The layout depends on both sizes.
                            data = new byte[DefData.geq[channel].length*2+2];
                            for (int k=0;k<DefData.geq[channel].length;k++){//GEQ XY值
                                byte[] temp = DefData.geq[channel][k].getByteData();
                                System.arraycopy(temp,0,data,num,temp.length);
                                num +=temp.length;
                            }
                            // The trailing gain is always output channel 8's, whichever GEQ
                            // channel was asked for.
                            byte[] t = DefData.OutCh[8].getByteGain();
                            System.arraycopy(t,0,data, num,t.length);
                            buffer = data;
                        }
                        else if ((index==5)||(index==7)){
                            if ((channel<0)||(channel>=18)){
                                break;
                            }
                            // Only the first 9 sort bus gain bytes are sent, so getSortBus_gain
                            // must return at least 9.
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
                            // The first 128 bytes hold the current path, zero-filled after it, so
                            // a path longer than 128 bytes makes the copy throw. File records
                            // follow at MusicFileData.DataLen each; with 10 files, the payload is
                            // 128 + 10 × DataLen.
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
                            int t = buffer.length;
                        }
                        else if (index==3){
                            data = new byte[1];
                            data[0] = (byte)DefData.playerinfo.getPlayMode();
                            buffer = data;
                        }
                        else if (index==4){
                            data = new byte[1];
                            data[0] = (byte)DefData.mrgRecord.getRecordStatue();
                            buffer = data;
                        }
                        break;
                    }
                    case 0x0C:{//扫描场景数据
                        // An empty scene list still answers with one zero byte instead of an empty
                        // payload.
                        if (DefData.arrScene.size()==0){
                            data = new byte[1];
                            buffer = data;
                            break;
                        }
                        int num = 0;
                        // Each scene takes 86 bytes, so a scene whose data is longer makes the
                        // copy throw.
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
                        data = DefData.AutoLayer;
                        // The reply gets its own copy of AutoLayer as it is at this moment.
                        buffer =  new byte[data.length];
                        System.arraycopy(data,0,buffer,0,buffer.length);
                        break;
                    }

                }
                break;
            }
        }
        // The reply is always framed with the fixed leading bytes 0x01 and 0.
        MsgData msg = new MsgData((byte)0x01, (byte)0, cmd, subcmd, id, channel, index);
        msg.setBuf(buffer);
        byte[] MsgByte=msg.getByteArray();
        // A null client_info drops the reply without notice, and the method still returns 0.
        if(null != client_info)
        {
            client_info.sendMessage(MsgByte);
        }
        return 0;
    }

    /**
     * Builds the A2 payloads. 0x06 is the system data followed by every scene, and 0xEF is the
     * whole effector library. Any other subCmd returns null.
     */
    private byte[] parseA2Data(byte subCmd, byte channel, byte id, byte index){
        byte[] sendbyte = null;
        MsgData msg =null;
        switch (subCmd){
            case 0x06:
            {
                msg = new MsgData((byte)0x01, (byte)0, (byte)0xA2, subCmd, channel,id, index);
                // Sized for 210 bytes of system data plus 86 per scene, so 3 scenes need 468
                // bytes. With no scenes, only the system data is sent.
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
            case (byte)0xEF:
            {
                // An empty library gives a zero-length array rather than null.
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

    private class DispQueueThread extends Thread{
        /**
         * This queue hides the static CommunicateMrg.QueueList, so AddQueue feeds only this
         * thread's own queue.
         */
        private Queue<MsgData> QueueList = new LinkedList<MsgData>();
        @Override
        public void run() {
            super.run();
            // The 100 ms pause follows only a handled message, and an empty queue is polled again
            // at once.
            while (!isInterrupted()){
                MsgData data = QueueList.poll();
                if (data!=null){
                    ProccesRcvMCU(2,data);
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        public synchronized void AddQueue(MsgData data){
            QueueList.add(data);
        }
    }
}
