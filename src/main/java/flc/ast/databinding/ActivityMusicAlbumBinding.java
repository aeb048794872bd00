package flc.ast.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_music_album}; each field is the view of the id it is read from. */
public class ActivityMusicAlbumBinding extends ViewDataBinding {
    public final IncludeTitleBarBinding titleBar;
    public final LinearLayout llPhoto;
    public final RecyclerView rvTransition;
    public final RecyclerView rvMusic;

    public ActivityMusicAlbumBinding(View root) {
        super(root);
        titleBar = new IncludeTitleBarBinding(root.findViewById(R.id.titleBar));
        llPhoto = root.findViewById(R.id.llPhoto);
        rvTransition = root.findViewById(R.id.rvTransition);
        rvMusic = root.findViewById(R.id.rvMusic);
    }
}
