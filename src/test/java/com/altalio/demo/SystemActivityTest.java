/*
 * Checks the system screen as a user would drive it: switching its six tabs, saving a time zone,
 * recording to WAV on a fake USB stick, creating a scene, output patching, meter points, the
 * effect library and the echo shelving graph. Each test starts from startSystem, which builds the
 * main activity before the system one and waits for the async layout. Tests use click to press a
 * tab button and fetch the fragment shown under its tag. Queued DSP commands are checked with
 * MainMixerTest.clearQueue and queued, and results are read back from DefData.
 */
package com.altalio.demo;

import static com.altalio.demo.PanelStart.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.altalio.struct.DefData;
import com.altalio.struct.SceneData;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.StorageVolumeBuilder;

/** 系统界面：6 个标签页、时间设置、录音存为 WAV、新建场景 */
@RunWith(RobolectricTestRunner.class)
public class SystemActivityTest {

    /** 按应用的方式先启动主界面（设好 DefData），再打开系统界面，等异步展开的布局就绪 */
    static SystemActivity startSystem() throws InterruptedException {
        PanelStart.hostTask();
        Robolectric.buildActivity(ComAssistantActivity.class).setup();
        SystemActivity sys = Robolectric.buildActivity(SystemActivity.class).setup().get();
        // Polls for a view from the late layout, so clicks below do not hit a missing view.
        idleUntil(() -> sys.findViewById(R.id.btnSystem) != null);
        return sys;
    }

    static Fragment click(SystemActivity sys, int button, String tag) {
        sys.findViewById(button).performClick();
        // Idling runs the fragment transaction the click posted, so the fragment is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return sys.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsShowAndTimeZoneIsSaved() throws Exception {
        SystemActivity sys = startSystem();
        int[] buttons = {R.id.btnScene, R.id.btnMultimedia, R.id.btnSetting, R.id.btnLevelMeter,
                R.id.btnUserManual, R.id.btnSystem};
        // Tags pair with buttons by index; the system tab's tag is 0, and nTabSel must equal the
        // tag as a number.
        String[] tags = {"2", "3", "4", "5", "6", "0"};
        for (int i = 0; i < buttons.length; i++) {
            Fragment f = click(sys, buttons[i], tags[i]);
            assertNotNull("tab " + tags[i], f);
            assertTrue("tab " + tags[i] + " shown", f.isVisible());
            assertEquals(Integer.parseInt(tags[i]), SystemActivity.nTabSel);
        }
        sys.findViewById(R.id.btnSysTimeSetting).performClick();
        // Robolectric records the started intent without launching it, so the test builds
        // TimeSettingActivity from that intent.
        Intent intent = shadowOf(sys).getNextStartedActivity();
        assertEquals(TimeSettingActivity.class.getName(), intent.getComponent().getClassName());
        TimeSettingActivity time = Robolectric.buildActivity(TimeSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 列表第 3 项（纽约）存为时区
        ListView zones = time.findViewById(R.id.listviewTimeZone);
        // getView creates the row for index 2, the third entry, and clicks it directly rather than
        // through the list.
        zones.getAdapter().getView(2, null, zones).performClick();
        time.findViewById(R.id.btnSaveTimeZone).performClick();
        // Saving changes the JVM's default time zone, which is what is checked.
        assertEquals("America/New_York", TimeZone.getDefault().getID());
    }

    /** 假U盘：isSdCardExist 通过 getVolumePaths 找主存储以外的卷 */
    static File usbStick() throws Exception {
        File usb = Files.createTempDirectory("udisk").toFile();
        StorageManager sm = (StorageManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.STORAGE_SERVICE);
        // Registered as a removable, mounted volume at a temporary directory, so files the app
        // writes there can be read back.
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("usb", usb, "USB", UserHandle.SYSTEM, "mounted")
                .setIsRemovable(true).build());
        return usb;
    }

    @Test
    public void recordButtonSavesWavOnUsbStick() throws Exception {
        File usb = usbStick();
        // 录音源：每 10 ms 给一块 0x11，文件保持很小
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // The 10 ms sleep paces each read; an interrupt ends the read with 0 bytes.
                try { Thread.sleep(10); } catch (InterruptedException e) { return 0; }
                Arrays.fill(data, offset, offset + size, (byte) 0x11);
                return size;
            }
        });
        SystemActivity sys = startSystem();
        click(sys, R.id.btnMultimedia, "3");
        sys.findViewById(R.id.btnrecord).performClick();
        // Status 1 after the first press means recording is running.
        assertEquals(1, DefData.mrgRecord.getRecordStatue());
        Thread.sleep(500);                              // 录音按钮 400 ms 内的第二次点击被忽略
        sys.findViewById(R.id.btnrecord).performClick();
        // Waits, with the looper turning, until save progress reaches 1 or more.
        idleUntil(() -> DefData.mrgRecord.getSaveProgress() >= 1);

        File[] wavs = usb.listFiles((d, n) -> n.endsWith(".wav"));
        // Exactly one WAV file must be on the stick.
        assertEquals(1, wavs.length);
        byte[] wav = Files.readAllBytes(wavs[0].toPath());
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertTrue(wav.length > 44);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size is the file length minus the 8 bytes of the RIFF id and size field.
        assertEquals(wav.length - 8, h.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(16, h.getInt(16));
        assertEquals(1, h.getShort(20));                // PCM
        int channels = h.getShort(22), rate = h.getInt(24), align = h.getShort(32), bits = h.getShort(34);
        assertEquals(16, bits);
        // Block align is channels times 2 bytes and byte rate is rate times align; with 2 channels
        // at 44100 Hz that gives 4 and 176400.
        assertEquals(channels * 2, align);
        assertEquals(rate * align, h.getInt(28));       // byte rate
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        // The data chunk fills everything after the 44-byte header and holds whole sample frames
        // only.
        assertEquals(wav.length - 44, h.getInt(40));
        assertEquals(0, (wav.length - 44) % align);
        // The first sample byte is the source's 0x11, so recorded audio reached the file.
        assertEquals(0x11, wav[44]);
        // Cleared so later tests do not read from this source.
        ShadowAudioRecord.clearSource();
        wavs[0].delete();
        usb.delete();
    }

    @Test
    public void newSceneIsListedAndSaved() throws Exception {
        SystemActivity sys = startSystem();
        click(sys, R.id.btnScene, "2");
        sys.findViewById(R.id.btnSceneNew).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        EditText edt = dlg.findViewById(R.id.edtSceneName);
        edt.setText("TestSceneXYZ");
        // Deletes offsets 9 to 11, the XYZ, in one step, leaving TestScene.
        edt.getText().delete(9, 12);                    // 选中一段再删：整段都删掉
        assertEquals("TestScene", edt.getText().toString());
        dlg.findViewById(R.id.btnSceneOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasScene("TestScene"));
        // Emptying the list and reloading shows the scene was written to storage and not only kept
        // in memory.
        DefData.arrScene.clear();
        DefData.LoadConfigData();                       // 从 data.prj 读回
        assertTrue(hasScene("TestScene"));
    }

    private static boolean hasScene(String name) {
        for (SceneData sc : DefData.arrScene) {
            // Stored names are trimmed before the exact comparison.
            if (name.equals(sc.getStrName().trim())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void outputPatchDefaultLeavesCustomModeAndCustomBringsTheMapBack() throws Exception {
        SystemActivity sys = startSystem();
        click(sys, R.id.btnSetting, "4");
        sys.findViewById(R.id.btnSettingOutInterface).performClick();
        sys.findViewById(R.id.btnOutInterfaceCustom).performClick();
        sys.findViewById(R.id.linearOutInterfaceGroup1L).performClick();
        sys.findViewById(R.id.btnOutInterfaceOut1).performClick();
        // After Custom, picking group 1 left and then Out1 writes the custom map.
        byte[] custom = DefData.SysData.getOut_config();
        assertEquals(4, custom[0]);                     // Group1L -> Out1

        // Cleared just before the press so queued sees only commands from Default.
        MainMixerTest.clearQueue();
        sys.findViewById(R.id.btnOutInterfaceDefault).performClick();
        // Bytes 56 to 71 of the initial system data, 16 bytes, are what Default must restore; the
        // queued command uses the same id, 56.
        byte[] defaults = Arrays.copyOfRange(DefData.byteInitSysData, 56, 72);
        assertFalse(DefData.bCustomOutInterfaceEnable);
        assertArrayEquals(defaults, DefData.SysData.getOut_config());
        assertTrue("A1/06 id 56 queued", MainMixerTest.queued(0xA1, 6, 0, 56));
        // 默认模式下配接不动；Custom 恢复用户的配接
        sys.findViewById(R.id.btnOutInterfaceOut2).performClick();
        assertArrayEquals(defaults, DefData.SysData.getOut_config());
        sys.findViewById(R.id.btnOutInterfaceCustom).performClick();
        assertArrayEquals(custom, DefData.SysData.getOut_config());
    }

    @Test
    public void levelMeterPointButtonsSetTheMeterPointAndTellTheDsp() throws Exception {
        SystemActivity sys = startSystem();
        click(sys, R.id.btnLevelMeter, "5");
        // Emptied so the check below sees only these presses.
        MainMixerTest.clearQueue();
        sys.findViewById(R.id.btnInSliderAfter).performClick();
        sys.findViewById(R.id.btnBusSliderAfter).performClick();
        // The After buttons set both values to 1; the Front buttons below set them back to 0.
        assertEquals(1, DefData.SysData.getInLevelFaderPrePost());
        assertEquals(1, DefData.SysData.getOutLevelFaderPrePost());
        // A command with id 0x6C must have been queued for the DSP.
        assertTrue("A1/06 id 0x6C queued", MainMixerTest.queued(0xA1, 6, 0, 0x6C));
        sys.findViewById(R.id.btnInSliderFront).performClick();
        sys.findViewById(R.id.btnBusSliderFront).performClick();
        assertEquals(0, DefData.SysData.getInLevelFaderPrePost());
        assertEquals(0, DefData.SysData.getOutLevelFaderPrePost());
    }

    @Test
    public void effectLibraryRefusesAnEmptyNameSavesANamedOneAndLoadsIntoEffect1() throws Exception {
        SystemActivity sys = startSystem();
        idleUntil(() -> DefData.mEffectorLibList.size() >= 17);    // 启动时读入的默认库
        click(sys, R.id.btnSetting, "4");
        sys.findViewById(R.id.lib_bt).performClick();
        Dialog lib = ShadowDialog.getLatestDialog();
        lib.findViewById(R.id.newLib).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        File dir = new File(DefData.libFolderPath);
        // File count before the empty-name OK, which must leave the library folder unchanged.
        int files = dir.list().length;
        name.findViewById(R.id.btnSceneOK).performClick();
        assertEquals(files, dir.list().length);
        ((EditText) name.findViewById(R.id.edtSceneName)).setText("Hall");
        name.findViewById(R.id.btnSceneOK).performClick();
        // The named preset is stored as Hall.fx1, exactly 150 bytes.
        assertEquals(150, new File(dir, "Hall.fx1").length());

        MainMixerTest.clearQueue();
        // Idling lets the RecyclerView lay out its rows, so getChildAt(0) returns the first
        // preset.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) lib.findViewById(R.id.lib_recycler)).getChildAt(0).performClick();  // 选第一个预设
        lib.findViewById(R.id.load_bt).performClick();
        // Loading queues both an A1/07 and an A3/03 command with channel and id 0.
        assertTrue("A1/07 queued", MainMixerTest.queued(0xA1, 7, 0, 0));
        assertTrue("A3/03 queued", MainMixerTest.queued(0xA3, 3, 0, 0));
    }

    @Test
    public void echoHighShelvingViewFillsTheResponseOfBothBands() throws Exception {
        SystemActivity sys = startSystem();
        click(sys, R.id.btnSetting, "4");
        sys.findViewById(R.id.btnTabEffEcho).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 低搁架 +16 dB，再在高搁架增益旋钮上按下、原地移动：高搁架视图按当前增益重算
        int ch = SettingFragment.nCurEchoCH;
        DefData.EchoFilter[ch].setFilterGain(0, (short) 360);
        // UpdatePoint(0) recomputes band 0's points after its gain changes.
        DefData.EchoFilter[ch].UpdatePoint(0);
        View knob = sys.findViewById(R.id.rotatEchoHighShelvingGain);
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        // A bitmap-backed canvas lets Robolectric record each path drawn, in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        View eq = sys.findViewById(R.id.eqCtrlEchoHighShelving);
        // The view must be laid out, or drawing produces nothing to compare.
        assertTrue(eq.getHeight() > 0);
        eq.draw(canvas);
        // 先画的填充是两段合起来的响应：20 Hz 处比只画高搁架的曲线高出一截
        List<ShadowPath.Point> fill = shadowOf(shadowOf(canvas).getDrawnPath(0)).getPoints();
        List<ShadowPath.Point> curve = shadowOf(shadowOf(canvas).getDrawnPath(1)).getPoints();
        // Screen y grows downward, so a smaller y is higher; the fill must sit more than a tenth
        // of the view's height above the curve, 20 px for a 200 px view.
        assertTrue(fill.get(1).getY() < curve.get(0).getY() - eq.getHeight() / 10);
    }
}
