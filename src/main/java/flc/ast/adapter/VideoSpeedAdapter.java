/*
 * Fills rows of the item_video_speed list with speed labels. The selected entry gets a selected
 * background shape with white opaque text, and the others get a cornered shape with dark text at
 * 0.4 alpha.
 */
package flc.ast.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemVideoSpeedBinding;

import bean.VideoSpeedItem;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class VideoSpeedAdapter extends BaseDBRVAdapter<VideoSpeedItem, ItemVideoSpeedBinding> {
    public VideoSpeedAdapter() {
        super(R.layout.item_video_speed, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemVideoSpeedBinding> holder, VideoSpeedItem item) {
        super.convert(holder, item);

        ItemVideoSpeedBinding viewBinding = holder.getDataBinding();
        // The label text comes straight from the item; only its styling depends on selection.
        viewBinding.tvSpeed.setText(item.text);

        if (item.selected) {
            // Every property is set in both branches, so a recycled row never keeps the other
            // state's background, color or alpha.
            viewBinding.ivSpeedBg.setImageResource(R.drawable.shape_speed_selected);
            viewBinding.tvSpeed.setTextColor(Color.parseColor("#FFFFFF"));
            viewBinding.tvSpeed.setAlpha(1);
        } else {
            viewBinding.ivSpeedBg.setImageResource(R.drawable.shape_speed_corners);
            viewBinding.tvSpeed.setTextColor(Color.parseColor("#333333"));
            viewBinding.tvSpeed.setAlpha(0.4f);
        }
    }
}
