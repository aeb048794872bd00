/*
 * Holds the views of activity_funny_cut_image, among them a StickerView, two RecyclerViews and a
 * nested title-bar binding, each field filled once in the constructor by id lookup.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sticker.StickerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_funny_cut_image}; each field is the view of the id it is read from. */
public class ActivityFunnyCutImageBinding extends ViewDataBinding {
    public final RelativeLayout rlCanvas;
    public final IncludeTitleBarBinding titleBar;
    public final ImageView ivBackground;
    public final ImageView ivPerson;
    public final FrameLayout container;
    public final RecyclerView rvBackground;
    public final RecyclerView rvSticker;
    public final StickerView stickerView;
    public final TextView tvBackground;
    public final TextView tvSticker;

    public ActivityFunnyCutImageBinding(View root) {
        super(root);
        rlCanvas = root.findViewById(R.id.rlCanvas);
        // The title bar gets its own IncludeTitleBarBinding built on the titleBar view, so its
        // back, confirm and title views are reached as titleBar.ivBack and so on. If that id is
        // missing, the lookups inside that constructor run on a null root.
        titleBar = new IncludeTitleBarBinding(root.findViewById(R.id.titleBar));
        ivBackground = root.findViewById(R.id.ivBackground);
        ivPerson = root.findViewById(R.id.ivPerson);
        container = root.findViewById(R.id.container);
        rvBackground = root.findViewById(R.id.rvBackground);
        rvSticker = root.findViewById(R.id.rvSticker);
        stickerView = root.findViewById(R.id.stickerView);
        tvBackground = root.findViewById(R.id.tvBackground);
        tvSticker = root.findViewById(R.id.tvSticker);
    }
}
