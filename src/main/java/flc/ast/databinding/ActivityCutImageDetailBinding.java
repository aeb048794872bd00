package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_cut_image_detail}; each field is the view of the id it is read from. */
public class ActivityCutImageDetailBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivImage;
    public final FrameLayout container;

    public ActivityCutImageDetailBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        ivImage = root.findViewById(R.id.ivImage);
        container = root.findViewById(R.id.container);
    }
}
