/*
 * Base class for single-layout BaseQuickAdapter lists. It hands subclasses the row's root view,
 * the item and a position counted from the first data row. It also adapts the library's item click
 * callback to its own interface.
 */
package com.draromex.utillib.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 单一布局的列表适配器，子类在onBindItem里绑定每一项
 */
public abstract class LAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public LAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * 绑定一项
     *
     * @param view     该项的根布局
     * @param item     数据
     * @param position 位置
     */
    public abstract void onBindItem(View view, Object item, int position);

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Subtracting getHeaderLayoutCount makes position 0 the first data item even when headers
        // sit above it; with one header, layout position 1 becomes 0.
        onBindItem(holder.itemView, item, holder.getLayoutPosition() - getHeaderLayoutCount());
    }

    /**
     * 设置点击监听
     */
    public void setOnLItemClickListener(@NonNull OnLItemClickListener listener) {
        setOnItemClickListener((adapter, view, position) -> listener.onItemClick(this, view, position));
    }

    public interface OnLItemClickListener {
        void onItemClick(LAdapter adapter, View view, int position);
    }
}
