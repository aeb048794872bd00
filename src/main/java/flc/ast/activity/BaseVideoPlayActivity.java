/*
 * Plays one video file inside the shared edit layout: initView loads the path from videoPath(),
 * fills in the title and total time, and wires up the player, seek bar and play button. A Handler
 * task copies the playing position into the time label and seek bar; play starts it, and stopTime
 * removes it on pause, completion and destroy. Subclasses must have their path ready before
 * onCreate runs, since initView reads videoPath() at once. Subclasses that override
 * onClickCallback pass other views back here.
 */
package flc.ast.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVideoEditBinding;

import helper.DurationTextSetter;

import util.TimeFormatter;

import vbnm.xiangce.shipin.R;

/**
 * The title bar and the player (play/pause, time labels and seek bar) of the video screens that
 * show activity_video_edit. A screen extends BaseVideoPlayActivity<ActivityVideoEditBinding>, as
 * BaseAc reads the binding type from the screen's direct superclass.
 */
public abstract class BaseVideoPlayActivity<T extends ActivityVideoEditBinding> extends BaseAc<T> {

    /**
     * Created in initView, so it belongs to the thread that runs onCreate; every post of the
     * refresh task goes through it.
     */
    private Handler mHandler;

    //每隔500毫秒刷新进度条显示
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            // The labels move only while playing, but the task reposts itself either way, so it
            // keeps running while paused until stopTime removes it.
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
                mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition());
            }
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * Read twice during initView, once for the total-time label and once for the player.
     */
    protected abstract String videoPath();

    protected abstract String title();

    @Override
    public int onCreate() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initView() {
        mHandler = new Handler();
        mDataBinding.titleBar.tvTitle.setText(title());
        mDataBinding.tvCurrentTime.setText("00:00");
        DurationTextSetter.setDuration(videoPath(), "mm:ss", mDataBinding.tvTotalTime);
        mDataBinding.videoView.setVideoPath(videoPath());
        // Starts at 1 ms, the same position that completion returns to.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Copies the total-time text rather than reading the player, so the label ends
                // exactly on the shown duration.
                mDataBinding.tvCurrentTime.setText(mDataBinding.tvTotalTime.getText());
                mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seek bar units are player milliseconds: a 90000 ms video gives max 90000, so
                // progress can go straight to seekTo and to the mm:ss formatter.
                mDataBinding.seekBar.setMax(mp.getDuration());
                mDataBinding.seekBar.setProgress(mp.getCurrentPosition());
            }
        });
        mDataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, not on every drag step.
                mDataBinding.videoView.seekTo(seekBar.getProgress());
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(seekBar.getProgress(), "mm:ss"));
            }
        });
        mDataBinding.ivPlay.setOnClickListener(this);
        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
    }

    //播放暂停点击事件
    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivPlay) {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                mDataBinding.videoView.pause();
                stopTime();
            } else {
                mDataBinding.ivPlay.setImageResource(R.drawable.aazanting);
                mDataBinding.videoView.start();
                // Starts the refresh loop at once; after that, the task reposts itself every 500
                // ms.
                mHandler.post(mTaskUpdateTime);
            }
        }
    }

    protected void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending task so that it no longer runs against this screen's views.
        stopTime();
    }
}
