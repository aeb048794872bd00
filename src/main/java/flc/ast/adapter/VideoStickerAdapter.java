/*
 * Fills rows of the item_video_sticker list, loading each sticker's image resource into the row
 * with Glide.
 */
package flc.ast.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemVideoStickerBinding;

import bean.VideoStickerBean;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class VideoStickerAdapter extends BaseDBRVAdapter<VideoStickerBean, ItemVideoStickerBinding> {
    public VideoStickerAdapter() {
        super(R.layout.item_video_sticker, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemVideoStickerBinding> holder, VideoStickerBean item) {
        super.convert(holder, item);
        ItemVideoStickerBinding viewBinding = holder.getDataBinding();
        // Passing the view to Glide.with ties the load to the lifecycle of the screen that holds
        // the view, and each load replaces the recycled row's earlier image.
        Glide.with(viewBinding.ivSticker).load(item.imageRes).into(viewBinding.ivSticker);
    }
}
