package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_video_font}; each field is the view of the id it is read from. */
public class ItemVideoFontBinding extends ViewDataBinding {
    public final ImageView ivFontColor;
    public final ImageView ivFontSelected;

    public ItemVideoFontBinding(View root) {
        super(root);
        ivFontColor = root.findViewById(R.id.ivFontColor);
        ivFontSelected = root.findViewById(R.id.ivFontSelected);
    }
}
