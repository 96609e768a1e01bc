/*
 * Callback told whether every row's image toggle is currently selected.
 */
package com.altalio.demo.dialog;

interface EffectorLibListener {
    void exportImageChange(boolean allselect);
}
