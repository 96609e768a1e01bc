/*
 * Shows each string of a list as a button in a RecyclerView and highlights the button whose
 * position equals the selected index. Clicking a button moves the highlight: the old and new rows
 * are redrawn, then the listener, if any, is told the position. setCurSel sets the selection from
 * outside and redraws every row.
 */
package com.altalio.demo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

public class TypeSelectAdapter extends RecyclerView.Adapter<TypeSelectAdapter.ViewHolder>{

    private Context mContext;
    private List<String> backgrounds;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Minus one means no selection, so no position matches and every row gets the normal
     * background.
     */
    int nCurSel = -1;

    public TypeSelectAdapter(Context context, List<String> backgrounds) {
        this.mContext = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public TypeSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeSelectAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.channel_setting_cmp_keysource_item,parent,false));
    }

    @Override
    public void onBindViewHolder(TypeSelectAdapter.ViewHolder holder, final int position) {
        String item = backgrounds.get(position);
        holder.btnKeySource.setText(item);
        // Each bind picks the background again, so a recycled view never keeps a stale highlight.
        if (position == nCurSel)
        {
            holder.btnKeySource.setBackgroundResource(R.drawable.option_sel);
        }
        else {
            holder.btnKeySource.setBackgroundResource(R.drawable.back_edit_normal);
        }
    }

    public int getCurSel() {
        return nCurSel;
    }

    public void setCurSel(int curSel) {
        this.nCurSel = curSel;
        // Redraws all rows so the previous highlight is cleared wherever it was.
        notifyDataSetChanged();
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener{
        void  onItemClick(View view, int position);
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        Button btnKeySource;

        public ViewHolder(View itemView) {
            super(itemView);
            btnKeySource = (Button)itemView.findViewById(R.id.btnKeySourceSel);
            btnKeySource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position of this holder at click time, read when the click happens rather
                    // than fixed when the holder was built.
                    int position = getPosition();
                    // Redraws the old row before nCurSel changes, so that row binds again without
                    // the highlight.
                    notifyItemChanged(nCurSel);
                    nCurSel = position;
                    notifyItemChanged(position);
                    if (mOnItemClickListener != null)
                    {
                        mOnItemClickListener.onItemClick(v,position);
                        // Set again after the callback, so a setCurSel made inside the listener is
                        // replaced in the field by the clicked position.
                        nCurSel = position;
                    }
                }
            });
        }
    }
}
