package com.altalio.struct;

/**
 * USB音乐文件数据显示
 */
public class MusicFileData {
    /**
     * One flag byte plus a 64-byte name. NameLen must stay within DataLen - 1, or getByteArray
     * writes past the array.
     */
    public static int DataLen            = (1+64);//长度

    public String        strName;
    public int 			 NameLen          = (64);

     boolean bFile;       	// 如果是文件,为1;否则为0
     int		nResourceID;
     String	    strFilePath;	// 路徑
    /**
	 * @return the bFile
	 */
	public boolean isbFile() {
		return bFile;
	}

	/**
	 * @param bFile the bFile to set
	 */
	public void setbFile(boolean bFile) {
		this.bFile = bFile;
	}

	/**
	 * @return the nResourceID
	 */
	public int getnResourceID() {
		return nResourceID;
	}

	/**
	 * @param nResourceID the nResourceID to set
	 */
	public void setnResourceID(int nResourceID) {
		this.nResourceID = nResourceID;
	}

	/**
	 * @return the strName
	 */
	public String getStrName() {
		return strName;
	}

	/**
	 * @param strName the strName to set
	 */
	public void setStrName(String strName) {
		this.strName = strName;
	}

	/**
	 * @return the strFilePath
	 */
	public String getStrFilePath() {
		return strFilePath;
	}

	/**
	 * @param strFilePath the strFilePath to set
	 */
	public void setStrFilePath(String strFilePath) {
		this.strFilePath = strFilePath;
	}

    public byte[] getByteArray() {
        byte[] bteByte = new byte[DataLen];

        // Only the flag and the name are serialized; nResourceID and strFilePath are not.
        bteByte[0] = (byte) (bFile ? 1 : 0);
        byte[] btststr = DefData.Trans.StringToByteArray(strName);

        // Names longer than 64 bytes are cut off. Shorter names leave the remaining bytes as zero.
        for(int i = 0;i <NameLen;i++){
            if(i < btststr.length) {
                bteByte[i + 1] = btststr[i];
            }
        }
        return bteByte;
    }

    public void setByteArray(byte[] bteByte) {
        // Only an exact 1 reads as a file; any other value reads as not a file.
        bFile = bteByte[0] == 1;
        byte[] bytename = new byte[NameLen];
        // Input must hold at least 1 + NameLen bytes, or arraycopy throws.
        System.arraycopy(bteByte, 1, bytename, 0, NameLen);
        strName = DefData.Trans.ByteArraytoString(bytename,NameLen);
    }
}
