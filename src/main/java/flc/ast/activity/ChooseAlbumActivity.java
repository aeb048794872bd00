/*
 * Lets the user pick media from the device album and passes the pick to the next screen, which the
 * static sType selects. Before launch, statics choose video or image mode (sVideoType) and the
 * pick rule: one item in video mode and in types 10 to 12, or up to nine images in type 8.
 * initData loads the album through AlbumLoader into a four-column grid. Taps on the grid, and on
 * delete icons in the horizontal strip of picks, go to onItemClickCallback, which keeps the grid
 * checks, the strip list and, for type 8, the shared SelectedMediaHolder list in step. The confirm
 * button routes the pick in onClickCallback, and onDestroy empties the shared list.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.picselect.entity.SelectMediaEntity;

import flc.ast.BaseAc;
import flc.ast.adapter.ChooseChildAdapter;
import flc.ast.adapter.PhoneAlbumAdapter;
import flc.ast.databinding.ActivityChooseAlbumBinding;

import bean.ChooseChildItem;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import util.TimeFormatter;

import stark.common.basic.utils.RxUtil;

import media.AlbumLoader;
import media.SelectedMediaHolder;

import vbnm.xiangce.shipin.R;

public class ChooseAlbumActivity extends BaseAc<ActivityChooseAlbumBinding> {
    /**
     * Every album entry loaded in initData; the grid adapter is given this list, so grid positions
     * index into it.
     */
    private List<SelectMediaEntity> mSelectMediaEntityList;
    /**
     * Picks shown in the horizontal strip, in the order they were made; its size drives the
     * confirm button's selected state.
     */
    private List<ChooseChildItem> mSelectPhotoBeanList;
    private PhoneAlbumAdapter mPhoneAlbumAdapter;
    private ChooseChildAdapter mChooseChildAdapter;
    /**
     * Path of the single pick in video mode and types 10 to 12; null until an item is tapped, and
     * null again after its strip entry is deleted. The type 8 branch never sets it.
     */
    private String mChoosePath;
    /**
     * Grid index of the current single pick, used to uncheck it when another item is tapped or its
     * strip entry is deleted; it starts at 0, so the first tap unchecks item 0 before checking the
     * new one.
     */
    private int mVideoPos = 0;

    /**
     * Chooses the pick rules and where confirm goes: 1 to 7 with sVideoType for the video tools, 8
     * for the multi-image music album, and 10 to 12 for a single photo. These statics are read at
     * start-up and on confirm, so they must hold the wanted values before this screen is launched.
     */
    public static int sType;
    /**
     * sMusic and sTransfer are forwarded only to MusicAlbumActivity in type 8; sTemplePosition and
     * sTempleBackground only to FunnyCutImageActivity in types 10 and 11.
     */
    public static int sMusic;
    public static int sTransfer;
    public static int sTemplePosition;
    public static Integer sTempleBackground;
    public static boolean sTemple;
    /**
     * When false, initData hides the grid, the strip and the empty view and shows the
     * no-permission panel instead of the loaded album.
     */
    public static boolean sHasPermission;
    /**
     * In type 7, true makes confirm return the pick to the caller instead of opening the merge
     * screen.
     */
    public static boolean sHasAgain;
    /**
     * Selects video loading, the video title and single-pick rules, whatever the sType.
     */
    public static boolean sVideoType;

    @Override
    public int onCreate() {
        return R.layout.activity_choose_album;
    }

    /**
     * Cap on picks in type 8, checked before each add and shown in the limit toast.
     */
    private final int INIT_MAX_PHOTO = 9;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SelectedMediaHolder is static and shared, so it is emptied here to keep type 8 picks
        // from carrying over into the next time this picker is opened.
        SelectedMediaHolder.selectedMedia.clear();
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        // Only these types set the limit tip; other types keep the layout's own text.
        if (sType == 8) {
            mDataBinding.tvMaxTip.setText("最多可选9张");
        } else if (sType == 10 || sType == 12 || sType == 11) {
            mDataBinding.tvMaxTip.setText("最多可选1张");
        }
        if (sVideoType) {
            mDataBinding.tvTitle.setText("选择视频");
        } else {
            mDataBinding.tvTitle.setText("选择照片");
        }
        mPhoneAlbumAdapter = new PhoneAlbumAdapter();
        mChooseChildAdapter = new ChooseChildAdapter();
        mSelectMediaEntityList = new ArrayList<>();
        mSelectPhotoBeanList = new ArrayList<>();
        mDataBinding.rvAlbum.setLayoutManager(new GridLayoutManager(ChooseAlbumActivity.this, 4));
        mDataBinding.rvAlbum.setAdapter(mPhoneAlbumAdapter);
        mDataBinding.rvChoose.setLayoutManager(new LinearLayoutManager(ChooseAlbumActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mDataBinding.rvChoose.setAdapter(mChooseChildAdapter);
        // This activity listens to both adapters, and onItemClickCallback tells them apart by
        // adapter type; only the strip's delete icon is registered as a child click view.
        mPhoneAlbumAdapter.setOnItemClickListener(this);
        mChooseChildAdapter.addChildClickViewIds(R.id.ivChildDelete);
        mChooseChildAdapter.setOnItemChildClickListener(this);
        mDataBinding.ivConfirm.setOnClickListener(this);
        mDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // AlbumLoader runs in doBackground, and its list goes to accept, which decides whether the
        // grid, the empty view or the no-permission panel shows.
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {

            @Override
            public void accept(List<SelectMediaEntity> photos) {
                if (sHasPermission) {
                    // An empty album shows the empty view instead of the grid.
                    if (photos.size() != 0) {
                        mSelectMediaEntityList.addAll(photos);
                        mDataBinding.rvAlbum.setVisibility(View.VISIBLE);
                        mPhoneAlbumAdapter.setList(mSelectMediaEntityList);
                        mDataBinding.llEmpty.setVisibility(View.GONE);
                        mPhoneAlbumAdapter.notifyDataSetChanged();
                    } else {
                        mDataBinding.rvAlbum.setVisibility(View.GONE);
                        mDataBinding.llEmpty.setVisibility(View.VISIBLE);
                    }
                    mDataBinding.llNoPermission.setVisibility(View.GONE);
                } else {
                    mDataBinding.rvAlbum.setVisibility(View.GONE);
                    mDataBinding.rvChoose.setVisibility(View.GONE);
                    mDataBinding.llEmpty.setVisibility(View.GONE);
                    mDataBinding.llNoPermission.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                emitter.onNext(AlbumLoader.load(mContext, sVideoType ? AlbumLoader.TYPE_VIDEO : AlbumLoader.TYPE_IMAGE));
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Video mode is handled first and returns early, so sType only affects the click rules for
        // images.
        if (sVideoType) {
            if (adapter instanceof PhoneAlbumAdapter) {
                // Single pick: the strip is emptied, the old item unchecked and the new one
                // checked, so at most one grid item shows checked and the strip holds one entry.
                mSelectPhotoBeanList.clear();
                mPhoneAlbumAdapter.getItem(mVideoPos).setChecked(false);
                mPhoneAlbumAdapter.getItem(position).setChecked(true);
                mVideoPos = position;
                mChoosePath = mPhoneAlbumAdapter.getItem(mVideoPos).getPath();
                mSelectPhotoBeanList.add(new ChooseChildItem(mPhoneAlbumAdapter.getItem(position).getPath(), false));
                mPhoneAlbumAdapter.notifyDataSetChanged();

                mChooseChildAdapter.setList(mSelectPhotoBeanList);
                mChooseChildAdapter.notifyDataSetChanged();

            } else if (adapter instanceof ChooseChildAdapter) {
                if (view.getId() == R.id.ivChildDelete) {
                    // Only one entry can be in the strip here, so index 0 is the entry the delete
                    // icon belongs to.
                    mChooseChildAdapter.remove(mSelectPhotoBeanList.get(0));
                    mSelectPhotoBeanList.clear();
                    mChoosePath = null;
                    mPhoneAlbumAdapter.getItem(mVideoPos).setChecked(false);
                    mPhoneAlbumAdapter.notifyDataSetChanged();
                    mChooseChildAdapter.notifyDataSetChanged();
                }
            }
            // Confirm looks active once one item is picked.
            if (mSelectPhotoBeanList.size() >= 1) {
                mDataBinding.ivConfirm.setSelected(true);
            } else {
                mDataBinding.ivConfirm.setSelected(false);
            }
            return;
        }
        if (sType == 8) {
            if (adapter instanceof PhoneAlbumAdapter) {
                // Tapping a checked item unchecks it and drops the matching path from the strip
                // and the shared holder; the strip is matched by path because its indexes differ
                // from grid indexes.
                if (mPhoneAlbumAdapter.getItem(position).isChecked()) {
                    mPhoneAlbumAdapter.getItem(position).setChecked(false);
                    mPhoneAlbumAdapter.notifyDataSetChanged();
                    for (int index = 0; index < mSelectPhotoBeanList.size(); index++) {
                        if (mPhoneAlbumAdapter.getItem(position).getPath().equals(mSelectPhotoBeanList.get(index).path)) {
                            mSelectPhotoBeanList.remove(index);
                            SelectedMediaHolder.selectedMedia.remove(mPhoneAlbumAdapter.getItem(position));
                            mChooseChildAdapter.setList(mSelectPhotoBeanList);
                            mChooseChildAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Example: with nine already picked, 9 + 1 = 10 exceeds the cap, so a toast
                    // shows and nothing changes.
                    if (mSelectPhotoBeanList.size() + 1 > INIT_MAX_PHOTO) {
                        Toast.makeText(mContext, "最多可选择" + INIT_MAX_PHOTO + "张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        mPhoneAlbumAdapter.getItem(position).setChecked(true);
                        mSelectPhotoBeanList.add(new ChooseChildItem(mPhoneAlbumAdapter.getItem(position).getPath(), false));
                        // The holder gets the entity itself, which confirm later turns into a list
                        // of paths.
                        SelectedMediaHolder.selectedMedia.add(mPhoneAlbumAdapter.getItem(position));
                        mPhoneAlbumAdapter.notifyDataSetChanged();
                        mChooseChildAdapter.setList(mSelectPhotoBeanList);
                        mChooseChildAdapter.notifyDataSetChanged();
                    }
                }

            } else if (adapter instanceof ChooseChildAdapter) {
                if (view.getId() == R.id.ivChildDelete) {
                    // Scans the grid for the entity whose path matches the deleted strip entry,
                    // unchecks it and removes it from both lists.
                    for (int index = 0; index < mSelectMediaEntityList.size(); index++) {
                        if (mChooseChildAdapter.getItem(position).path.equals(mPhoneAlbumAdapter.getItem(index).getPath())) {
                            mPhoneAlbumAdapter.getItem(index).setChecked(false);
                            mPhoneAlbumAdapter.notifyDataSetChanged();
                            mSelectPhotoBeanList.remove(position);
                            SelectedMediaHolder.selectedMedia.remove(mPhoneAlbumAdapter.getItem(index));
                        }
                    }
                    mChooseChildAdapter.setList(mSelectPhotoBeanList);
                    mChooseChildAdapter.notifyDataSetChanged();
                    mPhoneAlbumAdapter.notifyDataSetChanged();
                }
            }
            // A music album needs at least two images, matching the check made on confirm.
            if (mSelectPhotoBeanList.size() >= 2) {
                mDataBinding.ivConfirm.setSelected(true);
            } else {
                mDataBinding.ivConfirm.setSelected(false);
            }

        } else if (sType == 10 || sType == 11 || sType == 12) {
            if (adapter instanceof PhoneAlbumAdapter) {
                mSelectPhotoBeanList.clear();
                mPhoneAlbumAdapter.getItem(mVideoPos).setChecked(false);
                mPhoneAlbumAdapter.getItem(position).setChecked(true);
                mVideoPos = position;
                mChoosePath = mPhoneAlbumAdapter.getItem(mVideoPos).getPath();
                mSelectPhotoBeanList.add(new ChooseChildItem(mPhoneAlbumAdapter.getItem(position).getPath(), false));
                mPhoneAlbumAdapter.notifyDataSetChanged();

                mChooseChildAdapter.setList(mSelectPhotoBeanList);
                mChooseChildAdapter.notifyDataSetChanged();

            } else if (adapter instanceof ChooseChildAdapter) {
                if (view.getId() == R.id.ivChildDelete) {
                    mChooseChildAdapter.remove(mSelectPhotoBeanList.get(0));
                    mSelectPhotoBeanList.clear();
                    mChoosePath = null;
                    mPhoneAlbumAdapter.getItem(mVideoPos).setChecked(false);
                    mPhoneAlbumAdapter.notifyDataSetChanged();
                    mChooseChildAdapter.notifyDataSetChanged();
                }
            }
            if (mSelectPhotoBeanList.size() >= 1) {
                mDataBinding.ivConfirm.setSelected(true);
            } else {
                mDataBinding.ivConfirm.setSelected(false);
            }
        }
    }

    @Override
    public void onClickCallback(View view) {
        // Only the confirm button is routed here; the back button has its own listener.
        if (view.getId() != R.id.ivConfirm) return;
        if (sVideoType) {
            // mChoosePath is null until an album item is picked, and again once its pick is deleted.
            if (mChoosePath == null) {
                ToastUtils.showShort(R.string.video_font);
                return;
            }
            // Each video tool receives the path through its static sVideoPath before it starts.
            switch (sType) {
                case 1:
                    //裁剪视频
                    VideoClipsActivity.sVideoPath = mChoosePath;
                    startActivity(VideoClipsActivity.class);
                    break;
                case 2:
                    //滤镜
                    VideoFilterActivity.sVideoPath = mChoosePath;
                    startActivity(VideoFilterActivity.class);
                    break;
                case 3:
                    //倒序
                    VideoUpendActivity.sVideoPath = mChoosePath;
                    startActivity(VideoUpendActivity.class);
                    break;
                case 4:
                    VideoSpeedActivity.sVideoPath = mChoosePath;
                    startActivity(VideoSpeedActivity.class);
                    break;
                case 5:
                    VideoStickerActivity.sVideoPath = mChoosePath;
                    startActivity(VideoStickerActivity.class);
                    break;
                case 6:
                    VideoFontActivity.sVideoPath = mChoosePath;
                    startActivity(VideoFontActivity.class);
                    break;
                case 7:
                    //合并视频
                    if (sHasAgain) {
                        // Sends back the path and the picked item's duration formatted as mm:ss,
                        // then closes this screen.
                        Intent intent = new Intent();
                        intent.putExtra("selectVideoPath", mChoosePath);
                        intent.putExtra("selectVideoTime", TimeFormatter.format(mPhoneAlbumAdapter.getItem(mVideoPos).getDuration(), "mm:ss"));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        VideoMergeActivity.sVideoPath = mChoosePath;
                        startActivity(new Intent(mContext, VideoMergeActivity.class));
                    }
                    break;
                default:
            }

        } else {
            switch (sType) {
                case 8:
                    //音乐相册
                    ArrayList<String> selectImageData = new ArrayList<>();
                    for (SelectMediaEntity entity : SelectedMediaHolder.selectedMedia) {
                        selectImageData.add(entity.getPath());
                    }
                    // Fewer than two images stops here with a toast and starts nothing.
                    if (selectImageData.size() < 2) {
                        Toast.makeText(mContext, getString(R.string.split_tips1), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    MusicAlbumActivity.sSelectPictureLists = selectImageData;
                    MusicAlbumActivity.sTransitionPosition = sTransfer;
                    MusicAlbumActivity.sMusicPosition = sMusic;
                    startActivity(MusicAlbumActivity.class);
                    break;
                case 10:
                    if (mChoosePath == null) {
                        ToastUtils.showShort(R.string.choose_photo);
                        return;
                    }

                    FunnyCutImageActivity.isTemple = true;
                    FunnyCutImageActivity.photoUrl = mChoosePath;
                    // Example: sTemplePosition 0 is passed on as 1.
                    FunnyCutImageActivity.TemplePosition = sTemplePosition + 1;
                    FunnyCutImageActivity.TempleBackground = sTempleBackground;
                    startActivity(FunnyCutImageActivity.class);
                    break;
                case 11:
                    if (mChoosePath == null) {
                        ToastUtils.showShort(R.string.choose_photo);
                        return;
                    }
                    FunnyCutImageActivity.isTemple = true;
                    FunnyCutImageActivity.photoUrl = mChoosePath;
                    FunnyCutImageActivity.TemplePosition = sTemplePosition + 1;
                    FunnyCutImageActivity.TempleBackground = sTempleBackground;
                    startActivity(FunnyCutImageActivity.class);
                    break;
                case 12:
                    if (mChoosePath == null) {
                        ToastUtils.showShort(R.string.choose_photo);
                        return;
                    }
                    // Returns the path to the caller under photoUrl; setResult runs before leaving
                    // so the caller receives it.
                    Intent intent = new Intent();
                    intent.putExtra("photoUrl", mChoosePath);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                    break;
                default:
            }
        }
    }
}
