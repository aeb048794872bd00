package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_filter}; each field is the view of the id it is read from. */
public class ItemFilterBinding extends ViewDataBinding {
    public final ImageView ivFilterImage;
    public final ImageView ivFilterSelected;
    public final TextView tvFilterName;
    public final View viewFilterNameBg;

    public ItemFilterBinding(View root) {
        super(root);
        ivFilterImage = root.findViewById(R.id.ivFilterImage);
        ivFilterSelected = root.findViewById(R.id.ivFilterSelected);
        tvFilterName = root.findViewById(R.id.tvFilterName);
        viewFilterNameBg = root.findViewById(R.id.viewFilterNameBg);
    }
}
