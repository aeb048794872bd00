/*
 * Holds the views of activity_video_font: a VideoView with a SubtitleView, playback controls and a
 * seek bar named sbVideo, plus an EditText, a confirm image and the rvColor list. Each field is
 * filled once by id lookup in the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import subtitle.SubtitleView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_video_font}; each field is the view of the id it is read from. */
public class ActivityVideoFontBinding extends ViewDataBinding {
    public final IncludeTitleBarBinding includeTitle;
    public final FrameLayout event1Container;
    public final VideoView videoView;
    public final SubtitleView subtitleView;
    public final ImageView ivPlay;
    public final TextView tvCurrentTime;
    public final TextView tvTotalTime;
    public final SeekBar sbVideo;
    public final EditText etSubtitle;
    public final ImageView ivFontConfirm;
    public final RecyclerView rvColor;

    public ActivityVideoFontBinding(View root) {
        super(root);
        // Unlike the other editor bindings, the title bar here is read from R.id.includeTitle and
        // exposed as includeTitle, not titleBar; code reaching it must use that name.
        includeTitle = new IncludeTitleBarBinding(root.findViewById(R.id.includeTitle));
        event1Container = root.findViewById(R.id.event1Container);
        videoView = root.findViewById(R.id.videoView);
        subtitleView = root.findViewById(R.id.subtitleView);
        ivPlay = root.findViewById(R.id.ivPlay);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        sbVideo = root.findViewById(R.id.sbVideo);
        etSubtitle = root.findViewById(R.id.etSubtitle);
        ivFontConfirm = root.findViewById(R.id.ivFontConfirm);
        rvColor = root.findViewById(R.id.rvColor);
    }
}
