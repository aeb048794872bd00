/*
 * Changes the playback speed of sVideoPath. initView fills a four-entry speed list, clicks move a
 * single selection tracked by mSpeedPos, and edit hands the selected item's factor to
 * EpEditor.changePTS with the given output path.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.databinding.ActivityVideoEditBinding;
import flc.ast.adapter.VideoSpeedAdapter;

import bean.VideoSpeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders the video, picture and sound, at the speed chosen in the strip (2X halves it).
 */
public class VideoSpeedActivity extends BaseVideoEditActivity<ActivityVideoEditBinding> {

    public static String sVideoPath;
    private VideoSpeedAdapter mSpeedAdapter;
    // 1X starts selected.
    private int mSpeedPos = 1;

    @Override
    protected String videoPath() {
        return sVideoPath;
    }

    @Override
    protected String title() {
        return "视频变速";
    }

    @Override
    public void initView() {
        super.initView();
        // List indexes must match mSpeedPos: 1X at index 1 is the only item created selected.
        List<VideoSpeedItem> speeds = new ArrayList<>();
        speeds.add(new VideoSpeedItem("0.5X", 0.5f, false));
        speeds.add(new VideoSpeedItem("1X", 1f, true));
        speeds.add(new VideoSpeedItem("1.5X", 1.5f, false));
        speeds.add(new VideoSpeedItem("2X", 2f, false));
        mSpeedAdapter = new VideoSpeedAdapter();
        mSpeedAdapter.setList(speeds);
        mSpeedAdapter.setOnItemClickListener(this);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvList.setAdapter(mSpeedAdapter);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Clearing before setting keeps exactly one item selected; tapping the current item clears
        // it and then reselects it.
        mSpeedAdapter.getItem(mSpeedPos).selected = false;
        mSpeedAdapter.getItem(position).selected = true;
        mSpeedPos = position;
        mSpeedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void edit(String output) {
        // Reads the factor at mSpeedPos, e.g. 1f when nothing was tapped, 2f after tapping index
        // 3.
        EpEditor.changePTS(sVideoPath, output, mSpeedAdapter.getItem(mSpeedPos).speed, EpEditor.PTS.ALL, saveTo(output));
    }
}
