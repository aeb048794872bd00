/*
 * Shows the videos saved in the app's music-album folder as a three-column grid; a tap opens
 * playback, and in selection mode the user can copy the picked videos to public storage or delete
 * them. initView must run before initData, since it creates the lists and the adapter. initData
 * reads the folder again and resets the screen to browse mode, and the delete and copy paths call
 * it to refresh. fileBeanList holds all loaded beans and mFileBeans the selected ones, kept in
 * step with each bean's selected flag.
 */
package flc.ast.activity;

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
import flc.ast.databinding.ActivityMyProductBinding;

import bean.MediaFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.AlbumFileHelper;
import util.MediaUriResolver;
import util.StorageDirs;
import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.MediaUtil;

import vbnm.xiangce.shipin.R;

public class MyProductActivity extends BaseAc<ActivityMyProductBinding> {
    private ProductAdapter productAdapter;
    /**
     * True in browse mode; ivConfirm toggles it along with the select bar and the adapter's
     * selectMode.
     */
    private boolean isManage;
    /**
     * True means the next tvAll tap selects everything; false means it clears the selection.
     */
    private boolean isAll;

    private Dialog mDialogDelete;
    /**
     * Every bean from the last load; the adapter shows this list and the delete loop walks it.
     */
    private List<MediaFileBean> fileBeanList;
    /**
     * The selected beans; tvDelete uses it only to check that something is chosen.
     */
    private List<MediaFileBean> mFileBeans;

    @Override
    public int onCreate() {
        return R.layout.activity_my_product;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        isManage = true;
        isAll = true;
        fileBeanList = new ArrayList<>();
        mFileBeans = new ArrayList<>();
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(this, 3));
        productAdapter = new ProductAdapter();
        mDataBinding.rvList.setAdapter(productAdapter);
        // Both item taps and rlSelector child taps are routed to this activity.
        productAdapter.setOnItemClickListener(this);
        productAdapter.addChildClickViewIds(R.id.rlSelector);
        productAdapter.setOnItemChildClickListener(this);
        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mDataBinding.titleBar.tvTitle.setText("我的作品");
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
        mDataBinding.tvAll.setOnClickListener(this);
        mDataBinding.tvDownLoad.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mFileBeans.clear();
        fileBeanList.clear();
        // The folder is listed again on every load, so removed or copied files are picked up.
        List<File> saveFileList = AlbumFileHelper.listFiles(StorageDirs.getRootDir() + "/appMusicAlbum");
        for (File file : saveFileList) {
            if (saveFileList.size() != 0) {
                // Duration comes from the file's media metadata and is shown as minutes and
                // seconds; every bean starts unselected.
                fileBeanList.add(new MediaFileBean(file.getAbsolutePath(), file.getName(), TimeFormatter.format(MediaUtil.getMediaMetadataInfo(file.getPath()).getDuration(), "mm:ss"), false));
            }
        }
        if (!(fileBeanList == null || fileBeanList.size() == 0)) {
            // Static adapter flags are shared with any other screen using ProductAdapter, so this
            // screen sets them again on each load.
            ProductAdapter.hideLabel = false;
            productAdapter.setList(fileBeanList);
            mDataBinding.rvList.setVisibility(View.VISIBLE);
            mDataBinding.llEmpty.setVisibility(View.GONE);
        } else {
            mDataBinding.rvList.setVisibility(View.GONE);
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
        }
        // The ivConfirm icon is first set here rather than in initView, together with the rest of
        // the browse-mode reset.
        isManage = true;
        mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaxuanze);
        mDataBinding.tvAll.setText("全选");
        mDataBinding.llSelectBar.setVisibility(View.GONE);
        initSelector();
        ProductAdapter.selectMode = false;
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These ids belong to the delete dialog's buttons, wired in showDeleteFile.
            case R.id.tvDeleteCancel:
                mDialogDelete.dismiss();
                break;
            case R.id.tvDeleteConfirm:
                // Stepping i back after a removal keeps the next item from being skipped: with [A
                // selected, B selected, C], A goes at i=0, B shifts to 0 and is checked next.
                for (int i = 0; i < fileBeanList.size(); i++) {
                    if (fileBeanList.get(i).selected) {
                        // The delete goes through the ContentResolver with a Uri built from the
                        // file at the bean's path.
                        mContext.getContentResolver().delete(MediaUriResolver.toUri(AlbumFileHelper.getFileByPath(fileBeanList.get(i).path)), null, null);
                        fileBeanList.remove(i);
                        i--;
                    }
                }
                mDialogDelete.dismiss();
                // The reload resets the selection and the select bar after the delete.
                initData();
                ToastUtils.showShort(R.string.delete_success);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivConfirm:
                if (fileBeanList == null || fileBeanList.size() == 0) {
                    ToastUtils.showShort(R.string.not_data);
                    return;
                }
                // Entering selection mode first clears old selections; leaving it keeps the flags
                // until the next entry or reload.
                if (isManage) {
                    isManage = false;
                    mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaquxiao);
                    initSelector();
                    ProductAdapter.selectMode = true;
                    mDataBinding.llSelectBar.setVisibility(View.VISIBLE);
                } else {
                    isManage = true;
                    mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaxuanze);
                    ProductAdapter.selectMode = false;
                    mDataBinding.llSelectBar.setVisibility(View.GONE);
                }
                productAdapter.notifyDataSetChanged();
                break;
            case R.id.tvDownLoad:
                boolean isSave = false;
                // Each selected item is copied to public video storage; isSave becomes true if at
                // least one copy was attempted.
                for (MediaFileBean product : productAdapter.getData()) {
                    if (product.selected) {
                        FileP2pUtil.copyPrivateVideoToPublic(mContext, product.path);
                        isSave = true;
                    }
                }
                if (isSave) {
                    // The reload after copying drops the selection and returns to browse mode.
                    initData();
                    ToastUtils.showShort("下载成功");
                } else {
                    ToastUtils.showShort(R.string.choose_video_hit);
                }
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
                // The dialog only opens when mFileBeans is non-empty.
                if (mFileBeans == null || mFileBeans.size() == 0) {
                    ToastUtils.showShort(R.string.choose_video_hit);
                    return;
                }
                showDeleteFile();
                break;
        }
    }



    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.rlSelector:
                // Removal matches by path and stops at the first hit, so at most one entry goes
                // each time.
                if (productAdapter.getItem(position).selected) {
                    productAdapter.getItem(position).selected = false;
                    for (int i = 0; i < mFileBeans.size(); i++) {
                        if (mFileBeans.get(i).path.equals(productAdapter.getItem(position).path)) {
                            mFileBeans.remove(i);
                            break;
                        }
                    }
                } else {
                    productAdapter.getItem(position).selected = true;
                    mFileBeans.add(productAdapter.getItem(position));
                }
                // Keeps tvAll in line with the flags when the user selects or clears the last item
                // by hand.
                hasSelAll();
                productAdapter.notifyDataSetChanged();
                break;
            default:
                // VideoDetailActivity reads its title and path from static fields, so both are set
                // before it starts.
                VideoDetailActivity.videoPlayTitle = productAdapter.getItem(position).name;
                VideoDetailActivity.videoPreviewUrl = productAdapter.getItem(position).path;
                startActivity(VideoDetailActivity.class);
                break;
        }
    }

    private void showDeleteFile() {
        // A fresh dialog is made on each call; the field lets the button cases dismiss it.
        mDialogDelete = new Dialog(mContext, R.style.DialogStyle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_file, null);
        TextView tvDeleteCancel = contentView.findViewById(R.id.tvDeleteCancel);
        TextView tvDeleteConfirm = contentView.findViewById(R.id.tvDeleteConfirm);
        tvDeleteCancel.setOnClickListener(this);
        tvDeleteConfirm.setOnClickListener(this);
        mDialogDelete.setContentView(contentView);
        Window dialogWindow = mDialogDelete.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width is 80% of the screen; on a 720 px wide screen that gives 576 px.
        p.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
        mDialogDelete.show();
    }

    /**
     * Selecting adds only beans not yet selected, and clearing removes only selected ones, so
     * mFileBeans matches the flags without duplicates.
     */
    private void clearOrAllSelector(boolean isAll) {
        for (MediaFileBean fileBean : fileBeanList) {
            if (isAll) {
                if (!fileBean.selected) {
                    mFileBeans.add(fileBean);
                    fileBean.selected = true;
                }
            } else {
                if (fileBean.selected) {
                    fileBean.selected = false;
                    mFileBeans.remove(fileBean);
                }
            }
        }
        productAdapter.notifyDataSetChanged();
    }

    /**
     * isSel is true if any bean is unselected; with 4 beans all selected it stays false, and tvAll
     * switches to clear-all.
     */
    private void hasSelAll() {
        boolean isSel = false;
        for (MediaFileBean fileBean : fileBeanList) {
            if (!fileBean.selected) {
                isSel = true;
            }
        }
        if (isSel) {
            mDataBinding.tvAll.setText("全选");
            isAll = true;
        } else {
            mDataBinding.tvAll.setText("取消全选");
            isAll = false;
        }
    }

    /**
     * Used both on entering selection mode and on each reload, so every pass starts with nothing
     * selected.
     */
    private void initSelector() {
        // Resets the flags and the selection list together.
        mFileBeans.clear();
        if (!(fileBeanList == null || fileBeanList.size() == 0)) {
            for (int i = 0; i < fileBeanList.size(); i++) {
                if (fileBeanList.get(i).selected) {
                    fileBeanList.get(i).selected = false;
                }
            }
        }
        isAll = true;
        mDataBinding.tvAll.setText("全选");
    }
}
