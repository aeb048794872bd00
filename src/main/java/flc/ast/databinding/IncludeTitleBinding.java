package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.include_title}; each field is the view of the id it is read from. */
public class IncludeTitleBinding extends ViewDataBinding {
    public final ImageView a;
    public final ImageView b;
    public final TextView d;

    public IncludeTitleBinding(View root) {
        super(root);
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.ivConfirm);
        d = root.findViewById(R.id.tvTitle);
    }
}
