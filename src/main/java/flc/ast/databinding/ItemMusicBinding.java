package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.item_music}; each field is the view of the id it is read from. */
public class ItemMusicBinding extends ViewDataBinding {
    public final ImageView ivMusicIcon;
    public final TextView tvMusicName;
    public final ImageView ivMusicSelected;

    public ItemMusicBinding(View root) {
        super(root);
        ivMusicIcon = root.findViewById(R.id.ivMusicIcon);
        tvMusicName = root.findViewById(R.id.tvMusicName);
        ivMusicSelected = root.findViewById(R.id.ivMusicSelected);
    }
}
