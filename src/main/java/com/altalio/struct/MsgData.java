/*
 * Builds and parses the byte frames of a serial or USB link. Each frame is three 0x5A header
 * bytes, then device, product, frametype, datatype, user, ch and id, a two-byte payload length,
 * the payload, an XOR checksum and an end byte of 0xAA. getByteArray and setByteArray turn a
 * MsgData into this layout and read it back, and CheckFileData computes the checksum both use.
 * WriteData adds a copy to CommunicateMrg.msgList under CommunicateMrg.lockMsgList unless an
 * equivalent entry is already there. sendStatus is guarded by lockSend, a single static lock that
 * every instance shares.
 */
package com.altalio.struct;

import com.altalio.comunicate.ByteUtils;
import com.altalio.comunicate.CommunicateMrg;

import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.java_websocket.WebSocket;

/**
 * USB\Uart通讯数据实例
 */
public class MsgData {
    public final static byte DATA_TYPE_FX                           = (0x07);
    public final static byte DATA_TYPE_EFF                          = (0x02);
    public final static byte DATA_TYPE_ECHO                         = (0x03);
    public final static byte DATA_TYPE_OUT                          = (0x04);
    public final static byte DATA_TYPE_GEQ                          = (0x05);
    public final static byte DATA_TYPE_SYSTEM                       = (0x06);
    public final static byte DATA_TYPE_FINGERPRINT                  = (0x08);
    public final static byte DATA_TYPE_SLIDER                       = (0x09);
    public final static byte DATA_TYPE_MUTE_GROUP                   = (0x0A);
    public final static byte DATA_TYPE_PLAYER                       = (0x0B);
    public final static byte DATA_TYPE_SCENE                        = (0x0C);
    public final static byte DATA_TYPE_OUT_FIR                      = (0x0C);
    public final static byte DATA_TYPE_MODE                         = (0x0D);
    public final static byte DATA_TYPE_DEFINE_LAYER                 = (0x0D);
    public final static byte DATA_TYPE_MUSIC                        = (0x01);
    public final static byte DATA_LIB                               = (byte) (0xEF);
    public final static byte DATA_AUTO_FIVE                         = (0x05);
    public final static byte DATA_AUTO_FOUR                         = (0x04);
    public final static byte DATA_AUTO_ThREE                        = (0x03);
    public final static byte DATA_AUTO_TWO                          = (0x02);
    public final static byte DATA_AUTO_ONE                          = (0x01);
    public final static byte DATA_AUTO_ZERO                         = (0x00);

    public final static byte CMD_USB_UNPLUG                         = (byte) 0xE4;
    public final static byte CMD_USB_INSERT                         = (byte) 0xE3;
    public final static byte CMD_USB_MOUNTED                        = (byte) 0xE2;
    public final static byte CMD_CONNECT_UDP                         = (byte) 0xE1;

    public final static byte CMD_CONNECT_STATUS                      = (byte) 0xE0;
    public final static byte CMD_CENTTAL_PROTOCOL                      = (byte) 0xEB;
    public final static byte UDP_OPEN                      = (byte) 0xEE;


    public final static byte CMD_SHOW_UNLOCK_DIALOG                 = (byte) 0x50;

    public final static byte ID_PLAYER_SEEK                         = 0x00;
    public final static byte ID_PLAYER_LIST                         = 0x01;
    public final static byte ID_PLAYER_STATUE                       = 0x02;
    public final static byte ID_PLAYER_MODE                         = 0x03;
    public final static byte ID_PLAYER_RECORD                       = 0x04;
    public final static byte ID_PLAYER_FOLDER                       = 0x05;

    public final static byte _SYS_LICENSE                           = 0x0A;
    public final static byte _SYS_PASSWORD                          = 0x0B;

    public final static byte SYS_MUTE_STATE                         = 0x04;
    public final static byte SYS_POWER_OFF                          = 0x02;
    public final static byte SYS_LOCK                               = 0x03;

    public final static byte SYS_DATA_USBDIGISELECT                  = 0x0d;
    public final static byte SYS_DATA_RESUME_DEFAULT                 = 24;
    public final static byte SYS_DATA_INLINK                         = 40;
    public final static byte SYS_DATA_OUT_CONFIG                     = 56;
    public final static byte SYS_DATA_SENSITIVITY                    = 72;
    public final static byte SYS_DATA_EARPHONES                      = 104;
    public final static byte SYS_DATA_LEVELFADERPREPOST              = 108;
    public final static byte SYS_DATA_SIGNAL                         = 112;
    public final static byte SYS_DATA_GEQ_BY_PASS                    = (byte) 120;
    public final static byte SYS_DATA_LANGUAGE                       = (byte) 0x07;
	    
    public interface ID_PUSHER {
        byte ID_PUSHER_POS  = 0;
        byte ID_BTN_STATUE  = 1;
        byte ID_PUSHER_CH_GAIN  = 3;
        byte ID_PUSHER_GEQ_GAIN = 4;
        byte ID_PUSHER_BUS_GAIN = 5;
        byte ID_GEQ_MASTER_GAIN = 6;
        byte ID_BUS_MASTER_GAIN = 7;
 
        byte ID_CH_GAIN = 16;
    }

    public interface Finger {
        byte Fingrtptint_Add = 0;
        byte Fingrtptint_Delete = 1;
        byte Fingrtptint_DELETE_ALL = 2;
        byte Fingrtptint_Exit = 10;
    }

    //pc---------------
    public final static byte PC_FRIMWAREK_FF                        = -1;
    /**
     * These are signed bytes, so -2 is 0xFE, -6 is 0xFA, -80 is 0xB0, -86 is 0xAA and -109 is 0x93
     * on the wire.
     */
    public final static byte PC_FRIMWAREK_FE                        = -2;
    public final static byte PC_FRIMWAREK_FD                        = -3;
    public final static byte PC_FRIMWAREK_FA                        = -6;
    public final static byte PC_WRITE_AUTO                          = -80;
    public final static byte PC_ALARM                               = -81;
    public final static byte PC_WAIT                                = -82;
    public final static byte PC_AA                                  = -86;
    public final static byte PC_AB                                  = -85;
    public final static byte PC_SHAKE_HANDS                         = -87;
    public final static byte PC_DC_GROUP                            = -88;
    public final static byte PC_DR_GROUP                            = -89;
    public final static byte PC_READ_GROUP                          = -90;
    public final static byte PC_WRITE_GROUP                         = -91;
    public final static byte PC_READ_CH                             = -92;
    public final static byte PC_WRITE_CH                            = -93;
    public final static byte PC_READ_ID                             = -94;
    public final static byte PC_WRITE_ID                            = -95;
    public final static byte PC_READ_GEQ_CH                         = -108;
    public final static byte PC_WRITE_GEQ_CH                        = -109;

    public final static byte DEVICE_MCU                             = 0x00;
    public final static byte DEVICE_NETWORK                         = 0x02;

    /**
     * Fixed framing overhead of 14 bytes: 3 header bytes, 7 single-byte fields, 2 length bytes,
     * the sum and the end byte. A full frame is MSG_LEN + len bytes, so a 3-byte payload gives 17.
     */
    public final static short MSG_LEN                                = 14;
    /**
     * Default payload capacity. SetMsgData also writes sum and end after the payload, and grows
     * the buffer when the payload and those two bytes do not fit.
     */
    public final static int BUFFER_LENGHT                           = 5000;

    //默认参数
    private byte[]                  head;
    /**
     * The fields from device through id follow head in wire order; getByteArray, setByteArray,
     * CheckFileData and getHeadString all rely on that order.
     */
    private  byte                   device;
    private  byte					product;
    private  byte                   frametype;
    private  byte                   datatype;
    private  byte              	    user;
    private  byte             		ch;

    private  byte                   id;
    /**
     * Number of valid payload bytes at the start of buf. buf can be longer, and SetMsgData keeps
     * sum and end just past this count.
     */
    private  short                  len;
    private  byte                   buf[];
    private  byte                   sum;
    private  byte                   end;
    /**
     * Static, so one lock guards sendStatus for every MsgData. The constructor takes it while
     * WriteData holds CommunicateMrg.lockMsgList, so code that needs both locks should take
     * lockMsgList first.
     */
    public static Lock lockSend = new ReentrantLock();     //用于发送



    /**
     * Shared converter that getByteArray and setByteArray use to turn len into its two length
     * bytes and back.
     */
    public static DataTypeTransform Transform             = new DataTypeTransform();


    public static final byte FT_LEVEL_TEST                        = (byte) 0xC1;



    /**
     * Read and written only under lockSend. WriteData tests bit 0x02 to decide whether the message
     * goes into the MCU queue.
     */
    private int sendStatus;                                          //bit1:mcu

    /**
     * Starts as an empty frame: 0x5A header, all fields zero, end 0xAA and a 5000-byte buffer. Its
     * checksum works out to 0x5A, because the three header bytes XOR to 0x5A and every other byte
     * is zero.
     */
    public MsgData(){
        head  = new byte[3];
        head[0] = 0x5a;
        head[1] = 0x5a;
        head[2] = 0x5a;
        device     = 0x00;
        product    =0x00;
        frametype  = 0x00;
        datatype   = 0x00;
        user       = 0x00;
        ch         = 0x00;
        id         = 0x00;
        len        = 0x00;
        buf       = new byte[BUFFER_LENGHT];
        sum        = 0x00;
        end        = (byte) 0xAA;

    }
    
    /**
     * WriteData uses this constructor for queued entries, so they carry routing fields and
     * sendStatus but an empty payload (len 0).
     */
    public MsgData(int isend,byte device, byte frametype,
            byte datatype,byte user, byte ch, byte id){
        head  = new byte[3];
        head[0] = 0x5a;
        head[1] = 0x5a;
        head[2] = 0x5a;
        this.device     = device;
        this.product    =0x00;
        this.frametype  = frametype;
        this.datatype   = datatype;
        this.user       = user;
        this.ch         = ch;
        this.id         = id;
        this.len        = 0;
        this.buf        = new byte[BUFFER_LENGHT];
        this.sum        = 0x00;
        this.end        = (byte) 0xAA;

        lockSend.lock();
        this.sendStatus = isend;
        lockSend.unlock();

    }

    public void setProduct(byte product) {
        this.product = product;
    }

    public byte getProduct() {
        return product;
    }

    public byte getDevice() {
        return device;
    }

    public void setDevice(byte device) {
        this.device = device;
    }
    

    public void setFrametype(byte frametype) {
        this.frametype = frametype;
    }

    public byte getFrametype(){
        return this.frametype;
    }

    public byte getDatatype(){
        return this.datatype;
    }

    public void setDatatype(byte datatype){
        this.datatype = datatype;
    }

    public byte getUser(){
        return this.user;
    }

    public  byte getCh() {
        return ch;
    }

    public  byte getId() {
        return id;
    }
    public short getLen(){
        return len;
    }
    /**
     * Returns a new array holding only the first len bytes, so sum and end stored past the payload
     * by SetMsgData are left out.
     */
    public byte[] getBuf() {
    	byte[] bufs = new byte[len];
    	for(int i = 0; i < len; i++) {
    		bufs[i] = buf[i];
    	}
        return bufs;
    }
    
    /**
     * Reads the value into a local variable while the lock is held and returns that local, so the
     * lock is already released when the method returns.
     */
    public int getSendStatus(){
    lockSend.lock();
    
    int sendStatus = this.sendStatus;
    
    lockSend.unlock();
    return sendStatus;
    }
    
    public void setSendStatus(int sendStatus){
    	lockSend.lock();
        
    	this.sendStatus = sendStatus;
        
        lockSend.unlock();
    }

    /**
     * A null argument changes nothing. Otherwise buf becomes an exact-size copy, so a later
     * SetMsgData with a longer payload has to grow it again.
     */
    public void setBuf(byte[] buf) {
        if(buf!=null) {
            byte[] bu = new byte[buf.length];
            System.arraycopy(buf, 0, bu, 0, buf.length);
            this.buf = bu;
            len = (short) buf.length;
        }
    }

    public byte getSum() {
        return this.sum;
    }
    public byte getEnd() {
        return  end;
    }

    /**
     * Debug text of the header fields and the length in hex, separated by spaces; the payload, sum
     * and end are not included.
     */
    public String getHeadString(){
        String strr;

        strr = ByteUtils.toHexString(this.head) + " ";
        strr += ByteUtils.byteToHex(this.device) + " ";
        strr += ByteUtils.byteToHex(this.product) + " ";
        strr += ByteUtils.byteToHex(this.frametype) + " ";
        strr += ByteUtils.byteToHex(this.datatype) + " ";
        strr += ByteUtils.byteToHex(this.user) + " ";
        strr += ByteUtils.byteToHex(this.ch) + " ";
        strr += ByteUtils.byteToHex(this.id) + " ";
        strr += ByteUtils.toHexString(ByteUtils.short2Bytes(this.len));

        return  strr;
    }

    public byte[] getByteArray() {

        // Sized from the current len, so only the valid payload goes out, never the whole capacity
        // of buf.
        byte[] bteByte = new byte[MSG_LEN + len];
        int i = 0;
        bteByte[i++] = head[0];
        bteByte[i++] = head[1];
        bteByte[i++] = head[2];
        bteByte[i++] = device;
        bteByte[i++] = product;
        bteByte[i++] = frametype;
        bteByte[i++] = datatype;
        bteByte[i++] = user;
        bteByte[i++] = ch;
        bteByte[i++] = id;
        // The two length bytes come from Transform, and their byte order is whatever it produces.
        // MSG_LEN counts exactly two bytes for them.
        byte[] strlen = Transform.ShortToByteArray(len);
        System.arraycopy(strlen, 0, bteByte, i, strlen.length);
        i += strlen.length;
        for(int j = 0;j < len;j++){
            bteByte[i++] = buf[j];
        }
        // Recomputed on every call so the checksum matches the fields as they are now, and
        // this.sum is updated as a side effect.
        sum = CheckFileData();
        bteByte[i++] = sum;
        bteByte[i++] = end;
        return bteByte;
    }

    /**
     * Expects at least 12 bytes so the fixed fields and the length can be read; a shorter array
     * throws ArrayIndexOutOfBoundsException before any check runs.
     */
    public void setByteArray(byte[] bteByte) {
        int i = 0;
        head[0] = bteByte[i++];
        head[1] = bteByte[i++];
        head[2] = bteByte[i++];
        device = bteByte[i++];
        product = bteByte[i++];
        frametype = bteByte[i++];
        datatype = bteByte[i++];
        user = bteByte[i++];
        ch = bteByte[i++];
        id  =  bteByte[i++];
        byte[] strlen = new byte[2];
        System.arraycopy(bteByte, i, strlen, 0, 2);
        len = Transform.ByteArrayToShort(strlen);
        i += strlen.length;
        // Rejects a length that is negative or longer than the array can hold after the 14 framing
        // bytes. A 20-byte frame allows len up to 6, which keeps the sum and end reads below in
        // bounds. len is reset to 0 before throwing, but the header fields are already
        // overwritten.
        if (len < 0 || len > bteByte.length - MSG_LEN) {
            short frameLen = len;
            len = 0;
            throw new IllegalArgumentException("invalid frame length: " + frameLen);
        }
        // The buffer only grows here; a larger existing buffer is reused and its bytes after len
        // are left as they were.
        if (buf.length < len) {
            buf = new byte[len];
        }
        for(int j = 0;j < len;j++){
            buf[j] = bteByte[i++];
        }
        // Sum and end are stored exactly as received and are not compared with CheckFileData here.
        sum = bteByte[i++];
        end = bteByte[i];
    }

    // XOR checksum over the header fields, the length and the payload
    public byte CheckFileData() {
        byte check = 0;
        check = (byte) ((check ^ head[0]) ^ head[1]);
        check = (byte) (((check ^ head[2]) ^ device) ^ product);
        check = (byte) ((((check ^ frametype) ^ datatype) ^ user) ^ ch);
        // The low byte of len is mixed in here, the high byte on the next line. Masking with 0xFF
        // keeps sign extension of the negative byte from reaching the result.
        check = (byte) ((check ^ id) ^ (len & 0xFF));
        check = (byte) (((check & 0xFF) ^ ((len >> 8) & 0xFF)));
        for (int i = 0; i < len; i++) {
            check = (byte) (check ^ buf[i]);
        }
        return check;
    }

    // Queues the message for the MCU unless an equivalent one is already waiting
    public boolean WriteData(int isend,byte device, byte frametype, byte datatype, byte user, byte ch, byte id){
        // These fields are overwritten even when the message ends up not being queued, and product
        // is left unchanged.
        this.device     = device;
        this.frametype  = frametype;
        this.datatype   = datatype;
        this.user       = user;
        this.ch         = ch;
        this.id         = id;
        
        // Replaces sendStatus, while SetMsgData ORs into it.
        lockSend.lock();
        this.sendStatus = isend;
        lockSend.unlock();
        
        boolean isNew = true;
        // Bit 0x02 selects the MCU queue. If it is clear nothing is queued and the method still
        // returns true.
        if((isend & 0x02) > 0){				//MCU
        CommunicateMrg.lockMsgList.lock();
        int i = 0;
        // For every frametype other than PC_DR_GROUP, an entry counts as a duplicate only when
        // frametype, datatype, user, ch and id all match. A match at index 0, the head of the
        // list, is skipped, and only later positions block the add.
        if(this.frametype  != PC_DR_GROUP) {
            Iterator stackIterator = CommunicateMrg.msgList.iterator(); // create an iterator
            while (stackIterator.hasNext()) {
                MsgData msg1 =(MsgData) stackIterator.next();
                if (msg1.getFrametype() == this.frametype && msg1.getDatatype() == this.datatype
                        && msg1.getUser() == this.user && msg1.getCh() == this.ch && msg1.getId() == this.id) {
                    if (i > 0) {
                        isNew = false;
                        break;
                    }
                }
                i++;
            }
        } else
        {
            // For PC_DR_GROUP, any queued entry with the same frametype, at any position, blocks a
            // new one, whatever its other fields are.
            Iterator stackIterator = CommunicateMrg.msgList.iterator(); // create an iterator
            while (stackIterator.hasNext()) {
                MsgData msg1 =(MsgData) stackIterator.next();
                if ( msg1.getFrametype() == this.frametype) {
                    isNew = false;
                    break;
                }
            }
        }
        // The queue receives a new instance rather than this, so later changes to this object do
        // not affect the queued entry.
        if(isNew) {
            MsgData msg = new MsgData(isend,device,frametype,datatype,user,ch,id);
            CommunicateMrg.msgList.add(msg);
        } else
        {
        	new MsgData(isend,device,frametype,datatype,user,ch,id);
        }
        CommunicateMrg.lockMsgList.unlock();
        }
        // True when a copy was queued, or when bit 0x02 was clear.
        return isNew;
    }

    public int WriteDataNet(WebSocket conn,
    		byte device, byte frametype, byte datatype,byte user, byte ch, byte id) {
    	
    	// Passes conn, the routing bytes and a null payload on to manageWebSocket; the device
    	// argument is not used. The method returns 1 whatever the outcome.
    	DefData.manageWebSocket.addMsgToAllWebSocket(conn,frametype,datatype,user, ch, id,null);
        return 1;
    }

    /**
     * Fills this object as a complete frame: it sets the fields, forces product to 0, copies the
     * payload and stores sum and end both in this.sum/this.end and right after the payload in buf.
     */
    public void SetMsgData(int isend,byte device, byte frametype, byte datatype,byte user, byte ch, byte id,byte[] bytedata) {
        this.device     = device;
        this.product    =0x00;
        this.frametype  = frametype;
        this.datatype   = datatype;
        this.user       = user;
        this.ch         = ch;
        this.id         = id;

        lockSend.lock();
        // ORs the new bits in, so bits set earlier stay set.
        this.sendStatus |= isend;
        lockSend.unlock();

        len = 0;
        // A null payload counts as length 0, but the buffer still has to hold the two trailing
        // bytes.
        int dataLen = bytedata != null ? bytedata.length : 0;
        // Grows the buffer to payload + 2 when it is too small, for example 5000 bytes of data
        // need 5002, and never shrinks it.
        if (buf.length < dataLen + 2) {
            buf = new byte[dataLen + 2];
        }
        if(bytedata!=null) {
            len = (short) bytedata.length;

            // The payload is copied into the buffer, which was grown above if it was too small.
            System.arraycopy(bytedata, 0, buf, 0, len);
        }
        // Computed after len and the payload are in place and before the trailing bytes are
        // written, so sum and end at buf[len] and buf[len + 1] are not part of the checksum.
        sum = CheckFileData();
        // Sum and end are also written right after the payload in buf. This needs len + 2 bytes of
        // capacity, which is ensured above.
        buf[len] = sum;
        buf[len + 1] = end;
    }

    public void proMsgData(){
    }

}
