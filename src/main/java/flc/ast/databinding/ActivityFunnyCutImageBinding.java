package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import l3.StickerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_funny_cut_image}; each field is the view of the id it is read from. */
public class ActivityFunnyCutImageBinding extends ViewDataBinding {
    public final RelativeLayout a;
    public final IncludeTitleBinding b;
    public final ImageView c;
    public final ImageView d;
    public final FrameLayout e;
    public final RecyclerView f;
    public final RecyclerView g;
    public final StickerView h;
    public final TextView i;
    public final TextView j;

    public ActivityFunnyCutImageBinding(View root) {
        super(root);
        a = root.findViewById(R.id.rlCanvas);
        b = new IncludeTitleBinding(root.findViewById(R.id.titleBar));
        c = root.findViewById(R.id.ivBackground);
        d = root.findViewById(R.id.ivPerson);
        e = root.findViewById(R.id.container);
        f = root.findViewById(R.id.rvBackground);
        g = root.findViewById(R.id.rvSticker);
        h = root.findViewById(R.id.stickerView);
        i = root.findViewById(R.id.tvBackground);
        j = root.findViewById(R.id.tvSticker);
    }
}
