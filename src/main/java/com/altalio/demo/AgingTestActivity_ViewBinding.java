/*
 * Connects the views of an AgingTestActivity layout to that activity's fields, and detaches them
 * again. The constructor looks up each view by id inside a source view, checks it has the expected
 * type and stores it in the matching field of the target. unbind sets those same fields back to
 * null and forgets the target. A binding can therefore be unbound only once, and views are looked
 * up only during construction.
 */
package com.altalio.demo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altalio.ctrl.VerticalProgressBar;

/**
 * @description : 老化测试控制
 */
public class AgingTestActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, and unbind uses this to detect a second call.
   */
  private AgingTestActivity target;

  /**
   * Binds using the activity's window decor view as the search root, so the activity's content
   * view must already be in place or the required lookups fail.
   */
  public AgingTestActivity_ViewBinding(AgingTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup must find a view of the given class under source, or construction stops with an
   * exception. The quoted field name is used only in that error message.
   */
  public AgingTestActivity_ViewBinding(AgingTestActivity target, View source) {
    this.target = target;

    // The back button comes from the aa_back id, so the field name and the id differ here.
    target.mBackBt = Utils.findRequiredViewAsType(source, R.id.aa_back, "field 'mBackBt'", Button.class);
    // The left and right level bars use the custom VerticalProgressBar class rather than a
    // framework widget.
    target.prgbarMasterLevelL = Utils.findRequiredViewAsType(source, R.id.prgbarMasterLevelL, "field 'prgbarMasterLevelL'", VerticalProgressBar.class);
    target.prgbarMasterLevelR = Utils.findRequiredViewAsType(source, R.id.prgbarMasterLevelR, "field 'prgbarMasterLevelR'", VerticalProgressBar.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEdit'", EditText.class);
    target.mVoltageSwitch = Utils.findRequiredViewAsType(source, R.id.voltageSwitch, "field 'mVoltageSwitch'", Button.class);
    target.btnLanguageSwitch = Utils.findRequiredViewAsType(source, R.id.btnLanguageSwitch, "field 'btnLanguageSwitch'", Button.class);
    target.mPusherSwitch = Utils.findRequiredViewAsType(source, R.id.pusherSwitch, "field 'mPusherSwitch'", Button.class);
    target.mReset = Utils.findRequiredViewAsType(source, R.id.resetSetting, "field 'mReset'", Button.class);
    target.txtEthStatue = Utils.findRequiredViewAsType(source, R.id.txtEthStatue, "field 'txtEthStatue'", TextView.class);
    target.txtEthIP = Utils.findRequiredViewAsType(source, R.id.txtEthIP, "field 'txtEthIP'", TextView.class);
    target.mMcuState = Utils.findRequiredViewAsType(source, R.id.mcuStateTV, "field 'mMcuState'", TextView.class);
    target.mFingerprintState = Utils.findRequiredViewAsType(source, R.id.fingerprintState, "field 'mFingerprintState'", TextView.class);
    target.mImportScenes = Utils.findRequiredViewAsType(source, R.id.importScenes, "field 'mImportScenes'", TextView.class);
    target.mImportBt = Utils.findRequiredViewAsType(source, R.id.importBt, "field 'mImportBt'", Button.class);
    target.btnModifyLogo = Utils.findRequiredViewAsType(source, R.id.btnModifyLogo, "field 'btnModifyLogo'", Button.class);
    target.mTimeZone = Utils.findRequiredViewAsType(source, R.id.timeZone, "field 'mTimeZone'", TextView.class);
    target.mTimeStr = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'mTimeStr'", TextView.class);
    target.mPusherCount = Utils.findRequiredViewAsType(source, R.id.pusherCount, "field 'mPusherCount'", TextView.class);
    // The nine channel gain labels are bound one by one from ids chGain1 through chGain9, each
    // into its own field.
    target.mChGain1 = Utils.findRequiredViewAsType(source, R.id.chGain1, "field 'mChGain1'", TextView.class);
    target.mChGain2 = Utils.findRequiredViewAsType(source, R.id.chGain2, "field 'mChGain2'", TextView.class);
    target.mChGain3 = Utils.findRequiredViewAsType(source, R.id.chGain3, "field 'mChGain3'", TextView.class);
    target.mChGain4 = Utils.findRequiredViewAsType(source, R.id.chGain4, "field 'mChGain4'", TextView.class);
    target.mChGain5 = Utils.findRequiredViewAsType(source, R.id.chGain5, "field 'mChGain5'", TextView.class);
    target.mChGain6 = Utils.findRequiredViewAsType(source, R.id.chGain6, "field 'mChGain6'", TextView.class);
    target.mChGain7 = Utils.findRequiredViewAsType(source, R.id.chGain7, "field 'mChGain7'", TextView.class);
    target.mChGain8 = Utils.findRequiredViewAsType(source, R.id.chGain8, "field 'mChGain8'", TextView.class);
    target.mChGain9 = Utils.findRequiredViewAsType(source, R.id.chGain9, "field 'mChGain9'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the rest of the method still
    // has it to null the views.
    AgingTestActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor set, so the activity keeps no references to views
    // after unbinding.
    target.mBackBt = null;
    target.prgbarMasterLevelL = null;
    target.prgbarMasterLevelR = null;
    target.mEdit = null;
    target.mVoltageSwitch = null;
    target.btnLanguageSwitch = null;
    target.mPusherSwitch = null;
    target.mReset = null;
    target.txtEthStatue = null;
    target.txtEthIP = null;
    target.mMcuState = null;
    target.mFingerprintState = null;
    target.mImportScenes = null;
    target.mImportBt = null;
    target.btnModifyLogo = null;
    target.mTimeZone = null;
    target.mTimeStr = null;
    target.mPusherCount = null;
    target.mChGain1 = null;
    target.mChGain2 = null;
    target.mChGain3 = null;
    target.mChGain4 = null;
    target.mChGain5 = null;
    target.mChGain6 = null;
    target.mChGain7 = null;
    target.mChGain8 = null;
    target.mChGain9 = null;
  }
}
