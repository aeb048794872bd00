package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_bg_style}; each field is the view of the id it is read from. */
public class ItemBgStyleBinding extends ViewDataBinding {
    public final ImageView ivBgImage;
    public final ImageView ivBgSelected;

    public ItemBgStyleBinding(View root) {
        super(root);
        ivBgImage = root.findViewById(R.id.ivBgImage);
        ivBgSelected = root.findViewById(R.id.ivBgSelected);
    }
}
