/*
 * Fills rows of the item_product_style list with media files. Each row shows a Glide-loaded image,
 * an optional name and duration, and an optional checkbox with a checked mark. Two static flags,
 * shared by every instance, switch the labels and the select mode on and off.
 */
package flc.ast.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemProductStyleBinding;

import bean.MediaFileBean;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class ProductAdapter extends BaseDBRVAdapter<MediaFileBean, ItemProductStyleBinding> {

    /**
     * Static, so it is shared by every ProductAdapter; rows already bound keep their old state
     * until the adapter rebinds them, for example after notifyDataSetChanged.
     */
    public static boolean selectMode;
    /**
     * Also static and shared; like selectMode, it is read only when a row binds.
     */
    public static boolean hideLabel;

    public ProductAdapter() {
        super(R.layout.item_product_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemProductStyleBinding> holder, MediaFileBean item) {
        super.convert(holder, item);
        ItemProductStyleBinding viewBinding = holder.getDataBinding();
        // The path is loaded with Glide on every bind, whatever the flags.
        Glide.with(viewBinding.ivProductImage.getContext()).load(item.path).into(viewBinding.ivProductImage);

        // When the labels are hidden the name and duration are not set, so the text views keep
        // what they held before.
        if (hideLabel) {
            viewBinding.tvProductName.setVisibility(View.GONE);
            viewBinding.tvProductDuration.setVisibility(View.GONE);
        } else {
            viewBinding.tvProductName.setVisibility(View.VISIBLE);
            viewBinding.tvProductName.setText(item.name);
            viewBinding.tvProductDuration.setVisibility(View.VISIBLE);
            viewBinding.tvProductDuration.setText(item.duration);
        }

        // Outside select mode both the box and the checked mark are hidden.
        if (selectMode) {
            viewBinding.ivProductCheckBox.setVisibility(View.VISIBLE);
            // The item's selected flag matters only here, so a selected item shows no mark outside
            // select mode.
            if (item.selected) {
                viewBinding.ivProductChecked.setVisibility(View.VISIBLE);
            } else {
                viewBinding.ivProductChecked.setVisibility(View.INVISIBLE);
            }
        } else {
            viewBinding.ivProductCheckBox.setVisibility(View.INVISIBLE);
            viewBinding.ivProductChecked.setVisibility(View.INVISIBLE);
        }
    }
}
