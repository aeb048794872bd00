/*
 * Shows album media in a multi-type list built from an empty provider and a picture provider. The
 * picture provider loads each entry's path with Glide into a rounded image and sets the checked
 * mark from the entry's checked state.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.picselect.entity.SelectMediaEntity;

import provider.ItemProvider;

import stark.common.basic.adaptermutil.StkEmptyProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.view.RoundImageView;

import vbnm.xiangce.shipin.R;

public class PhoneAlbumAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {

    public PhoneAlbumAdapter() {
        addItemProvider(new StkEmptyProvider<>(90));
        addItemProvider(new PicItemProvider());
    }

    public class PicItemProvider extends ItemProvider {

        @Override
        public int getItemViewType() {
            // The adapter picks this provider for items whose view type is 1.
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_pic_style;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            // The cast expects a SelectMediaEntity; any other data class throws
            // ClassCastException.
            SelectMediaEntity item = (SelectMediaEntity) data;
            RoundImageView iv = helper.getView(R.id.ivPic);
            ImageView ivSelect = helper.getView(R.id.ivSelect);
            Glide.with(iv.getContext()).load(item.getPath()).into(iv);
            // The mark is set on every bind, so a recycled row never keeps the previous entry's
            // state, and INVISIBLE keeps its space.
            ivSelect.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
