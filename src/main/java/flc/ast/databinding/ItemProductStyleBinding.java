/*
 * Holds one row's views for item_product_style: an image, name and duration texts, and two image
 * views, ivProductCheckBox and ivProductChecked. Each is looked up once by id in the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_product_style}; each field is the view of the id it is read from. */
public class ItemProductStyleBinding extends ViewDataBinding {
    public final ImageView ivProductImage;
    public final TextView tvProductName;
    public final TextView tvProductDuration;
    public final ImageView ivProductCheckBox;
    public final ImageView ivProductChecked;

    public ItemProductStyleBinding(View root) {
        super(root);
        ivProductImage = root.findViewById(R.id.ivProductImage);
        tvProductName = root.findViewById(R.id.tvProductName);
        tvProductDuration = root.findViewById(R.id.tvProductDuration);
        ivProductCheckBox = root.findViewById(R.id.ivProductCheckBox);
        ivProductChecked = root.findViewById(R.id.ivProductChecked);
    }
}
