/*
 * Filter screen: a horizontal strip of four filters sits under the shared player, and a click
 * moves the selection. Confirm renders the video with the selected filter's ffmpeg string added,
 * going through saveTo for progress and saving.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.pmu.bean.FilterItem;

import flc.ast.databinding.ActivityVideoEditBinding;
import flc.ast.adapter.MusicFilterAdapter;

import java.util.ArrayList;
import java.util.List;

import vbnm.xiangce.shipin.R;

/**
 * Renders the video through the filter chosen in the strip; the first entry is no filter.
 */
public class VideoFilterActivity extends BaseVideoEditActivity<ActivityVideoEditBinding> {

    public static String sVideoPath;
    private MusicFilterAdapter mFilterAdapter;
    /**
     * Starts at 0 to match the first item, which initView marks as selected.
     */
    private int mFilterPos = 0;

    @Override
    protected String videoPath() {
        return sVideoPath;
    }

    @Override
    protected String title() {
        return "视频滤镜";
    }

    @Override
    public void initView() {
        super.initView();
        List<FilterItem> filters = new ArrayList<>();
        // A null filter means edit adds nothing, so the output keeps the original picture.
        filters.add(new FilterItem("原图", R.drawable.filter_none, null));
        // hue=s=0 sets saturation to zero, giving grey; eq=saturation=2 doubles saturation.
        filters.add(new FilterItem("黑白", R.drawable.filter_grey, "hue=s=0"));
        filters.add(new FilterItem("怀旧", R.drawable.filter_sepia, "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"));
        filters.add(new FilterItem("鲜艳", R.drawable.filter_vivid, "eq=saturation=2"));
        filters.get(0).setSelected(true);
        mFilterAdapter = new MusicFilterAdapter();
        mFilterAdapter.setList(filters);
        mFilterAdapter.setOnItemClickListener(this);
        mDataBinding.rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvList.setAdapter(mFilterAdapter);
    }

    /**
     * Only the filter strip sends item clicks here, so the adapter is not checked; the old mark is
     * cleared before the new one is set.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        mFilterAdapter.getItem(mFilterPos).setSelected(false);
        mFilterAdapter.getItem(position).setSelected(true);
        mFilterPos = position;
        mFilterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void edit(String output) {
        EpVideo video = new EpVideo(sVideoPath);
        // Read at confirm time, so the filter that was clicked last is the one used.
        String filter = mFilterAdapter.getItem(mFilterPos).filter;
        if (filter != null) video.addFilter(filter);
        EpEditor.exec(video, new EpEditor.OutputOption(output), saveTo(output));
    }
}
