/*
 * Plays the video at the static sVideoPath, lets the user stack sticker bitmaps on an overlay, and
 * burns one sticker into a new video with EpEditor. initView wires playback, the seek bar and the
 * click listeners. initData builds the progress dialog and fills the horizontal sticker list.
 * Tapping a list item records its drawable id and adds it to the overlay. Confirm writes that
 * drawable to a PNG, takes the rect and angle of the newest overlay sticker and renders the video,
 * then copies the result to public storage and /appVideoAlbum; that copy becomes the input of the
 * next save. mTaskUpdateTime, posted on mHandler, refreshes the time labels and the seek bar while
 * the video plays.
 */
package flc.ast.activity;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.VideoStickerAdapter;
import flc.ast.databinding.ActivityVideoStickerBinding;

import helper.DurationTextSetter;

import bean.VideoStickerBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import sticker.StickerItem;

import util.AlbumFileHelper;
import util.StorageDirs;
import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.ViewUtil;

import vbnm.xiangce.shipin.R;

/**
 * 视频贴纸界面
 */
public class VideoStickerActivity extends BaseAc<ActivityVideoStickerBinding> {

    /**
     * 本地视频
     */
    public static String sVideoPath;

    /**
     * Backing list for the sticker adapter, refilled by getStickerData.
     */
    private List<VideoStickerBean> mVideoStickerBeans;
    private VideoStickerAdapter mVideoStickerAdapter;

    /**
     * Output of the previous export, as copied into /appVideoAlbum. On the next save it becomes
     * the input (sVideoPath), so stickers from earlier saves stay in the new video.
     */
    private String addStickerPath;
    /**
     * Created in initView; it carries the mTaskUpdateTime loop.
     */
    private Handler mHandler;
    /**
     * Built in initData with a max of 100 and shown during each export, so initData must have run
     * before confirm is tapped.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Drawable id of the last tapped sticker; it stays null until the first tap, and while null,
     * confirm only shows a toast.
     */
    private Integer clickSticker;
    /**
     * Set by the loop in showVideoSticker to the newest overlay sticker; its rect and rotation go
     * into the render.
     */
    private StickerItem item;
    private float rotateAngle;
    /**
     * Frame size taken in onPrepared; both stay 0 until the player has prepared.
     */
    private int videoWidth, videoHeight;

    private Dialog mDialogSuccess;

    /**
     * 每隔500毫秒刷新进度条显示
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        @Override
        public void run() {
            // A tick while paused changes nothing and only reposts.
            if (mDataBinding.videoView.isPlaying()) {
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
                //第一个参数数据源，第二个参数格式化时间字符串，第三个参数要显示时间的控件
                DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
                // Progress is in milliseconds, matching the max set from getDuration in
                // onPrepared.
                mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition());
            }
            // Reposts itself whether or not the video plays, so one post from startTime keeps it
            // ticking every 500 ms until stopTime removes it.
            mHandler.postDelayed(this, 500);
        }
    };

    //保存和播放暂停点击事件
    @Override
    public void onClickCallback(View view) {
        // initView registers this activity as the listener for ivConfirm and ivPlay, so both
        // clicks arrive here.
        switch (view.getId()) {
            case R.id.ivConfirm:
                //保存
                if (clickSticker == null) {
                    Toast.makeText(mContext, "请选择贴纸后再进行保存", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the last tapped sticker's drawable is rendered, even if several were
                    // placed on the overlay.
                    showVideoSticker(clickSticker);
                }
                break;
            case R.id.ivPlay://视频播放暂停
                // Toggles on the player's current state, with no stored flag; the timer stops on
                // pause and restarts on play, so the labels only tick while the video runs.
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

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        mVideoStickerBeans = new ArrayList<>();
        mVideoStickerAdapter = new VideoStickerAdapter();
        mDataBinding.rvSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvSticker.setAdapter(mVideoStickerAdapter);
        mHandler = new Handler();
        mDataBinding.tvCurrentTime.setText("00:00");
        // The total-time label is filled from the file before playback starts.
        DurationTextSetter.setDuration(sVideoPath, "mm:ss", mDataBinding.tvTotalTime);
        mDataBinding.titleBar.tvTitle.setText("视频贴纸");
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
                // Rewinds to 1 ms so the next play starts from the beginning.
                mp.seekTo(1);
                stopTime();
            }
        });
        mDataBinding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Max is the duration in milliseconds; a 95000 ms clip gives max 95000 and labels
                // up to 01:35.
                mDataBinding.seekBar.setMax(mp.getDuration());
                mDataBinding.seekBar.setProgress(mp.getCurrentPosition());
                // Kept for the rect conversion in showVideoSticker.
                videoHeight = mp.getVideoHeight();
                videoWidth = mp.getVideoWidth();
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

                // Seeks only when the thumb is released; the drag itself does not move the player.
                mDataBinding.videoView.seekTo(seekBar.getProgress());
                mDataBinding.tvCurrentTime.setText(TimeFormatter.format(mDataBinding.videoView.getCurrentPosition(), "mm:ss"));
            }
        });
        mVideoStickerAdapter.setOnItemClickListener(this);
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
        mDataBinding.ivPlay.setOnClickListener(this);
        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //贴纸点击事件
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Each tap adds another sticker to the overlay without replacing the previous one, and
        // overwrites clickSticker.
        clickSticker = mVideoStickerAdapter.getItem(position).imageRes;
        showSticker(mVideoStickerAdapter.getItem(position).imageRes);
    }

    //得到贴纸数据
    private void getStickerData() {
        // Clearing first keeps repeated calls from doubling the list.
        mVideoStickerBeans.clear();
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker1, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker2, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker3, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker4, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker5, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker6, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker7, false));
        mVideoStickerBeans.add(new VideoStickerBean(R.drawable.sticker8, false));
        mVideoStickerAdapter.setList(mVideoStickerBeans);
    }

    //显示贴纸
    private void showSticker(Integer imageId) {
        // Decodes the drawable resource into a bitmap for the overlay.
        Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), imageId);
        mDataBinding.stickerView.addSticker(stickerBitmap);
    }

    //添加贴纸
    private void showVideoSticker(Integer imageId) {
        // Reset to 0 so a second export does not start from the last one's progress.
        mProgressDialog.setProgress(0);
        mProgressDialog.setTitle(getString(R.string.dialog_sticker_tips));
        mProgressDialog.show();

        // The drawable is cast to BitmapDrawable, so each sticker resource must be a bitmap image.
        Bitmap bitmap = ((BitmapDrawable) this.mContext.getResources().getDrawable(imageId)).getBitmap();//获取图片的Bitmap
        // One fixed PNG path in internal files, overwritten on every save and deleted after a
        // successful render.
        String filePath = this.mContext.getFilesDir() + File.separator + "image_test.png";

        // Write errors are only logged, and the render still starts with whatever file is at that
        // path.
        try {
            OutputStream outputStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //取最后一个贴纸的位置和旋转角度
        LinkedHashMap<Integer, StickerItem> map = mDataBinding.stickerView.getBank();
        // Leaves item and rotateAngle at the last entry in insertion order, the most recently
        // added overlay sticker; with stickers A, B and C placed, only C's rect and angle are
        // used.
        for (Integer k : map.keySet()) {
            item = map.get(k);
            rotateAngle = item.rotateAngle;
        }

        // Converts the overlay rect using the video view and the frame size from onPrepared.
        RectF realRect = ViewUtil.getRealRect(mDataBinding.videoView, videoWidth, videoHeight, item.rect);
        // Left and top are truncated to whole pixels, while width and height stay float.
        EpDraw epDraw = new EpDraw(filePath, (int) realRect.left, (int) realRect.top, realRect.width(), realRect.height(), false);
        epDraw.setRotate(rotateAngle);

        // On the first save addStickerPath is null and the source stays the original. Later saves
        // replace the static sVideoPath, so every later read of it, the duration labels included,
        // sees the previous save's copy.
        if (addStickerPath != null) {
            sVideoPath = addStickerPath;
        }
        // The new output goes under /appPrivateAlbum; once saved, its copy in /appVideoAlbum is
        // the input of the next save.
        addStickerPath = FileUtil.generateFilePath("/appPrivateAlbum", ".mp4");
        EpVideo epVideo = new EpVideo(sVideoPath);
        epVideo.addDraw(epDraw);
        // Runs asynchronously; onSuccess and onFailure switch to the UI thread before touching
        // views.
        EpEditor.exec(epVideo, new EpEditor.OutputOption(addStickerPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The temp PNG is removed only on success.
                        AlbumFileHelper.delete(filePath);
                        mProgressDialog.dismiss();

                        //拷贝文件到公共目录下
                        Uri uri = FileP2pUtil.copyPrivateVideoToPublic(mContext, addStickerPath);
                        String uriPrivate = FileUtil.generateFilePath("/appVideoAlbum", ".mp4");
                        FileP2pUtil.copyToPrivate(uri, uriPrivate);
                        // The render in /appPrivateAlbum is deleted, so the next save starts from the copy.
                        addStickerPath = uriPrivate;
                        // Clears every file in /appPrivateAlbum, the fresh render included, so
                        // this must follow both copies.
                        AlbumFileHelper.deleteAllInDir(AlbumFileHelper.getFileByPath(StorageDirs.getRootDir() + "/appPrivateAlbum"));
                        showSuccessDialog();
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, getString(R.string.sticker_fail), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
                // Scales a 0–1 fraction to the dialog's 0–100 range; 0.42 becomes 42.
                mProgressDialog.setProgress((int) (progress * 100));
            }
        });
    }

    private void showSuccessDialog(){
        // A new dialog is built on each successful save.
        mDialogSuccess = new Dialog(mContext,R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style,null);
        mDialogSuccess.setContentView(inflate);
        Window dialogWindow = mDialogSuccess.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 对话框窗口的布局属性
        // A screen 1080 px wide gives a dialog 648 px wide.
        p.width = (int) (d.widthPixels * 0.6); // 宽度设置为屏幕的0.6
        dialogWindow.setAttributes(p);
        mDialogSuccess.show();
    }

    @Override
    public void initData() {
        mProgressDialog = new ProgressDialog(this); //创建窗口
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置ProgressDialog样式为水平进度条
        mProgressDialog.setMax(100);//设置ProgressDialog的最大进度
        // The dialog stays up until onSuccess or onFailure dismisses it.
        mProgressDialog.setCancelable(false);//对话框不可以取消
        mProgressDialog.setCanceledOnTouchOutside(false);
        getStickerData();
    }

    //开始时间
    private void startTime() {
        // One post starts the self-repeating tick.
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
        return R.layout.activity_video_sticker;
    }
}
