/*
 * Plays a finished video with the shared player only, with no editing.
 */
package flc.ast.activity;

import android.view.View;

import flc.ast.databinding.ActivityVideoEditBinding;

/**
 * 视频播放界面：播放videoPreviewUrl，标题为videoPlayTitle（确认按钮和下方列表隐藏）
 */
public class VideoDetailActivity extends BaseVideoPlayActivity<ActivityVideoEditBinding> {
    public static String videoPlayTitle;
    public static String videoPreviewUrl;

    @Override
    protected String videoPath() {
        return videoPreviewUrl;
    }

    @Override
    protected String title() {
        return videoPlayTitle;
    }

    @Override
    public void initView() {
        super.initView();
        // Hides the confirm button and the list strip, as nothing is edited or chosen here.
        mDataBinding.titleBar.ivConfirm.setVisibility(View.GONE);
        mDataBinding.rvList.setVisibility(View.GONE);
    }
}
