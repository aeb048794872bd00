/*
 * Builds one ffmpeg command from the static photo list, the chosen transition and the chosen
 * track. It runs the command through EpEditor.execCmd, shows progress, and then shows a success
 * dialog or a failure toast. The chosen indexes live in static fields, so a choice survives
 * leaving and reopening the screen; initData marks them and the click handler moves the mark.
 * sSelectPictureLists must be set before the screen starts, because initView adds one ImageView
 * per path at once and save reads the list again.
 */
package flc.ast.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ResourceUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bean.MusicItem;
import bean.TransitionItem;
import flc.ast.BaseAc;
import flc.ast.adapter.MusicAdapter;
import flc.ast.adapter.TransitionAdapter;
import flc.ast.databinding.ActivityMusicAlbumBinding;

import stark.common.basic.utils.FileUtil;

import vbnm.xiangce.shipin.R;

/**
 * Makes a video of the chosen photos: each shows for PHOTO_TIME seconds, the chosen transition
 * joins them over TRANSITION_TIME seconds, and the chosen track (looped) is the sound.
 */
public class MusicAlbumActivity extends BaseAc<ActivityMusicAlbumBinding> {
    /**
     * Photo paths in display order; each one becomes ffmpeg input i in the same order.
     */
    public static List<String> sSelectPictureLists;
    /**
     * Must stay within the four transitions built in initData, as it indexes that list directly.
     */
    public static int sTransitionPosition;
    /**
     * Must stay within the three tracks built in initData.
     */
    public static int sMusicPosition;
    private static final int PHOTO_TIME = 3;
    private static final int TRANSITION_TIME = 1;
    /**
     * Fits each photo inside 720x1280 while keeping its aspect ratio, pads the rest with the image
     * centred, and sets square pixels and yuv420p. Every stream then has the same size and format,
     * which xfade needs between its two inputs.
     */
    private static final String FIT = "scale=720:1280:force_original_aspect_ratio=decrease,pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p";
    private TransitionAdapter mTransitionAdapter;
    private MusicAdapter mMusicAdapter;
    private Dialog mDialogSuccess;

    @Override
    public int onCreate() {
        return R.layout.activity_music_album;
    }

    @Override
    public void initView() {
        mDataBinding.titleBar.tvTitle.setText("音乐相册");
        mDataBinding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
        for (String path : sSelectPictureLists) {
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            mDataBinding.llPhoto.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(path).into(imageView);
        }
        mTransitionAdapter = new TransitionAdapter();
        mDataBinding.rvTransition.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvTransition.setAdapter(mTransitionAdapter);
        mTransitionAdapter.setOnItemClickListener(this);
        mMusicAdapter = new MusicAdapter();
        mDataBinding.rvMusic.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvMusic.setAdapter(mMusicAdapter);
        mMusicAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        List<TransitionItem> transitions = Arrays.asList(new TransitionItem(R.drawable.tr_fade, "fade", false),
                new TransitionItem(R.drawable.tr_slideleft, "slideleft", false),
                new TransitionItem(R.drawable.tr_wipeleft, "wipeleft", false),
                new TransitionItem(R.drawable.tr_circleopen, "circleopen", false));
        // Arrays.asList gives a list of fixed size, but its items can still be changed, so the
        // saved choice can be marked here.
        transitions.get(sTransitionPosition).selected = true;
        mTransitionAdapter.setList(transitions);
        List<MusicItem> musics = Arrays.asList(new MusicItem("旋律一", R.drawable.ic_music, R.raw.music1, false),
                new MusicItem("旋律二", R.drawable.ic_music, R.raw.music2, false),
                new MusicItem("旋律三", R.drawable.ic_music, R.raw.music3, false));
        musics.get(sMusicPosition).selected = true;
        mMusicAdapter.setList(musics);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivConfirm) save();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Both strips share one handler: the old index unmarks its item, the clicked item is
        // marked and its index stored, and then the whole strip is redrawn.
        if (adapter == mTransitionAdapter) {
            mTransitionAdapter.getItem(sTransitionPosition).selected = false;
            mTransitionAdapter.getItem(position).selected = true;
            sTransitionPosition = position;
        } else {
            mMusicAdapter.getItem(sMusicPosition).selected = false;
            mMusicAdapter.getItem(position).selected = true;
            sMusicPosition = position;
        }
        adapter.notifyDataSetChanged();
    }

    private void save() {
        showDialog(getString(R.string.ve_handle_percent_format, 0 + "%"));
        // ffmpeg reads the track from a file path, so the raw resource is first copied into the
        // cache, at the same name on each save.
        String musicPath = getCacheDir() + "/music.m4a";
        ResourceUtils.copyFileFromRaw(mMusicAdapter.getItem(sMusicPosition).rawRes, musicPath);
        int count = sSelectPictureLists.size();
        StringBuilder cmd = new StringBuilder();
        List<String> filters = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each photo is looped as a still for PHOTO_TIME seconds, giving inputs 0 to count -
            // 1; the track becomes input count.
            cmd.append("-loop 1 -t ").append(PHOTO_TIME).append(" -i ").append(sSelectPictureLists.get(i)).append(' ');
            filters.add("[" + i + ":v]" + FIT + "[v" + i + "]");
        }
        // Each xfade starts TRANSITION_TIME before the end of what is joined so far.
        String last = "[v0]";
        // With 3 photos, [v0][v1] at offset 2 gives [x1], 5 s long, and [x1][v2] at offset 4 gives
        // [x2], 7 s long. The offset i * 2 is the end of the part joined so far, minus one second.
        // With one photo the loop does not run and [v0] is mapped.
        for (int i = 1; i < count; i++) {
            filters.add(last + "[v" + i + "]xfade=transition=" + mTransitionAdapter.getItem(sTransitionPosition).transition
                    + ":duration=" + TRANSITION_TIME + ":offset=" + i * (PHOTO_TIME - TRANSITION_TIME) + "[x" + i + "]");
            last = "[x" + i + "]";
        }
        // Output length is every photo's time minus the overlaps: 3 photos give 9 - 2 = 7 s, which
        // matches where the last xfade ends.
        int duration = count * PHOTO_TIME - (count - 1) * TRANSITION_TIME;
        // The track loops without end (-stream_loop -1) and -t cuts everything at duration, so a
        // short track repeats and a long one is cut off.
        cmd.append("-stream_loop -1 -i ").append(musicPath).append(" -filter_complex ").append(String.join(";", filters))
                .append(" -map ").append(last).append(" -map ").append(count).append(":a -t ").append(duration)
                .append(" -c:v libx264 -pix_fmt yuv420p -c:a aac ").append(FileUtil.generateFilePath("/appMusicAlbum", ".mp4"));
        // Passes the expected length in ms along with the command; the callbacks arrive off the UI
        // thread, so the dialog work is posted back to it.
        EpEditor.execCmd(cmd.toString(), duration * 1000L, new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    dismissDialog();
                    showSuccessDialog();
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    Toast.makeText(mContext, getString(R.string.music_album_fail), Toast.LENGTH_SHORT).show();
                    dismissDialog();
                });
            }

            @Override
            public void onProgress(float progress) {
                // showDialog posts to the UI thread itself, so progress needs no runOnUiThread.
                showDialog(getString(R.string.ve_handle_percent_format, (int) (progress * 100) + "%"));
            }
        });
    }

    private void showSuccessDialog() {
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        ((TextView) inflate.findViewById(R.id.tvSaveName)).setText("请在「我的作品」中查看");
        mDialogSuccess.setContentView(inflate);
        Window dialogWindow = mDialogSuccess.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog takes 60% of the screen width, for example 648 px on a 1080 px screen.
        p.width = (int) (d.widthPixels * 0.6);
        dialogWindow.setAttributes(p);
        mDialogSuccess.show();
    }
}
