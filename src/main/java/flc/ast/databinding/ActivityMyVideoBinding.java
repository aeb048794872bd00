package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_my_video}; each field is the view of the id it is read from. */
public class ActivityMyVideoBinding extends ViewDataBinding {
    public final IncludeTitleBinding a;
    public final View b;
    public final View c;
    public final FrameLayout d;
    public final RecyclerView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;

    public ActivityMyVideoBinding(View root) {
        super(root);
        a = new IncludeTitleBinding(root.findViewById(R.id.titleBar));
        b = root.findViewById(R.id.llEmpty);
        c = root.findViewById(R.id.llSelectBar);
        d = root.findViewById(R.id.container);
        e = root.findViewById(R.id.rvList);
        f = root.findViewById(R.id.tvAll);
        g = root.findViewById(R.id.tvDownLoad);
        h = root.findViewById(R.id.tvDelete);
    }
}
