package com.altalio.demo;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.altalio.ctrl.CompressorExView;
import com.altalio.ctrl.EQChartView;
import com.altalio.ctrl.EQCurveView;
import com.altalio.ctrl.EQExSurfaceView;
import com.altalio.ctrl.PanProgressBar;
import com.altalio.ctrl.RotatGainView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.ctrl.VerticalProgressBar;

/**
 * Channel settings screen. InitShowCtrl shows, hides, labels and enables its controls from the
 * static direction, channel and tab selection.
 */
public class ChannelSettingActivity extends Activity implements VerticalColorSeekBar.OnStateChangeListener, EQCurveView.OnEQSurfaceChangedListener, EQExSurfaceView.OnEQSurfaceChangedListener, PanProgressBar.OnPanStateChangeListener {

    /**
     * Static, so the direction, channel and tab are shared by every instance and outlive it. They
     * must be set before InitShowCtrl runs, because it reads them with no bounds check.
     */
    public static int nCurDir = 0,nCurCH = 0, nTabSel = 0;

    /**
     * Two neighbouring channel indexes share one link label, so nCurCH 6 and 7 both give "CH7&8".
     * The table holds 16 entries, so only nCurCH 0 to 15 can be looked up.
     */
    final String[] strLink = {"CH1&2", "CH1&2", "CH3&4", "CH3&4",
                                "CH5&6", "CH5&6", "CH7&8", "CH7&8",
                                "CH9&10", "CH9&10", "CH11&12","CH11&12",
                                "CH13&14", "CH13&14","CH15&16", "CH15&16"};
    //控件
    //input
    TextView txtMicLink, txtMic1Phantom, txtMic1Phase, txtMic1Revb;
    RotatGainView rotateGain;

    TextView txtMic1PEQ, txtMic1Cmp;
    EQChartView viewMic1PEQ;
    CompressorExView ctrCmpMic1Cmp;
    RelativeLayout layoutMic1Cmp;

    LinearLayout layoutMic1Mixer;

    TextView txtMic1Mixer, txtMicBus[], txtMicBusFx1, txtMicBusFx2, txtMic1LevelL, txtMic1LevelR, txtMic1SOLO, txtMic1Peak, txtMic1Zero;
    VerticalProgressBar prgbarMic1LevelL, prgbarMic1LevelR;

    TextView txtMic1pan;
    PanProgressBar prgbarMic1panvalue;

    //input 控制条

    Button btnChannelPEQ, btnChannelCmp, btnChSetCopy, btnChSetLink;
    RelativeLayout linearChEditPhantom;//加RelativeLayout保证 enable,visibility 不关联
    TextView txtChEditPhantom;
    Button btnChEditPhantom;
    RelativeLayout linearChEditPhase;//加RelativeLayout保证 enable,visibility 不关联
    TextView txtChEditPhase;
    Button btnChEditPhase;

    TextView txtChSetEditTrim, txtChSetEditTrimValue;
    TextView txtChSetEditDelay, txtChSetEditDelayValue;
    TextView txtChSetEditPan;
    PanProgressBar prgbarChSetEditPanValue;
    Button btnChSetEditRename;

    RelativeLayout linearChSetEditGainBus[] ;

    Button btnChSetEdtGEQ1, btnChSetEdtGEQ2;
    TextView txtChSetPeqHFPFreq, txtChSetPeqHFPFreqValue;


    // Sets visibility, labels and enabled state of the controls for the current direction, channel and tab
    private void InitShowCtrl() {
        // Views are not bound yet, so nothing can be shown. Every other top-level control is
        // dereferenced without a check, so they must be bound together with this button.
        if(btnChannelPEQ == null) return ;

        if(1 == nCurDir){

            // Channels 16 and above drop the phantom, phase, gain and compressor views and show
            // two level meters with a balance label. Channels 0 to 15 get the full strip below.
            if(nCurCH >= 16 ){
                txtMicLink.setVisibility(View.INVISIBLE);
                txtMic1Phantom.setVisibility(View.INVISIBLE);
                txtMic1Phase.setVisibility(View.INVISIBLE);
                txtMic1Revb.setVisibility(View.INVISIBLE);
                rotateGain.setVisibility(View.INVISIBLE);
                txtMic1PEQ.setVisibility(View.VISIBLE);
                viewMic1PEQ.setVisibility(View.VISIBLE);
                layoutMic1Cmp.setVisibility(View.VISIBLE);
                txtMic1Cmp.setVisibility(View.INVISIBLE);
                ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);
                layoutMic1Mixer.setVisibility(View.VISIBLE);
                txtMic1Mixer.setVisibility(View.VISIBLE);
                // The first four bus labels are hidden, keeping their layout space; labels from
                // index 4 onward are shown.
                for (int i = 0; i < txtMicBus.length; i++) {
                    if(i<4) txtMicBus[i].setVisibility(View.INVISIBLE);
                    else    txtMicBus[i].setVisibility(View.VISIBLE);
                }
                txtMicBusFx1.setVisibility(View.INVISIBLE);
                txtMicBusFx2.setVisibility(View.INVISIBLE);
                txtMic1LevelL.setVisibility(View.GONE);
                txtMic1LevelR.setVisibility(View.GONE);
                txtMic1SOLO.setVisibility(View.GONE);
                txtMic1Peak.setVisibility(View.GONE);
                txtMic1Zero.setVisibility(View.GONE);

                prgbarMic1LevelL.setVisibility(View.VISIBLE);
                prgbarMic1LevelR.setVisibility(View.VISIBLE);
                txtMic1pan.setVisibility(View.VISIBLE);
                txtMic1pan.setText(getResources().getString(R.string.bal));prgbarMic1panvalue.setVisibility(View.VISIBLE);

                btnChannelPEQ.setText(getResources().getString(R.string.peq));
                btnChannelCmp.setText("");
                // Copy and link are disabled, with empty text, for these channels. The link button
                // also shows its off background.
                btnChSetCopy.setEnabled(false);
                btnChSetCopy.setText("");
                btnChSetLink.setEnabled(false);
                btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
                btnChSetLink.setText("");

                // The tab 0 edit panel is only touched when linearChEditPhantom is bound. All its
                // other fields are assumed to be bound along with it.
                if(nTabSel==0 && linearChEditPhantom != null) {
                    txtChSetEditTrim.setVisibility(View.INVISIBLE);  txtChSetEditTrimValue.setVisibility(View.INVISIBLE);
                    linearChEditPhantom.setEnabled(false);
                    txtChEditPhantom.setVisibility(View.INVISIBLE);
                    btnChEditPhantom.setVisibility(View.INVISIBLE);
                    linearChEditPhase.setEnabled(false);
                    txtChEditPhase.setVisibility(View.INVISIBLE);
                    btnChEditPhase.setVisibility(View.INVISIBLE);
                    txtChSetEditDelay.setVisibility(View.INVISIBLE);txtChSetEditDelayValue.setVisibility(View.INVISIBLE);
                    txtChSetEditPan.setVisibility(View.VISIBLE); txtChSetEditPan.setText(getResources().getString(R.string.bal));
                    prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
                    btnChSetEditRename.setEnabled(true);
                    btnChSetEditRename.setText(getResources().getString(R.string.rename));

                    btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                    btnChSetEdtGEQ2.setVisibility(View.INVISIBLE);
                    // The bound is fixed at 11, not the array length. linearChSetEditGainBus must
                    // hold at least 11 rows, or this throws ArrayIndexOutOfBoundsException.
                    for (int i = 0; i < 11; i++) {
                        // Only gain bus rows 4 to 8 stay visible; rows 0 to 3 and 9 to 10 are
                        // hidden. The non-short-circuit | gives the same result as || here.
                        if(i<4 | i > 8) linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                        else            linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                    }
                }
                // The tab 1 frequency views are only touched when txtChSetPeqHFPFreq is bound. In
                // this direction they are hidden, with the off drawable kept behind them.
                if(nTabSel==1 && txtChSetPeqHFPFreq != null){
                    txtChSetPeqHFPFreq.setVisibility(View.INVISIBLE); txtChSetPeqHFPFreq.setBackgroundResource(R.drawable.lpf_off);
                    txtChSetPeqHFPFreqValue.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // This null check guards only the channel-strip views. The button and edit-panel
                // updates below still run when it fails.
                if(txtMic1Phantom != null) {
                    txtMic1Phantom.setVisibility(View.VISIBLE); txtMic1Revb.setVisibility(View.VISIBLE);
                    txtMic1Phase.setVisibility(View.VISIBLE); rotateGain.setVisibility(View.VISIBLE);
                    txtMic1PEQ.setVisibility(View.VISIBLE);
                    viewMic1PEQ.setVisibility(View.VISIBLE);
                    layoutMic1Cmp.setVisibility(View.VISIBLE);
                    txtMic1Cmp.setVisibility(View.VISIBLE);
                    ctrCmpMic1Cmp.setVisibility(View.VISIBLE);

                    layoutMic1Mixer.setVisibility(View.VISIBLE);
                    txtMic1Mixer.setVisibility(View.VISIBLE);
                    for (int i = 0; i < txtMicBus.length; i++) {
                        txtMicBus[i].setVisibility(View.VISIBLE);
                    }
                    txtMicBusFx1.setVisibility(View.VISIBLE); txtMicBusFx2.setVisibility(View.VISIBLE);

                    txtMic1LevelL.setVisibility(View.GONE); txtMic1LevelR.setVisibility(View.GONE); txtMic1SOLO.setVisibility(View.GONE);
                    txtMic1Peak.setVisibility(View.GONE); txtMic1Zero.setVisibility(View.GONE);
                    // Only one level meter is shown for channels 0 to 15, against two for channel
                    // 16 and up.
                    prgbarMic1LevelL.setVisibility(View.VISIBLE); prgbarMic1LevelR.setVisibility(View.GONE);

                    txtMic1pan.setVisibility(View.VISIBLE);txtMic1pan.setText(getResources().getString(R.string.pan));prgbarMic1panvalue.setVisibility(View.VISIBLE);
                }
                btnChannelPEQ.setText(getResources().getString(R.string.peq));
                btnChannelCmp.setText(getResources().getString(R.string.comp));
                btnChSetCopy.setEnabled(true);btnChSetCopy.setText(getResources().getString(R.string.copy));
                btnChSetLink.setVisibility(View.VISIBLE);
                // strLink[nCurCH] is reached only when nCurCH is below 16, which keeps the index
                // inside the 16-entry table. A negative channel would still throw.
                btnChSetLink.setEnabled(true);btnChSetLink.setText(getResources().getString(R.string.link)+"\n"+strLink[nCurCH]);

                if(nTabSel==0 && linearChEditPhantom != null) {
                    txtChSetEditTrim.setVisibility(View.VISIBLE); txtChSetEditTrimValue.setVisibility(View.VISIBLE);
                    linearChEditPhantom.setEnabled(true);
                    txtChEditPhantom.setVisibility(View.VISIBLE);
                    btnChEditPhantom.setVisibility(View.VISIBLE);
                    linearChEditPhase.setEnabled(true);
                    txtChEditPhase.setVisibility(View.VISIBLE);
                    btnChEditPhase.setVisibility(View.VISIBLE);
                    txtChSetEditDelay.setVisibility(View.VISIBLE);txtChSetEditDelayValue.setVisibility(View.VISIBLE);
                    txtChSetEditPan.setText(getResources().getString(R.string.pan));txtChSetEditPan.setVisibility(View.VISIBLE);prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
                    btnChSetEditRename.setEnabled(true);
                    btnChSetEditRename.setText(getResources().getString(R.string.rename));

                    btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                    btnChSetEdtGEQ2.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < 11; i++) {
                        linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                    }
                }
                if(nTabSel==1 && txtChSetPeqHFPFreq != null){
                    txtChSetPeqHFPFreq.setBackgroundResource(R.drawable.lpf_off); txtChSetPeqHFPFreq.setVisibility(View.VISIBLE);
                    txtChSetPeqHFPFreqValue.setVisibility(View.VISIBLE);
                }
            }
        }
        else if(4 == nCurDir){
            txtMicLink.setVisibility(View.INVISIBLE);
            txtMic1Phantom.setVisibility(View.INVISIBLE); txtMic1Phase.setVisibility(View.INVISIBLE);
            rotateGain.setVisibility(View.INVISIBLE);
            txtMic1PEQ.setVisibility(View.VISIBLE);
            viewMic1PEQ.setVisibility(View.VISIBLE);

            // Direction 4 splits channels into three ranges: 0 to 3, 4 to 7, and 8 and up. The
            // same ranges are used again for the edit panel further down.
            if(nCurCH < 4) {
                layoutMic1Cmp.setVisibility(View.VISIBLE);
                txtMic1Cmp.setVisibility(View.INVISIBLE);
                ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);

                layoutMic1Mixer.setVisibility(View.VISIBLE);
                txtMic1Mixer.setVisibility(View.VISIBLE);
                for (int i = 0; i < txtMicBus.length; i++) {
                    if(i<4) txtMicBus[i].setVisibility(View.INVISIBLE);
                    else    txtMicBus[i].setVisibility(View.VISIBLE);
                }
                txtMicBusFx1.setVisibility(View.INVISIBLE);
                txtMicBusFx2.setVisibility(View.INVISIBLE);

                txtMic1SOLO.setVisibility(View.GONE);
                prgbarMic1LevelR.setVisibility(View.GONE);

                txtMic1pan.setVisibility(View.INVISIBLE);txtMic1pan.setText(getResources().getString(R.string.bal));
                prgbarMic1panvalue.setVisibility(View.INVISIBLE);
                prgbarMic1panvalue.setVisibility(View.VISIBLE);

                btnChSetCopy.setEnabled(true);btnChSetCopy.setText(getResources().getString(R.string.copy));
            }
            else if(nCurCH >= 4 && nCurCH < 8){
                layoutMic1Cmp.setVisibility(View.VISIBLE);
                txtMic1Cmp.setVisibility(View.INVISIBLE);
                ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);

                layoutMic1Mixer.setVisibility(View.VISIBLE);
                txtMic1Mixer.setVisibility(View.VISIBLE);
                for (int i = 0; i < txtMicBus.length; i++) {
                    // Channels 4 to 7 hide bus labels 0 to 7, against only 0 to 3 for channels 0
                    // to 3.
                    if(i<8) txtMicBus[i].setVisibility(View.INVISIBLE);
                    else    txtMicBus[i].setVisibility(View.VISIBLE);
                }
                txtMicBusFx1.setVisibility(View.INVISIBLE);
                txtMicBusFx2.setVisibility(View.INVISIBLE);

                txtMic1pan.setVisibility(View.VISIBLE);
                txtMic1LevelL.setVisibility(View.GONE); txtMic1LevelR.setVisibility(View.GONE);txtMic1SOLO.setVisibility(View.GONE);
                txtMic1Peak.setVisibility(View.GONE); txtMic1Zero.setVisibility(View.GONE);
                prgbarMic1LevelR.setVisibility(View.VISIBLE);
                txtMic1pan.setText(getResources().getString(R.string.bal));prgbarMic1panvalue.setVisibility(View.VISIBLE);
                btnChSetCopy.setEnabled(true);btnChSetCopy.setText(getResources().getString(R.string.copy));
            }
            else{
                // GONE rather than INVISIBLE, so the compressor and mixer areas give up their
                // space to the level, peak and zero labels shown next.
                layoutMic1Cmp.setVisibility(View.GONE);
                layoutMic1Mixer.setVisibility(View.GONE);
                txtMic1LevelL.setVisibility(View.VISIBLE); txtMic1LevelR.setVisibility(View.VISIBLE);txtMic1SOLO.setVisibility(View.INVISIBLE);
                txtMic1Peak.setVisibility(View.VISIBLE); txtMic1Zero.setVisibility(View.VISIBLE);
                prgbarMic1LevelR.setVisibility(View.VISIBLE);
                txtMic1pan.setVisibility(View.VISIBLE);
                txtMic1pan.setText(getResources().getString(R.string.bal));prgbarMic1panvalue.setVisibility(View.VISIBLE);
                btnChSetCopy.setEnabled(false);btnChSetCopy.setText("");
            }
            // The left meter is shown for every channel in this direction, whichever range branch
            // ran.
            prgbarMic1LevelL.setVisibility(View.VISIBLE);
            btnChannelPEQ.setText(getResources().getString(R.string.peq));
            btnChannelCmp.setText("");
            btnChSetLink.setEnabled(false);btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
            btnChSetLink.setText("");

            if(nTabSel==0 && linearChEditPhantom != null) {
                linearChEditPhantom.setEnabled(false);
                txtChEditPhantom.setVisibility(View.INVISIBLE);
                btnChEditPhantom.setVisibility(View.INVISIBLE);
                linearChEditPhase.setEnabled(false);
                txtChEditPhase.setVisibility(View.INVISIBLE);
                btnChEditPhase.setVisibility(View.INVISIBLE);
                txtChSetEditTrim.setVisibility(View.INVISIBLE);  txtChSetEditTrimValue.setVisibility(View.INVISIBLE);
                txtChSetEditDelay.setVisibility(View.VISIBLE);txtChSetEditDelayValue.setVisibility(View.VISIBLE);

                // Gain bus rows per range: 0 to 3 show rows 4 to 8, 4 to 7 show only row 8, and 8
                // and up show none.
                if(nCurCH < 4) {
                    txtChSetEditPan.setVisibility(View.INVISIBLE); prgbarChSetEditPanValue.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < 11; i++) {
                        if(i<4 | i > 8) linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                        else            linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                    }
                    txtMic1Revb.setVisibility(View.VISIBLE);
                }
                else if(nCurCH >= 4 && nCurCH < 8){
                    txtChSetEditPan.setVisibility(View.VISIBLE); txtChSetEditPan.setText(getResources().getString(R.string.bal));
                    btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                    txtMic1Revb.setVisibility(View.INVISIBLE);
                    prgbarChSetEditPanValue.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 11; i++) {
                        // Only gain bus row 8 stays visible for channels 4 to 7.
                        if(i==8) linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                        else     linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                    }
                }
                else{
                    txtChSetEditPan.setVisibility(View.VISIBLE); txtChSetEditPan.setText(getResources().getString(R.string.bal));
                    for (int i = 0; i < 11; i++) {
                        linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                    }
                }

                btnChSetEditRename.setEnabled(true);
                btnChSetEditRename.setText(getResources().getString(R.string.rename));
                // This runs after the per-channel branch above, so for every channel in this
                // direction both GEQ buttons end up visible. That includes channels 4 to 7, where
                // the branch had just hidden GEQ1.
                btnChSetEdtGEQ1.setVisibility(View.VISIBLE);
                btnChSetEdtGEQ2.setVisibility(View.VISIBLE);
            }
            if(nTabSel==1 && txtChSetPeqHFPFreq != null){
                // This direction shows the frequency views with the lpf_ico background, where
                // direction 1 uses lpf_off.
                txtChSetPeqHFPFreq.setVisibility(View.VISIBLE); txtChSetPeqHFPFreq.setBackgroundResource(R.drawable.lpf_ico);
                txtChSetPeqHFPFreqValue.setVisibility(View.VISIBLE);
            }
        }
        else if(7 == nCurDir){
            txtMic1pan.setVisibility(View.INVISIBLE);

            txtMic1Phantom.setVisibility(View.INVISIBLE); txtMic1Revb.setVisibility(View.INVISIBLE);
            rotateGain.setVisibility(View.INVISIBLE);
            // The colour is set even though the label is hidden straight after, so it is already
            // in place if another direction shows the label.
            txtMic1PEQ.setTextColor(getResources().getColor(R.color.color_copy));txtMic1PEQ.setVisibility(View.INVISIBLE);
            viewMic1PEQ.setVisibility(View.INVISIBLE);
            layoutMic1Cmp.setVisibility(View.VISIBLE);
            txtMic1Cmp.setVisibility(View.INVISIBLE);
            ctrCmpMic1Cmp.setVisibility(View.INVISIBLE);
            layoutMic1Mixer.setVisibility(View.VISIBLE);
            txtMic1Mixer.setVisibility(View.VISIBLE);
            for (int i = 0; i < txtMicBus.length; i++) {
                txtMicBus[i].setVisibility(View.VISIBLE);
            }
            txtMicBusFx1.setVisibility(View.INVISIBLE);
            txtMicBusFx2.setVisibility(View.INVISIBLE);

            txtMic1pan.setVisibility(View.INVISIBLE);
            prgbarMic1panvalue.setVisibility(View.INVISIBLE);
            txtMic1LevelL.setVisibility(View.GONE); txtMic1LevelR.setVisibility(View.GONE); txtMic1SOLO.setVisibility(View.GONE);
            txtMic1Peak.setVisibility(View.GONE); txtMic1Zero.setVisibility(View.GONE);
            prgbarMic1LevelL.setVisibility(View.VISIBLE); prgbarMic1LevelR.setVisibility(View.GONE);

            // Both tab buttons lose their text in this direction, and copy, link and rename are
            // disabled below.
            btnChannelPEQ.setText("");
            btnChannelCmp.setText("");
            btnChSetCopy.setEnabled(false);btnChSetCopy.setText("");
            btnChSetLink.setEnabled(false);btnChSetLink.setBackgroundResource(R.drawable.navigation_btn_off);
            btnChSetLink.setText("");

            if(nTabSel==0 && linearChEditPhantom != null) {
                linearChEditPhantom.setEnabled(false);
                txtChEditPhantom.setVisibility(View.INVISIBLE);
                btnChEditPhantom.setVisibility(View.INVISIBLE);
                linearChEditPhase.setEnabled(false);
                txtChEditPhase.setVisibility(View.INVISIBLE);
                btnChEditPhase.setVisibility(View.INVISIBLE);

                txtChSetEditTrim.setVisibility(View.INVISIBLE);  txtChSetEditTrimValue.setVisibility(View.INVISIBLE);
                txtChSetEditDelay.setVisibility(View.INVISIBLE);txtChSetEditDelayValue.setVisibility(View.INVISIBLE);
                txtChSetEditPan.setVisibility(View.INVISIBLE);prgbarChSetEditPanValue.setVisibility(View.INVISIBLE);

                btnChSetEditRename.setEnabled(false);
                btnChSetEditRename.setText("");

                btnChSetEdtGEQ1.setVisibility(View.INVISIBLE);
                btnChSetEdtGEQ2.setVisibility(View.INVISIBLE);
                // Gain bus rows 0 to 8 are shown and rows 9 and 10 hidden.
                for (int i = 0; i < 11; i++) {
                    if(i > 8) linearChSetEditGainBus[i].setVisibility(View.INVISIBLE);
                    else      linearChSetEditGainBus[i].setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
