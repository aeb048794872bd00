/*
 * Fills rows of the item_music list with a music entry's name and icon, plus a mark that shows
 * only on the selected entry.
 */
package flc.ast.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.databinding.ItemMusicBinding;

import bean.MusicItem;

import stark.common.basic.adapter.BaseDBRVAdapter;

import vbnm.xiangce.shipin.R;

public class MusicAdapter extends BaseDBRVAdapter<MusicItem, ItemMusicBinding> {
    public MusicAdapter() {
        super(R.layout.item_music, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemMusicBinding> holder, MusicItem item) {
        super.convert(holder, item);
        ItemMusicBinding viewBinding = holder.getDataBinding();
        viewBinding.tvMusicName.setText(item.name);
        // iconRes is a drawable resource id, set directly without Glide.
        viewBinding.ivMusicIcon.setImageResource(item.iconRes);

        if (item.selected) {
            viewBinding.ivMusicSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space, so selected and unselected rows keep the same
            // layout.
            viewBinding.ivMusicSelected.setVisibility(View.INVISIBLE);
        }
    }
}
