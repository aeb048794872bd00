/*
 * Holds the album chooser screen's views as final fields, each looked up once in the constructor.
 * A view whose id is absent from the inflated layout is left null, because findViewById returns
 * null then.
 */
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
    public final ImageView ivBack;
    public final ImageView ivConfirm;
    public final FrameLayout container;
    /**
     * llEmpty and llNoPermission are typed as plain View, so only View methods such as visibility
     * changes are available without a cast.
     */
    public final View llEmpty;
    public final View llNoPermission;
    public final RecyclerView rvAlbum;
    public final RecyclerView rvChoose;
    public final TextView tvMaxTip;
    public final TextView tvTitle;

    public ActivityChooseAlbumBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        ivConfirm = root.findViewById(R.id.ivConfirm);
        container = root.findViewById(R.id.container);
        llEmpty = root.findViewById(R.id.llEmpty);
        llNoPermission = root.findViewById(R.id.llNoPermission);
        rvAlbum = root.findViewById(R.id.rvAlbum);
        rvChoose = root.findViewById(R.id.rvChoose);
        tvMaxTip = root.findViewById(R.id.tvMaxTip);
        tvTitle = root.findViewById(R.id.tvTitle);
    }
}
