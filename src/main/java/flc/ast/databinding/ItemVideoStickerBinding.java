package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_video_sticker}; each field is the view of the id it is read from. */
public class ItemVideoStickerBinding extends ViewDataBinding {
    public final ImageView ivSticker;

    public ItemVideoStickerBinding(View root) {
        super(root);
        ivSticker = root.findViewById(R.id.ivSticker);
    }
}
