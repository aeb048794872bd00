package flc.ast.activity;

import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityVideoEditBinding;

import helper.DurationTextSetter;

import util.AlbumFileHelper;
import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.WorkPathUtil;

import vbnm.xiangce.shipin.R;

/**
 * The player, the title bar and the saving shared by the trim, filter, speed and merge screens.
 * A screen names its video and title and renders its edit into the output path on confirm. A
 * screen extends BaseVideoEditActivity<ActivityVideoEditBinding>, as BaseAc reads the binding
 * type from the screen's direct superclass.
 */
public abstract class BaseVideoEditActivity<T extends ActivityVideoEditBinding> extends BaseAc<T> {

    private Handler mHandler;
    private Dialog mDialogSuccess;

    //每隔500毫秒刷新进度条显示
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

    protected abstract String videoPath();

    protected abstract String title();

    /** Renders the edit into output, reporting to saveTo(output). */
    protected abstract void edit(String output);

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
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mDataBinding.tvCurrentTime.setText(mDataBinding.tvTotalTime.getText());
                mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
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
                mDataBinding.videoView.seekTo(seekBar.getProgress());
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(seekBar.getProgress(), "mm:ss"));
            }
        });
        mDataBinding.ivPlay.setOnClickListener(this);
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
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

    //保存、播放暂停点击事件
    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivConfirm:
                edit(WorkPathUtil.generateVideoFilePath(videoPath()));
                break;
            case R.id.ivPlay:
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
        }
    }

    /** Shows the progress and, once output is rendered, saves it to the gallery and to My videos. */
    protected OnEditorListener saveTo(String output) {
        showDialog(getString(R.string.ve_handle_percent_format, "0%"));
        return new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                showDialog(getString(R.string.ve_handle_percent_format, (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess() {
                // Editor callbacks come from a background thread.
                runOnUiThread(() -> {
                    dismissDialog();
                    FileP2pUtil.copyToPrivate(FileP2pUtil.copyPrivateVideoToPublic(mContext, output), FileUtil.generateFilePath("/appVideoAlbum", ".mp4"));
                    AlbumFileHelper.delete(output);
                    showSuccessDialog();
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    ToastUtils.showShort(R.string.video_edit_fail);
                    dismissDialog();
                });
            }
        };
    }

    private void showSuccessDialog() {
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        mDialogSuccess.setContentView(inflate);
        Window dialogWindow = mDialogSuccess.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.6);
        dialogWindow.setAttributes(p);
        mDialogSuccess.show();
    }

    private void startTime() {
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }
}
