/* Stand-in for the 3.x RecyclerView adapter library (com.chad.library.adapter.base), which no registry serves. */
package com.chad.library.adapter.base.viewholder;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A holder that carries the binding made for its item view. */
public class BaseDataBindingHolder<BD extends ViewDataBinding> extends BaseViewHolder {
    private final BD mBinding;

    public BaseDataBindingHolder(View view, BD binding) {
        super(view);
        mBinding = binding;
    }

    public BD getDataBinding() {
        return mBinding;
    }
}
