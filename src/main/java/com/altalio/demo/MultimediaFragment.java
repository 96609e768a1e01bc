/*
 * Drives a mixer panel. From it the user browses folders of WAV files, plays and records audio,
 * and edits the gain, solo, mute and bus routing of one input channel. Nearly all state lives in
 * the static members of DefData: the file list and its adapter, the media player and its info, the
 * recorder and the channel arrays. The fragment copies that state into its views and writes user
 * changes back, then sends each change through DefData.msg.WriteData and WriteDataNet.
 * onActivityCreated must bind the views before the text, lock and data set-up run. The host calls
 * the public update methods to refresh the views later, and most of them return early while their
 * views are still unbound.
 */
package com.altalio.demo;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.ctrl.VerticalProgressBar;
import com.altalio.ctrl.VerticalSeekBar;
import com.altalio.struct.DefData;
import com.altalio.struct.MusicFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import me.drakeet.support.toast.ToastCompat;

/**
 * Implements the vertical color seek bar listener so that dragging that bar feeds SeekBarEdit,
 * which sends its value to whichever item CurSelEdit points at.
 */
public class MultimediaFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener {

    /**
     * Shows DefData.arrFile through the shared DefData.mPlayerAdapter; folders and audio files
     * appear in the same list.
     */
    private ListView lv = null;

    private Button btnfilePathGoBack = null;
    private TextView txtfilePath = null;
    private SeekBar seekBarplaying = null;
    private TextView txtfilename = null;
    private TextView txtMediaTime = null;
    private Button btnfront = null;
    private Button btnplay = null;
    private Button btnrstop = null;
    private Button btnnext = null;
    private Button btnplaymode = null;
    private Button btnrecord = null;
    private TextView txtMedia = null;
    private VerticalProgressBar progressMediaL = null;
    private VerticalProgressBar progressMediaR = null;
    TextView txtMediaGianTitle = null;
    private TextView txtMediaGain = null;
    private TextView txtMediaFader = null;
    private Button btnMediaSolo = null;
    private Button btnMediaMute = null;
    private Button btnMediaGroup1 = null;
    private Button btnMediaGroup2 = null;
    private Button btnMediaGroup3 = null;
    private Button btnMediaGroup4 = null;
    private Button btnMediaLR = null;
    private Button btnSysMediaUSB = null;
    private Button btnSysMediaDIGI = null;
    RotatView rotateGain = null;
    RotatView rotateFader = null;
    private VerticalSeekBar seekBarGain = null;
    private TextView txtRecord = null;
    private TextView txtRecordTime = null;
    private VerticalProgressBar progressRecordL = null;
    private VerticalProgressBar progressRecordR = null;
    /**
     * Stays true while the user drags the playback bar, so that the periodic UpdatePlayProgress
     * does not move the thumb out from under the finger.
     */
    private Boolean IsThumbMove = false;
    private String strRecordFileDir = "";

    /**
     * Indexes DefData.InCh; InitDataChannel sets it to 16 for the USB source and 17 for the other
     * source, and every channel edit first checks that it lies in 0 to 17.
     */
    private int CurSelCH = 16;            //当前快进滚动编辑的通道，默认USB

    /**
     * Static, so the host can read or set it between instances; setCurSelEdit draws 5, 6 and 7,
     * while SeekBarEdit and SpinEditFocus act only on 5 (output 8) and 6 (selected input gain).
     */
    public static int CurSelEdit = 5;        //当前快进滚动编辑的类型，默认OUT


    int PLAYING = 0x0101;        //播放中
    int RECODER = 0x0102;        //录制中
    private AlertDialog alertDialog;
    MediaRecorder mediaRecorder;
    protected MenuItem refreshItem;
    File soundFile;

    /**
     * Built on the first showPopWindow call and reused after that, so its size and content view
     * come from that first call.
     */
    PopupWindow popupWindow = null;
    /**
     * Holds the five play-mode rows that InitText adds; a row's position becomes the play-mode
     * byte, so the order must match the cases in UpdateBtnPlayMode.
     */
    ArrayList<MusicFileData> menuList = new ArrayList<MusicFileData>();


    /**
     * Splits milliseconds with integer division and remainders; for example 90061000 ms gives "1
     * days 1 hours 1 minutes 1 seconds " with a trailing space, and a negative input gives
     * negative parts.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days + " days " + hours + " hours " + minutes + " minutes "
                + seconds + " seconds ";
    }

    /**
     * Lets the host react when the edit focus moves onto or off the output channel; setCurSelEdit
     * calls it without a null check, so the listener must be set before InitDataChannel or any
     * focus change runs.
     */
    public interface FragmentListener {
        void OnUpdateMasterGain(boolean bsel);
    }

    public FragmentListener mListener = null;

    public void setFragmentListener(FragmentListener listener) {
        mListener = listener;
    }

    /**
     * create fragment
     *
     * @return fragment
     */
    public static MultimediaFragment newInstance() {
        // Uses the empty constructor, so the instance carries no arguments and reads everything
        // from DefData.
        return new MultimediaFragment();
    }

    /*
     * Constructor
     */
    public MultimediaFragment() {
        // Required empty public constructor
    }

    /*******************************
     *
     * Lifecycle of the android fragment
     *
     *******************************/

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.multimedia_fragment,
                container, false);

        return rootView;
    }

    /**
     * onActivityCreated
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The views are looked up through getActivity().findViewById, which finds them only once
        // this fragment's layout is attached, so binding is done here rather than in onCreateView.
        super.onActivityCreated(savedInstanceState);

        // InitControl has to come first, because InitText, LockControl and InitData all use the
        // fields it fills and otherwise return early or fail.
        InitControl();
        InitText();
        LockControl();

        // The data is loaded only when tab 3 is showing; on other tabs the host is expected to
        // call InitData later.
        if (3 == SystemActivity.nTabSel)
            InitData();

    }

    public void InitControl() {
        txtRecordTime = (TextView) getActivity().findViewById(R.id.txtRecordTime);
        txtRecord = (TextView) getActivity().findViewById(R.id.txtRecord);
        progressRecordL = getActivity().findViewById(R.id.progressRecordL);
        progressRecordR = getActivity().findViewById(R.id.progressRecordR);
        btnSysMediaUSB = (Button) getActivity().findViewById(R.id.btnSysMediaUSB);
        btnSysMediaUSB.setOnClickListener(new OnClickListenerSysMediaUSB());
        btnSysMediaDIGI = (Button) getActivity().findViewById(R.id.btnSysMediaDIGI);
        btnSysMediaDIGI.setOnClickListener(new OnClickListenerSysMediaDIGI());
        txtMedia = (TextView) getActivity().findViewById(R.id.txtMedia);
        progressMediaL = getActivity().findViewById(R.id.progressMediaL);
        progressMediaR = getActivity().findViewById(R.id.progressMediaR);
        txtMediaGianTitle = (TextView) getActivity().findViewById(R.id.txtMediaGianTitle);
        txtMediaGain = (TextView) getActivity().findViewById(R.id.txtMediaGain);
        txtMediaGain.setBackgroundResource(R.drawable.back_black);
        txtMediaGain.setOnClickListener(new OnClickListenerSetEditFocus());
        txtMediaFader = (TextView) getActivity().findViewById(R.id.txtMediaFader);
        txtMediaFader.setBackgroundResource(R.drawable.edit_no_border);
        txtMediaFader.setOnClickListener(new OnClickListenerSetEditFocus());
        rotateGain = (RotatView) getActivity().findViewById(R.id.rotateGain);
        // The knob's 0 to 100 range is the gain position scale that InCh setGainPos and getGainPos
        // use; the float progress is truncated to a short.
        rotateGain.setValueRange(0, 100);
        rotateGain.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {
            @Override
            public void onRotateChange(float progress) {
                // Guards the InCh index before the write; turning the knob also moves the edit
                // focus to the channel gain (6) and redraws the highlight.
                if (CurSelCH >= 0 && CurSelCH < 18) {
                    DefData.InCh[CurSelCH].setGainPos((short) progress);
                    txtMediaGain.setText(DefData.InCh[CurSelCH].getStrGain(0));
                    CurSelEdit = 6;
                    setCurSelEdit();

                    // Sends the same parameters over both links and then tells the activity which
                    // channel changed, so other panels can redraw it.
                    DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa3, (byte) 9, (byte) 0, (byte) CurSelCH, (byte) 3);
                    DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa3, (byte) 9, (byte) 0, (byte) CurSelCH, (byte) 3);
                    DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 1, null);
                }
            }

            @Override
            public void onRotateDown() {
                CurSelEdit = 6;
                setCurSelEdit();
            }
        });

        rotateFader = (RotatView) getActivity().findViewById(R.id.rotateFader);
        rotateFader.setViewText("Fader");
        // Uses a 0 to 360 range and only mirrors the value into the fader label; nothing is stored
        // in DefData and nothing is sent.
        rotateFader.setValueRange(0, 360);
        rotateFader.setOnRotateChangedListener(new RotatView.OnRotateChangedListener() {
            @Override
            public void onRotateChange(float progress) {
                String strFader = String.format("%d", (int) progress);
                txtMediaFader.setText(strFader);
            }

            @Override
            public void onRotateDown() {
            }
        });

        // All five routing buttons share one listener class, which tells them apart by view id.
        btnMediaGroup1 = (Button) getActivity().findViewById(R.id.btnMediaGroup1);
        btnMediaGroup1.setOnClickListener(new OnClickListenerMediaGroup());
        btnMediaGroup2 = (Button) getActivity().findViewById(R.id.btnMediaGroup2);
        btnMediaGroup2.setOnClickListener(new OnClickListenerMediaGroup());
        btnMediaGroup3 = (Button) getActivity().findViewById(R.id.btnMediaGroup3);
        btnMediaGroup3.setOnClickListener(new OnClickListenerMediaGroup());
        btnMediaGroup4 = (Button) getActivity().findViewById(R.id.btnMediaGroup4);
        btnMediaGroup4.setOnClickListener(new OnClickListenerMediaGroup());
        btnMediaLR = (Button) getActivity().findViewById(R.id.btnMediaLR);
        btnMediaLR.setOnClickListener(new OnClickListenerMediaGroup());
        btnMediaSolo = (Button) getActivity().findViewById(R.id.btnMediaSolo);
        btnMediaSolo.setOnClickListener(new OnClickListenerMediaSolo());
        btnMediaMute = (Button) getActivity().findViewById(R.id.btnMediaMute);
        btnMediaMute.setOnClickListener(new OnClickListenerMediaMute());


        txtfilename = (TextView) getActivity().findViewById(R.id.txtfilename);
        txtMediaTime = (TextView) getActivity().findViewById(R.id.txtMediaTime);

        btnfront = (Button) getActivity().findViewById(R.id.btnfront);
        btnfront.setOnClickListener(new ClickListenerFront());
        btnplay = (Button) getActivity().findViewById(R.id.btnplay);
        btnplay.setOnClickListener(new ClickListenerPlay());
        btnrstop = (Button) getActivity().findViewById(R.id.btnrstop);
        btnrstop.setOnClickListener(new ClickListenerStop());
        btnnext = (Button) getActivity().findViewById(R.id.btnnext);
        btnnext.setOnClickListener(new ClickListenerNext());
        btnplaymode = (Button) getActivity().findViewById(R.id.btnplaymode);
        btnplaymode.setOnClickListener(new ClickListenerPlayMode());
        btnrecord = (Button) getActivity().findViewById(R.id.btnrecord);
        btnrecord.setOnClickListener(new ClickListenerRecord());

        btnfilePathGoBack = (Button) getActivity().findViewById(R.id.btnfilePathGoBack);
        btnfilePathGoBack.setOnClickListener(new ClickListenerFilePathGoBack());

        txtfilePath = (TextView) getActivity().findViewById(R.id.txtfilePath);

        lv = (ListView) getActivity().findViewById(R.id.listView1);
        lv.setVerticalScrollBarEnabled(false);
        // A tap on a folder opens it and rebuilds the shared list; a tap on a file starts it
        // playing. Items whose path no longer exists are ignored.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String strFilePath = DefData.arrFile.get(position).getStrFilePath();
                File f = new File(strFilePath);
                if (f.exists()) {
                    if (f.isDirectory()) {
                        DefData.playerinfo.setStrCurShowPath(strFilePath);
                        txtfilePath.setText(strFilePath);
                        // Rebuilds the list in place: subfolders first, then the files that
                        // WavFileNameFilter accepts, so file rows always come after every folder
                        // row.
                        DefData.arrFile.clear();

                        //显示文件夹
                        File[] files = f.listFiles();
                        //将所有文件存入list中
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].isDirectory()) {
                                    MusicFileData retdata = new MusicFileData();
                                    retdata.setStrName(files[i].getName());
                                    retdata.setStrFilePath(files[i].getAbsolutePath());
                                    retdata.setbFile(false);
                                    retdata.setnResourceID(R.drawable.icon_floder);
                                    DefData.arrFile.add(retdata);
                                }
                            }
                        }
                        // The folder count is kept so that an index inside musicFile can be turned
                        // into a list position.
                        int listSize = DefData.arrFile.size();

                        //　显示媒体文件
                        //获取文件夹下的特定文件
                        int playStatue = -1;
                        File[] musicFile = f.listFiles(new WavFileNameFilter());
                        if (musicFile != null) {
                            for (int i = 0; i < musicFile.length; i++) {
                                MusicFileData retdata = new MusicFileData();
                                retdata.setStrName(musicFile[i].getName());
                                retdata.setStrFilePath(musicFile[i].getAbsolutePath());
                                retdata.setbFile(true);
                                retdata.setnResourceID(R.drawable.icon_music);
                                DefData.arrFile.add(retdata);

                                // Matches the playing track by name alone, so a file with the same
                                // name in another folder is also treated as the current track and
                                // its path becomes DefData.strPlayerPath.
                                if (DefData.playerinfo.getStrFilename().equals(musicFile[i].getName())) {
                                    DefData.strPlayerPath = musicFile[i].getAbsolutePath();
                                    playStatue = i;
                                }
                            }

                            // Example: with 3 subfolders and the current track at musicFile index
                            // 2, the selected row becomes 5; if no name matched, it stays at -1.
                            if (playStatue >= 0)
                                playStatue += listSize;
                        }

                        DefData.mPlayerAdapter.setSelectPosition(playStatue);
                        DefData.mPlayerAdapter.notifyDataSetChanged();


                        // Tells the network side that the folder shown has changed.
                        DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa3, (byte) 11, (byte) 0, (byte) 0, (byte) 1);
                    } else if (f.isFile()) {
                        //点击开始播放音乐
                        MusicFileData ci = DefData.arrFile.get(position);
                        // A tap on the track that is already current does nothing, so playback is
                        // not restarted from zero.
                        if (ci.getStrName().equals(DefData.playerinfo.getStrFilename()))
                            return;

                        DefData.mPlayerAdapter.setSelectPosition(position);

                        DefData.strPlayerPath = ci.getStrFilePath();
                        DefData.playerinfo.setStrFilename(ci.getStrName());
                        txtfilename.setText(ci.getStrName());

                        // DefData.Play starts the track from DefData.strPlayerPath, which is why
                        // the path and file name are stored before this call.
                        DefData.Play(getContext(), false);
                        btnplay.setBackgroundResource(R.drawable.selector_play_pause);

                        seekBarplaying.setProgress(0);

                        // Same flag that ClickListenerPlay sets to 1 on play and 0 on pause, so
                        // here it marks the track as playing.
                        DefData.BtnState[2][3] = 1;
                        DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
                    }
                }
            }
        });


        // The adapter is static and shared, so other methods and outside code that rebuild
        // DefData.arrFile can refresh this list through it.
        DefData.mPlayerAdapter = new RecordAdapter(getContext(), DefData.arrFile);
        lv.setAdapter(DefData.mPlayerAdapter);


        seekBarplaying = (SeekBar) getActivity().findViewById(R.id.seekBarplaying);
        seekBarplaying.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                IsThumbMove = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's maximum is the track duration in milliseconds (set in
                // UpdatePlayProgress), so its progress can go straight to seekTo.
                int h = seekBar.getProgress();
                Log.i("TAG:", "" + h);

                DefData.mPlayer.seekTo(h);
                // Storing the position as well lets UpdatePlayProgress show it while paused
                // (status 2), when it reads getPlaySeek instead of the player.
                DefData.playerinfo.setPlaySeek(h);

                IsThumbMove = false;
            }
        });


    }

    public void InitText() {
        // Returns while the views are still unbound; the host can call it again to reload the
        // strings, for example after a language change.
        if (txtRecord == null)
            return;

        txtRecord.setText(getResources().getString(R.string.recorder));
        txtMedia.setText(getResources().getString(R.string.player));
        rotateGain.setViewText(getResources().getString(R.string.volumeStr));
        txtMediaGianTitle.setText(getResources().getString(R.string.volumeStr));
        btnMediaSolo.setText(getResources().getString(R.string.solo));
        btnMediaMute.setText(getResources().getString(R.string.mute));

        txtRecordTime.setText("00:00");
        txtRecordTime.setTextColor(getResources().getColor(R.color.colorwhite));

        // Cleared first so that calling this again does not duplicate the play-mode rows.
        if (menuList.size() > 0)
            menuList.clear();


        MusicFileData repeatlist = new MusicFileData();
        repeatlist.setStrName(getResources().getString(R.string.repeatlist));
        repeatlist.setnResourceID(R.drawable.repeat_list);
        menuList.add(repeatlist);

        MusicFileData repeattrack = new MusicFileData();
        repeattrack.setStrName(getResources().getString(R.string.repeattrsck));
        repeattrack.setnResourceID(R.drawable.repeat_track);
        menuList.add(repeattrack);

        MusicFileData order = new MusicFileData();
        order.setStrName(getResources().getString(R.string.order));
        order.setnResourceID(R.drawable.order);
        menuList.add(order);

        MusicFileData shuffle = new MusicFileData();
        shuffle.setStrName(getResources().getString(R.string.shuffle));
        shuffle.setnResourceID(R.drawable.shuffle);
        menuList.add(shuffle);

        MusicFileData single = new MusicFileData();
        single.setStrName(getResources().getString(R.string.single));
        single.setnResourceID(R.drawable.single);
        menuList.add(single);

    }


    /**
     * Refreshes the whole panel from DefData: the file list and selection, the channel controls,
     * the play, play-mode and record buttons, then the level meters.
     */
    public void InitData() {
        if (btnSysMediaUSB == null)
            return;


        updateMscFileList();

        InitDataChannel();
        UpdateBtnStatePlay();
        UpdateBtnPlayMode();
        UpdateBtnStateRecord();

        SetLevelValue();
    }

    /**
     * Chooses the channel from the USB/other selection and loads its gain, solo, mute and routing
     * into the controls; the fader knob is always reset to 100.
     */
    void InitDataChannel() {
        if (btnSysMediaUSB == null)                                //非当前面板，退出
            return;


        // A selection of 0 means USB (channel 16); any other value selects channel 17.
        if (0 == DefData.SysData.getUsbDigiSelect()) {
            CurSelCH = 16;
            btnSysMediaUSB.setBackgroundResource(R.drawable.media_usb_on);
            btnSysMediaDIGI.setBackgroundResource(R.drawable.media_usb_off);
        } else {
            CurSelCH = 17;
            btnSysMediaUSB.setBackgroundResource(R.drawable.media_usb_off);
            btnSysMediaDIGI.setBackgroundResource(R.drawable.media_usb_on);
        }

        //当前面板为第4个，USB
        rotateGain.setProgress(DefData.InCh[CurSelCH].getGainPos());
        txtMediaGain.setText(DefData.InCh[CurSelCH].getStrGain(0));
        rotateFader.setProgress(100.0);


        byte solo = DefData.InCh[CurSelCH].getSolo();
        byte mute = DefData.InCh[CurSelCH].getMute();
        byte[] bus = DefData.InCh[CurSelCH].getSortBus();


        if (solo == 0)
            btnMediaSolo.setBackgroundResource(R.drawable.play_solo_off);
        else
            btnMediaSolo.setBackgroundResource(R.drawable.play_solo_on);


        // A mute value of 0 shows the mute_on drawable and a non-zero value shows mute_off, the
        // same mapping OnClickListenerMediaMute uses when toggling.
        if (mute == 0)
            btnMediaMute.setBackgroundResource(R.drawable.mute_on);
        else
            btnMediaMute.setBackgroundResource(R.drawable.mute_off);


        // getSortBus entries 4 to 8 belong to Group1 to Group4 and LR; values 0 or 1 draw the
        // button off and any other value draws it on, the same test the routing listener applies
        // after GetBus.
        if (bus[4] == 0 || bus[4] == 1)
            btnMediaGroup1.setBackgroundResource(R.drawable.media_usb_off);
        else
            btnMediaGroup1.setBackgroundResource(R.drawable.media_usb_on);

        if (bus[5] == 0 || bus[5] == 1)
            btnMediaGroup2.setBackgroundResource(R.drawable.media_usb_off);
        else
            btnMediaGroup2.setBackgroundResource(R.drawable.media_usb_on);

        if (bus[6] == 0 || bus[6] == 1)
            btnMediaGroup3.setBackgroundResource(R.drawable.media_usb_off);
        else
            btnMediaGroup3.setBackgroundResource(R.drawable.media_usb_on);

        if (bus[7] == 0 || bus[7] == 1)
            btnMediaGroup4.setBackgroundResource(R.drawable.media_usb_off);
        else
            btnMediaGroup4.setBackgroundResource(R.drawable.media_usb_on);

        if (bus[8] == 0 || bus[8] == 1)
            btnMediaLR.setBackgroundResource(R.drawable.media_usb_off);
        else
            btnMediaLR.setBackgroundResource(R.drawable.media_usb_on);

        // Redraws the edit highlight for the current CurSelEdit; this goes through mListener.
        setCurSelEdit();
    }

    /**
     * A lock value of 0 enables the listed controls and any other value disables them; the fader
     * knob and the two value labels are not in the list and keep taking input.
     */
    public void LockControl() {
        if (btnfilePathGoBack == null)
            return;


        if (DefData.SysData.getLock() == 0) {
            btnfilePathGoBack.setEnabled(true);
            lv.setEnabled(true);
            seekBarplaying.setEnabled(true);
            btnfront.setEnabled(true);
            btnnext.setEnabled(true);
            btnplay.setEnabled(true);
            btnplaymode.setEnabled(true);
            btnrecord.setEnabled(true);
            btnSysMediaUSB.setEnabled(true);
            btnSysMediaDIGI.setEnabled(true);
            rotateGain.setEnabled(true);
            btnMediaGroup1.setEnabled(true);
            btnMediaGroup2.setEnabled(true);
            btnMediaGroup3.setEnabled(true);
            btnMediaGroup4.setEnabled(true);
            btnMediaLR.setEnabled(true);
            btnMediaSolo.setEnabled(true);
            btnMediaMute.setEnabled(true);
        } else {
            btnfilePathGoBack.setEnabled(false);
            lv.setEnabled(false);
            seekBarplaying.setEnabled(false);
            btnfront.setEnabled(false);
            btnnext.setEnabled(false);
            btnplay.setEnabled(false);
            btnplaymode.setEnabled(false);
            btnrecord.setEnabled(false);
            btnSysMediaUSB.setEnabled(false);
            btnSysMediaDIGI.setEnabled(false);
            rotateGain.setEnabled(false);
            btnMediaGroup1.setEnabled(false);
            btnMediaGroup2.setEnabled(false);
            btnMediaGroup3.setEnabled(false);
            btnMediaGroup4.setEnabled(false);
            btnMediaLR.setEnabled(false);
            btnMediaSolo.setEnabled(false);
            btnMediaMute.setEnabled(false);
        }

    }

    /**
     * Shows the stored path and file name, then selects the first list row whose name equals that
     * file name, or -1 if none does.
     */
    public void updateMscFileList() {
        if (txtfilePath == null)
            return;


        String strFilePath = DefData.playerinfo.getStrCurShowPath();
        txtfilePath.setText(strFilePath);

        String strFileName = DefData.playerinfo.getStrFilename();
        txtfilename.setText(strFileName);

        int nSel = -1;
        for (int i = 0; i < DefData.arrFile.size(); i++) {
            if (DefData.arrFile.get(i).getStrName().equals(strFileName)) {
                nSel = i;
                break;
            }
        }

        DefData.mPlayerAdapter.setSelectPosition(nSel);

        // With no current file name, the play button and file label are also reset from the player
        // info.
        if (strFileName.isEmpty())                //文件名为空时，刷新播放按钮状态
            UpdateBtnStatePlay();
    }

    /**
     * A status of 0 moves the bar to the start; any other status uses the first argument as the
     * bar's position.
     */
    public void updatePlaySeek(int duration, int playStatue) {
        if (seekBarplaying == null)
            return;


        if (playStatue == 0)
            seekBarplaying.setProgress(0);
        else
            seekBarplaying.setProgress(duration);
    }

    /**
     * Stores a seek-bar gain position for the item CurSelEdit selects: 5 writes output 8, and 6
     * writes the selected input and updates its knob and label. Any other focus sends nothing.
     */
    void SeekBarEdit(short gain) {
        short seek = gain;
        boolean bsend = false;
        int cmd = 0;
        int data = 0;
        int len = 0;
        int ch = 0;

        switch (CurSelEdit) {
            case 5:
                DefData.OutCh[8].setGainPos(seek);
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 4, (byte) 0, (byte) 8, (byte) 1, null);
                cmd = 0xa3;
                data = 9;
                ch = 8;
                len = 3;
                bsend = true;
                break;

            case 6:
                if (CurSelCH >= 0 && CurSelCH < 18) {
                    DefData.InCh[CurSelCH].setGainPos(seek);
                    txtMediaGain.setText(DefData.InCh[CurSelCH].getStrGain(0));
                    rotateGain.setProgress(DefData.InCh[CurSelCH].getGainPos());
                    DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 1, null);
                    cmd = 0xa3;
                    data = 9;
                    ch = CurSelCH;
                    len = 3;
                    bsend = true;
                }
                break;
        }


        // Both links get the same parameters; they are filled only by a branch that stored a
        // value.
        if (bsend) {
            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) cmd, (byte) data, (byte) 0, (byte) ch, (byte) len);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) cmd, (byte) data, (byte) 0, (byte) ch, (byte) len);
        }
    }

    /**
     * Setting the adapter again makes the list rebuild its rows after outside code has replaced
     * the contents of DefData.arrFile.
     */
    public void refreshMultimedia() {
        if (lv == null)
            return;

        lv.setAdapter(DefData.mPlayerAdapter);
        txtfilePath.setText(DefData.playerinfo.getStrCurShowPath());
    }


    // CurSelEdit发生变化进行的操作，需外部调用
    public void setCurSelEdit() {
        switch (CurSelEdit) {
            case 5:                //启动编辑默认OUT
                mListener.OnUpdateMasterGain(true);
                txtMediaGain.setBackgroundResource(R.drawable.back_black);
                rotateGain.setFocus(false);
                txtMediaFader.setBackgroundResource(R.drawable.edit_no_border);
                break;

            case 6:
                mListener.OnUpdateMasterGain(false);
                txtMediaGain.setBackgroundResource(R.drawable.back_black_border_orange);
                rotateGain.setFocus(true);
                txtMediaFader.setBackgroundResource(R.drawable.edit_no_border);
                break;

            case 7:
                mListener.OnUpdateMasterGain(false);
                txtMediaGain.setBackgroundResource(R.drawable.back_black);
                rotateGain.setFocus(false);
                txtMediaFader.setBackgroundResource(R.drawable.ctrl_border_white);
                break;
        }
    }


    // 按步进调整当前编辑项的增益，需外部调用
    public void SpinEditFocus(byte flag, byte single) {
        short gain = 0;
        boolean bsend = false;
        int cmd = 0;
        int data = 0;
        int len = 0;
        int ch = 0;

        switch (CurSelEdit) {
            case 5:
                gain = (short) (DefData.OutCh[8].getGain() - (flag * 10));
                gain = (short) (gain + (single * 10));
                if (gain < 0)
                    gain = 0;
                if (gain > 900)
                    gain = 900;
                DefData.OutCh[8].setGain(gain);
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 4, (byte) 0, (byte) 8, (byte) 1, null);
                cmd = 0xa3;
                data = 9;
                ch = 8;
                len = 3;
                bsend = true;
                break;

            case 6:
                if (CurSelCH >= 0 && CurSelCH < 18) {
                    gain = (short) (DefData.InCh[CurSelCH].getGain() - (flag * 10));
                    gain = (short) (gain + (single * 10));
                    if (gain < 0)
                        gain = 0;
                    if (gain > 900)
                        gain = 900;
                    DefData.InCh[CurSelCH].setGain(gain);
                    // The gain was set in its own units, so the knob reads back the converted
                    // position rather than using the stepped value directly.
                    rotateGain.setProgress(DefData.InCh[CurSelCH].getGainPos());
                    txtMediaGain.setText(DefData.InCh[CurSelCH].getStrGain(0));
                    DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 1, null);
                    cmd = 0xa3;
                    data = 9;
                    ch = CurSelCH;
                    len = 3;
                    bsend = true;
                }
                break;
        }


        if (bsend) {
            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) cmd, (byte) data, (byte) 0, (byte) ch, (byte) len);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) cmd, (byte) data, (byte) 0, (byte) ch, (byte) len);
        }
    }


    /**
     * Plays the selected row straight through DefData.mPlayer: it resets the player, sets the data
     * source, prepares synchronously and starts. It returns false when nothing is selected, the
     * row is a folder, the file is gone, or any step throws.
     */
    private boolean Play1111() {
        boolean bplay = false;

        int nSel = DefData.mPlayerAdapter.getSelectPosition();
        if (nSel < 0)
            return false;

        try {
            if (DefData.arrFile.get(nSel).isbFile()) {
                String strFilePath = DefData
                        .arrFile.get(nSel).getStrFilePath();
                File file = new File(strFilePath);
                if (!file.exists()) {
                    return false;
                }

                seekBarplaying.setProgress(0);
                txtfilename.setText(DefData.arrFile.get(nSel).getStrName());
                DefData.mPlayer.reset();
                DefData.mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                DefData.mPlayer.setDataSource(strFilePath);
                DefData.mPlayer.prepare();
                DefData.mPlayer.start();

                DefData.playerinfo.setPlayStatue((byte) 1);

                bplay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bplay;
    }

    /**
     * Shows the play-mode menu as a drop-down anchored to the play-mode button; the row position
     * chosen becomes the play mode, is sent to the network and redraws the button.
     */
    private void showPopWindow(View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.multimedia_dropdown_dlg, null, false);

        ListView lv_group = (ListView) contentView.findViewById(R.id.listviewmode);
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                DefData.playerinfo.setPlayMode((byte) position);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa3, (byte) 11, (byte) 0, (byte) 0, (byte) 3);
                UpdateBtnPlayMode();
                popupWindow.dismiss();
            }
        });

        DropdownAdapter adapter = new DropdownAdapter(getContext(), menuList);
        lv_group.setAdapter(adapter);

        // The popup is created only once; later calls give it a background and focus again and
        // reuse its first content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, 150, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorblack));
        // Outside touch plus a background drawable lets a tap outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        int xoff = btnplaymode.getHeight();
        int yoff = btnplaymode.getWidth();

        // The local xoff holds the button height and yoff its width, and they are passed as the x
        // then y offsets. Example: a 100 by 50 button gives an x offset of -30 and a y offset of
        // -375, which puts the list above the button.
        yoff = yoff * -1 / 2 + 20;
        xoff = (xoff + 200 + 125) * -1;
        popupWindow.showAsDropDown(btnplaymode, yoff, xoff);
    }


    /**
     * Ends a recording and shows a modal progress dialog while it is saved. If the recorder
     * reports no storage, it only shows a toast and the recording keeps running.
     */
    void clickStopAndSaveRecord(Context context) {
        if (!DefData.mrgRecord.isSdCardExist(context)) {
            ToastCompat.makeText(context, context.getResources().getString(R.string.usbnotsupportedrecord), Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog and its progress bar are built once and reused; being non-cancelable keeps
        // the user waiting until UpdateSaveRecordProgress closes it.
        if (dlgSaveRecordUpdate == null) {
            dlgSaveRecordUpdate = new AlertDialog.Builder(context).create();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.multimedia_saverecord_progress, null);
            dlgSaveRecordUpdate.setView(layout);
            prgSaveUpdateProgress = (ProgressBar) layout.findViewById(R.id.prgSaveUpdateProgress);
            dlgSaveRecordUpdate.setTitle(getResources().getString(R.string.saving));
            dlgSaveRecordUpdate.setCancelable(false);
        }


        prgSaveUpdateProgress.setProgress(0);

        // The flag must be set before stopRecord starts saving, so that the next
        // UpdateSaveRecordProgress call drives the progress bar; it also guarantees the bar is
        // non-null when used there.
        bShowUpdate = true;
        dlgSaveRecordUpdate.show();
        stopRecord();
    }

    private int clickNum = 0;     //记录单击事件执行的次数
    private Handler handlerDelay = new Handler();

    /**
     * Marks the recorder stopped and resets its progress before asking it to stop and save, so the
     * button is already drawn off and the first progress reads start at 0.
     */
    void stopRecord() {
        DefData.mrgRecord.setRecordStatue((byte) 0);
        DefData.mrgRecord.fProgress = 0;
        UpdateBtnStateRecord();
        DefData.mrgRecord.stopRecord(getContext());
    }

    /**
     * Also stops recording, but leaves the save progress untouched and uses the recorder's
     * no-argument stop.
     */
    void stopRecording() {
        DefData.mrgRecord.setRecordStatue((byte) 0);
        UpdateBtnStateRecord();
        DefData.mrgRecord.stopRecording();
    }

    private boolean bShowUpdate = false;
    private AlertDialog dlgSaveRecordUpdate = null;
    private ProgressBar prgSaveUpdateProgress = null;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Called repeatedly by the host while saving. The save progress is a fraction shown as a
     * percentage: exactly 1.0 means done, so the current folder is reloaded and the dialog closed.
     * Exactly 2.0 means failure, so the dialog closes and an error tip appears.
     */
    public void UpdateSaveRecordProgress() {
        float fprogress = DefData.mrgRecord.getSaveProgress();

        if (bShowUpdate) {
            prgSaveUpdateProgress.setProgress((int) (fprogress * 100));

            if (fprogress == 1.0f) {
                String strFilePath = DefData.playerinfo.getStrCurShowPath();
                DefData.gotoPath(getContext(), strFilePath);
                lv.setAdapter(DefData.mPlayerAdapter);
                txtfilePath.setText(strFilePath);

                dlgSaveRecordUpdate.cancel();
                bShowUpdate = false;
            } else if (fprogress == 2.0f) {
                dlgSaveRecordUpdate.cancel();
                bShowUpdate = false;
                String strTips = getResources().getString(R.string.saverecordfailed);
                DefData.ShowTipsDialog(getContext(), strTips);
            }
        }


        // Checked on every call, even with no dialog showing; clearing the flag afterwards makes
        // the error tip appear only once per recorder error.
        if (DefData.mrgRecord.mRecordErr) {
            UpdateRecordProgress();
            UpdateBtnStateRecord();
            String strTips = getResources().getString(R.string.saverecordfailed);
            DefData.ShowTipsDialog(getContext(), strTips);
            DefData.mrgRecord.mRecordErr = false;
        }
    }

    /**
     * Brings the gain knob and label back in line with DefData after another screen or the device
     * has changed the selected channel.
     */
    public void UpdatePusher() {
        if (rotateGain == null)
            return;


        if (CurSelCH >= 0 && CurSelCH < 18) {
            rotateGain.setProgress(DefData.InCh[CurSelCH].getGainPos());
            txtMediaGain.setText(DefData.InCh[CurSelCH].getStrGain(0));
        }
    }


    public void UpdateBtnStatePlay() {
        if (DefData.mPlayer == null || btnplay == null)
            return;

        // Status 1 means playing, so the button offers pause; every other status offers play.
        if (1 == DefData.playerinfo.getPlayStatue()) {
            btnplay.setBackgroundResource(R.drawable.selector_play_pause);
        } else {
            btnplay.setBackgroundResource(R.drawable.selector_play_play);
        }

        txtfilename.setText(DefData.playerinfo.getStrFilename());
    }

    public void UpdateBtnPlayMode() {
        if (btnplaymode == null)
            return;

        byte playmode = DefData.playerinfo.getPlayMode();
        // Values outside 0 to 4 leave the current drawable in place.
        switch (playmode) {

            case 0:
                btnplaymode.setBackgroundResource(R.drawable.repeat_list_off);        //列表循环
                break;
            case 1:
                btnplaymode.setBackgroundResource(R.drawable.repeat_track_off);        //单曲循环
                break;
            case 2:
                btnplaymode.setBackgroundResource(R.drawable.order_off);        //顺序播放
                break;
            case 3:
                btnplaymode.setBackgroundResource(R.drawable.shuffle_off);        //随机播放
                break;
            case 4:
                btnplaymode.setBackgroundResource(R.drawable.single_off);        //单曲播放
                break;
        }
    }

    public void UpdateBtnStateRecord() {
        if (txtRecordTime == null)
            return;

        // Status 1 turns the time red and lights the button; status 0 resets the time to 00:00 in
        // white; any other status leaves both as they are.
        if (1 == DefData.mrgRecord.getRecordStatue()) {
            txtRecordTime.setTextColor(getResources().getColor(R.color.colorred));
            btnrecord.setBackgroundResource(R.drawable.media_record_on);
        } else if (DefData.mrgRecord.getRecordStatue() == 0) {
            txtRecordTime.setText("00:00");
            txtRecordTime.setTextColor(getResources().getColor(R.color.colorwhite));
            btnrecord.setBackgroundResource(R.drawable.media_record_off);
        }
    }


    /**
     * Time of the last record click that was accepted, used for the 400 ms double-click guard.
     */
    Long currSystem = 0L;

    /**
     * Status 2 (paused) shows the stored seek position and status 1 the live player position; any
     * other status leaves the duration at 0 and shows an empty time. The position is capped at the
     * duration.
     */
    public void UpdatePlayProgress() {
        if (IsThumbMove || txtMediaTime == null)
            return;


        try {
            int duration = 0;
            int cur = 0;

            if (DefData.playerinfo.getPlayStatue() == 2) {
                duration = DefData.mPlayer.getDuration();
                cur = DefData.playerinfo.getPlaySeek();
            } else if (DefData.playerinfo.getPlayStatue() == 1) {
                duration = DefData.mPlayer.getDuration();
                cur = DefData.mPlayer.getCurrentPosition();
            }
            cur = Math.min(cur, duration);


            long hours_cur = (cur % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes_cur = (cur % (1000 * 60 * 60)) / (1000 * 60);
            long seconds_cur = (cur % (1000 * 60)) / 1000;


            long hours_duration = (duration % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes_duration = (duration % (1000 * 60 * 60)) / (1000 * 60);
            long seconds_duration = (duration % (1000 * 60)) / 1000;

            // Example: a position of 83500 ms in a track of 245000 ms shows "00:01:23/00:04:05".
            // The bar's maximum is set to the duration, so its units are milliseconds.
            if (duration > 0) {
                String strDuration = String.format("%02d:%02d:%02d/%02d:%02d:%02d",
                        (int) hours_cur, (int) minutes_cur, (int) seconds_cur, (int) hours_duration, (int) minutes_duration, (int) seconds_duration);

                txtMediaTime.setText(strDuration);
                seekBarplaying.setMax(duration);
                seekBarplaying.setProgress(cur);
            } else {
                txtMediaTime.setText("00:00/00:00");
                seekBarplaying.setProgress(0);
                seekBarplaying.setMax(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the recorder stopped, the time is reset to 00:00; otherwise the elapsed time since the
     * recorder's start time is shown.
     */
    public void UpdateRecordProgress() {
        if (txtRecordTime == null)
            return;

        if (DefData.mrgRecord.getRecordStatue() == 0) {
            txtRecordTime.setTextColor(getResources().getColor(R.color.colorwhite));
            txtRecordTime.setText("00:00");
        } else {
            long lsec = (System.currentTimeMillis() - DefData.mrgRecord.getlRecoderStatTime()) / 1000;
            long lmin = lsec / 60;
            int nh = (int) (lmin / 60);

            String strRet;
            // Hours appear only after the first hour: 3725 s shows "01:02:05" and 125 s shows
            // "02:05".
            if (nh > 0)
                strRet = String.format("%02d:%02d:%02d", nh, (int) (lmin % 60), (int) (lsec % 60));
            else
                strRet = String.format("%02d:%02d", (int) lmin, (int) (lsec % 60));
            txtRecordTime.setText(strRet);
        }
    }

    /**
     * Loads the level meters from DefData.nLeveValue: entries 36 and 37 go to the recorder's left
     * and right meters, and entry 18 drives both player meters.
     */
    public void SetLevelValue() {
        try {
            // Only one view is null-checked because InitControl binds all four meters together;
            // any exception while reading is logged and the meters are left as they were.
            if (progressRecordL != null) {
                progressRecordL.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[36]));
                progressRecordR.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[37]));
                progressMediaL.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[18]));
                progressMediaR.setProgress(DefData.Trans.ByteToInt(DefData.nLeveValue[18]));
            }
        } catch (Exception e) {
            Log.e("MultimediaFragment", "SetLevelValue-崩溃");
        }


    }


    /*******************************
     *
     * create option menu
     *
     *******************************/
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /*
     * When resumed
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*******************************
     *
     * selected option menu
     *
     *******************************/

    /**
     * onOptionsItemSelected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * The float progress is truncated to int and then to short; since the stop callback below does
     * the same, a drag sends values while moving and once more on release.
     */
    @Override
    public void OnStateChangeListener(View view, float progress) {
        int iProgress = (int) progress;
        short seek = (short) iProgress;
        SeekBarEdit(seek);
    }

    @Override
    public void onStopTrackingTouch(View view, float iseek) {
        SeekBarEdit((short) (int) iseek);
    }

    /**
     * Moves the list up one folder. DefData.FilePathGoBack rebuilds the list and returns the row
     * to select, and setting the adapter again redraws the rows.
     */
    class ClickListenerFilePathGoBack implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int nseek = DefData.FilePathGoBack(getContext());
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa3, (byte) 11, (byte) 0, (byte) 0, (byte) 1);

            String strFilePath = DefData.playerinfo.getStrCurShowPath();
            txtfilePath.setText(strFilePath);
            DefData.mPlayerAdapter.setSelectPosition(nseek);
            lv.setAdapter(DefData.mPlayerAdapter);
            return;
        }
    }

    /**
     * Cycles one nibble of a bus byte and keeps the other nibble. The map 0→2, 1→3, 2→0, 3→1 flips
     * between the off (0, 1) and on (2, 3) values that callers test, and any value above 3 becomes
     * 1. Example: 0x21 with the low nibble gives 0x23; with the high nibble it gives 0x01.
     */
    private byte GetBus(byte bus, boolean bhigh) {
        byte nvalue = 0;

        if (!bhigh) {
            nvalue = (byte) (bus & 0x0F);
        } else {
            nvalue = (byte) (bus >> 4 & 0x0F);
        }

        byte nnewBus = 2;
        if (nvalue == 0)
            nnewBus = 2;
        else if (1 == nvalue)
            nnewBus = 3;
        else if (2 == nvalue)
            nnewBus = 0;
        else
            nnewBus = 1;

        byte nRet = 0;
        if (!bhigh)
            nRet = (byte) ((bus & 0xF0) | nnewBus);
        else
            nRet = (byte) ((bus & 0x0F) | (nnewBus << 4));

        return nRet;
    }

    /**
     * InitDataChannel runs first so that CurSelCH is already 16 when the selection message is
     * built.
     */
    class OnClickListenerSysMediaUSB implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DefData.SysData.setUsbDigiSelect((byte) 0);
            InitDataChannel();

            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte) CurSelCH, (byte) 13);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte) CurSelCH, (byte) 13);
        }
    }

    /**
     * Same order as the USB listener; InitDataChannel sets CurSelCH to 17 before the messages are
     * built.
     */
    class OnClickListenerSysMediaDIGI implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            DefData.SysData.setUsbDigiSelect((byte) 1);
            InitDataChannel();
            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte) CurSelCH, (byte) 13);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) 6, (byte) 0, (byte) CurSelCH, (byte) 13);
        }
    }


    class ClickListenerStop implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An empty list shows an "invalid file" toast and leaves the player alone.
            if (DefData.mPlayerAdapter.getCount() == 0) {
                ToastCompat.makeText(getContext(), getResources().getString(R.string.invalidaudiofile), Toast.LENGTH_SHORT).show();
                return;
            }


            seekBarplaying.setProgress(0);
            btnplay.setBackgroundResource(R.drawable.selector_play_play);
            DefData.stop();
        }
    }

    /**
     * Runs a small state machine on the play status. Status 1 pauses, saves the position and moves
     * to status 2. Status 2 resumes and moves to 1. Status 0 with a file name starts that file and
     * moves to 1. Anything else only clears the playing flags.
     */
    class ClickListenerPlay implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (DefData.mPlayerAdapter.getCount() == 0) {
                DefData.BtnState[2][3] = 0;
                DefData.BtnState[1][3] = 0;

                ToastCompat.makeText(getContext(), getResources().getString(R.string.invalidaudiofile), Toast.LENGTH_SHORT).show();
                return;
            }

            if (DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 1) {
                // The status becomes 2 before the pause, so a progress refresh in between already
                // reads the saved position rather than the live one.
                DefData.playerinfo.setPlayStatue((byte) 2);
                DefData.pause();

                DefData.playerinfo.setPlaySeek(DefData.mPlayer.getCurrentPosition());

                btnplay.setBackgroundResource(R.drawable.selector_play_play);

                DefData.BtnState[2][3] = 0;
                DefData.BtnState[1][3] = 0;
            } else if (DefData.mPlayer != null && DefData.playerinfo.getPlayStatue() == 2) {
                DefData.mPlayer.start();
                DefData.playerinfo.setPlayStatue((byte) 1);
                btnplay.setBackgroundResource(R.drawable.selector_play_pause);

                DefData.BtnState[2][3] = 1;
                DefData.BtnState[1][3] = 1;
            } else if (!DefData.playerinfo.getStrFilename().isEmpty() && DefData.mPlayer != null &&
                    DefData.playerinfo.getPlayStatue() == 0) {
                DefData.Play(getContext(), false);
                DefData.playerinfo.setPlayStatue((byte) 1);
                btnplay.setBackgroundResource(R.drawable.selector_play_pause);

                DefData.BtnState[2][3] = 1;
                DefData.BtnState[1][3] = 1;
            } else {
                DefData.BtnState[2][3] = 0;
                DefData.BtnState[1][3] = 0;
            }
            // Sent after every branch, but not when the list is empty because that path returns
            // earlier.
            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa3, (byte) 9, (byte) 0, (byte) 0, (byte) 1);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa3, (byte) 11, (byte) 0, (byte) 0, (byte) 2);
        }
    }

    /**
     * DefData.upperPlayFile switches to the previous track and returns its row, or a negative
     * value when there is nothing to play, in which case the display stays as it was.
     */
    class ClickListenerFront implements View.OnClickListener {
        @Override
        synchronized public void onClick(View v) {
            int nseek = DefData.upperPlayFile(getContext());
            if (nseek < 0)
                return;

            DefData.mPlayerAdapter.setSelectPosition(nseek);
            txtfilename.setText(DefData.playerinfo.getStrFilename());

            btnplay.setBackgroundResource(R.drawable.selector_play_pause);
        }
    }


    /**
     * Works like the previous-track listener, but uses DefData.nextPlayFile.
     */
    class ClickListenerNext implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int nseek = DefData.nextPlayFile(getContext());
            if (nseek < 0)
                return;

            DefData.mPlayerAdapter.setSelectPosition(nseek);
            txtfilename.setText(DefData.playerinfo.getStrFilename());

            btnplay.setBackgroundResource(R.drawable.selector_play_pause);
        }
    }

    class ClickListenerPlayMode implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showPopWindow(v);
        }
    }


    /**
     * Clicks within 400 ms of the last accepted one are ignored. Status 0 starts recording, status
     * 1 stops and saves, and any other status is ignored. requireNonNull throws if the fragment
     * has no context.
     */
    class ClickListenerRecord implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Long curTime = System.currentTimeMillis();
            if ((curTime - currSystem) <= 400)
                return;

            currSystem = curTime;

            if (DefData.mrgRecord.getRecordStatue() == 0) {
                Context context = getContext();
                Objects.requireNonNull(context);
                DefData.mrgRecord.startRecord(context);
                UpdateBtnStateRecord();
            } else if (1 == DefData.mrgRecord.getRecordStatue()) {
                clickStopAndSaveRecord(getContext());
            }
        }
    }


    /**
     * Only the gain and fader labels change the focus, to 6 and 7; setCurSelEdit then redraws the
     * highlight.
     */
    class OnClickListenerSetEditFocus implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            switch (v.getId()) {
                case R.id.txtMediaGain:                //Select Gain
                    CurSelEdit = 6;
                    break;

                case R.id.txtMediaFader:                //Select Fader
                    CurSelEdit = 7;
                    break;
            }

            setCurSelEdit();
        }
    }

    /**
     * Toggles one routing target of the selected channel. Group1 and Group2 use the low and high
     * nibble of bus 2, Group3 and Group4 those of bus 3, and LR the low nibble of bus 4. The index
     * sent (4 to 8) matches the getSortBus entries that InitDataChannel reads.
     */
    class OnClickListenerMediaGroup implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (CurSelCH < 0 && CurSelCH >= 18)
                return;


            boolean bsend = false;
            byte curBus = 0;
            byte index = 0;

            switch (v.getId()) {
                case R.id.btnMediaGroup1:
                    curBus = DefData.InCh[CurSelCH].getBus(2);                //获取1、2Bus
                    curBus = GetBus(curBus, false);
                    DefData.InCh[CurSelCH].setBus(2, curBus);
                    curBus = (byte) (curBus & 0x0F);
                    if (curBus == 0 || 1 == curBus)
                        btnMediaGroup1.setBackgroundResource(R.drawable.media_usb_off);
                    else
                        btnMediaGroup1.setBackgroundResource(R.drawable.media_usb_on);
                    index = 4;
                    bsend = true;
                    break;

                case R.id.btnMediaGroup2:
                    curBus = DefData.InCh[CurSelCH].getBus(2);                //获取1、2Bus
                    curBus = GetBus(curBus, true);
                    DefData.InCh[CurSelCH].setBus(2, curBus);
                    curBus = (byte) (curBus >> 4 & 0x0F);
                    if (curBus == 0 || 1 == curBus)
                        btnMediaGroup2.setBackgroundResource(R.drawable.media_usb_off);
                    else
                        btnMediaGroup2.setBackgroundResource(R.drawable.media_usb_on);
                    index = 5;
                    bsend = true;
                    break;

                case R.id.btnMediaGroup3:
                    index = 6;
                    curBus = DefData.InCh[CurSelCH].getBus(3);                //获取3、4Bus
                    curBus = GetBus(curBus, false);
                    DefData.InCh[CurSelCH].setBus(3, curBus);
                    curBus = (byte) (curBus & 0x0F);
                    if (curBus == 0 || 1 == curBus)
                        btnMediaGroup3.setBackgroundResource(R.drawable.media_usb_off);
                    else
                        btnMediaGroup3.setBackgroundResource(R.drawable.media_usb_on);
                    bsend = true;
                    break;

                case R.id.btnMediaGroup4:
                    curBus = DefData.InCh[CurSelCH].getBus(3);                //获取3、4Bus
                    curBus = GetBus(curBus, true);
                    DefData.InCh[CurSelCH].setBus(3, curBus);
                    curBus = (byte) (curBus >> 4 & 0x0F);
                    if (curBus == 0 || 1 == curBus)
                        btnMediaGroup4.setBackgroundResource(R.drawable.media_usb_off);
                    else
                        btnMediaGroup4.setBackgroundResource(R.drawable.media_usb_on);
                    index = 7;
                    bsend = true;
                    break;


                case R.id.btnMediaLR:
                    index = 8;
                    curBus = DefData.InCh[CurSelCH].getBus(4);                //获取LR Bus
                    curBus = GetBus(curBus, false);
                    DefData.InCh[CurSelCH].setBus(4, curBus);
                    curBus = (byte) (curBus & 0x0F);
                    if (curBus == 0 || 1 == curBus)
                        btnMediaLR.setBackgroundResource(R.drawable.media_usb_off);
                    else
                        btnMediaLR.setBackgroundResource(R.drawable.media_usb_on);
                    bsend = true;
                    break;
            }

            // Only a known button id sets bsend, so other ids send nothing; bus gain data is
            // refreshed for the channel and the target before both links and the activity are
            // told.
            if (bsend) {
                DefData.UpdateCHBusGainData(1, CurSelCH);
                DefData.UpdateCHBusGainData(4, index);
                DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 9);
                DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 9);
                DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 9, null);
            }
        }
    }

    /**
     * Flips the mute of the selected channel: 0 becomes 1, and any non-zero value becomes 0. The
     * drawable is set to match, then the change is sent and the activity notified.
     */
    class OnClickListenerMediaMute implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (CurSelCH < 0 && CurSelCH >= 18)
                return;

            byte curMute;
            if (DefData.InCh[CurSelCH].getMute() == 0) {
                curMute = 1;
                btnMediaMute.setBackgroundResource(R.drawable.mute_off);
            } else {
                curMute = 0;
                btnMediaMute.setBackgroundResource(R.drawable.mute_on);
            }
            DefData.InCh[CurSelCH].setMute(curMute);
            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 1);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 1);
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 1, null);
        }
    }

    /**
     * Flips solo the same way as mute, with its own drawables, then calls DefData.UpdateSoloState
     * once the new value is stored and sent.
     */
    class OnClickListenerMediaSolo implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (CurSelCH < 0 && CurSelCH >= 18)
                return;

            byte curSolo;
            if (DefData.InCh[CurSelCH].getSolo() == 0) {
                curSolo = 1;
                btnMediaSolo.setBackgroundResource(R.drawable.play_solo_on);
            } else {
                curSolo = 0;
                btnMediaSolo.setBackgroundResource(R.drawable.play_solo_off);
            }

            DefData.InCh[CurSelCH].setSolo(curSolo);
            DefData.msg.WriteData((short) 0x02, (byte) 0, (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 3);
            DefData.msg.WriteDataNet(null, (byte) 0, (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 3);
            DefData.SenUpdateComACtivityMsg(getContext(), (byte) 0xa1, (byte) 1, (byte) 0, (byte) CurSelCH, (byte) 3, null);
            DefData.UpdateSoloState();
        }
    }
}
