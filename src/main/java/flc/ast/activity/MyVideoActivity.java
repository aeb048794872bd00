/*
 * Lists the videos in the app's "/appVideoAlbum" folder as a three-column grid and lets the user
 * select videos to delete or to copy to public storage. initData rebuilds fileBeanList from disk,
 * sorts it newest first, hands it to ProductAdapter and resets selection and manage mode. It runs
 * again after each delete or download, so the grid is rebuilt from what is left in the folder.
 * Selection is kept in two places: each bean's selected flag, which delete and download read, and
 * mFileBeans, which the delete button checks for emptiness. The static ProductAdapter.selectMode
 * and hideLabel flags steer how the adapter draws items.
 */
package flc.ast.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.ProductAdapter;
import flc.ast.databinding.ActivityMyVideoBinding;

import bean.MediaFileBean;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import util.AlbumFileHelper;
import util.MediaUriResolver;
import util.StorageDirs;
import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;

import vbnm.xiangce.shipin.R;

public class MyVideoActivity extends BaseAc<ActivityMyVideoBinding> {
    private ProductAdapter productAdapter;
    private Dialog mDialogDelete;
    private List<MediaFileBean> fileBeanList;//视频数据源
    /**
     * Beans the user has picked. The delete button only tests whether this list is empty; the
     * delete itself reads the beans' flags.
     */
    private List<MediaFileBean> mFileBeans;
    /**
     * True while the select-all button will select everything on the next tap, and false while it
     * will clear everything.
     */
    private boolean isAll;
    /**
     * True in browse mode, when the title icon offers to start selecting. False while select mode
     * and the bottom bar are shown.
     */
    private boolean isManage;

    @Override
    public int onCreate() {
        return R.layout.activity_my_video;
    }

    @Override
    public void initView() {
        //增加页面id传参
        getStartEvent1(mDataBinding.container);

        // Starts in browse mode with select-all armed; initData sets the same state again.
        isManage = true;
        isAll = true;
        fileBeanList = new ArrayList<>();
        mFileBeans = new ArrayList<>();
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(this,3));
        productAdapter = new ProductAdapter();
        mDataBinding.rvList.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);
        // rlSelector is registered as a child view, so taps on it reach the rlSelector case of
        // onItemClickCallback. Taps on the rest of an item take the default branch, which opens
        // the player.
        productAdapter.addChildClickViewIds(R.id.rlSelector);
        productAdapter.setOnItemChildClickListener(this);

        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.titleBar.tvTitle.setText("我的视频");
        // onClickCallback has a case for each of these four views; onClick handles only the two
        // delete-dialog buttons itself.
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
        mDataBinding.tvAll.setOnClickListener(this);
        mDataBinding.tvDownLoad.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initData() {
        // Both lists are cleared first because initData runs again after delete and download;
        // without this, old entries would be added a second time.
        mFileBeans.clear();
        fileBeanList.clear();
        List<File> list = AlbumFileHelper.listFiles(StorageDirs.getRootDir() + "/appVideoAlbum");
        for (File video : list) {
            if (list.size() != 0) {
                // Each file becomes an unselected bean holding its absolute path, its file name
                // and its media duration formatted as "mm:ss".
                MediaFileBean mediaInfoBean = new MediaFileBean(video.getAbsolutePath(),
                        video.getName(),
                        TimeFormatter.format(MediaUtil.getMediaMetadataInfo(video.getPath()).getDuration(),"mm:ss"),
                        false);
                fileBeanList.add(mediaInfoBean);
            }
        }
        // With videos present, the list is sorted and shown; otherwise the grid is hidden and the
        // empty placeholder is shown.
        if (fileBeanList != null && fileBeanList.size() != 0) {
            ProductAdapter.hideLabel = false;
            getSortShotBefore(fileBeanList);
            productAdapter.setList(fileBeanList);
            mDataBinding.rvList.setVisibility(View.VISIBLE);
            mDataBinding.llEmpty.setVisibility(View.GONE);
        } else {
            mDataBinding.rvList.setVisibility(View.GONE);
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
        }
        // Returns to browse mode: the select icon is restored, the label reset and the bar hidden,
        // initSelector clears all flags, and the adapter leaves select mode.
        isManage = true;
        mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaxuanze);
        mDataBinding.tvAll.setText("全选");
        mDataBinding.llSelectBar.setVisibility(View.GONE);

        initSelector();
        ProductAdapter.selectMode = false;
        productAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDeleteCancel:
                mDialogDelete.dismiss();
                break;
            case R.id.tvDeleteConfirm:
                // Asks the ContentResolver to delete the media URI built from each selected bean's
                // path, then drops the bean. The i-- undoes the index shift caused by remove.
                // Example: with [A*, B*, C] and A and B selected, A is removed at i=0, i returns
                // to 0, B is removed there, and then C is checked.
                for (int i = 0; i < fileBeanList.size(); i++) {
                    if (fileBeanList.get(i).selected) {
                        mContext.getContentResolver().delete(MediaUriResolver.toUri(AlbumFileHelper.getFileByPath(fileBeanList.get(i).path)), null, null);
                        fileBeanList.remove(i);
                        i--;
                    }
                }
                mDialogDelete.dismiss();
                // Reloading from the folder means the grid shows only what is still on disk, and
                // it also clears the selection.
                initData();
                ToastUtils.showShort(R.string.delete_success);
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Empties mFileBeans and clears every bean's flag, so the next selection starts from nothing;
     * it also re-arms select-all.
     */
    private void initSelector() {
        mFileBeans.clear();
        if (fileBeanList != null && fileBeanList.size() != 0) {
            for (int i = 0; i < fileBeanList.size(); i++) {
                if (fileBeanList.get(i).selected) {
                    fileBeanList.get(i).selected = false;
                }
            }
        }
        isAll = true;
        mDataBinding.tvAll.setText("全选");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickCallback(View view) {
        boolean isSelect = false;
        switch (view.getId()) {
            case R.id.ivConfirm:
                // With no videos, the title icon only shows a toast and does not change mode.
                if (fileBeanList == null || fileBeanList.size() == 0) {
                    ToastUtils.showShort(R.string.not_data);
                    return;
                }
                if (isManage) {
                    isManage = false;
                    mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaquxiao);
                    // Entering select mode clears any selection left from before.
                    initSelector();
                    ProductAdapter.selectMode = true;
                    mDataBinding.llSelectBar.setVisibility(View.VISIBLE);
                } else {
                    // Leaving select mode hides the bar but keeps the flags and mFileBeans; they
                    // are cleared the next time select mode is entered or initData runs.
                    isManage = true;
                    mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaxuanze);
                    ProductAdapter.selectMode = false;
                    mDataBinding.llSelectBar.setVisibility(View.GONE);
                }
                productAdapter.notifyDataSetChanged();
                break;
            case R.id.tvAll:
                if (isAll) {
                    mDataBinding.tvAll.setText("取消全选");
                    clearOrAllSelector(true);
                    isAll = false;
                } else {
                    mDataBinding.tvAll.setText("全选");
                    clearOrAllSelector(false);
                    isAll = true;
                }
                break;
            case R.id.tvDelete:
                // The confirmation dialog opens only when mFileBeans holds something. Its buttons
                // are handled in onClick.
                if (mFileBeans == null || mFileBeans.size() == 0) {
                    ToastUtils.showShort(R.string.choose_video_hit);
                    return;
                } else {
                    showDeleteFile();
                }
                break;
            case R.id.tvDownLoad:
                // Download reads the selection from the adapter's data and copies each selected
                // video out with FileP2pUtil. isSelect records whether anything was picked, so the
                // toast reports success or asks for a choice.
                List<MediaFileBean> list = productAdapter.getData();
                for (MediaFileBean mediaInfoBean : list) {
                    if (mediaInfoBean.selected) {
                        isSelect = true;
                        //下载到相册
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, mediaInfoBean.path);
                    }
                }
                if (isSelect) {
                    initData();
                    ToastUtils.showShort("下载成功");
                } else {
                    ToastUtils.showShort(R.string.choose_video_hit);
                }
                break;
        }
    }

    /**
     * true 是全选状态  false 是取消全选状态
     */
    @SuppressLint("NotifyDataSetChanged")
    private void clearOrAllSelector(boolean isAll) {
        // Only beans whose flag actually changes are added to or removed from mFileBeans, so
        // already selected beans are not added twice. Example: with 3 beans, one of them selected
        // and listed, select-all adds the other 2, leaving 3 entries.
        for (MediaFileBean mediaInfoBean : fileBeanList) {
            if (isAll) {
                if (!mediaInfoBean.selected) {
                    mFileBeans.add(mediaInfoBean);
                    mediaInfoBean.selected = true;
                }
            } else {
                if (mediaInfoBean.selected) {
                    mediaInfoBean.selected = false;
                    mFileBeans.remove(mediaInfoBean);
                }
            }
        }
        productAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            default:
                // The name and path go into static fields on VideoDetailActivity before it starts,
                // so the new screen can read them.
                VideoDetailActivity.videoPlayTitle = productAdapter.getItem(position).name;
                VideoDetailActivity.videoPreviewUrl = productAdapter.getItem(position).path;
                startActivity(VideoDetailActivity.class);
                break;
            case R.id.rlSelector:
                // The selector tap flips the bean's flag and updates mFileBeans to match. Removal
                // matches by path and stops at the first match; afterwards hasSelAll updates the
                // select-all label.
                if (productAdapter.getItem(position).selected) {
                    productAdapter.getItem(position).selected = false;
                    for (int i = 0; i < mFileBeans.size(); i++) {
                        if (mFileBeans.get(i).path.equals(productAdapter.getItem(position).path)){
                            mFileBeans.remove(i);
                            break;
                        }
                    }
                } else {
                    productAdapter.getItem(position).selected = true;
                    mFileBeans.add(productAdapter.getItem(position));
                }
                hasSelAll();
                productAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 按文件修改时间降序排列视频列表
     */
    private void getSortShotBefore(List<MediaFileBean> bean) {
        // Sorts newest first by last-modified time. The time is formatted to whole seconds and
        // parsed back, so files modified within the same second compare as equal.
        Collections.sort(bean, new Comparator<MediaFileBean>() {
            @Override
            public int compare(MediaFileBean c1, MediaFileBean c2) {
                // Each comparison reads both files' modification times again. A null from
                // stringToDate would fail at before().
                Date dt1 = stringToDate(TimeFormatter.format(AlbumFileHelper.lastModified(c1.path), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                Date dt2 = stringToDate(TimeFormatter.format(AlbumFileHelper.lastModified(c2.path), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                if (dt1.before(dt2)) {
                    return 1;
                } else if (dt2.before(dt1)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }


    /**
     * A new SimpleDateFormat is built on each call. Parsing with a ParsePosition returns null
     * instead of throwing when the text does not match the pattern.
     */
    public static Date stringToDate(String dateString, String pattern) {
        ParsePosition position = new ParsePosition(0);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.parse(dateString, position);
    }

    private void showDeleteFile() {
        // A new dialog is built on each call, and both buttons route to this activity's onClick.
        mDialogDelete = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_file, null);
        TextView tvDeleteCancel = inflate.findViewById(R.id.tvDeleteCancel);
        TextView tvDeleteConfirm = inflate.findViewById(R.id.tvDeleteConfirm);

        tvDeleteCancel.setOnClickListener(this);
        tvDeleteConfirm.setOnClickListener(this);

        mDialogDelete.setContentView(inflate);
        Window window = mDialogDelete.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is 80% of the screen width; for example, a 1080 px wide screen gives 864 px.
        wl.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(wl);
        mDialogDelete.show();
    }

    private void hasSelAll() {
        // The flag turns true as soon as any bean is unselected. Then the button offers "全选" and
        // isAll is re-armed. When every bean is selected, it offers "取消全选" instead, and an empty
        // list also ends on that branch.
        boolean isSelectAll = false;
        for (MediaFileBean mediaInfoBean : fileBeanList) {
            if (!mediaInfoBean.selected) {
                isSelectAll = true;
            }
        }
        if (isSelectAll) {
            mDataBinding.tvAll.setText("全选");
            isAll = true;
        } else {
            mDataBinding.tvAll.setText("取消全选");
            isAll = false;
        }
    }
}
