package flc.ast.activity;

import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;

import flc.ast.databinding.ActivityVideoEditBinding;

import util.AlbumFileHelper;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.WorkPathUtil;

import vbnm.xiangce.shipin.R;

/**
 * The saving shared by the trim, filter, speed and merge screens, over the player of
 * BaseVideoPlayActivity. A screen names its video and title and renders its edit into the output
 * path on confirm.
 */
public abstract class BaseVideoEditActivity<T extends ActivityVideoEditBinding> extends BaseVideoPlayActivity<T> {

    private Dialog mDialogSuccess;

    /** Renders the edit into output, reporting to saveTo(output). */
    protected abstract void edit(String output);

    @Override
    public void initView() {
        super.initView();
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
    }

    //保存点击事件
    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivConfirm) {
            edit(WorkPathUtil.generateVideoFilePath(videoPath()));
        } else {
            super.onClickCallback(view);
        }
    }

    /** Shows the progress and, once output is rendered, saves it to the gallery and to My videos. */
    protected OnEditorListener saveTo(String output) {
        showDialog(getString(R.string.ve_handle_percent_format, "0%"));
        return new OnEditorListener() {
            @Override
            public void onProgress(float progress) {
                showDialog(getString(R.string.ve_handle_percent_format, (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess() {
                // Editor callbacks come from a background thread.
                runOnUiThread(() -> {
                    dismissDialog();
                    FileP2pUtil.copyToPrivate(FileP2pUtil.copyPrivateVideoToPublic(mContext, output), FileUtil.generateFilePath("/appVideoAlbum", ".mp4"));
                    AlbumFileHelper.delete(output);
                    showSuccessDialog();
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    ToastUtils.showShort(R.string.video_edit_fail);
                    dismissDialog();
                });
            }
        };
    }

    private void showSuccessDialog() {
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        mDialogSuccess.setContentView(inflate);
        Window dialogWindow = mDialogSuccess.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.6);
        dialogWindow.setAttributes(p);
        mDialogSuccess.show();
    }
}
