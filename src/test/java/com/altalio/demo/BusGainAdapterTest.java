/*
 * Checks that both bus-gain adapters replace their rows on new data: BusGainAdapter reports the
 * new rows as insertions, and BusGainListAdapter, an ArrayAdapter, shows the new items. Passing
 * either adapter back the list object it was built with keeps its rows rather than emptying them.
 */
package com.altalio.demo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.altalio.struct.BusGainListData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 通道 Bus 增益列表换数据：新行按插入通知，传入自己的列表不丢行，ArrayAdapter 版显示新数据 */
@RunWith(RobolectricTestRunner.class)
public class BusGainAdapterTest {
    private static List<BusGainListData> rows(String... names) {
        List<BusGainListData> list = new ArrayList<>();
        for (String n : names) {
            // Rows differ only in name, the one field the assertions read.
            list.add(new BusGainListData(50, true, n, 0, 0));
        }
        return list;
    }

    @Test
    public void newDataReplacesTheRowsAndTheAdapterOwnListKeepsThem() {
        List<BusGainListData> list = rows("A", "B");
        BusGainAdapter adapter = new BusGainAdapter(list);
        // A one-element array lets the anonymous observer add to the count.
        int[] inserted = new int[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] += itemCount;
            }
        });
        adapter.setData(rows("C", "D", "E"));
        assertEquals(3, adapter.getItemCount());
        // All 3 new rows must be reported as insertions, whatever number of notifications they
        // arrive in.
        assertEquals(3, inserted[0]);
        // After the first replace, the constructor's list object is passed back; the count must
        // stay 3.
        adapter.setData(list);  // 自己的列表
        assertEquals(3, adapter.getItemCount());

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<BusGainListData> shown = rows("A", "B");
        BusGainListAdapter listAdapter = new BusGainListAdapter(activity, R.layout.layout_main_channel_list_item, shown);
        // Three rows replace two, and getItem(2) must be the last new row, "E".
        listAdapter.updateList(rows("C", "D", "E"));
        assertEquals(3, listAdapter.getCount());
        assertEquals("E", ((BusGainListData) listAdapter.getItem(2)).getName());
        listAdapter.updateList(shown);  // 自己的列表
        assertEquals(3, listAdapter.getCount());
    }
}
