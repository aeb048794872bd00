/*
 * Binds each StickerBean to an item_video_sticker row by loading its resId into ivSticker through
 * Glide.
 */
package flc.ast.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemVideoStickerBinding;

import bean.StickerBean;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

/**
 * Adapter for the cut-out editor's stickers; each row only shows the sticker's image.
 */
public class StickerAdapter extends BaseDBRVAdapter<StickerBean, ItemVideoStickerBinding> {
    public StickerAdapter() {
        super(R.layout.item_video_sticker, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemVideoStickerBinding> holder, StickerBean item) {
        super.convert(holder, item);
        ItemVideoStickerBinding viewBinding = holder.getDataBinding();
        // Glide is bound to the image view, so a recycled row's earlier load is replaced by this
        // one.
        Glide.with(viewBinding.ivSticker).load(item.resId).into(viewBinding.ivSticker);
    }
}
