/*
 * Holds the views of activity_video_upend: a nested title bar, a VideoView with play button, time
 * labels and seek bar, and one more image view, ivUpend. Each is filled once by id lookup.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_video_upend}; each field is the view of the id it is read from. */
public class ActivityVideoUpendBinding extends ViewDataBinding {
    public final IncludeTitleBarBinding titleBar;
    public final VideoView videoView;
    public final ImageView ivPlay;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final SeekBar seekBar;
    public final ImageView ivUpend;

    public ActivityVideoUpendBinding(View root) {
        super(root);
        // A missing titleBar id leaves a null root, so the nested binding's lookups would fail
        // while this one is built.
        titleBar = new IncludeTitleBarBinding(root.findViewById(R.id.titleBar));
        videoView = root.findViewById(R.id.videoView);
        ivPlay = root.findViewById(R.id.ivPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        seekBar = root.findViewById(R.id.seekBar);
        ivUpend = root.findViewById(R.id.ivUpend);
    }
}
