/*
 * Plays the video at the static sVideoPath, lets the user switch between it and a reversed copy,
 * and saves whichever one is selected. The first switch runs EpEditor.reverse behind a progress
 * dialog and caches the output in mUpendPath; later switches only reload the cached file.
 * mClickUpend decides what the next ivUpend tap does, and mUpend tells save which file to copy to
 * public storage and /appVideoAlbum. A self-reposting runnable on mHandler refreshes the time
 * labels and the seek bar every 500 ms while the video plays.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVideoUpendBinding;

import helper.DurationTextSetter;

import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.WorkPathUtil;

import reverse.ReverseCallback;
import reverse.ReverseEditorListener;
import reverse.ReverseTaskHolder;

import vbnm.xiangce.shipin.R;

public class VideoUpendActivity extends BaseAc<ActivityVideoUpendBinding> {

    public static String sVideoPath;
    private Handler mHandler;
    /**
     * True when the next ivUpend tap should show the reversed video; false while that video is
     * shown or being made.
     */
    private boolean mClickUpend;
    /**
     * Reversed output; null until the first reversal succeeds, then reused by later toggles.
     */
    private String mUpendPath;
    /**
     * True when the reversed video is the one save copies.
     */
    private boolean mUpend;

    private Dialog mDialogSuccess;

    /**
     * 每隔500毫秒刷新进度条显示
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
                //第一个参数数据源，第二个参数格式化时间字符串，第三个参数要显示时间的控件
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
                mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition());
            }
            // Reposts itself whether or not the video plays, so the loop runs until stopTime
            // removes it.
            mHandler.postDelayed(this, 500);
        }
    };


    //保存、播放暂停和视频倒放点击事件
    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivConfirm://确认
                // save picks its source from mUpend and mUpendPath.
                save();
                break;
            case R.id.ivPlay://视频播放暂停
                // Toggles on the player's current state; the timer follows, so the labels only
                // tick during playback.
                if (mDataBinding.videoView.isPlaying()) {
                    mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                    mDataBinding.videoView.pause();
                    stopTime();
                } else {
                    mDataBinding.ivPlay.setImageResource(R.drawable.aazanting);
                    mDataBinding.videoView.start();
                    startTime();
                }
                break;
            case R.id.ivUpend://视频倒放
                if (mClickUpend) {
                    // Both flags flip before the reversal finishes. A save during reversal returns
                    // early because mUpendPath is still null. A failure flips them back, so the
                    // original stays the video to save and the next tap tries again.
                    mClickUpend = false;
                    mUpend = true;
                    // Reversal runs at most once while it keeps succeeding; once mUpendPath is
                    // set, the else branch below only reloads that file.
                    if (mUpendPath == null) {
                        // The dialog opens at 0% before the task reports any progress.
                        showDialog(getString(R.string.ve_handle_percent_format, 0 + "%"));
                        ReverseCallback callback = new ReverseCallback() {
                            @Override
                            public void onFailure(String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUpend = false;
                                        mClickUpend = true;
                                        Toast.makeText(mContext, getString(R.string.ve_video_reverse_fail_tip), Toast.LENGTH_SHORT).show();
                                        dismissDialog();
                                    }
                                });

                            }

                            @Override
                            public void onProgress(int percent) {
                                // Each report rewrites the dialog text; a report of 37 is
                                // formatted as "37%".
                                showDialog(getString(R.string.ve_handle_percent_format, percent + "%"));
                            }

                            @Override
                            public void onSuccess(String path) {
                                dismissDialog();
                                // Cached so later toggles skip the reversal.
                                mUpendPath = path;
                                //播放倒放视频
                                mDataBinding.videoView.setVideoPath(mUpendPath);
                                mDataBinding.videoView.start();
                                mDataBinding.ivPlay.setImageResource(R.drawable.aazanting);
                                startTime();
                                mDataBinding.ivUpend.setImageResource(R.drawable.aazcms);

                            }
                        };
                        // The output path is derived from the source path by WorkPathUtil.
                        String outPath = WorkPathUtil.generateVideoFilePath(sVideoPath);
                        EpEditor.reverse(sVideoPath, outPath, true, true, new ReverseEditorListener(ReverseTaskHolder.reverseTask, callback, outPath, null));
                    } else {
                        mDataBinding.videoView.setVideoPath(mUpendPath);
                        mDataBinding.videoView.start();
                        mDataBinding.ivPlay.setImageResource(R.drawable.aazanting);
                        startTime();
                        mDataBinding.ivUpend.setImageResource(R.drawable.aazcms);
                    }
                } else {
                    // Switches back to the original: the flags reset so the next tap shows the
                    // reversed copy again, and save copies sVideoPath.
                    mUpend = false;
                    mClickUpend = true;
                    mDataBinding.videoView.setVideoPath(sVideoPath);
                    mDataBinding.videoView.start();
                    mDataBinding.ivUpend.setImageResource(R.drawable.aadfms);
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Starts on the original video, with the next ivUpend tap showing the reversed one.
        mClickUpend = true;
        mUpend = false;
        mHandler = new Handler();
        mDataBinding.tvCurrentTime.setText("00:00");
        DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
        mDataBinding.titleBar.tvTitle.setText("视频倒放");
        //视频路径
        mDataBinding.videoView.setVideoPath(sVideoPath);
        //跳转到第一
        mDataBinding.videoView.seekTo(1);
        //回调监听播放结束
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放结束执行
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvCurrentTime);
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
                mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs again after each setVideoPath, so switching files rescales the bar to the
                // new file's duration in milliseconds.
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
                // Seeks only when the thumb is released.
                mDataBinding.videoView.seekTo(seekBar.getProgress());
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
            }
        });
        mDataBinding.ivPlay.setOnClickListener(this);
        mDataBinding.ivUpend.setOnClickListener(this);
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
    }

    private void save() {
        Uri uri;
        // With mUpend true and mUpendPath still null, as during a reversal, save copies nothing
        // and shows no dialog.
        if (mUpend) {
            if (mUpendPath == null)
                return;
            else
                uri = FileP2pUtil.copyPrivateVideoToPublic(mContext, mUpendPath);
        } else {
            uri = FileP2pUtil.copyPrivateVideoToPublic(mContext, sVideoPath);
        }
        // A second copy goes from the public uri to a fresh path in /appVideoAlbum.
        String uriPrivate = FileUtil.generateFilePath("/appVideoAlbum", ".mp4");
        FileP2pUtil.copyToPrivate(uri, uriPrivate);

        showSuccessDialog();
    }

    /**
     * Builds a new centred dialog on each save; its width is 60% of the screen, 648 px on a screen
     * 1080 px wide.
     */
    private void showSuccessDialog() {
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        mDialogSuccess.setContentView(inflate);
        Window dialogWindow = mDialogSuccess.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 对话框窗口的布局属性
        p.width = (int) (d.widthPixels * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        mDialogSuccess.show();
    }

    @Override
    public void initData() {
    }

    //开始时间
    private void startTime() {
        // Runs once at once, then every 500 ms via the task's own repost. A pending repost is
        // dropped first, so a second start never runs two loops.
        mHandler.removeCallbacks(mTaskUpdateTime);
        mHandler.post(mTaskUpdateTime);
    }

    //暂停时间
    private void stopTime() {
        // Drops the pending tick, which ends the loop.
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so it does not run after the activity is destroyed.
        stopTime();
    }


    @Override
    public int onCreate() {
        return R.layout.activity_video_upend;
    }
}
