package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_choose_album}; each field is the view of the id it is read from. */
public class ActivityChooseAlbumBinding extends ViewDataBinding {
    public final ImageView a;
    public final ImageView b;
    public final FrameLayout c;
    public final View d;
    public final View e;
    public final RecyclerView f;
    public final RecyclerView g;
    public final TextView h;
    public final TextView i;

    public ActivityChooseAlbumBinding(View root) {
        super(root);
        a = root.findViewById(R.id.ivBack);
        b = root.findViewById(R.id.ivConfirm);
        c = root.findViewById(R.id.container);
        d = root.findViewById(R.id.llEmpty);
        e = root.findViewById(R.id.llNoPermission);
        f = root.findViewById(R.id.rvAlbum);
        g = root.findViewById(R.id.rvChoose);
        h = root.findViewById(R.id.tvMaxTip);
        i = root.findViewById(R.id.tvTitle);
    }
}
