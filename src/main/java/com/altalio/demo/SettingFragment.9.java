package com.altalio.demo;

import android.support.v4.app.Fragment;
import android.widget.TextView;
import com.altalio.ctrl.EffEQSurfaceView;
import com.altalio.ctrl.RotatView;
import com.altalio.ctrl.VerticalColorSeekBar;
import com.altalio.demo.helper.AutoMixHelper;
import com.altalio.struct.DefData;

public class SettingFragment extends Fragment implements VerticalColorSeekBar.OnStateChangeListener, AutoMixHelper.ClickedListenerEditFocus {

	private final TextView txtEffectorVolA[];
	private final VerticalColorSeekBar vseekbarEffectorVolA[];

	private EffEQSurfaceView eqCtrlEchoLowShelving;
	private RotatView rotatEchoLowShelvingFreq;
	private TextView txtEchoLowShelvingFreqValue;
	private RotatView rotatEchoLowShelvingGain;
	private TextView txtEchoLowShelvingGainValue;
	private EffEQSurfaceView eqCtrlEchoHighShelving;
	private RotatView rotatEchoHighShelvingFreq;
	private TextView txtEchoHighShelvingFreqValue;
	private RotatView rotatEchoHighShelvingGain;
	private TextView txtEchoHighShelvingGainValue;
	private TextView txtEchoLevelValue;
	private TextView txtEchoRepeatLValue;
	private TextView txtEchoDelayLValue;
	private TextView txtEchoPreDelayLValue;
	private RotatView rotatEchoPreLPF;
	private TextView txtEchoPreLPFValue;

	private int nCurFxCH = 0;
	private int nCurFxSourceVolPage = 0;
	/**
	 * Static, so every instance and caller shares the selected echo channel.
	 */
	public static int nCurEchoCH = 0;
	/**
	 * Static focus shared by all spin handlers. The value 80 selects the effect channel gain in
	 * each of them.
	 */
	public static int nCurEditFocus = 16;
	public AutoMixHelper mAutoMixHelper;

	/**
	 * Applies one knob turn to the echo parameter picked by nCurEditFocus on echo channel
	 * nCurEchoCH. The turn amount is newIndex minus oldIndex. It stores the value, refreshes the
	 * controls and sends it.
	 */
	void SpinEchoEdit(byte oldIndex, byte newIndex) {
		byte param = 0;
		byte status = 0;
		byte module = 3;
		switch (nCurEditFocus) {
			case 0: { // LPF frequency
				// The sum is narrowed back to short before the clamp, so the clamp holds only
				// while the value plus the delta fits the type.
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqFreq(0);
				int delta = newIndex - oldIndex;
				// From 1000 upwards the frequency moves in steps of ten
				if (delta >= 0 ? n >= 1000 : n > 1000)
					n += delta * 10;
				else
					n += delta;
				// Clamped to 20..200. Example: 150 turned from index 4 to 6 gives 152, and 19 or
				// lower becomes 20.
				if (n < 20)
					n = 20;
				else if (n > 200)
					n = 200;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqFreq(0, n);

				rotatEchoLowShelvingFreq.setProgress(n);
				txtEchoLowShelvingFreqValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEQStrFreq(0));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterFreq(0, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(0);
				eqCtrlEchoLowShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 0);
				status = (byte)SettingFragment.nCurEchoCH;
				param = 2;
			}
			break;

			case 1: { // LPF attenuation
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqLevel(0);
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqLevel(0, n);

				rotatEchoLowShelvingGain.setProgress(n);
				txtEchoLowShelvingGainValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqStrLeval(0));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterGain(0, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(0);
				eqCtrlEchoLowShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 0);

				status = (byte)SettingFragment.nCurEchoCH;
				param = 2;
			}
			break;

			case 2: { // HPF frequency
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqFreq(1);
				// Example: 2000 turned from index 5 to 7 gives 2000 - (5 - 7) * 10 = 2020. The
				// result is then kept within 1500..15000.
				if (n < 1000)
					n -= (oldIndex - newIndex);
				else
					n -= (oldIndex - newIndex) * 10;
				if (n < 1500)
					n = 1500;
				else if (n > 15000)
					n = 15000;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqFreq(1, n);

				rotatEchoHighShelvingFreq.setProgress(n);
				txtEchoHighShelvingFreqValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEQStrFreq(1));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterFreq(1, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 1);

				status = (byte)SettingFragment.nCurEchoCH;
				param = 3;
			}
			break;

			case 3: { // HPF attenuation
				short n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqLevel(1);
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEqLevel(1, n);

				rotatEchoHighShelvingGain.setProgress(n);
				txtEchoHighShelvingGainValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEqStrLeval(1));

				DefData.EchoFilter[SettingFragment.nCurEchoCH].setFilterGain(1, n);
				DefData.EchoFilter[SettingFragment.nCurEchoCH].UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(3, SettingFragment.nCurEchoCH, 1);

				status = (byte)SettingFragment.nCurEchoCH;
				param = 3;
			}
			break;

			case 4: { // echo level
				// Compound assignment narrows to byte, so the clamp to 0..99 works only while the
				// value plus the delta stays within -128..127.
				byte n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEcho_level();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 99)
					n = 99;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEcho_level(n);

				txtEchoLevelValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_level());

				status = (byte)SettingFragment.nCurEchoCH;
			}
			break;

			case 5: { // repeat
				byte n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEcho_repeat_l();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 99)
					n = 99;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEcho_repeat_l(n);

				txtEchoRepeatLValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_repeat_l());
				status = (byte)SettingFragment.nCurEchoCH;

				param = 1;
			}
			break;

			case 6: { // delay
				DefData.EchoMoudle[SettingFragment.nCurEchoCH].spinEcho_delay_l(newIndex - oldIndex);

				txtEchoDelayLValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_delay_l());
				status = (byte)SettingFragment.nCurEchoCH;

				param = 1;
			}
			break;

			case 7: { // pre-delay
				DefData.EchoMoudle[SettingFragment.nCurEchoCH].spinEcho_predelay_l(newIndex - oldIndex);

				txtEchoPreDelayLValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_predelay_l());
				status = (byte)SettingFragment.nCurEchoCH;

				param = 1;
			}
			break;

			case 8: { // pre-input LPF
				byte n = DefData.EchoMoudle[SettingFragment.nCurEchoCH].getEcho_lpf();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if(n > 100)
					n = 100;

				DefData.EchoMoudle[SettingFragment.nCurEchoCH].setEcho_lpf(n);

				rotatEchoPreLPF.setProgress(n);
				txtEchoPreLPFValue.setText(DefData.EchoMoudle[SettingFragment.nCurEchoCH].getStrEcho_lpf());
				status = (byte)SettingFragment.nCurEchoCH;
			}
			break;

			case 80: { // effect channel gain
				// The old index is taken off and the new one added, ten units each. Example: gain
				// 500 turned from 3 to 5 gives 520. The result is kept within 0..900.
				short n = (short) (DefData.FxCh[nCurFxCH].getGain() - oldIndex * 10.0f);
				n = (short) (n + newIndex * 10.0f);
				if (n < 0)
					n = 0;
				else if (n > 900)
					n = 900;

				DefData.FxCh[nCurFxCH].setGain(n);

				// A gain change sends its own -93 message instead of the shared -95 one at the
				// end.
				DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);

				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) 0, null);
				// Returning here skips the shared -95 send below.
				return;
			}

			default:
				// An unknown focus still reaches the send below, with module 0 and status and
				// param left at 0.
				module = 0;
				break;
		}

		// status carries the echo channel. param is 2 for the low filter, 3 for the high filter, 1
		// for repeat, delay and pre-delay, and 0 for level and pre-input LPF.
		DefData.msg.WriteData(2, (byte) 0, (byte) -95, module, (byte) 0, status, param);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, module, (byte) 0, status, param);
	}

	/**
	 * Same as SpinEchoEdit but for the single reverb module 2. The focus numbers pick different
	 * parameters here, the echo views are reused, and no channel is sent.
	 */
	void SpinMixerEdit(byte oldIndex, byte newIndex) {
		byte param = 0;
		byte module = 2;
		switch (nCurEditFocus) {
			case 7: { // LPF frequency
				short n = DefData.EffMoudle.getRev_lpf_freq();
				int delta = newIndex - oldIndex;
				// From 1000 upwards the frequency moves in steps of ten
				if (delta >= 0 ? n >= 1000 : n > 1000)
					n += delta * 10;
				else
					n += delta;
				if (n < 20)
					n = 20;
				else if (n > 200)
					n = 200;

				DefData.EffMoudle.setRev_lpf_freq(n);

				rotatEchoLowShelvingFreq.setProgress(n);
				txtEchoLowShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_lpf_freq());

				DefData.EffFilter.setFilterFreq(0, n);
				DefData.EffFilter.UpdatePoint(0);
				// The first argument matches the module byte 2 sent below, and the channel is
				// always 0.
				eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);

				param = 1;
			}
			break;

			case 5: { // LPF attenuation
				short n = DefData.EffMoudle.getRev_lpf_gain();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EffMoudle.setRev_lpf_gain(n);

				rotatEchoLowShelvingGain.setProgress(n);
				txtEchoLowShelvingGainValue.setText(DefData.EffMoudle.getStrRev_lpf_gain());

				DefData.EffFilter.setFilterGain(0, n);
				DefData.EffFilter.UpdatePoint(0);
				eqCtrlEchoLowShelving.UpdatePoint(2, 0, 0);

				param = 1;
			}
			break;

			case 6: { // HPF frequency
				short n = DefData.EffMoudle.getRev_hpf_freq();
				if (n < 1000)
					n -= (oldIndex - newIndex);
				else
					n -= (oldIndex - newIndex) * 10;
				if (n < 1500)
					n = 1500;
				else if (n > 15000)
					n = 15000;

				DefData.EffMoudle.setRev_hpf_freq(n);

				rotatEchoHighShelvingFreq.setProgress(n);
				txtEchoHighShelvingFreqValue.setText(DefData.EffMoudle.getStrRev_hpf_freq());

				DefData.EffFilter.setFilterFreq(1, n);
				DefData.EffFilter.UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);

				param = 2;
			}
			break;

			case 4: { // HPF attenuation
				short n = DefData.EffMoudle.getRev_hpf_gain();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 360)
					n = 360;

				DefData.EffMoudle.setRev_hpf_gain(n);

				rotatEchoHighShelvingGain.setProgress(n);
				txtEchoHighShelvingGainValue.setText(DefData.EffMoudle.getStrRev_hpf_gain());

				DefData.EffFilter.setFilterGain(1, n);
				DefData.EffFilter.UpdatePoint(1);
				eqCtrlEchoHighShelving.UpdatePoint(2, 0, 1);

				param = 2;
			}
			break;

			case 3: { // reverb level
				byte n = DefData.EffMoudle.getRev_level();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 99)
					n = 99;

				DefData.EffMoudle.setRev_level(n);

				txtEchoLevelValue.setText(DefData.EffMoudle.getStrRev_level());
			}
			break;

			case 2: { // dry/wet
				byte n = DefData.EffMoudle.getRev_drywet();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 100)
					n = 100;

				DefData.EffMoudle.setRev_drywet(n);

				txtEchoRepeatLValue.setText(DefData.EffMoudle.getStrRev_drywet());
			}
			break;

			case 0: { // reverb time
				byte n = DefData.EffMoudle.getRev_time();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 60)
					n = 60;

				DefData.EffMoudle.setRev_time(n);

				txtEchoDelayLValue.setText(DefData.EffMoudle.getStrRev_time());
			}
			break;

			case 1: { // pre-delay
				byte n = DefData.EffMoudle.getRev_predelay();
				n += (newIndex - oldIndex);
				if (n < 0)
					n = 0;
				else if (n > 100)
					n = 100;

				DefData.EffMoudle.setRev_predelay(n);

				txtEchoPreDelayLValue.setText(DefData.EffMoudle.getStrRev_predelay());
			}
			break;

			case 80: { // effect channel gain
				short n = (short) (DefData.FxCh[nCurFxCH].getGain() - oldIndex * 10.0f);
				n = (short) (n + newIndex * 10.0f);
				if (n < 0)
					n = 0;
				else if (n > 900)
					n = 900;

				DefData.FxCh[nCurFxCH].setGain(n);

				DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);

				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) 0, null);
				return;
			}

			default:
				module = 0;
				break;
		}

		// param is 1 for the low filter, 2 for the high filter and 0 for the other reverb fields.
		// status is always 0.
		DefData.msg.WriteData(2, (byte) 0, (byte) -95, module, (byte) 0, (byte) 0, param);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, module, (byte) 0, (byte) 0, param);
	}

	/**
	 * Adjusts one source's send level into effect channel nCurFxCH, or the channel gain when focus
	 * is 80.
	 */
	void SpinSourceVolEdit(byte oldIndex, byte newIndex) {
		byte param = 0;
		byte status = 0;
		byte module = 7;
		switch (nCurEditFocus) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				byte n;
				// slot indexes the eight on-screen controls. focus is the source index, which is
				// offset by 8 on page 1.
				int slot = nCurEditFocus;
				int focus = slot;

				// Page 1 shows the sources offset by 8
				if (nCurFxSourceVolPage == 1) {
					focus += 8;
					param = 6;
				}
				else {
					param = 5;
				}

				status = (byte)nCurFxCH;
				// Example: level 40 turned from 2 to 5 gives 43. The result is kept within 0..90.
				n = (byte) (DefData.FxCh[nCurFxCH].getSourceVol(focus) - oldIndex * 1.0f);
				n = (byte) (n + newIndex * 1.0f);

				if (n < 0)
					n = 0;
				else if (n > 90)
					n = 90;

				DefData.FxCh[nCurFxCH].setSourceVol(focus, n);

				// Derived bus gain is refreshed for both the edited source and the effect channel.
				DefData.UpdateCHBusGainData(1, focus);
				DefData.UpdateCHBusGainData(7, nCurFxCH);

				vseekbarEffectorVolA[slot].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(focus));
				txtEffectorVolA[slot].setText(DefData.FxCh[nCurFxCH].getStrSourceVol(focus));

				// A negative result means the source has no linked partner, so only the edited
				// control is redrawn.
				int chLink = DefData.setChLink(1, focus);
				int linkSlot;

				if(nCurFxSourceVolPage == 0)
					linkSlot = chLink;
				else
					linkSlot = chLink - 8;

				if(chLink >= 0) {
					vseekbarEffectorVolA[linkSlot].setProgress(DefData.FxCh[nCurFxCH].getSourceVolPos(chLink));
					txtEffectorVolA[linkSlot].setText(DefData.FxCh[nCurFxCH].getStrSourceVol(chLink));
				}

				// param 5 or 6 tells the receiver which page of sources changed.
				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) param, null);
				break;

			case 80: { // effect channel gain
				short na = (short) (DefData.FxCh[nCurFxCH].getGain() - oldIndex * 10.0f);
				na = (short) (na + newIndex * 10.0f);
				if (na < 0)
					na = 0;
				else if (na > 900)
					na = 900;

				DefData.FxCh[nCurFxCH].setGain(na);

				DefData.msg.WriteData(2, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);
				DefData.msg.WriteDataNet(null, (byte) 0, (byte) -93, (byte) 9, (byte) 0, (byte) 0, (byte) 3);

				DefData.SenUpdateComACtivityMsg(this.getContext(), (byte) -95, (byte) 7, (byte) 0, (byte) nCurFxCH, (byte) 0, null);
			}
			// Returning here skips the shared -95 send, as in the other handlers.
			return;

			default:
				module = 0;
				break;
		}

		// status carries the effect channel, and param is 5 or 6 for the page.
		DefData.msg.WriteData(2, (byte) 0, (byte) -95, module, (byte) 0, status, param);
		DefData.msg.WriteDataNet(null, (byte) 0, (byte) -95, module, (byte) 0, status, param);
	}

	void SpinAutoMixerEdit(byte oldIndex, byte newIndex) {
		mAutoMixHelper.spinChange(oldIndex, newIndex);
	}

}
