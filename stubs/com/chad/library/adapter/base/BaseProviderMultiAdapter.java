/* Stand-in for the 3.x RecyclerView adapter library (com.chad.library.adapter.base), which no registry serves. */
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** An adapter whose rows are made by item providers, chosen by getItemType. */
public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<? super T>> mProviders = new SparseArray<>();

    protected abstract int getItemType(@NonNull List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<? super T> provider) {
        mProviders.put(provider.getItemViewType(), provider);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type with no added provider throws a NullPointerException here, whereas the
        // library throws an IllegalStateException asking for addItemProvider.
        return mProviders.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, T item) {
        mProviders.get(holder.getItemViewType()).convert(holder, item);
    }
}
