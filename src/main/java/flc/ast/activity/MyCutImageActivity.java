/*
 * Lists the files saved in the app's cut-album folder as a three-column grid and lets the user
 * pick some to copy to public storage or delete. initView must run before initData, because it
 * creates the two lists and the adapter that initData fills. initData rebuilds the list from disk
 * and returns the screen to browse mode, and it runs again after each delete or copy. fileBeanList
 * holds every loaded bean and mFileBeans the selected ones; the item toggle, the select-all button
 * and initSelector keep it in step with each bean's selected flag.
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
import flc.ast.databinding.ActivityMyCutImageBinding;

import bean.MediaFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import util.AlbumFileHelper;
import util.MediaUriResolver;
import util.StorageDirs;
import util.TimeFormatter;

import stark.common.basic.utils.FileP2pUtil;

import vbnm.xiangce.shipin.R;

public class MyCutImageActivity extends BaseAc<ActivityMyCutImageBinding> {
    private ProductAdapter productAdapter;
    /**
     * True while the screen is in browse mode; a tap on ivConfirm flips it and shows or hides the
     * select bar.
     */
    private boolean isManage;
    /**
     * True means the next tap on tvAll selects every item; false means it clears them all.
     */
    private boolean isAll;

    private Dialog mDialogDelete;
    /**
     * Beans built from the files on disk at the last load; the adapter is given this list and the
     * delete loop scans it.
     */
    private List<MediaFileBean> fileBeanList;
    /**
     * Beans whose selected flag is set; tvDelete only checks that this list is non-empty.
     */
    private List<MediaFileBean> mFileBeans;

    @Override
    public int onCreate() {
        return R.layout.activity_my_cut_image;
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
        // Plain item taps and taps on the rlSelector child view both come back to this activity.
        productAdapter.setOnItemClickListener(this);
        productAdapter.addChildClickViewIds(R.id.rlSelector);
        productAdapter.setOnItemChildClickListener(this);
        mDataBinding.titleBar.tvTitle.setText(R.string.my_cutimage_font);
        mDataBinding.titleBar.ivConfirm.setImageResource(R.drawable.aaxuanze);
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
        mDataBinding.tvAll.setOnClickListener(this);
        mDataBinding.tvDownLoad.setOnClickListener(this);
        mDataBinding.tvDelete.setOnClickListener(this);
        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        mFileBeans.clear();
        fileBeanList.clear();
        // The file list is read from disk on each call, so deletes and copies show up after
        // initData runs again.
        List<File> saveFileList = AlbumFileHelper.listFiles(StorageDirs.getRootDir() + "/appCutAlbum");
        for (File file : saveFileList) {
            if (saveFileList.size() != 0) {
                // Each bean starts unselected, with its duration formatted as minutes and seconds.
                fileBeanList.add(new MediaFileBean(file.getAbsolutePath(), file.getName(), TimeFormatter.format(AlbumFileHelper.getDuration(file.getPath()), "mm:ss"), false));
            }
        }
        if (!(fileBeanList == null || fileBeanList.size() == 0)) {
            // hideLabel and selectMode are static on ProductAdapter, so each screen that uses the
            // adapter has to set them again when it loads.
            ProductAdapter.hideLabel = true;
            productAdapter.setList(fileBeanList);
            mDataBinding.rvList.setVisibility(View.VISIBLE);
            mDataBinding.llEmpty.setVisibility(View.GONE);
        } else {
            mDataBinding.rvList.setVisibility(View.GONE);
            mDataBinding.llEmpty.setVisibility(View.VISIBLE);
        }
        // These steps return the screen to browse mode, whatever mode it was in before the reload.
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
            // The dialog buttons get this activity as their listener in showDeleteFile, so these
            // two cases only fire while the dialog is open.
            case R.id.tvDeleteCancel:
                mDialogDelete.dismiss();
                break;
            case R.id.tvDeleteConfirm:
                // The index steps back after each removal so the item that shifts into slot i is
                // still checked; with [A selected, B selected], A is removed at i=0, B moves to
                // index 0, i becomes -1 and then 0, and B is removed too.
                for (int i = 0; i < fileBeanList.size(); i++) {
                    if (fileBeanList.get(i).selected) {
                        // The file is removed through the ContentResolver, using a content Uri
                        // built from the bean's path.
                        mContext.getContentResolver().delete(MediaUriResolver.toUri(AlbumFileHelper.getFileByPath(fileBeanList.get(i).path)), null, null);
                        fileBeanList.remove(i);
                        i--;
                    }
                }
                mDialogDelete.dismiss();
                // Reloads from disk, which also clears the selection and leaves selection mode.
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
                // Entering selection mode clears any earlier selection first; leaving it keeps the
                // flags until the next entry or reload.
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
                // Copies every item whose flag is set; isSave records whether at least one was
                // copied.
                for (MediaFileBean product : productAdapter.getData()) {
                    if (product.selected) {
                        FileP2pUtil.copyPrivateImgToPublic(mContext, product.path);
                        isSave = true;
                    }
                }
                if (isSave) {
                    // After a copy the list reloads, which drops the selection and returns to
                    // browse mode.
                    initData();
                    ToastUtils.showShort("下载成功");
                } else {
                    ToastUtils.showShort(R.string.choose_video_hit);
                }
                break;
            case R.id.tvAll:
                // The label and isAll are switched together so the next tap does the opposite.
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
                // The confirm dialog opens only when mFileBeans has at least one entry.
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
                // The bean is matched by path so that only the first entry for this file is
                // removed from mFileBeans.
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
                // Refreshes the select-all label, so selecting the last unselected item by hand
                // makes tvAll offer to clear all.
                hasSelAll();
                productAdapter.notifyDataSetChanged();
                break;
            default:
                // The detail screen reads the path from its static field, so the field is set
                // before the activity starts.
                CutImageDetailActivity.sCutImagePath = productAdapter.getItem(position).path;
                startActivity(CutImageDetailActivity.class);
                break;
        }
    }

    private void showDeleteFile() {
        // Builds a new dialog on each call, stored in mDialogDelete so the button handlers can
        // dismiss it.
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
        // The dialog spans 80% of the screen width; for example, 1080 px gives (int) 864.0 = 864
        // px.
        p.width = (int) (d.widthPixels * 0.8);
        dialogWindow.setAttributes(p);
        mDialogDelete.show();
    }

    /**
     * When selecting, only unselected beans are added, so mFileBeans gets no duplicates; when
     * clearing, only selected beans are removed.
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
     * The label reads select-all if any bean is still unselected; with 3 beans and 2 selected,
     * isSel is true and isAll becomes true.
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
     * Called both when entering selection mode and on each reload, so no flag from an earlier pass
     * carries over.
     */
    private void initSelector() {
        // Clears the flags and the selection list together.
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
