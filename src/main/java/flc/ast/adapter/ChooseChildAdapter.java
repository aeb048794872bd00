/*
 * Fills rows of the item_choose_child_style list, loading each entry's path into the row image
 * with Glide.
 */
package flc.ast.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemChooseChildStyleBinding;

import bean.ChooseChildItem;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class ChooseChildAdapter extends BaseDBRVAdapter<ChooseChildItem, ItemChooseChildStyleBinding> {
    public ChooseChildAdapter() {
        super(R.layout.item_choose_child_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemChooseChildStyleBinding> holder, ChooseChildItem item) {
        super.convert(holder, item);
        ItemChooseChildStyleBinding viewBinding = holder.getDataBinding();
        // Passing the view to Glide.with ties the load to the lifecycle of the screen that holds
        // the view, and a new load replaces the recycled row's earlier image.
        Glide.with(viewBinding.ivChooseChildImage).load(item.path).into(viewBinding.ivChooseChildImage);
    }
}
