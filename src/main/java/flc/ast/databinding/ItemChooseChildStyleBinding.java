package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_choose_child_style}; each field is the view of the id it is read from. */
public class ItemChooseChildStyleBinding extends ViewDataBinding {
    public final ImageView ivChooseChildImage;

    public ItemChooseChildStyleBinding(View root) {
        super(root);
        ivChooseChildImage = root.findViewById(R.id.ivChooseChildImage);
    }
}
