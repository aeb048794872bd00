/*
 * Fills rows of the item_filter list with filters. Each row loads the filter image through Glide
 * and shows a selected mark and a name label. The label and its background are hidden for the
 * first row.
 */
package flc.ast.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.stark.pmu.bean.FilterItem;

import flc.ast.databinding.ItemFilterBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class MusicFilterAdapter extends BaseDBRVAdapter<FilterItem, ItemFilterBinding> {
    public MusicFilterAdapter() {
        super(R.layout.item_filter, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemFilterBinding> holder, FilterItem item) {
        super.convert(holder, item);
        ItemFilterBinding viewBinding = holder.getDataBinding();
        // INVISIBLE rather than GONE keeps the mark's space, so rows stay the same size when the
        // selection moves.
        if (item.isSelected()) {
            viewBinding.ivFilterSelected.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivFilterSelected.setVisibility(View.INVISIBLE);
        }

        Glide.with(viewBinding.ivFilterImage.getContext()).load(item.imgRes).into(viewBinding.ivFilterImage);
        // The name is set on every row, including row 0, where the block below then hides it.
        viewBinding.tvFilterName.setText(item.name);

        // the first item is the "no filter" entry and shows no name
        if (holder.getAdapterPosition() == 0) {
            // The label background is hidden too, so row 0 shows only its image.
            viewBinding.viewFilterNameBg.setVisibility(View.GONE);
            viewBinding.tvFilterName.setVisibility(View.GONE);
        } else {
            viewBinding.viewFilterNameBg.setVisibility(View.VISIBLE);
            viewBinding.tvFilterName.setVisibility(View.VISIBLE);
        }
    }
}
