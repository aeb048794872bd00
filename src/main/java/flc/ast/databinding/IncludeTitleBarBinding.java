package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.include_title_bar}; each field is the view of the id it is read from. */
public class IncludeTitleBarBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ImageView ivConfirm;
    public final TextView tvTitle;

    public IncludeTitleBarBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        ivConfirm = root.findViewById(R.id.ivConfirm);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
