package com.altalio.struct;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import com.altalio.ctrl.FILTER;
import com.altalio.demo.R;
import com.altalio.demo.bean.EffectorLibBean;
import com.altalio.utils.LogcatHelper;
import com.altalio.utils.XCrashHandlerUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.support.toast.ToastCompat;

public class DefData {
    public static final byte[] byteConfigVersion;
    public static final String[] In_Name;
    public static final String[] Out_Name;
    public static short[] m_freq;
    public static final byte[] byteInitSysData; //定义Byte型数组
    public static final byte[] byteInitInData; //定义Byte型数组
    public static final byte[] byteInitOutData; //定义Byte型数组
    public static final byte[] byteInitEffectorData; //定义Byte型数组
    public static final byte[][] byteInitEchoData; //定义多个Byte型数组
    public static final byte[] byteInitGeqData; //定义Byte型数组
    public static final byte[] byteInitBusFXData; //定义Byte型数组
    public static final byte[] byteInitAutoLayer;
    public static final byte[] byteInitChName;
    public static boolean isNotUpdateFader;
    public static boolean bCustomOutInterfaceEnable;
    public static byte[] byteCustomOutInterface;
    public static MsgData msg;
    public static RandomAccessFile accessfile; //定义RandomAccessFile型变量
    public static List<EffectorLibBean> mEffectorLibList;
    public static DataTypeTransform Trans;
    public static Effector EffMoudle;
    public static Echo[] EchoMoudle;
    public static Geq[][] geq;
    public static BUS_FX[] FxCh;
    public static FILTER EffFilter;
    public static FILTER[] EchoFilter;
    public static Player playerinfo;
    public static ArrayList<MusicFileData> arrFile;
    private static Handler handler;
    public static String libFolderPath;
    static String[] assetsFx1FileName;
    static String[] assetsFx2FileName;

    public static void sendDelayIsUpdateFader() {
        // Each call cancels the pending message 1 and posts it again, so it fires only 100 ms
        // after the last call in a burst.
        isNotUpdateFader = true;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, 100);
    }

    public static short spinFreq(short OldFreq, int count) {
        short NewFreq = 0;
        // Turns larger than 3 step through the m_freq table; smaller turns add to the value
        // directly. Subtracting 3 makes a count of 5 move 2 table entries and a count of -5 move
        // back 2.
        if (Math.abs(count) > 3) {
            if (count < 0) {
                count += 3;
            } else {
                count -= 3;
            }

            for (int i = 0; i < m_freq.length; i++) {
                // The first entry at or above OldFreq is the starting point, and the target is
                // clamped to the table ends. If OldFreq is above every entry, it is returned
                // unchanged. An empty table returns 0.
                if (OldFreq <= m_freq[i]) {
                    int index = i + count;
                    if (index >= m_freq.length) {
                        NewFreq = m_freq[m_freq.length - 1];
                    } else if (index < 0) {
                        NewFreq = m_freq[0];
                    } else {
                        NewFreq = m_freq[index];
                    }
                    break;
                } else {
                    NewFreq = OldFreq;
                }
            }
        } else {
            // Below 1000 the step is 1, otherwise 10. The boundary is not symmetric: from 1000,
            // count 2 gives 1020 but count -2 gives 998. The cast to short wraps past 32767.
            if (count >= 0) {
                if (OldFreq < 1000) {
                    NewFreq = (short) (OldFreq + count);
                } else {
                    NewFreq = (short) (OldFreq + count * 10);
                }
            } else {
                if (OldFreq <= 1000) {
                    NewFreq = (short) (OldFreq + count);
                } else {
                    NewFreq = (short) (OldFreq + count * 10);
                }
            }
        }
        Log.i("TAG", "旋转数:" + count + "旧值" + OldFreq + "最终值：" + NewFreq);
        return NewFreq;
    }

    public static void loadLibById(EffectorLibBean effectorLibBean, int index) {
        Log.v("", index + "调用库-----" + effectorLibBean.getNameStr());
        // Only index 0 also loads the effector and its two filters: band 0 takes the low-pass
        // values and band 1 the high-pass values.
        if (index == 0) {
            EffMoudle.setByteData(effectorLibBean.getEffectorBytArray());
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    EffFilter.setFilterType(i, EffMoudle.getRev_lpf_type());
                    EffFilter.setFilterFreq(i, EffMoudle.getRev_lpf_freq());
                    EffFilter.setFilterGain(i, EffMoudle.getRev_lpf_gain());
                } else {
                    EffFilter.setFilterType(i, EffMoudle.getRev_hpf_type());
                    EffFilter.setFilterFreq(i, EffMoudle.getRev_hpf_freq());
                    EffFilter.setFilterGain(i, EffMoudle.getRev_hpf_gain());
                }
            }
            // UpdatePoint runs only after all bands are set from the freshly loaded module data.
            EffFilter.UpdatePoint(-1);
        }
        // index must be valid for EchoMoudle, EchoFilter and FxCh alike.
        EchoMoudle[index].setByteData(effectorLibBean.getEchoBytArray());
        for (int i = 0; i < 2; i++) {
            EchoFilter[index].setFilterType(i, EchoMoudle[index].getEqType(i));
            EchoFilter[index].setFilterFreq(i, EchoMoudle[index].getEqFreq(i));
            EchoFilter[index].setFilterGain(i, EchoMoudle[index].getEqLevel(i));
        }
        EchoFilter[index].UpdatePoint(-1);
        FxCh[index].setEffectorLibId(effectorLibBean.getId());
        FxCh[index].setFX_switch(effectorLibBean.mSwitch);
        // Every message goes out twice, once through WriteData and once through WriteDataNet.
        msg.WriteData(2, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 0);
        msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 0);
        msg.WriteData(2, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 1);
        msg.WriteDataNet(null, (byte) 0, (byte) -95, (byte) 7, (byte) 0, (byte) index, (byte) 1);

        if (index == 0) {
            msg.WriteData(2, (byte) 0, (byte) -93, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
            msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 2, (byte) 0, (byte) 0, (byte) 0);
        }
        msg.WriteData(2, (byte) 0, (byte) -93, (byte) 3, (byte) 0, (byte) index, (byte) 0);
        msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 3, (byte) 0, (byte) index, (byte) 0);
    }

    static class EffectorComparator implements Comparator<EffectorLibBean> {
        @Override
        public int compare(EffectorLibBean object1, EffectorLibBean object2) {
            // Sorts libraries by ascending id.
            return object1.getId() - object2.getId();
        }
    }

    public static EffectorLibBean getLibById(int id) {
        for (int i = 0; i < mEffectorLibList.size(); i++) {
            if (mEffectorLibList.get(i).getId() == id) {
                return mEffectorLibList.get(i);
            }
        }
        // Returns the first match, or null when no library has this id.
        return null;
    }

    public static int upperPlayFile(Context context) {
        int playFileIndex = getPlayFileIndex();
        if (playFileIndex == -1) {
            ToastCompat.makeText(context, context.getString(R.string.invalidaudiofile), 0).show();
            return -1;
        }
        int index = -1;
        int lastFileIndex = -1;
        // Walking backwards, the first file seen is the last one in the list. The first file below
        // the current index is the previous track.
        for (int i = arrFile.size() - 1; i >= 0; i--) {
            if (lastFileIndex == -1 && arrFile.get(i).isbFile()) {
                lastFileIndex = i;
            }
            if (arrFile.get(i).isbFile() && i < playFileIndex) {
                index = i;
                break;
            }
        }
        // no earlier file: wrap around to the last one
        if (index == -1) {
            index = lastFileIndex;
        }
        playerinfo.setStrFilename(arrFile.get(index).strName);
        Play(context, false);
        return index;
    }

    public static int nextPlayFile(Context context) {
        int playFileIndex = getPlayFileIndex();
        if (playFileIndex == -1) {
            ToastCompat.makeText(context, context.getString(R.string.invalidaudiofile), 0).show();
            return -1;
        }
        int index = -1;
        int firstFileIndex = -1;
        // The first file seen is the wrap target. The first file above the current index is the
        // next track.
        for (int i = 0; i < arrFile.size(); i++) {
            if (firstFileIndex == -1 && arrFile.get(i).isbFile()) {
                firstFileIndex = i;
            }
            if (arrFile.get(i).isbFile() && i > playFileIndex) {
                index = i;
                break;
            }
        }
        // no later file: wrap around to the first one
        if (index == -1) {
            index = firstFileIndex;
        }
        playerinfo.setStrFilename(arrFile.get(index).strName);
        Play(context, false);
        return index;
    }

    public static void DeleteFile(String path) {
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            try {
                // Any open system data file is closed and cleared first, whatever path is given,
                // so the next InitFile opens it again.
                if (accessfile != null) {
                    accessfile.close();
                    accessfile = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            file.length();
            file.delete();
        }
    }

    public static String getSDPath() {
        // Returns an empty string when external storage is not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().toString() : "";
    }

    public static boolean copyFile(File srcFile, File desFile) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(desFile);
            int len = -1;
            byte[] bytes = new byte[1024]; // 每次读写1024字节
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
            }

            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteLibFile(EffectorLibBean effectorLibBean) {
        try {
            // The file name is the library name plus .fx1 for mType 0 and .fx2 otherwise. This
            // must match writeLibFile for the delete to find the file.
            File file = new File(libFolderPath + "/" + effectorLibBean.getNameStr() +
                    ((effectorLibBean.mType == 0) ? ".fx1" : ".fx2"));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {    // 捕获其他异常
            e.printStackTrace();
        }
    }

    public static void writeLibFile(EffectorLibBean effectorLibBean) {
        try {
            File file = new File(libFolderPath + "/" + effectorLibBean.getNameStr() +
                    ((effectorLibBean.mType == 0) ? ".fx1" : ".fx2"));
            if (!file.exists()) {
                file.createNewFile(); // 如果文件不存在，创建文件
            }
            if (file.canWrite()) {
                // FileOutputStream truncates, so an existing library file is replaced completely.
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(effectorLibBean.getByteData());
                fos.close();
            } else {
                // 处理没有写入权限的情况
                Log.e("TAG", "No permission to write file.");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void readEffectorLib(ReadFileListener readFileListener) throws IOException {
        File file = new File(libFolderPath);
        if (!file.exists()) {
            // A missing folder leaves the list untouched and never calls the listener.
            return;
        }
        mEffectorLibList.clear();
        File[] buffFiles = file.listFiles();
        for (int i = 0; i < buffFiles.length; i++) {
            // At most 100 libraries are kept. Files with the wrong length or extension are skipped
            // without counting toward the limit.
            if (mEffectorLibList.size() >= 100) {
                break;
            }
            if (buffFiles[i].length() != EffectorLibBean.DataLen || !(buffFiles[i].getName().endsWith(".fx1") ||
                    buffFiles[i].getName().endsWith(".fx2"))) {
                continue;
            }
            FileInputStream fis = new FileInputStream(buffFiles[i]);
            byte[] buffer = new byte[EffectorLibBean.DataLen];
            fis.read(buffer);
            EffectorLibBean effectorLibBean = new EffectorLibBean();
            effectorLibBean.setByteData(buffer);
            // The id is the file's position in the directory listing plus one. Ids therefore
            // follow listFiles order, can have gaps where files were skipped, and can change when
            // files are added or removed.
            effectorLibBean.setId((short) (i + 1));
            mEffectorLibList.add(effectorLibBean);
            fis.close();
            Log.i(mEffectorLibList.size() + "读取---：", buffFiles[i].getName() + "文件长度" + buffFiles[i].length());
        }
        Log.i("000---", "读完了");
        // Sorting by id restores the listing order even if the list were filled out of order.
        Collections.sort(mEffectorLibList, new EffectorComparator());
        if (readFileListener != null) {
            readFileListener.finish();
        }
    }

    public static void initEffectorLibFile(final Context context, final ReadFileListener readFileListener) {
        // The default path is applied only when libFolderPath is empty, so an explicit path set
        // earlier is kept.
        if (libFolderPath.isEmpty()) {
            libFolderPath = context.getFilesDir() + "/EffectLib";
        }
        // Seeding and reading run on a new thread, so the listener's finish is called off the main
        // thread.
        new Thread(() -> {
            try {
                File file = new File(libFolderPath);
                // Assets are copied only when the folder is missing. An existing but empty folder
                // is read as it is.
                if (file.exists()) {
                    Log.i("TAG", "file exists" + file.getAbsolutePath());
                } else {
                    Log.i("TAG", "file not exists, create it ..." + Thread.currentThread().getName());
                    file.mkdir();
                    for (int i = 0; i < assetsFx1FileName.length; i++) {
                        InputStream in = context.getAssets().open(assetsFx1FileName[i] + ".fx1"); // 加载文件
                        byte[] buffer = new byte[in.available()];    // 获取文件的字节数
                        in.read(buffer);     // 读取文件内容
                        in.close();        // 关闭文件流
                        EffectorLibBean bean = new EffectorLibBean();
                        bean.setByteData(buffer);
                        // Only indices 0 to 10 have fx1 names and 0 to 5 have fx2 names. Further
                        // asset entries get an empty name.
                        bean.setName(getInitFx1Name(context, i));
                        // mType must be set before writeLibFile, because it picks the .fx1 or .fx2
                        // extension.
                        bean.mType = 0;
                        long date = System.currentTimeMillis();
                        byte[] dateBuffer = Trans.LongToByteArray(date);
                        System.arraycopy(dateBuffer, 0, bean.mDate, 0, dateBuffer.length);
                        writeLibFile(bean);
                    }
                    for (int i = 0; i < assetsFx2FileName.length; i++) {
                        InputStream in = context.getAssets().open(assetsFx2FileName[i] + ".fx2"); // 加载文件
                        byte[] buffer = new byte[in.available()];    // 获取文件的字节数
                        in.read(buffer);     // 读取文件内容
                        in.close();        // 关闭文件流
                        EffectorLibBean bean = new EffectorLibBean();
                        bean.setByteData(buffer);
                        bean.setName(getInitFx2Name(context, i));
                        bean.mType = 1;
                        long date = System.currentTimeMillis();
                        byte[] dateBuffer = Trans.LongToByteArray(date);
                        System.arraycopy(dateBuffer, 0, bean.mDate, 0, dateBuffer.length);
                        writeLibFile(bean);
                    }
                }
                readEffectorLib(readFileListener);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static String getInitFx1Name(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.initFx1Zero);
            case 1:
                return context.getString(R.string.initFx1One);
            case 2:
                return context.getString(R.string.initFx1Two);
            case 3:
                return context.getString(R.string.initFx1Three);
            case 4:
                return context.getString(R.string.initFx1Four);
            case 5:
                return context.getString(R.string.initFx1Five);
            case 6:
                return context.getString(R.string.initFx1Six);
            case 7:
                return context.getString(R.string.initFx1Seven);
            case 8:
                return context.getString(R.string.initFx1Eight);
            case 9:
                return context.getString(R.string.initFx1Nine);
            case 10:
                return context.getString(R.string.initFx1Ten);

        }
        return "";
    }

    private static String getInitFx2Name(Context context, int index) {
        switch (index) {
            case 0:
                return context.getString(R.string.initFx2Zero);
            case 1:
                return context.getString(R.string.initFx2One);
            case 2:
                return context.getString(R.string.initFx2Two);
            case 3:
                return context.getString(R.string.initFx2Three);
            case 4:
                return context.getString(R.string.initFx2Four);
            case 5:
                return context.getString(R.string.initFx2Five);
        }
        return "";
    }

    public static void resetLib(Context context,ReadFileListener readFileListener){
        // This always removes the default EffectLib folder under getFilesDir, whatever
        // libFolderPath holds. Reinitialising then finds the folder missing and copies the assets
        // again.
        File file = new File(context.getFilesDir() + "/EffectLib");
        if (file.exists()){
            deleteFile(file);
        }
        initEffectorLibFile(context,readFileListener);
    }

    public static void deleteFile(File file){
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()){
            File[] buffFiles = file.listFiles();
            if (buffFiles == null || buffFiles.length == 0){
                file.delete();
            } else {
                for (int i = 0; i < buffFiles.length; i++) {
                    // Children are removed first, because File.delete fails on a directory that
                    // still has entries.
                    deleteFile(buffFiles[i]);
                }
                file.delete();
            }
        }
    }

    public static boolean CopyLogToUSB(String path) {
        String newPath = path + "/logE.txt";
        String oldPath = XCrashHandlerUtils.pathLogcat.getAbsolutePath() + "/" + XCrashHandlerUtils.fileName;
        new File(oldPath).exists();
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            }
            if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            }
            if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            File newFile = new File(newPath);
            if (!newFile.exists()) {
                newFile.createNewFile();
            }
            FileInputStream in = new FileInputStream(oldPath);
            // An existing logE.txt is overwritten from the start, because FileOutputStream
            // truncates it.
            FileOutputStream out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.flush();
            // The data is synced to the device before returning, so the copy is complete on
            // storage once true is returned.
            out.getFD().sync();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", e.getMessage());
            return false;
        }
    }

    public static boolean CopyAllLogToUSB(String path) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            String newPath = path + "/logAll.txt";
            String oldPath = LogcatHelper.logAllPath;
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                Log.e("--Method--", "copyFile:  oldFile not exist.");
                return false;
            }
            if (!oldFile.isFile()) {
                Log.e("--Method--", "copyFile:  oldFile not file.");
                return false;
            }
            if (!oldFile.canRead()) {
                Log.e("--Method--", "copyFile:  oldFile cannot read.");
                return false;
            }
            File newFile = new File(newPath);
            // An older logAll.txt is removed and created again before copying.
            if (newFile.exists()) {
                newFile.delete();
            }
            newFile.createNewFile();
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.flush();
            out.getFD().sync();
            out.close();
            return true;
        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            e.printStackTrace();
            Log.i("TAG", e.getMessage());
            return false;
        }
    }

    /**
     * Opens the system data file; when it is missing or its version header differs,
     * it is rewritten with the default data.
     */
    public static void InitFile(String path) {
        // The file is opened only once. Later calls return at once until accessfile is cleared
        // again, as DeleteFile does.
        if (accessfile != null) {
            return;
        }
        File file = new File(path);
        boolean needInit = true;
        if (file.exists()) {
            Log.i("TAG", "系统数据-file exists");
            try {
                accessfile = new RandomAccessFile(file, "rw");
                byte[] version = new byte[byteConfigVersion.length];
                accessfile.read(version);
                // The log reads bytes 13 and 14, so byteConfigVersion must be at least 15 bytes
                // long.
                Log.i("TAG", "当前版本 " + version[13] + " " + version[14]);
                needInit = false;
                // Any single byte that differs from byteConfigVersion causes a full rewrite with
                // defaults.
                for (int i = 0; i < byteConfigVersion.length; i++) {
                    if (version[i] != byteConfigVersion[i]) {
                        needInit = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Log.d("OPen File", "copyFile: 复制文件报错");
                e.printStackTrace();
                // A read failure keeps the existing file as it is instead of overwriting it with
                // defaults.
                needInit = false;
            }
        } else {
            Log.i("TAG", "file not exists, create it ...");
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be created, nothing is written and accessfile stays null.
                needInit = false;
            }
        }
        // The file is rewritten from offset 0 in a fixed order: version header, auto layer, the
        // enable flag as one byte, the custom output interface, 20 zeroed Fingerprint blocks, 50
        // zeroed reserved blocks of 86 bytes (4300 bytes), then the system data.
        if (needInit) {
            try {
                accessfile = new RandomAccessFile(file, "rw");
                accessfile.write(byteConfigVersion);
                accessfile.write(byteInitAutoLayer);
                accessfile.writeBoolean(bCustomOutInterfaceEnable);
                accessfile.write(byteCustomOutInterface);
                byte[] fingerprint = new byte[Fingerprint.DataLen];
                for (int i = 0; i < 20; i++) {
                    accessfile.write(fingerprint);
                }
                for (int i = 0; i < 50; i++) {
                    byte[] reserved = new byte[86];
                    accessfile.write(reserved);
                }
                SystemData sysData = new SystemData();
                sysData.setByteData(byteInitSysData);
                accessfile.write(sysData.getByteData());
                // one block of channel, effector, echo, geq and bus data per preset
                for (int i = 0; i <= 50; i++) {
                    // In_Name needs at least 18 entries and Out_Name at least 9.
                    for (int j = 0; j < 18; j++) {
                        ChannelName name = new ChannelName();
                        name.setByteData(byteInitChName);
                        name.setStrName(In_Name[j]);
                        accessfile.write(name.getByteData());
                        InData inData = new InData();
                        inData.setByteData(byteInitInData);
                        accessfile.write(inData.getByteData());
                    }
                    for (int j = 0; j < 9; j++) {
                        ChannelName name = new ChannelName();
                        name.setByteData(byteInitChName);
                        name.setStrName(Out_Name[j]);
                        accessfile.write(name.getByteData());
                        OutData outData = new OutData();
                        outData.setByteData(byteInitOutData);
                        accessfile.write(outData.getByteData());
                    }
                    Effector effector = new Effector();
                    effector.setByteData(byteInitEffectorData);
                    accessfile.write(effector.getByteData());
                    // EchoMoudle, geq and FxCh must already be allocated here, because their
                    // lengths set how many blocks are written. byteInitEchoData needs one entry
                    // per echo.
                    for (int j = 0; j < EchoMoudle.length; j++) {
                        Echo echo = new Echo();
                        echo.setByteData(byteInitEchoData[j]);
                        accessfile.write(echo.getByteData());
                    }
                    for (int j = 0; j < geq.length; j++) {
                        for (int k = 0; k < geq[j].length; k++) {
                            Geq geqData = new Geq();
                            geqData.setByteData(byteInitGeqData);
                            accessfile.write(geqData.getByteData());
                        }
                    }
                    for (int j = 0; j < FxCh.length; j++) {
                        BUS_FX fx = new BUS_FX();
                        fx.setByteData(byteInitBusFXData);
                        accessfile.write(fx.getByteData());
                    }
                }
                accessfile.length();
            } catch (Exception e) {
                Log.d("OPen File", "copyFile: 复制文件报错");
                e.printStackTrace();
            }
        }
        file.length();
    }
}
