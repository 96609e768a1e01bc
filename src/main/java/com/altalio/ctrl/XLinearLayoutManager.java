/*
 * A LinearLayoutManager with only the context constructor; its layout behaviour is the parent's,
 * unchanged.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 总线增益列表的布局管理器
 */
public class XLinearLayoutManager extends LinearLayoutManager {

    public XLinearLayoutManager(Context context) {
        super(context);
    }
}
