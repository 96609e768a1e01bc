/*
 * Lists SceneData entries, each row showing a 1-based number, a name and time decoded from byte
 * arrays, and an export image. While the adapter is enabled, tapping the image flips that scene's
 * export flag and marks the row selected. The tap also reports to the SceneAdapterListener whether
 * all scenes are now flagged, saves the configuration through DefData and redraws.
 * refreshAllExport sets every flag at once, and setEnable turns the tap handling on or off.
 */
package com.altalio.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altalio.struct.DataTypeTransform;
import com.altalio.struct.DefData;
import com.altalio.struct.SceneData;

import java.util.List;

/*
自定义一个适配器
 */
public class SceneDataAdapter extends ArrayAdapter {

    // 控制显示效果和实现用户交互的设备。
    private final int resourceId;
    /**
     * These hold the views of the row built most recently; each getView call overwrites them.
     */
    TextView          txtSceneNumber = null;
    ImageView         imgSceneExport = null;
    TextView          txtSceneName   = null;
    TextView          txtSceneTime   = null;

    /**
     * The click handler and refreshAllExport read and write the export flags through this list.
     */
    List<SceneData>   list;

    /**
     * While false, taps on the export image are ignored; setEnable changes it.
     */
    boolean bEnable = true;
    /**
     * -1 means no row is highlighted; tapping a row's export image moves the highlight to that
     * row.
     */
    private int                       nPosition = -1;

    SceneAdapterListener mListener;

    // context:上下文
    // resource:ListView子项布局的id
    // objects:数据源的集合
    public SceneDataAdapter(Context context, int resource, List<SceneData> objects, SceneAdapterListener listener) {
        super(context, resource, objects);
        resourceId = resource;
        this.list = objects;
        this.mListener = listener;
    }

    public void refreshAllExport(Boolean bExport) {
        // Sets every scene to the same value; unlike a tap, this neither calls the listener nor
        // saves the configuration.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setbExport(bExport);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position >= 0 && position < getCount()) {
            SceneData sceneData = (SceneData) getItem(position); // 获取当前项的SceneData实例

            // 为每一个子项加载设定的布局
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, null);

            // 获取各显示控件的实例
            txtSceneNumber = (TextView) convertView.findViewById(R.id.txtSceneNumber);

            imgSceneExport = (ImageView) convertView.findViewById(R.id.imgSceneExport);
            // A new listener is attached each time a row is built; it captures position, so it
            // always edits the scene at that index.
            imgSceneExport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bEnable) {
                        // Reads the scene from the list at click time, toggles its flag and swaps
                        // the image to match.
                        SceneData sceneData = list.get(position);
                        if (sceneData.isbExport()) {
                            sceneData.setbExport(false);
                            imgSceneExport.setImageResource(R.drawable.scenes_unselect);
                        } else {
                            sceneData.setbExport(true);
                            imgSceneExport.setImageResource(R.drawable.scenes_select);
                        }
                        nPosition = position;

                        // set writes back the same object, so the list keeps its size and order.
                        list.set(position, sceneData);
                        boolean bSelectAll = true;

                        // All-selected is true only when every flag is set. For example, with 5
                        // scenes and 4 flagged, 4 differs from 5 and false is reported. A tap
                        // always comes from an existing row, so the list is never empty here.
                        int nSelectCount = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isbExport()) {
                                nSelectCount++;
                            }
                        }

                        if (list.size() == nSelectCount) {
                            bSelectAll = true;
                        } else {
                            bSelectAll = false;
                        }
                        mListener.exportImageChange(bSelectAll);

                        // The configuration is saved on every tap so the export choice persists;
                        // notifyDataSetChanged then rebuilds the rows from the flags.
                        DefData.SaveConfigData();
                        notifyDataSetChanged();
                    }
                }
            });

            txtSceneName = (TextView) convertView.findViewById(R.id.txtSceneName);
            txtSceneTime = (TextView) convertView.findViewById(R.id.txtSceneTime);

            // The image is taken from the stored flag each time the row is rebuilt.
            if (sceneData.isbExport()) {
                imgSceneExport.setImageResource(R.drawable.scenes_select);
            } else {
                imgSceneExport.setImageResource(R.drawable.scenes_unselect);
            }
            // Numbers are shown 1-based: position 0 appears as 1.
            txtSceneNumber.setText(String.format("%d", position + 1));
            // Name and time bytes are turned into text, with lengths 64 and 20 passed to
            // ByteArraytoString.
            txtSceneName.setText(DataTypeTransform.ByteArraytoString(sceneData.getName(), 64));
            txtSceneTime.setText(DataTypeTransform.ByteArraytoString(sceneData.getTime(), 20));
        }

        // Same highlight rule as RecordAdapter: the selected row first, then stripes by even and
        // odd position.
        if (position == nPosition) {
            convertView.setBackgroundResource(R.color.clrlistselect);
        } else {
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.color.clrlistunselect1);
            } else {
                convertView.setBackgroundResource(R.color.clrlistunselect2);
            }
        }

        return convertView;
    }


    public void setSelectPosition(int Position) {
        nPosition = Position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return nPosition;
    }

    /**
     * The click handler reads this field on each tap, so the change applies to taps from then on.
     */
    public void setEnable(boolean bEnable) {
        this.bEnable = bEnable;
    }
}
