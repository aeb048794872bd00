/*
 * Lets the user type subtitle text, pick its color, preview it over a video, and burn it into a
 * new video file. The caller sets the static sVideoPath before the screen starts, and initView
 * loads that path into the VideoView. On confirm, the subtitle view is captured to a PNG and
 * EpEditor draws it over the video at the size read when the player prepared. The result is copied
 * to public storage and into an app album folder. A Handler loop refreshes the time label and seek
 * bar; play, pause, completion and destroy start or stop it.
 */
package flc.ast.activity;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.VideoSubtitleAdapter;
import flc.ast.databinding.ActivityVideoFontBinding;

import helper.DurationTextSetter;

import bean.SubtitleBean;

import java.util.ArrayList;
import java.util.List;

import util.AlbumFileHelper;
import helper.BitmapHelper;
import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;

import vbnm.xiangce.shipin.R;

public class VideoFontActivity extends BaseAc<ActivityVideoFontBinding> {

    private Dialog mDialogSuccess;

    /**
     * Set by the caller before launch; initView, save, the completion listener and the refresh
     * task all read it.
     */
    public static String sVideoPath;
    private List<SubtitleBean> mSubtitleBeans;
    private VideoSubtitleAdapter mVideoFontAdapter;
    /**
     * Index of the highlighted color. It starts at 0 to match the only bean that getColorData
     * creates with selected set to true.
     */
    private int mFontPos = 0;
    /**
     * Filled by onPrepared with the video's pixel size; save uses this and videoHeight as the
     * overlay size. Both stay 0 until the player has prepared.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Latest text from the edit field, updated on every change but shown in the subtitle view only
     * when the font confirm button is tapped.
     */
    private String mContent;

    private void save() {
        showDialog("\u6b63\u5728\u6dfb\u52a0\u5b57\u5e55\u4e2d...");
        // Hides the helper box before capture so that it is not burned into the video with the
        // text.
        mDataBinding.subtitleView.setShowHelpBox(false);

        Bitmap bitmap = BitmapHelper.captureView(mDataBinding.subtitleView);

        // 保存到内部，拼接字幕时会利用到
        String imgPath = FileUtil.generateFilePath("/image", ".png");
        // PNG is lossless and keeps the bitmap's alpha channel, unlike JPEG.
        BitmapHelper.saveBitmapFile(bitmap, AlbumFileHelper.getFileByPath(imgPath), Bitmap.CompressFormat.PNG, 100, false);

        //视频叠加字幕图
        EpDraw epDraw = new EpDraw(imgPath, 0, 0, videoWidth, videoHeight, false);
        epDraw.setRotate(0.0d);
        //拼接
        String output = FileUtil.generateFilePath("/videoEdit", ".mp4");
        EpVideo epVideo = new EpVideo(sVideoPath);
        epVideo.addDraw(epDraw);
        // The listener wraps its success and failure work in runOnUiThread because that work
        // touches dialogs, toasts and views.
        EpEditor.exec(epVideo, new EpEditor.OutputOption(output), new OnEditorListener() {

            @Override
            public void onProgress(float progress) {
                showDialog("\u6b63\u5728\u6dfb\u52a0\u5b57\u5e55\u4e2d...");
            }

            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    dismissDialog();
                    // Publishes the edited video, copies the public result into the app album
                    // folder, and only then deletes the temporary output, which both copies depend
                    // on.
                    FileP2pUtil.copyToPrivate(FileP2pUtil.copyPrivateVideoToPublic(mContext, output), FileUtil.generateFilePath("/appVideoAlbum", ".mp4"));
                    AlbumFileHelper.delete(output);
                    showSuccessDialog();
                });

            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    ToastUtils.showShort(R.string.video_subtitle_fail);
                    dismissDialog();
                });
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clears the old selection before marking the new one, so tapping the already selected
        // item leaves it selected. Example: with 0 selected, tapping 3 unselects 0, selects 3,
        // sets mFontPos to 3 and applies "#FFC055".
        mVideoFontAdapter.getItem(mFontPos).selected = false;
        mVideoFontAdapter.getItem(position).selected = true;
        mFontPos = position;
        mVideoFontAdapter.notifyDataSetChanged();
        mDataBinding.subtitleView.setTextColor(Color.parseColor(mVideoFontAdapter.getItem(position).color));
    }

    private void getColorData() {
        // The insertion order of these twelve colors defines the positions that mFontPos and the
        // click callback refer to.
        mSubtitleBeans.add(new SubtitleBean("#FFFFFF", true));
        mSubtitleBeans.add(new SubtitleBean("#000000", false));
        mSubtitleBeans.add(new SubtitleBean("#FFA1A1", false));
        mSubtitleBeans.add(new SubtitleBean("#FFC055", false));
        mSubtitleBeans.add(new SubtitleBean("#F9F746", false));
        mSubtitleBeans.add(new SubtitleBean("#94C087", false));
        mSubtitleBeans.add(new SubtitleBean("#6DDAD9", false));
        mSubtitleBeans.add(new SubtitleBean("#4475CF", false));
        mSubtitleBeans.add(new SubtitleBean("#3664B2", false));
        mSubtitleBeans.add(new SubtitleBean("#7432C1", false));
        mSubtitleBeans.add(new SubtitleBean("#871B92", false));
        mSubtitleBeans.add(new SubtitleBean("#C3C3C3", false));
        mVideoFontAdapter.setList(mSubtitleBeans);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_font;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        mSubtitleBeans = new ArrayList<>();
        mVideoFontAdapter = new VideoSubtitleAdapter();
        mDataBinding.rvColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvColor.setAdapter(mVideoFontAdapter);
        // startTime and stopTime both use this handler, so it must exist before play is tapped.
        mHandler = new Handler();
        mDataBinding.tvCurrentTime.setText("00:00");
        DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
        mDataBinding.includeTitle.tvTitle.setText("\u89c6\u9891\u5b57\u5e55");
        mDataBinding.videoView.setVideoPath(sVideoPath);
        // Seeks to 1 ms so the view has a frame to display before playback starts.
        mDataBinding.videoView.seekTo(1);
        mDataBinding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // At the end, the current-time label shows the full duration, the icon reverts to
                // play, the player rewinds to 1 ms and the refresh loop stops.
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvCurrentTime);
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
                mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                mediaPlayer.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                // The seek bar is measured in milliseconds, so its progress is a playback
                // position. A 90,000 ms video gives a range of 0 to 90,000, and releasing at
                // 45,000 seeks to "00:45".
                mDataBinding.sbVideo.setMax(mediaPlayer.getDuration());
                mDataBinding.sbVideo.setProgress(mediaPlayer.getCurrentPosition());
            }
        });
        mDataBinding.sbVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, not on every drag step.
                mDataBinding.videoView.seekTo(seekBar.getProgress());
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
            }
        });
        mDataBinding.ivPlay.setOnClickListener(this);
        mDataBinding.ivFontConfirm.setOnClickListener(this);
        mDataBinding.includeTitle.ivConfirm.setOnClickListener(this);
        mVideoFontAdapter.setOnItemClickListener(this);
        // Stays hidden until the font confirm button is first tapped.
        mDataBinding.subtitleView.setVisibility(View.GONE);
        mDataBinding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoFontActivity.this.onBackPressed();
            }
        });
    }

    private void showSuccessDialog() {
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        @SuppressLint("InflateParams") View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        mDialogSuccess.setContentView(inflate);
        Window dialogWindow = mDialogSuccess.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is 60% of the screen width, for example 648 px on a 1080 px wide display.
        p.width = (int) (d.widthPixels * 0.6);
        dialogWindow.setAttributes(p);
        mDialogSuccess.show();
    }

    @Override
    public void initData() {
        getColorData();
        mDataBinding.etSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mContent = editable.toString();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen moves playback back to 1 ms.
        mDataBinding.videoView.seekTo(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh so the self-reposting task stops once the activity is
        // destroyed.
        stopTime();
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.ivConfirm) {
            save();
        } else if (id == R.id.ivFontConfirm) {
            mDataBinding.subtitleView.setVisibility(View.VISIBLE);
            // A null or empty entry becomes three spaces, so the subtitle view always receives
            // non-empty text.
            if (mContent == null || mContent.equals("")) {
                mContent = "   ";
            }
            mDataBinding.subtitleView.setText(mContent);
        } else if (id == R.id.ivPlay) {
            // Toggles between states: pausing swaps in the play icon and stops the refresh loop,
            // while starting swaps in the pause icon and begins it.
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.ivPlay.setImageResource(R.drawable.aabofang);
                mDataBinding.videoView.pause();
                stopTime();
            } else {
                mDataBinding.ivPlay.setImageResource(R.drawable.aazanting);
                mDataBinding.videoView.start();
                startTime();
            }
        }
    }

    private void startTime() {
        // Runs the task at once, and from then on it reposts itself.
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    private Handler mHandler;

    // Refreshes the play time and seek bar every 500 ms while the video plays
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
                mDataBinding.sbVideo.setProgress(mDataBinding.videoView.getCurrentPosition());
            }
            // Reposts every 500 ms whether or not the video is playing, so the loop ends only
            // through stopTime, which pause, completion and onDestroy call.
            mHandler.postDelayed(mTaskUpdateTime, 500);
        }
    };
}
