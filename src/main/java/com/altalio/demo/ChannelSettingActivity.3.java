package com.altalio.demo;

import android.app.Activity;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.dialog.NameFilter;
import com.altalio.struct.DefData;
import java.util.List;

/**
 * Channel settings screen. It registers itself as the listener for seekbar, EQ curve, EQ surface
 * and pan changes, so those callbacks all arrive in this one object.
 */
public class ChannelSettingActivity extends Activity
        implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {
    /**
     * Adapter over listV. It must be told whenever a page is added to listV.
     */
    TabPageAdapter tabPagerAdapter;
    /**
     * Holds each page's position in listV. InitControlEdit writes slot 0 right after adding the
     * edit page.
     */
    int[] tabIndex;
    //下方设置界面
    public List<View> listV;
    /**
     * Lazily built pages. A null slot means that page has not been inflated yet, and
     * InitControlEdit relies on this to run its setup only once.
     */
    public View[] v;
    // 幻象电源
    RelativeLayout linearChEditPhantom;
    TextView txtChEditPhantom;
    Button btnChEditPhantom;
    // 相位
    RelativeLayout linearChEditPhase;
    TextView txtChEditPhase;
    Button btnChEditPhase;
    RelativeLayout liearChSetEditDelay;
    TextView txtChSetEditDelayValue;
    TextView txtChSetEditDelay;
    RelativeLayout layoutChSetEditTrim;

    TextView txtChSetEditTrim;

    TextView txtChSetEditTrimValue;
    TextView txtChSetEditPan;

    RelativeLayout layoutChSetPan;

    PanProgressBar prgbarChSetEditPanValue;
    // 重命名
    Button btnChSetEditRename;
    // 音效增益图层列
    RelativeLayout[] linearChSetEditGainBus;
    /**
     * Each of the per-bus arrays must already hold at least 11 slots (indices 0 to 10) before
     * InitControlEdit runs, or the assignments there throw.
     */
    Button[] btnChSetEditBus;
    Button[] btnChSetEditPushBus;
    // 音效增益选择权图层
    TextView[] txtChSetEditChSel;
    // 音效增益标签图层
    TextView[] txtChSetA1;
    // 音效增益数值图层
    VerticalColorSeekBar[] vseekbarChSetA1;
    // 弹窗重命名对话
    View viewChSetEditRename;
    TextView txtChSetEditTitle;
    EditText edtChSetEditName;
    TextView txtChSetEditSelColor;
    TextView txtChSetEditTips;
    /**
     * Needs at least 12 slots. Index 0 to 11 holds txtChSetEditColor1 to txtChSetEditColor12 in
     * order.
     */
    TextView[] txtChSetEditColor;
    Button btnChSetEditOK;// 确认
    Button btnChSetEditCancel;// 取消
    /**
     * 效果器 *
     */
    LinearLayout linearEffectorInsert;
    Button btnChSetEdtGEQ1;
    Button btnChSetEdtGEQ2;

    /***
     * 取消重命名 *
     ****/
    class OnClickListenerEditDialogCancel implements
            View.OnClickListener {
        /**
         * Only closes the rename dialog. OnClickListenerEditDialogOK is not invoked on this path.
         */
        @Override
        public void onClick(View v) {
            RenameDialog.dismiss();
        }
    }

    /**
     * Tapping the Pan row hands focus code 31 to setEditEditFocus. The pan bar itself reports
     * through onPan callbacks on this activity instead.
     */
    class OnClickedListenerPan implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Other rows use OnClickListenerSetEditFocus. Pan passes its code here directly.
            setEditEditFocus((byte) 31);
        }
    }

    /***
     * 初始化通道编辑界面
     ****/
    private void InitControlEdit() {
        // Builds the edit page only on the first call. Later calls do nothing, so every listener
        // below is attached exactly once.
        if (v[0] == null) {
            Log.i("TAG", "初始化编辑界面");
            // Inflated with no parent, so the layout's root LayoutParams are not applied. Its
            // children can still be found with findViewById before the pager attaches it.
            v[0] = getLayoutInflater().inflate(R.layout.channel_setting_edit, null);
            listV.add(v[0]);
            // Must come after the add. With one page already in listV, the edit page lands at size
            // 2 and tabIndex[0] becomes 1.
            tabIndex[0] = listV.size() - 1;

            // The adapter learns of the new page before any child view is bound or wired. Child
            // lookups below do not depend on the page being shown.
            tabPagerAdapter.notifyDataSetChanged();

            // 幻象电源按键
            linearChEditPhantom = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChEditPhantom);
            // The row and its button share the same handler type, so tapping either does the same
            // thing. Each listener gets its own instance built with this activity.
            linearChEditPhantom
                    .setOnClickListener(new OnClickListenerChEditPhantom(
                            this));
            txtChEditPhantom = (TextView) v[0]
                    .findViewById(R.id.txtChEditPhantom);
            btnChEditPhantom = (Button) v[0]
                    .findViewById(R.id.btnChEditPhantom);
            btnChEditPhantom
                    .setOnClickListener(new OnClickListenerChEditPhantom(
                            this));
            // 相位按键
            linearChEditPhase = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChEditPhase);
            // As with phantom, the row and its button both route to the phase handler.
            linearChEditPhase
                    .setOnClickListener(new OnClickListenerChEditPhase());
            txtChEditPhase = (TextView) v[0].findViewById(R.id.txtChEditPhase);
            btnChEditPhase = (Button) v[0].findViewById(R.id.btnChEditPhase);
            btnChEditPhase
                    .setOnClickListener(new OnClickListenerChEditPhase());

            // 重命名 - 弹出窗口设置
            viewChSetEditRename = LayoutInflater.from(this).inflate(
                    R.layout.channel_setting_edit_rename, null);
            // These views belong to the rename dialog layout, not to v[0]. Looking them up on v[0]
            // would not find them.
            txtChSetEditTitle = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditTitle);
            edtChSetEditName = (EditText) viewChSetEditRename
                    .findViewById(R.id.edtChSetEditName);
            // 名称滤镜
            edtChSetEditName.setFilters(new InputFilter[]{new NameFilter(20)});

            // 获得焦点时弹出键盘，失去焦点时隐藏键盘
            edtChSetEditName
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        // The keyboard follows the name field's focus: it opens when the field
                        // gains focus and hides when the field loses it.
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // 弹出键盘
                            if (hasFocus) {
                                DefData.ShowKeyboard(
                                        ChannelSettingActivity.this,
                                        edtChSetEditName);
                            }
                            // 隐藏键盘
                            else {
                                DefData.hideKeyboard(
                                        ChannelSettingActivity.this,
                                        edtChSetEditName);
                            }
                        }
                    });

            txtChSetEditSelColor = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditSelColor);
            txtChSetEditTips = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditTips);

            // 颜色标签
            txtChSetEditColor[0] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor1);
            // All twelve swatches use the same listener class. The clicked view passed to onClick
            // is what tells them apart.
            txtChSetEditColor[0]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[1] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor2);
            txtChSetEditColor[1]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[2] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor3);
            txtChSetEditColor[2]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[3] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor4);
            txtChSetEditColor[3]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[4] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor5);
            txtChSetEditColor[4]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[5] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor6);
            txtChSetEditColor[5]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[6] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor7);
            txtChSetEditColor[6]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[7] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor8);
            txtChSetEditColor[7]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[8] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor9);
            txtChSetEditColor[8]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[9] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor10);
            txtChSetEditColor[9]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[10] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor11);
            txtChSetEditColor[10]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());
            txtChSetEditColor[11] = (TextView) viewChSetEditRename
                    .findViewById(R.id.txtChSetEditColor12);
            txtChSetEditColor[11]
                    .setOnClickListener(new OnClickListenerEditDialogSelColor());

            // 控制按键
            // 确认
            btnChSetEditOK = (Button) viewChSetEditRename
                    .findViewById(R.id.btnChSetEditOK);
            // OK and Cancel are the dialog's only control buttons. Cancel does nothing beyond
            // dismissing.
            btnChSetEditOK.setOnClickListener(new OnClickListenerEditDialogOK());
            // 取消
            btnChSetEditCancel = (Button) viewChSetEditRename
                    .findViewById(R.id.btnChSetEditCancel);
            // Cancel dismisses through RenameDialog, so that dialog must exist before this button
            // can be tapped.
            btnChSetEditCancel
                    .setOnClickListener(new OnClickListenerEditDialogCancel());

            // 效果器插入
            linearEffectorInsert = (LinearLayout) v[0].findViewById(R.id.linearEffectorInsert);

            /** GEQ 按钮 */
            btnChSetEdtGEQ1 = (Button) v[0].findViewById(R.id.btnChSetEdtGEQ1);
            // Each GEQ button has its own listener class rather than a shared one with an index.
            btnChSetEdtGEQ1.setOnClickListener(new ClickListenerChSetEdtGEQ1());
            btnChSetEdtGEQ2 = (Button) v[0].findViewById(R.id.btnChSetEdtGEQ2);
            btnChSetEdtGEQ2.setOnClickListener(new ClickListenerChSetEdtGEQ2());

            // Delay按键
            liearChSetEditDelay = (RelativeLayout) v[0].findViewById(R.id.liearChSetEditDelay);
            // The Delay row starts in its normal background state.
            liearChSetEditDelay.setBackgroundResource(R.drawable.btn_middle_normal);
            // The Delay row and its value text share the focus handler, so tapping either selects
            // Delay for editing.
            liearChSetEditDelay.setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetEditDelay = (TextView) v[0].findViewById(R.id.txtChSetEditDelay);
            txtChSetEditDelayValue = (TextView) v[0].findViewById(R.id.txtChSetEditDelayValue);
            txtChSetEditDelayValue.setBackgroundResource(R.drawable.edit_no_border);
            // The value text also takes clicks so that a tap on the number behaves like a tap on
            // the row.
            txtChSetEditDelayValue.setOnClickListener(new OnClickListenerSetEditFocus());


            // Pan标签
            txtChSetEditPan = (TextView) v[0].findViewById(R.id.txtChSetEditPan);

            // Trim值
            txtChSetEditTrim = (TextView) v[0].findViewById(R.id.txtChSetEditTrim);

            layoutChSetEditTrim = (RelativeLayout) v[0].findViewById(R.id.layoutChSetEditTrim);
            // Trim works the same way as Delay: the row and the value text both route to
            // OnClickListenerSetEditFocus.
            layoutChSetEditTrim.setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetEditTrimValue = (TextView) v[0].findViewById(R.id.txtChSetEditTrimValue);
            txtChSetEditTrimValue.setBackgroundResource(R.drawable.edit_no_border);
            txtChSetEditTrimValue.setOnClickListener(new OnClickListenerSetEditFocus());

            //Pan值
            layoutChSetPan = (RelativeLayout) v[0].findViewById(R.id.layoutChSetPan);
            // The Pan row uses its own click class, which passes a fixed focus code.
            layoutChSetPan.setOnClickListener(new OnClickedListenerPan());

            prgbarChSetEditPanValue = (PanProgressBar) v[0]
                    .findViewById(R.id.prgbarChSetEditPanValue);

            // Pan value changes come back to this activity through OnPanStateChangeListener.
            prgbarChSetEditPanValue.setOnPanStateChangeListener(this);

            // 重命名 按钮
            btnChSetEditRename = (Button) v[0]
                    .findViewById(R.id.btnChSetEditRename);
            // Opens the rename dialog, whose views were bound earlier in this method.
            btnChSetEditRename
                    .setOnClickListener(new ClickListenerChSetEditRename());

            // 音效增益图层
            linearChSetEditGainBus[0] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus1);
            // Array index n holds linearChSetEditGainBus(n+1). Code that maps a bus number to a
            // slot must keep this offset of one.
            linearChSetEditGainBus[1] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus2);
            linearChSetEditGainBus[2] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus3);
            linearChSetEditGainBus[3] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus4);
            linearChSetEditGainBus[4] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus5);
            linearChSetEditGainBus[5] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus6);
            linearChSetEditGainBus[6] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus7);
            linearChSetEditGainBus[7] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus8);
            linearChSetEditGainBus[8] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus9);
            linearChSetEditGainBus[9] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus10);
            linearChSetEditGainBus[10] = (RelativeLayout) v[0]
                    .findViewById(R.id.linearChSetEditGainBus11);

            // 总线按钮
            btnChSetEditBus[0] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus1);
            // All eleven bus buttons share one listener class. Index n holds btnChSetEditBus(n+1).
            btnChSetEditBus[0]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[1] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus2);
            btnChSetEditBus[1]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[2] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus3);
            btnChSetEditBus[2]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[3] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus4);
            btnChSetEditBus[3]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[4] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus5);
            btnChSetEditBus[4]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[5] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus6);
            btnChSetEditBus[5]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[6] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus7);
            btnChSetEditBus[6]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[7] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus8);
            btnChSetEditBus[7]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[8] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus9);
            btnChSetEditBus[8]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[9] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus10);
            btnChSetEditBus[9]
                    .setOnClickListener(new OnClickListenerChSetEditBus());
            btnChSetEditBus[10] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditBus11);
            btnChSetEditBus[10]
                    .setOnClickListener(new OnClickListenerChSetEditBus());

            // 推送总线按钮
            btnChSetEditPushBus[0] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus1);
            // Push-bus buttons follow the same n to n+1 id mapping as the bus buttons above.
            btnChSetEditPushBus[0]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[1] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus2);
            btnChSetEditPushBus[1]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[2] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus3);
            btnChSetEditPushBus[2]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[3] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus4);
            btnChSetEditPushBus[3]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[4] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus5);
            btnChSetEditPushBus[4]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[5] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus6);
            btnChSetEditPushBus[5]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[6] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus7);
            btnChSetEditPushBus[6]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[7] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus8);
            btnChSetEditPushBus[7]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[8] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus9);
            btnChSetEditPushBus[8]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[9] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus10);
            btnChSetEditPushBus[9]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());
            btnChSetEditPushBus[10] = (Button) v[0]
                    .findViewById(R.id.btnChSetEditPushBus11);
            btnChSetEditPushBus[10]
                    .setOnClickListener(new OnClickListenerChSetEditPushBus());


            // Slot order is A1 to A4 (0 to 3), then G1 to G4 (4 to 7), then Bus9 to Bus11 (8 to
            // 10). Anything indexing vseekbarChSetA1 must follow this order, not the ids.
            vseekbarChSetA1[0] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA1);
            // All eleven bars use the same three drawables: back, bus-gain fill and thumb.
            vseekbarChSetA1[0].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            // Every bus gain bar spans 0 to 100. A value of 50 sits at mid-travel.
            vseekbarChSetA1[0].setRange(0.0F, 100.0F);
            // Every bar reports to this activity, so the callback has to work out which slot
            // changed.
            vseekbarChSetA1[0].setOnStateChangeListener(this);
            vseekbarChSetA1[1] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA2);
            vseekbarChSetA1[1].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[1].setRange(0.0F, 100.0F);
            vseekbarChSetA1[1].setOnStateChangeListener(this);
            vseekbarChSetA1[2] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA3);
            vseekbarChSetA1[2].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[2].setRange(0.0F, 100.0F);
            vseekbarChSetA1[2].setOnStateChangeListener(this);
            vseekbarChSetA1[3] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetA4);
            vseekbarChSetA1[3].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[3].setRange(0.0F, 100.0F);
            vseekbarChSetA1[3].setOnStateChangeListener(this);
            // Slot 4 starts the G group. The index keeps counting past the A bars without any gap.
            vseekbarChSetA1[4] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG1);
            vseekbarChSetA1[4].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[4].setRange(0.0F, 100.0F);
            vseekbarChSetA1[4].setOnStateChangeListener(this);
            vseekbarChSetA1[5] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG2);
            vseekbarChSetA1[5].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[5].setRange(0.0F, 100.0F);
            vseekbarChSetA1[5].setOnStateChangeListener(this);
            vseekbarChSetA1[6] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG3);
            vseekbarChSetA1[6].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[6].setRange(0.0F, 100.0F);
            vseekbarChSetA1[6].setOnStateChangeListener(this);
            vseekbarChSetA1[7] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetG4);
            vseekbarChSetA1[7].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[7].setRange(0.0F, 100.0F);
            vseekbarChSetA1[7].setOnStateChangeListener(this);
            // Slot 8 takes the bar whose id is vseekbarChSetBus9, so from here the id number is
            // the slot plus one.
            vseekbarChSetA1[8] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetBus9);
            vseekbarChSetA1[8].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[8].setRange(0.0F, 100.0F);
            vseekbarChSetA1[8].setOnStateChangeListener(this);
            vseekbarChSetA1[9] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetBus10);
            vseekbarChSetA1[9].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[9].setRange(0.0F, 100.0F);
            vseekbarChSetA1[9].setOnStateChangeListener(this);
            vseekbarChSetA1[10] = (VerticalColorSeekBar) v[0]
                    .findViewById(R.id.vseekbarChSetBus11);
            vseekbarChSetA1[10].setBackgroundBitmap(R.drawable.seekbar_back, R.drawable.seekbar_back_busgain, R.drawable.seekbar_thumb);
            vseekbarChSetA1[10].setRange(0.0F, 100.0F);
            vseekbarChSetA1[10].setOnStateChangeListener(this);

            // 列编号
            txtChSetEditChSel[0] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel1);
            // Column labels follow the same rule: index n holds txtChSetEditChSel(n+1).
            txtChSetEditChSel[1] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel2);
            txtChSetEditChSel[2] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel3);
            txtChSetEditChSel[3] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel4);
            txtChSetEditChSel[4] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel5);
            txtChSetEditChSel[5] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel6);
            txtChSetEditChSel[6] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel7);
            txtChSetEditChSel[7] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel8);
            txtChSetEditChSel[8] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel9);
            txtChSetEditChSel[9] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel10);
            txtChSetEditChSel[10] = (TextView) v[0]
                    .findViewById(R.id.txtChSetEditChSel11);

            // 音效标签
            txtChSetA1[0] = (TextView) v[0].findViewById(R.id.txtChSetA1);
            // Each gain label is drawn with no border and opens its value for editing through the
            // shared focus handler.
            txtChSetA1[0].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[0].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[1] = (TextView) v[0].findViewById(R.id.txtChSetA2);
            txtChSetA1[1].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[1].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[2] = (TextView) v[0].findViewById(R.id.txtChSetA3);
            txtChSetA1[2].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[2].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[3] = (TextView) v[0].findViewById(R.id.txtChSetA4);
            txtChSetA1[3].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[3].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[4] = (TextView) v[0].findViewById(R.id.txtChSetG1);
            txtChSetA1[4].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[4].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[5] = (TextView) v[0].findViewById(R.id.txtChSetG2);
            txtChSetA1[5].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[5].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[6] = (TextView) v[0].findViewById(R.id.txtChSetG3);
            txtChSetA1[6].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[6].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[7] = (TextView) v[0].findViewById(R.id.txtChSetG4);
            txtChSetA1[7].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[7].setOnClickListener(new OnClickListenerSetEditFocus());

            // Label slot 8 is txtChSetLR. Its index matches the bar whose id is vseekbarChSetBus9.
            txtChSetA1[8] = (TextView) v[0].findViewById(R.id.txtChSetLR);
            txtChSetA1[8].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[8].setOnClickListener(new OnClickListenerSetEditFocus());

            // Slots 9 and 10 use Bus10 and Bus11 ids, matching seekbar slots 9 and 10.
            txtChSetA1[9] = (TextView) v[0].findViewById(R.id.txtChSetBus10);
            txtChSetA1[9].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[9].setOnClickListener(new OnClickListenerSetEditFocus());

            txtChSetA1[10] = (TextView) v[0].findViewById(R.id.txtChSetBus11);
            txtChSetA1[10].setBackgroundResource(R.drawable.edit_no_border);
            txtChSetA1[10].setOnClickListener(new OnClickListenerSetEditFocus());

            // Runs last and only on first build, after every view and array slot above has been
            // assigned.
            InitTextEdit();
        }

    }

}
