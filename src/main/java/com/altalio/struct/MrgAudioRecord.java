package com.altalio.struct;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.altalio.demo.AudioRecordManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音管理类
 * AudioRecordManager records into a wav in external storage; stopRecord then saves that wav to the
 * USB stick, into the folder the media page shows (or else the stick's root), so the new file
 * appears in that list.
 * 录音状态：0 = 停止，1 = 录音中
 */
public class MrgAudioRecord {
    public float fProgress = 0;             // 保存进度 0..1；1 = 保存完成，2 = 保存失败
    public boolean mRecordErr = false;      // 录音出错（无法开始录音）
    public boolean isRecording = false;     // 录音中
    private byte mRecordStatue = 0;
    private long lRecoderStatTime = 0;      // 录音开始时间(ms)
    private String strRecordName = "";      // 当前录音文件名（不含扩展名）
    public String strUsbPath = "";         // isSdCardExist 找到的U盘路径
    private volatile boolean bSaving = false;
    private Context mContext = null;        // 录音开始时的 Application，供 stopRecording 使用

    public byte getRecordStatue() {
        return mRecordStatue;
    }

    public void setRecordStatue(byte statue) {
        mRecordStatue = statue;
    }

    public long getlRecoderStatTime() {
        return lRecoderStatTime;
    }

    public float getSaveProgress() {
        return fProgress;
    }

    /**
     * 录音按钮（网络端或U盘拔出）：停止时开始录音，录音中则停止并保存
     */
    public void ClickedRecord(Context context) {
        if (mRecordStatue == 0) {
            startRecord(context);
        } else if (1 == mRecordStatue) {
            stopRecord(context);
        }
    }

    public void startRecord(Context context) {
        // AudioRecordManager keeps one file name at a time, so a new recording waits for the last save.
        if (isRecording || bSaving) return;
        strRecordName = "Record_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        try {
            AudioRecordManager.getInstance().startRecord(strRecordName);
        } catch (Exception e) {     // 例如没有录音权限
            Log.i("TAG", "startRecord " + e.getMessage());
            mRecordErr = true;
            return;
        }
        mContext = context.getApplicationContext();
        lRecoderStatTime = System.currentTimeMillis();
        isRecording = true;
        mRecordStatue = 1;
    }

    /**
     * 停止录音并保存到U盘，进度见 getSaveProgress
     */
    public void stopRecord(Context context) {
        mRecordStatue = 0;
        fProgress = 0;
        if (!isRecording) {
            fProgress = 2;
            return;
        }
        String strSavePath = DefData.playerinfo.getStrCurShowPath();
        if (!isSdCardExist(context)) {
            strSavePath = "";
        } else if (strSavePath.equals("/storage") || !new File(strSavePath).isDirectory()) {
            strSavePath = strUsbPath;
        }
        finishRecord(strSavePath);
    }

    /**
     * 停止录音（U盘插入/拔出时），录音同样保存到U盘，但不显示进度
     */
    public void stopRecording() {
        if (isRecording) stopRecord(mContext);
        mRecordStatue = 0;
    }

    /**
     * 是否插有U盘（主外部存储以外的存储卷），找到时记下其路径
     */
    public boolean isSdCardExist(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths 为隐藏接口，通过反射调用
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(sm);
            String priPath = Environment.getExternalStorageDirectory().getPath();
            for (int i = 0; i < paths.length; i++) {
                if (!priPath.equals(paths[i])) {
                    strUsbPath = paths[i];
                    return true;
                }
            }
        } catch (Exception e) {
            Log.i("TAG", "isSdCardExist " + e);
        }
        return false;
    }

    /**
     * Stops the recorder, waits for AudioRecordManager's wav, then copies it to strSavePath. The
     * pcm is removed; the wav too once it is saved (a failed save leaves it in external storage).
     */
    private void finishRecord(final String strSavePath) {
        isRecording = false;
        bSaving = true;
        AudioRecordManager.getInstance().stopRecord();
        String strDir = Environment.getExternalStorageDirectory().getPath() + "/";
        final File pcm = new File(strDir + strRecordName + ".pcm");
        final File wav = new File(strDir + strRecordName + ".wav");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wav is complete once it is 44 header bytes longer than the pcm. Waiting stops
                // after 5 s in which neither file grew.
                long lLen = -1;
                int nIdle = 0;
                while (!(pcm.exists() && wav.length() == pcm.length() + 44) && nIdle < 100) {
                    long l = pcm.length() + wav.length();
                    nIdle = (l == lLen) ? nIdle + 1 : 0;
                    lLen = l;
                    try { Thread.sleep(50); } catch (InterruptedException e) { break; }
                }
                boolean bDone = pcm.exists() && wav.length() == pcm.length() + 44;
                pcm.delete();
                if (bDone && !strSavePath.isEmpty() && copyWithProgress(wav, new File(strSavePath, wav.getName()))) {
                    wav.delete();
                    fProgress = 1;
                } else {
                    fProgress = 2;
                }
                bSaving = false;
            }
        }).start();
    }

    private boolean copyWithProgress(File src, File des) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(des);
            long total = src.length(), done = 0;
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                fProgress = Math.min(0.99f, (float) done / total);
            }
            in.close();
            out.getFD().sync();     // 数据写入U盘后才算保存完成
            out.close();
            return true;
        } catch (Exception e) {
            Log.i("TAG", "save record " + e.getMessage());
            try { if (in != null) in.close(); } catch (Exception e2) { }
            try { if (out != null) out.close(); } catch (Exception e2) { }
            return false;
        }
    }
}
