package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_video_speed}; each field is the view of the id it is read from. */
public class ItemVideoSpeedBinding extends ViewDataBinding {
    public final ImageView ivSpeedBg;
    public final TextView tvSpeed;

    public ItemVideoSpeedBinding(View root) {
        super(root);
        ivSpeedBg = root.findViewById(R.id.ivSpeedBg);
        tvSpeed = root.findViewById(R.id.tvSpeed);
    }
}
