/*
 * A ViewPager that neither intercepts nor consumes touches. Swipes never turn the page, so the
 * page changes only through setCurrentItem, and touches stay with the child views.
 */
package com.altalio.ctrl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止滑动翻页的 ViewPager：只能由 setCurrentItem 切换页面，触摸交给子控件处理
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
