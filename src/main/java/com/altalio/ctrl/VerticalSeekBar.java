/*
 * A SeekBar that adds only the inflation constructor; drawing and touch handling are SeekBar's
 * own.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 竖直拖动条（MultimediaFragment 的字段类型）
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
