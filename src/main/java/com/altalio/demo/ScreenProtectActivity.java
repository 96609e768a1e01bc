/*
 * Shows a full-screen lock screen until the user unlocks it, either by typing a password whose
 * first four bytes match the stored panel password or by a broadcast reporting a fingerprint
 * result of 0. Both paths end in ExitActivity, which finishes the screen, marks nCurActivity
 * closed and sends one DefData.msg.WriteData message whose last two arguments depend on the
 * current screen and button state. Because nCurActivity is static, other code can read it to see
 * whether this screen is up.
 */
package com.altalio.demo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.altalio.struct.DefData;

public class ScreenProtectActivity extends Activity {
    private ScreenProtectBroadcastReceiver br = null;

    private TextView txtScrrenProtectTip = null;

    private TextView txtScrrenProtectError = null;
    private EditText edtScrrenProtectPwd = null;
    private Button btnScrrenProtectOK = null;

    /**
     * Static, so it is shared by all instances; onStart sets it to ACT.nScreenProtect and
     * ExitActivity sets it to ACT.nClose.
     */
    public static int nCurActivity;

    /**
     * Passed to setFlags as both value and mask, so only this one bit changes; as an int literal
     * it is the sign bit, a negative value.
     */
    public static final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(FLAG_HOMEKEY_DISPATCHED,//屏蔽HOME键
                FLAG_HOMEKEY_DISPATCHED);

        // 设置布局
        setContentView(R.layout.activity_screen_protect);

        txtScrrenProtectTip = (TextView) this
                .findViewById(R.id.txtScrrenProtectTip);

        edtScrrenProtectPwd = (EditText) this
                .findViewById(R.id.edtScrrenProtectPwd);

        txtScrrenProtectError = (TextView) this
                .findViewById(R.id.txtScrrenProtectError);

        edtScrrenProtectPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Any edit clears the wrong-password message left by a failed attempt.
                txtScrrenProtectError.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        btnScrrenProtectOK = (Button) this
                .findViewById(R.id.btnScrrenProtectOK);
        btnScrrenProtectOK
                .setOnClickListener(new OnClickListenerScrrenProtectOK());

        btnScrrenProtectOK
                .requestFocus();

        // The receiver is created and registered once per instance; onDestroy unregisters it only
        // when br is non-null.
        if (br == null) {
            // 注册广播
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction("com.altalio.live.ScreenProtectAct");// 只有持有相同的action的接受者才能接收此广播
            br = new ScreenProtectBroadcastReceiver();// 实例化自己继承的BroadcastReceiver
            DefData.registerAppReceiver(this, br, mFilter);// 注册广播
        }
    }

    protected void onStart() {
        super.onStart();

        nCurActivity = ACT.nScreenProtect;

        // These fields are reset on every onStart, so a returning user sees an empty password and
        // no error.
        txtScrrenProtectTip.setText(getResources().getString(R.string.fingerprintunlock));

        edtScrrenProtectPwd.setText("");

        btnScrrenProtectOK.setText(getResources().getString(R.string.confirm));

        txtScrrenProtectError.setText("");
        // Focus goes to the error text rather than to the password field, so the field does not
        // start focused.
        txtScrrenProtectError.setFocusable(true);
        txtScrrenProtectError.setFocusableInTouchMode(true);
        txtScrrenProtectError.requestFocus();
        txtScrrenProtectError.requestFocusFromTouch();
    }


    class OnClickListenerScrrenProtectOK implements View.OnClickListener {
        public void onClick(View v) {
            //关闭键盘
            DefData.hideKeyboard(ScreenProtectActivity.this, edtScrrenProtectPwd);

            String strPassword = edtScrrenProtectPwd.getText().toString();

            byte[] bytePassword = DefData.Trans.StringToByteArray(strPassword);
            byte[] byteSysPassword = DefData.SysData.getPanelpassword();

            int nLength = 0;
            boolean bEqual = false;
            nLength = strPassword.length();
            // Only the first four bytes are compared, and only when the entry has at least four
            // characters. An entry of three characters fails without any comparison. An entry of
            // six characters unlocks if its first four converted bytes equal the stored ones,
            // whatever follows.
            if (nLength >= 4) {
                bEqual = true;
                for (int i = 0; i < 4; i++) {
                    if (byteSysPassword[i] != bytePassword[i]) {
                        bEqual = false;
                        break;
                    }
                }
            }

            if (bEqual == true) {
                ScreenProtectActivity.this.ExitActivity();
            } else {
                txtScrrenProtectError.setText(getResources().getString(R.string.wrongpassword));
            }
        }
    }

    /**
     * Finishes the screen and then sends one message through DefData.msg.WriteData; only the sixth
     * and seventh arguments differ between the three cases, and the first case that matches wins.
     */
    void ExitActivity() {
        ScreenProtectActivity.this.finish();

        ScreenProtectActivity.nCurActivity = ACT.nClose;

        // The first case needs button state [2][1] to be 1 and tab 1 or 2 to be current, and sends
        // ComAssistantActivity's selected channel with 5. The second needs [2][6] to be 1 and
        // SystemActivity on tab 4 with module 9 or 10, and sends SettingFragment's channel with 4.
        // Anything else sends 0 and 3.
        if (1 == DefData.BtnState[2][1]
                && (1 == DefData.nCurTabItem || 2 == DefData.nCurTabItem))
        {
            int nCurSelCH = ComAssistantActivity.nCurSelCH;

            // The channel is narrowed to a byte, which keeps its low eight bits; a channel of 300
            // would be sent as 44.
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1,
                    (byte) 9, (byte) 0, (byte) nCurSelCH, (byte) 5);
        } else if (1 == DefData.BtnState[2][6]
                && SystemActivity.nTabSel == 4
                && (SystemActivity.nModuleSel == 9
                || SystemActivity.nModuleSel == 10))
        {
            int nCurSelCH = SettingFragment.nCurGeqCh;

            DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1,
                    (byte) 9, (byte) 0, (byte) nCurSelCH, (byte) 4);

        } else {
            DefData.msg.WriteData(2, (byte) 0, (byte) 0xa1,
                    (byte) 9, (byte) 0, (byte) 0, (byte) 3);
        }
    }

    /**
     * Reads nine header bytes from the "message" byte-array extra. Messages whose first byte is
     * not 0xA9 are ignored; for the rest, only a domain byte of 1 is acted on, and the eighth byte
     * is passed to UpdateFingerprint.
     */
    public class ScreenProtectBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int i = 0;

            byte m_byte_rec_data9[] = intent.getByteArrayExtra("message");

            byte bFirHead = m_byte_rec_data9[i++];
            byte bType = m_byte_rec_data9[i++];
            byte bUserID = m_byte_rec_data9[i++];
            byte bID = m_byte_rec_data9[i++];
            byte bDomain = m_byte_rec_data9[i++];
            byte bUser1 = m_byte_rec_data9[i++];
            byte bUser2 = m_byte_rec_data9[i++];
            byte bModleID = m_byte_rec_data9[i++];
            byte bModleType = m_byte_rec_data9[i++];

            if ((bFirHead & 0xff) != 0xA9) {
                return;
            }

            if (bDomain == 1) {
                ScreenProtectActivity.this.UpdateFingerprint(bModleID);
            }

        }
    }

    /**
     * A result of 0 unlocks the same way the OK button does; any other value leaves the screen up.
     */
    void UpdateFingerprint(byte byResult) {
        if (0 == byResult) {
            ExitActivity();
        }
    }

    /**
     * The first Back press is consumed so that Back cannot close the lock screen; repeated events
     * go to the default handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Screen codes stored in nCurActivity.
     */
    public interface ACT {
        int nClose = 0;
        int nMain = 1;
        int nChannel = 2;
        int nSystem = 3;
        int nScreenProtect = 4;
    }

    @Override
    public void onDestroy() {
        // 取消监听
        if (br != null) {
            this.unregisterReceiver(br);
        }
        super.onDestroy();
    }
}
