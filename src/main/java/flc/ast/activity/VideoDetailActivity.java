package flc.ast.activity;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVideoUpendBinding;

import helper.DurationTextSetter;

import util.TimeFormatter;

import vbnm.xiangce.shipin.R;

/**
 * 视频播放界面，布局与倒放界面共用（不用的倒放按钮和确认按钮隐藏）
 */
public class VideoDetailActivity extends BaseAc<ActivityVideoUpendBinding> {
    public static String videoPlayTitle;
    public static String videoPreviewUrl;
    private Handler mHandler;

    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
                mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition());
            }
            mHandler.postDelayed(this, 500);
        }
    };

    @Override
    public int onCreate() {
        return R.layout.activity_video_upend;
    }

    @Override
    public void initView() {
        mHandler = new Handler();
        mDataBinding.titleBar.tvTitle.setText(videoPlayTitle);
        mDataBinding.titleBar.ivConfirm.setVisibility(View.GONE);
        ((View) mDataBinding.ivUpend.getParent()).setVisibility(View.GONE);
        DurationTextSetter.setDuration(videoPreviewUrl, "mm:ss", mDataBinding.tvTotalTime);
        mDataBinding.videoView.setVideoPath(videoPreviewUrl);
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(mp -> {
            mDataBinding.tvCurrentTime.setText(mDataBinding.tvTotalTime.getText());
            mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
            mp.seekTo(1);
            stopTime();
        });
        mDataBinding.videoView.setOnPreparedListener(mp -> mDataBinding.seekBar.setMax(mp.getDuration()));
        mDataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDataBinding.videoView.seekTo(seekBar.getProgress());
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(seekBar.getProgress(), "mm:ss"));
            }
        });
        mDataBinding.ivPlay.setOnClickListener(this);
        mDataBinding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void initData() {
    }

    //播放暂停
    @Override
    public void onClickCallback(View view) {
        if (mDataBinding.videoView.isPlaying()) {
            mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
            mDataBinding.videoView.pause();
            stopTime();
        } else {
            mDataBinding.ivPlay.setImageResource(R.drawable.aazanting);
            mDataBinding.videoView.start();
            mHandler.post(mTaskUpdateTime);
        }
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTime();
    }
}
