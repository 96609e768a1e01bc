/*
 * Single-method callback that hands an int index to its implementer.
 */
package com.altalio.demo.dialog;

public interface EffectorLibListen {
    void onEffectorLoad(int index);
}
