/*
 * Records mono 16-bit PCM at 16 kHz from the microphone into a raw file on external storage, then
 * turns that file into a WAV file. startRecord creates the recorder if needed, starts capture,
 * raises isRecord and starts an AudioRecordThread. That thread runs writeDateTOFile until isRecord
 * drops, then runs copyWaveFile to prepend a 44-byte header. stopRecord lowers isRecord and
 * releases the recorder, which ends the loop and lets the conversion run. The file paths are
 * static and shared: the thread reads them when it runs, not when it is started.
 */
package com.altalio.demo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * 录音管理类
 * 录制单声道 16bit PCM，并转换为 wav 文件
 */
public class AudioRecordManager {
    private AudioRecord audioRecord;
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AudioRecordManager INSTANCE;
    private static int sampleRateInHz = 16000;   // 采样率
    private static int channelConfig = AudioFormat.CHANNEL_IN_MONO; // 通道,CHANNEL_IN_MONO(单声道)
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT; // 音频精度
    /**
     * Default raw and WAV paths, used until startRecord(String) replaces both.
     */
    private static String AudioName = Environment.getExternalStorageDirectory().getPath() + "/0.raw"; // 源目录
    private static String NewAudioName = Environment.getExternalStorageDirectory().getPath() + "/1.wav"; // 目标目录
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Stays 0 until init runs. Both the read loop and the WAV copy use it as their chunk size.
     */
    private int bufferSizeInBytes = 0;
    /**
     * Set by the calling thread and polled by the writer thread, so it is volatile for the loop to
     * see the change.
     */
    private volatile boolean isRecord = false; //记录状态设置

    /**
     * 获取单例模式
     */
    public static AudioRecordManager getInstance() {
        // The lock is taken only while no instance exists. The second check stops two threads that
        // raced past the first one from each creating an instance.
        if (INSTANCE == null) {
            synchronized (AudioRecordManager.class) {
                if (INSTANCE == null) INSTANCE = new AudioRecordManager();
            }
        }
        return INSTANCE;
    }

    /**
     * 初始化录音
     */
    public void init() {
        // Uses the smallest buffer the platform accepts for this rate, channel layout and
        // encoding.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
    }
    //结束录音调用方法
    public void stopRecord() { close(); }
    //清空audioRecord对象
    private void close() {
        if (audioRecord != null) {
            Log.i("TAG", "stopRecord");
            // The flag is cleared before stop and release so the writer loop stops reading from
            // the recorder.
            isRecord = false;//停止文件写入
            audioRecord.stop();
            audioRecord.release();//释放资源
            // Nulling the field lets the next startRecord create a fresh recorder through init.
            audioRecord = null;
        }
    }

    //设置录音文件名并开始录音
    public void startRecord(String fileName) {
        // For fileName "take1", the WAV path becomes <external storage>/take1.wav and the raw path
        // <external storage>/take1.pcm.
        NewAudioName = Environment.getExternalStorageDirectory().getPath() + "/" + fileName + ".wav";
        AudioName = Environment.getExternalStorageDirectory().getPath() + "/" + fileName + ".pcm";
        startRecord();
    }

    public void startRecord() {
        // A recorder only exists after init, and close discards it, so each start after a stop
        // rebuilds it here.
        if (audioRecord == null) { init(); }
        audioRecord.startRecording();
        //让录音状态为true
        isRecord = true;
        //开启音频文件写入线程
        new Thread(new AudioRecordThread()).start();
    }

    //将pcm音频流写入文件
    public void writeDateTOFile() {
        // new一个byte数组用来存一些字节数据，大小为缓冲区大小
        byte[] audiodata = new byte[bufferSizeInBytes];
        FileOutputStream fos = null;
        try {
            File file = new File(AudioName);
            // Any earlier file at this path is removed, so each recording starts empty.
            if (file.exists()) file.delete(); //文件是否存在-删除文件
            fos = new FileOutputStream(file); // 建立一个可存取字节的文件
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "writeDateTOFile()+1"+e.getMessage());
        }
        // If the raw file cannot be opened, nothing is recorded. The thread still goes on to
        // copyWaveFile afterwards.
        if (fos == null) return;
        while (isRecord) {
            // A read reporting an error or no data writes nothing. The loop keeps polling
            // until isRecord is cleared.
            AudioRecord recorder = audioRecord;
            if (recorder == null) break;
            int read = recorder.read(audiodata, 0, bufferSizeInBytes);
            if (read > 0) {
                try { fos.write(audiodata, 0, read); } catch (IOException e) {
                    e.printStackTrace();
                    Log.i("TAG", "writeDateTOFile()+2"+e.getMessage());
                }
            }
        }
        try {
            fos.close(); // 关闭写入流
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "writeDateTOFile()+3"+e.getMessage());
        }
    }

    /**
     * 将pcm文件加上wav文件头后复制为wav文件
     */
    public void copyWaveFile(String inFilename, String outFilename) {
        FileInputStream in = null;
        FileOutputStream out = null;
        long totalAudioLen = 0;
        long totalDataLen = 0;
        long longSampleRate = sampleRateInHz;
        int channels = 1;
        // Bytes per second for 16-bit samples, for example 16 * 16000 * 1 / 8 = 32000.
        long byteRate = 16 * sampleRateInHz * channels / 8;
        byte[] data = new byte[bufferSizeInBytes];
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The data length is taken from the size of the raw file before any bytes are copied.
            totalAudioLen = in.getChannel().size();
            // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the
            // audio. One second of audio (32000 bytes) gives 32036.
            totalDataLen = totalAudioLen + 36;
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int len;
            while ((len = in.read(data)) != -1) { out.write(data, 0, len); }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("TAG", "copyWaveFile()+1"+e.getMessage());
        }catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "copyWaveFile()+2"+e.getMessage());
        } finally {
            try { if (in != null) in.close(); } catch (IOException e) { e.printStackTrace(); }
            try { if (out != null) out.close(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    private void WriteWaveFileHeader( FileOutputStream out, long totalAudioLen,
                                      long totalDataLen, long longSampleRate, int channels,
                                      long byteRate) throws IOException {
        // Every multi-byte number in the header is written low byte first, using shifts of 0, 8,
        // 16 and 24 bits masked to one byte.
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte) (totalDataLen & 0xff); //数据大小
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        header[8] = 'W'; //WAVE 头文件
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // 'fmt ' 表示格式区块
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; // 4 bytes: 表示 fmt 块的大小
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // format = 1 量化格式
        header[21] = 0;
        header[22] = (byte) channels; // 通道数
        header[23] = 0;
        header[24] = (byte) (longSampleRate & 0xff); //采样率
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        header[28] = (byte) (byteRate & 0xff); //每秒字节
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // Block alignment is bytes per sample frame, which is 1 * 16 / 8 = 2 for mono 16-bit.
        header[32] = (byte) (channels * 16 / 8); // 块对齐
        header[33] = 0;
        header[34] = 16; // 每样本比特数
        header[35] = 0;
        header[36] = 'd'; //'data' 区块
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (totalAudioLen & 0xff); //写真实数量数据
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    //把写文件和转化为wav格式放到一个子线程。
    class AudioRecordThread implements Runnable {
        @Override
        public void run() {
            writeDateTOFile();//往文件中写入裸数据
            copyWaveFile(AudioName, NewAudioName);//给裸数据加上头文件
        }
    }
}
