/*
 * Pages through a fixed list of prebuilt views: instantiateItem adds the view at the given
 * position to the container and returns that view as its own key, so isViewFromObject compares
 * identity and destroyItem removes the same view.
 */
package com.altalio.demo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TabPageAdapter extends PagerAdapter{
	//存放View列表
	List<View> listV;
	public TabPageAdapter(List<View> list)
	{
		listV = list;
	}

	@Override
	public int getCount() {
		return listV.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(listV.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = listV.get(position);
        container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
}
