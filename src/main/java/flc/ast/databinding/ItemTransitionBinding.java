package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_transition}; each field is the view of the id it is read from. */
public class ItemTransitionBinding extends ViewDataBinding {
    public final View transitionView;
    public final ImageView ivTransitionImage;

    public ItemTransitionBinding(View root) {
        super(root);
        transitionView = root.findViewById(R.id.transitionView);
        ivTransitionImage = root.findViewById(R.id.ivTransitionImage);
    }
}
