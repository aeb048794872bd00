/*
 * Fills rows of the item_video_font list with subtitle colors. Row 0 gets a white rounded
 * background resource, and the other rows tint their background shape with the item's color
 * string. A selected mark shows on the selected entry.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemVideoFontBinding;

import bean.SubtitleBean;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class VideoSubtitleAdapter extends BaseDBRVAdapter<SubtitleBean, ItemVideoFontBinding> {
    public VideoSubtitleAdapter() {
        super(R.layout.item_video_font, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemVideoFontBinding> holder, SubtitleBean item) {
        super.convert(holder, item);
        ItemVideoFontBinding viewBinding = holder.getDataBinding();
        if (holder.getAdapterPosition() == 0) {
            viewBinding.ivFontColor.setBackgroundResource(R.drawable.shape_white_corners);
        } else {
            // The cast requires the background to be a GradientDrawable, and mutate() gives this
            // view its own copy, so tinting one swatch does not recolor other views that share the
            // drawable.
            GradientDrawable drawable = (GradientDrawable) viewBinding.ivFontColor.getBackground().mutate();
            // Color.parseColor accepts strings such as "#RRGGBB"; a string it cannot parse throws
            // IllegalArgumentException.
            drawable.setColor(Color.parseColor(item.color));
        }

        // GONE removes the mark's space entirely, unlike the INVISIBLE marks used in the other
        // lists.
        if (item.selected) {
            viewBinding.ivFontSelected.setVisibility(View.VISIBLE);
        } else {
            viewBinding.ivFontSelected.setVisibility(View.GONE);
        }
    }
}
