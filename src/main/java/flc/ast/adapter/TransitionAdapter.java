/*
 * Fills rows of the item_transition list, showing each transition's icon and dimming every entry
 * that is not selected.
 */
package flc.ast.adapter;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemTransitionBinding;

import bean.TransitionItem;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class TransitionAdapter extends BaseDBRVAdapter<TransitionItem, ItemTransitionBinding> {
    public TransitionAdapter() {
        super(R.layout.item_transition, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemTransitionBinding> holder, TransitionItem item) {
        super.convert(holder, item);
        ItemTransitionBinding viewBinding = holder.getDataBinding();
        // iconRes is a drawable resource id, set directly.
        viewBinding.ivTransitionImage.setImageResource(item.iconRes);

        if (item.selected) {
            // The alpha applies to the whole transitionView, so the selected entry is fully opaque
            // and the others are drawn at half opacity.
            viewBinding.transitionView.setAlpha(1f);
        } else {
            viewBinding.transitionView.setAlpha(0.5f);
        }
    }
}
