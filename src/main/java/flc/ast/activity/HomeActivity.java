/*
 * Launcher screen that sends the user to each tool through ChooseAlbumActivity, by setting that
 * screen's static fields and then starting it. The video tools pass a number from 1 to 7, the
 * music album passes 8, and the cut-out templates pass 10 along with the template's position and
 * cover. initData fills the template grid and records in ChooseAlbumActivity.sHasPermission
 * whether media reading is granted, requesting it when it is not; the permission result updates
 * the same flag. Shooting and the three My screens open directly.
 */
package flc.ast.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.CutAdapter;
import flc.ast.databinding.ActivityHomeBinding;

import bean.CutItem;

import java.util.ArrayList;
import java.util.List;

import vbnm.xiangce.shipin.R;

/**
 * The launcher: opens every tool. The cut-out templates are the cut-out editor's backgrounds; the
 * template at position p is the editor's background p + 1, its first entry being the album.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    /**
     * From Android 13 (TIRAMISU) on, reading images and videos needs the two media permissions;
     * earlier versions use the single storage read permission.
     */
    private static final String[] MEDIA_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Order matters: a cover's index here becomes the grid position passed as sTemplePosition.
     */
    private static final int[] TEMPLE_BACKGROUNDS = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bj7, R.drawable.bj8, R.drawable.bj9, R.drawable.bj10};

    private CutAdapter mCutAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        mCutAdapter = new CutAdapter();
        mDataBinding.rvCut.setLayoutManager(new GridLayoutManager(this, 2));
        mDataBinding.rvCut.setAdapter(mCutAdapter);
        mCutAdapter.setOnItemClickListener(this);
        // Every entry shares this activity as its listener, and onClickCallback tells them apart
        // by id.
        View[] entries = {mDataBinding.tvClip, mDataBinding.tvFilter, mDataBinding.tvUpend, mDataBinding.tvSpeed,
                mDataBinding.tvSticker, mDataBinding.tvSubtitle, mDataBinding.tvMerge, mDataBinding.tvMusicAlbum,
                mDataBinding.tvShoot, mDataBinding.tvMyVideo, mDataBinding.tvMyProduct, mDataBinding.tvMyCutImage};
        for (View entry : entries) {
            entry.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        List<CutItem> items = new ArrayList<>();
        for (int background : TEMPLE_BACKGROUNDS) {
            items.add(new CutItem(background));
        }
        mCutAdapter.setList(items);
        // Set before any request, so the album screen sees the current state even if no dialog
        // appears.
        ChooseAlbumActivity.sHasPermission = PermissionUtils.isGranted(MEDIA_PERMISSIONS);
        if (!ChooseAlbumActivity.sHasPermission) {
            requestPermissions(MEDIA_PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts false when no results come back, so an empty answer counts as denied. When there
        // are results, one denial makes the whole flag false: images granted and video denied
        // gives false. The request code is not checked.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        ChooseAlbumActivity.sHasPermission = granted;
    }

    /**
     * Only the template grid registers this activity for item clicks, so every call here is a
     * template pick. The position and the cover drawable at that position go to the album screen.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ChooseAlbumActivity.sVideoType = false;
        ChooseAlbumActivity.sHasAgain = false;
        ChooseAlbumActivity.sType = 10;
        ChooseAlbumActivity.sTemplePosition = position;
        ChooseAlbumActivity.sTempleBackground = mCutAdapter.getItem(position).drawableCover;
        startActivity(ChooseAlbumActivity.class);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.tvClip:
                startVideoTool(1);
                break;
            case R.id.tvFilter:
                startVideoTool(2);
                break;
            case R.id.tvUpend:
                startVideoTool(3);
                break;
            case R.id.tvSpeed:
                startVideoTool(4);
                break;
            case R.id.tvSticker:
                startVideoTool(5);
                break;
            case R.id.tvSubtitle:
                startVideoTool(6);
                break;
            case R.id.tvMerge:
                startVideoTool(7);
                break;
            case R.id.tvMusicAlbum:
                // The music album picks photos, not videos, and its music and transition choices
                // start from 0.
                ChooseAlbumActivity.sVideoType = false;
                ChooseAlbumActivity.sHasAgain = false;
                ChooseAlbumActivity.sType = 8;
                ChooseAlbumActivity.sMusic = 0;
                ChooseAlbumActivity.sTransfer = 0;
                startActivity(ChooseAlbumActivity.class);
                break;
            case R.id.tvShoot:
                startActivity(ShootVideoActivity.class);
                break;
            case R.id.tvMyVideo:
                startActivity(MyVideoActivity.class);
                break;
            case R.id.tvMyProduct:
                startActivity(MyProductActivity.class);
                break;
            case R.id.tvMyCutImage:
                startActivity(MyCutImageActivity.class);
                break;
        }
    }

    /**
     * Shared by the seven video tools: marks the pick as video, clears sHasAgain and sets the
     * tool's number before opening the album.
     */
    private void startVideoTool(int type) {
        ChooseAlbumActivity.sVideoType = true;
        ChooseAlbumActivity.sHasAgain = false;
        ChooseAlbumActivity.sType = type;
        startActivity(ChooseAlbumActivity.class);
    }
}
