/*
 * Callback that tells the owner whether every scene is now marked for export.
 */
package com.altalio.demo;

interface SceneAdapterListener {
    void exportImageChange(boolean isSelectAll);
}
