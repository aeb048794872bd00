/*
 * Trim screen: two seek bars in milliseconds mark a start and an end over the shared player, and
 * the label beneath them shows both as mm:ss. Confirm renders the span between them through
 * EpVideo.clip into the output that saveTo reports on.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.view.View;
import android.widget.SeekBar;

import flc.ast.databinding.ActivityVideoEditBinding;

import util.TimeFormatter;

import stark.common.basic.utils.MediaUtil;

/**
 * Trims the video to the part between the start and the end the user sets, both in ms.
 */
public class VideoClipsActivity extends BaseVideoEditActivity<ActivityVideoEditBinding> {

    /**
     * Set before the screen starts; super.initView plays it, and this initView reads its duration.
     */
    public static String sVideoPath;

    @Override
    protected String videoPath() {
        return sVideoPath;
    }

    @Override
    protected String title() {
        return "视频裁剪";
    }

    @Override
    public void initView() {
        super.initView();
        // The duration in ms becomes the max of both bars, and the end bar starts there, so the
        // default span is the whole video.
        int duration = (int) MediaUtil.getMediaMetadataInfo(sVideoPath).getDuration();
        mDataBinding.sbStart.setMax(duration);
        mDataBinding.sbEnd.setMax(duration);
        mDataBinding.sbEnd.setProgress(duration);
        showRange();
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showRange();
                // Shows the frame at the moved mark.
                if (fromUser) mDataBinding.videoView.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mDataBinding.sbStart.setOnSeekBarChangeListener(listener);
        mDataBinding.sbEnd.setOnSeekBarChangeListener(listener);
        // The range controls replace the list strip, which this screen does not use.
        mDataBinding.llRange.setVisibility(View.VISIBLE);
        mDataBinding.rvList.setVisibility(View.GONE);
    }

    private void showRange() {
        mDataBinding.tvRange.setText("开始 " + TimeFormatter.format(mDataBinding.sbStart.getProgress(), "mm:ss")
                + "    结束 " + TimeFormatter.format(mDataBinding.sbEnd.getProgress(), "mm:ss"));
    }

    @Override
    protected void edit(String output) {
        int start = mDataBinding.sbStart.getProgress();
        // EpVideo.clip takes seconds: start 2000 ms and end 5000 ms give clip(2.0, 3.0), a start
        // of 2 s and a length of 3 s.
        EpVideo video = new EpVideo(sVideoPath).clip(start / 1000f, (mDataBinding.sbEnd.getProgress() - start) / 1000f);
        EpEditor.exec(video, new EpEditor.OutputOption(output), saveTo(output));
    }
}
