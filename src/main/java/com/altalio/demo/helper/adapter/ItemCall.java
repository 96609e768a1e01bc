/*
 * Callbacks BusAdapter uses to report selection, fader values and data changes.
 */
package com.altalio.demo.helper.adapter;

public interface ItemCall {
    void onItemClick(int pos);
    void onChangeProgress(int pos, float val);
    void onDataChange(byte type, int pos);
}
