/*
 * Records video with the otaliastudios CameraView. One button starts recording to a path from
 * WorkPathUtil, and a second tap stops it. Camera callbacks drive the UI: on start, the timer
 * label shows "00:00" and a Handler task adds one second per tick; on end, the ticks stop and the
 * button icon is restored. When the finished file arrives, it is copied to public storage, that
 * copy is copied to a new ".mp4" path under "/appVideoAlbum", the file is inserted into the
 * gallery, and a success dialog appears. onDestroy removes pending ticks.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityShootVideoBinding;

import java.io.File;

import util.AlbumFileHelper;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.WorkPathUtil;

import vbnm.xiangce.shipin.R;

public class ShootVideoActivity extends BaseAc<ActivityShootVideoBinding> {

    private final int enter_shot_preview = 100;
    private Dialog mDialogSuccess;

    @Override
    public int onCreate() {
        return R.layout.activity_shoot_video;
    }

    @Override
    public void initView() {
        //增加页面id传参
        getStartEvent1(mDataBinding.container);

        //维护一个Handler
        mHandler = new Handler();
        mRecordTime = 0;
        initCameraView();
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPicVideo.setOnClickListener(this);
        //增加页面id传参
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivPicVideo) {
            clickTakePicVideo();
        }
    }

    private void clickTakePicVideo() {
        // Stopping with stopVideo leads to the onVideoRecordingEnd and onVideoTaken callbacks. If
        // no output path can be generated, a tap while idle does nothing.
        if (mDataBinding.cameraView.isTakingVideo()) {//是否已启动录制
            mDataBinding.cameraView.stopVideo();
        } else {
            String videoFile = WorkPathUtil.generateVideoFilePath(null);
            if (videoFile != null) {
                mDataBinding.cameraView.takeVideo(new File(videoFile));
            }
        }
    }

    private void initCameraView() {//相机初始化设置
        // Binding to this activity's lifecycle lets CameraView open and close the camera as the
        // activity resumes and pauses.
        mDataBinding.cameraView.setLifecycleOwner(this);
        int screenWidth = DensityUtil.getWith(this);
        int screenHeight = DensityUtil.getHeight(this);
        // Picture sizes must be no larger than the screen's area and exactly as wide as the
        // screen. For a 1080×2340 screen, that means an area of at most 2,527,200 and a width of
        // 1080. This affects picture size, not video size.
        SizeSelector areaSelector = SizeSelectors.maxArea(screenWidth*screenHeight);
        SizeSelector widthSelector = SizeSelectors.withFilter(size -> size.getWidth() == screenWidth);// 宽度与屏幕宽度一致
        mDataBinding.cameraView.setPictureSize(SizeSelectors.and(areaSelector, widthSelector));//对图片大小进行选择
        mDataBinding.cameraView.addCameraListener(new CameraListener() {//相机监听
            @Override
            public void onCameraClosed() {
            }

            @Override
            public void onCameraError(@NonNull CameraException exception) {
            }

            @Override
            public void onCameraOpened(@NonNull CameraOptions result) {
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
            }

            @Override
            public void onVideoRecordingEnd() {//视频停止录制
                mDataBinding.tvRecordTime.setVisibility(View.GONE);
                mDataBinding.ivPicVideo.setImageResource(R.drawable.aayuan);
                stopRecordTime();
            }

            @Override
            public void onVideoRecordingStart() {//视频开始录制
                mDataBinding.tvRecordTime.setText("00:00");
                mDataBinding.tvRecordTime.setVisibility(View.VISIBLE);
                mDataBinding.ivPicVideo.setImageResource(R.drawable.aapsz);
                startRecordTime();
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {//相机视频拍摄结束
                // The inner call's result is the source for the second copy, so the public copy
                // must finish before the album copy is made.
                FileP2pUtil.copyToPrivate(FileP2pUtil.copyPrivateVideoToPublic(mContext, result.getFile().getPath()),
                        FileUtil.generateFilePath("/appVideoAlbum", ".mp4"));
                AlbumFileHelper.insertToGallery(result.getFile().getPath());
                showSuccessDialog();
            }
        });

    }
    private void showSuccessDialog() {//录制成功
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        mDialogSuccess.setContentView(inflate);
        Window window = mDialogSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();

        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is 60% of the screen width; for example, a 1080 px wide screen gives 648 px.
        wl.width = (int) (dm.widthPixels * 0.6);
        window.setAttributes(wl);
        mDialogSuccess.show();
    }

    private Handler mHandler;
    private int mRecordTime;
    /**
     * Each run adds one second, shows mRecordTime in milliseconds as mm:ss, and reposts itself, so
     * it repeats until removed. Example: after 65 runs, it formats 65000 ms.
     */
    private final Runnable mUpdateRecordTimeTask = new Runnable() {
        @Override
        public void run() {
            mRecordTime++;
            mDataBinding.tvRecordTime.setText(TimeUtil.getMmss(mRecordTime * 1000L));
            mHandler.postDelayed(mUpdateRecordTimeTask, 1000);
        }
    };

    private void startRecordTime() {
        mRecordTime = 0;
        // Any pending tick is removed before posting, so a new start cannot run two chains at
        // double speed. The first tick comes after 1 s, so the "00:00" set at start shows for that
        // first second.
        mHandler.removeCallbacks(mUpdateRecordTimeTask);
        mHandler.postDelayed(mUpdateRecordTimeTask, 1000);
    }

    private void stopRecordTime() {
        mHandler.removeCallbacks(mUpdateRecordTimeTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the task stops it from reposting and writing to the binding after the activity
        // is gone.
        mHandler.removeCallbacks(mUpdateRecordTimeTask);
    }

}
