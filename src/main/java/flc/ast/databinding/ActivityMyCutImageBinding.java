/*
 * Holds the views of activity_my_cut_image, filled once in the constructor.
 * ActivityMyProductBinding and ActivityMyVideoBinding extend it and pass their roots to this
 * constructor, so a field added or renamed here changes all three screens' bindings.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_my_cut_image}; each field is the view of the id it is read from. */
public class ActivityMyCutImageBinding extends ViewDataBinding {
    public final IncludeTitleBarBinding titleBar;
    /**
     * llEmpty and llSelectBar are typed as plain View, so only View methods reach them without a
     * cast.
     */
    public final View llEmpty;
    public final View llSelectBar;
    public final FrameLayout container;
    public final RecyclerView rvList;
    public final TextView tvAll;
    public final TextView tvDownLoad;
    public final TextView tvDelete;

    public ActivityMyCutImageBinding(View root) {
        super(root);
        titleBar = new IncludeTitleBarBinding(root.findViewById(R.id.titleBar));
        llEmpty = root.findViewById(R.id.llEmpty);
        llSelectBar = root.findViewById(R.id.llSelectBar);
        container = root.findViewById(R.id.container);
        rvList = root.findViewById(R.id.rvList);
        tvAll = root.findViewById(R.id.tvAll);
        tvDownLoad = root.findViewById(R.id.tvDownLoad);
        tvDelete = root.findViewById(R.id.tvDelete);
    }
}
