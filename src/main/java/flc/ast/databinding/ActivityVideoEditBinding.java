/*
 * Holds the views of activity_video_edit: a nested title-bar binding, a VideoView with play
 * button, time labels and seek bar, a range block with two seek bars, and rvList.
 * VideoMergeActivity and VideoSpeedActivity both use this binding and fill rvList with their own
 * horizontal adapters.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_video_edit}; each field is the view of the id it is read from. */
public class ActivityVideoEditBinding extends ViewDataBinding {
    public final IncludeTitleBarBinding titleBar;
    public final VideoView videoView;
    public final ImageView ivPlay;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final SeekBar seekBar;
    public final LinearLayout llRange;
    public final TextView tvRange;
    public final SeekBar sbStart;
    public final SeekBar sbEnd;
    public final RecyclerView rvList;

    public ActivityVideoEditBinding(View root) {
        super(root);
        // Built on the view under R.id.titleBar; its own lookups search only inside that view.
        titleBar = new IncludeTitleBarBinding(root.findViewById(R.id.titleBar));
        videoView = root.findViewById(R.id.videoView);
        ivPlay = root.findViewById(R.id.ivPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        seekBar = root.findViewById(R.id.seekBar);
        llRange = root.findViewById(R.id.llRange);
        tvRange = root.findViewById(R.id.tvRange);
        sbStart = root.findViewById(R.id.sbStart);
        sbEnd = root.findViewById(R.id.sbEnd);
        rvList = root.findViewById(R.id.rvList);
    }
}
