/* Stand-in for the 3.x RecyclerView adapter library (com.chad.library.adapter.base), which no registry serves. */
package com.chad.library.adapter.base.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Makes and fills the rows of one view type in a BaseProviderMultiAdapter. */
public abstract class BaseItemProvider<T> {
    public abstract int getItemViewType();

    public abstract int getLayoutId();

    public abstract void convert(@NonNull BaseViewHolder helper, T item);

    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
    }
}
