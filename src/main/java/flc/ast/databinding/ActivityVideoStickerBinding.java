/*
 * Holds the views of activity_video_sticker: a nested title bar, a FrameLayout container with a
 * VideoView and a StickerView, playback controls and time labels, a seek bar, and the rvSticker
 * list. All are filled once in the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sticker.StickerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_video_sticker}; each field is the view of the id it is read from. */
public class ActivityVideoStickerBinding extends ViewDataBinding {
    public final IncludeTitleBarBinding titleBar;
    public final FrameLayout container;
    public final VideoView videoView;
    public final StickerView stickerView;
    public final ImageView ivPlay;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final SeekBar seekBar;
    public final RecyclerView rvSticker;

    public ActivityVideoStickerBinding(View root) {
        super(root);
        // The title bar's views are looked up only inside the R.id.titleBar view, so same-named
        // ids elsewhere in the layout are not picked up.
        titleBar = new IncludeTitleBarBinding(root.findViewById(R.id.titleBar));
        container = root.findViewById(R.id.container);
        videoView = root.findViewById(R.id.videoView);
        stickerView = root.findViewById(R.id.stickerView);
        ivPlay = root.findViewById(R.id.ivPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        seekBar = root.findViewById(R.id.seekBar);
        rvSticker = root.findViewById(R.id.rvSticker);
    }
}
