package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_cut_image_detail}; each field is the view of the id it is read from. */
public class ActivityCutImageDetailBinding extends ViewDataBinding {
    public final ImageView a;
    public final ImageView b;
    public final FrameLayout c;

    public ActivityCutImageDetailBinding(View root) {
        super(root);
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.ivImage);
        c = root.findViewById(R.id.container);
    }
}
