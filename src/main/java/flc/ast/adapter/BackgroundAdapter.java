/*
 * Fills rows of the item_bg_style list with background styles. Each bind loads the style's image
 * resource through Glide and then sets the selected mark's visibility from the row's position and
 * the item's selected flag.
 */
package flc.ast.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemBgStyleBinding;

import bean.BackgroundStyle;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class BackgroundAdapter extends BaseDBRVAdapter<BackgroundStyle, ItemBgStyleBinding> {
    public BackgroundAdapter() {
        super(R.layout.item_bg_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemBgStyleBinding> holder, BackgroundStyle item) {
        super.convert(holder, item);
        ItemBgStyleBinding viewBinding = holder.getDataBinding();
        // Glide loads the drawable resource id from the image view's context, and a new load
        // replaces whatever the recycled row showed before.
        Glide.with(viewBinding.ivBgImage.getContext()).load(item.resId).into(viewBinding.ivBgImage);
        if (holder.getAdapterPosition() == 0) {
            viewBinding.ivBgSelected.setVisibility(View.GONE);
        } else {
            viewBinding.ivBgSelected.setVisibility(View.VISIBLE);
        }

        // This check runs last, so it alone decides whether the mark shows, whatever the position.
        if (item.selected) {
            viewBinding.ivBgSelected.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivBgSelected.setVisibility(View.GONE);
        }
    }
}
