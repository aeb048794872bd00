/*
 * Merges several video clips into one file. initView seeds mClips with sVideoPath's clip and shows
 * it in a horizontal strip. onViewClick opens the album picker with the tapped position as request
 * code, and onActivityResult uses that code to append or replace a clip. edit refuses to run with
 * fewer than two clips; otherwise it passes every clip, in list order, to EpEditor.merge.
 * sVideoPath must be set before the activity starts, since initView reads it.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.databinding.ActivityVideoEditBinding;
import flc.ast.adapter.VideoSplitAdapter;

import bean.VideoClip;

import java.util.ArrayList;
import java.util.List;

import vbnm.xiangce.shipin.R;

/**
 * Joins the clips of the strip in order, the first one sVideoPath's. The trailing add entry
 * appends a clip picked in the album; a clip's change button replaces that clip.
 */
public class VideoMergeActivity extends BaseVideoEditActivity<ActivityVideoEditBinding> implements VideoSplitAdapter.OnClipClickListener {

    public static String sVideoPath;
    /**
     * Merge order; index 0 starts as the source video. The list is changed in place and the
     * adapter is notified afterwards.
     */
    private List<VideoClip> mClips;
    private VideoSplitAdapter mSplitAdapter;

    @Override
    protected String videoPath() {
        return sVideoPath;
    }

    @Override
    protected String title() {
        return "视频合并";
    }

    @Override
    public void initView() {
        super.initView();
        mClips = new ArrayList<>();
        mClips.add(new VideoClip(sVideoPath));
        mSplitAdapter = new VideoSplitAdapter(this, mClips);
        mSplitAdapter.clickListener = this;
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvList.setAdapter(mSplitAdapter);
    }

    @Override
    public void onViewClick(int type, View view, int pos, List<VideoClip> items) {
        // The picker is configured through static fields, so they are set right before each
        // launch.
        ChooseAlbumActivity.sVideoType = true;
        ChooseAlbumActivity.sType = 7;
        ChooseAlbumActivity.sHasAgain = true;
        // The request code is the clip's position; the add entry's is one past the last clip.
        startActivityForResult(new Intent(mContext, ChooseAlbumActivity.class), pos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        VideoClip clip = new VideoClip(data.getStringExtra("selectVideoPath"));
        // A code equal to the size means the add entry: with two clips, code 2 appends a third,
        // while code 0 replaces the first.
        if (requestCode == mClips.size()) {
            mClips.add(clip);
        } else {
            mClips.set(requestCode, clip);
        }
        mSplitAdapter.notifyDataSetChanged();
    }

    @Override
    protected void edit(String output) {
        if (mClips.size() < 2) {
            ToastUtils.showShort(R.string.video_merge_tips);
            return;
        }
        List<EpVideo> videos = new ArrayList<>();
        for (VideoClip clip : mClips) {
            videos.add(new EpVideo(clip.path));
        }
        EpEditor.merge(videos, new EpEditor.OutputOption(output), saveTo(output));
    }
}
