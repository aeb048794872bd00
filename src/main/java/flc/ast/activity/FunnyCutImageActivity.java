/*
 * Builds a cut-out editor screen. The photo at photoUrl is passed to
 * ApiManager.humanApi().hmBodySegBmp, and the returned bitmap is shown in ivPerson over a
 * background. The user picks that background from preset drawables or from an album screen, and
 * can add stickers from a second list on top. initView creates the lists, adapters and listeners,
 * and initData depends on them: it shows a blocking hint dialog, starts the hmBodySegBmp request
 * and fills both lists. Background selection is tracked in mBgPosition, or in the static
 * TemplePosition when isTemple is set. The confirm button captures rlCanvas, saves it as a PNG in
 * the public DCIM album and then copies it into a private path.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.adapter.BackgroundAdapter;
import flc.ast.adapter.StickerAdapter;
import flc.ast.databinding.ActivityFunnyCutImageBinding;

import bean.BackgroundStyle;
import bean.StickerBean;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import helper.BitmapHelper;
import util.MediaUriResolver;

import callback.ResultCallback;

import stark.common.apis.ApiManager;
import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.RxUtil;

import vbnm.xiangce.shipin.R;

public class FunnyCutImageActivity extends BaseAc<ActivityFunnyCutImageBinding> {

    private final int ALBUM_ADD_CODE=0;
    /**
     * Request code for the album screen, which opens on a tap at position 0 of the background
     * list. onActivityResult acts only on this code with RESULT_OK.
     */
    private final int ENTER_ALBUM_ADD_CODE= 200;
    private BackgroundAdapter backgroundAdapter;
    private StickerAdapter stickerAdapter;
    /**
     * Background presets. Index 0 is handled as the album button, not as a background, so
     * selectable presets run from index 1 to 10.
     */
    private List<BackgroundStyle> cutoutBeanList;
    private List<StickerBean> stickerBeans;
    /**
     * Static field that is never assigned in this class. getManPhoto reads it and decodes it with
     * BitmapFactory.decodeFile, so it must hold a file path before initData runs.
     */
    public static String photoUrl;
    /**
     * Drawable resource that initData shows in ivBackground when isTemple is true. It is unboxed
     * there, so it must be non-null in that case.
     */
    public static Integer TempleBackground;
    private Dialog mDialogSuccess;
    private Dialog mDialogError;
    /**
     * Blocking hint dialog. showEditDialog creates it, and the getManPhoto callback dismisses it
     * on both the success and the failure path.
     */
    Dialog mDialogHint;
    /**
     * Index of the selected preset when isTemple is false. initView sets it to 1 to match the
     * entry that getBackgroundData creates as selected.
     */
    private int mBgPosition;

    /**
     * When true, selection moves are tracked in TemplePosition instead of mBgPosition, and
     * initData shows TempleBackground and marks TemplePosition as selected.
     */
    public static boolean isTemple;
    public static int TemplePosition;

    /**
     * Refills the preset list, gives it to the adapter and shows entry 1, the only one created
     * with selected set to true, so the highlighted item and the displayed background agree from
     * the start. Calling it again clears the list first, so entries are not duplicated.
     */
    private void getBackgroundData() {
        cutoutBeanList.clear();
        cutoutBeanList.add(new BackgroundStyle(R.drawable.aaxc, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bg1, true));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bg2, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bg3, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bg4, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bg5, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bg6, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bj7, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bj8, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bj9, false));
        cutoutBeanList.add(new BackgroundStyle(R.drawable.bj10, false));

        backgroundAdapter.setList(cutoutBeanList);
        mDataBinding.ivBackground.setImageResource(cutoutBeanList.get(1).resId);
    }

    /**
     * Refills the sticker list. Tapping an entry adds its drawable to stickerView through
     * onItemClickCallback.
     */
    private void getStickerData() {
        stickerBeans.clear();
        stickerBeans.add(new StickerBean(R.drawable.sticker1));
        stickerBeans.add(new StickerBean(R.drawable.sticker2));
        stickerBeans.add(new StickerBean(R.drawable.sticker3));
        stickerBeans.add(new StickerBean(R.drawable.sticker4));
        stickerBeans.add(new StickerBean(R.drawable.sticker5));
        stickerBeans.add(new StickerBean(R.drawable.sticker6));
        stickerBeans.add(new StickerBean(R.drawable.sticker7));
        stickerBeans.add(new StickerBean(R.drawable.sticker8));
        stickerBeans.add(new StickerBean(R.drawable.sticker9));

        stickerAdapter.setList(stickerBeans);
    }

    /**
     * Sends the photo to hmBodySegBmp and waits for the callback. A non-null result is passed
     * through RxUtil into ivPerson. A null result shows the error dialog instead. Either way
     * mDialogHint is dismissed, so showEditDialog must run before this method.
     */
    private void getManPhoto() {
        // When the StringUtils.isSpace check on photoUrl passes, null is sent instead of a decoded
        // bitmap.
        ApiManager.humanApi().hmBodySegBmp(this,
                StringUtils.isSpace(photoUrl) ? null : BitmapFactory.decodeFile(photoUrl),
                new ResultCallback() {
                    @Override
                    public void onResult(boolean isSucceed, String msg, @Nullable Object bean) {
                        // The result object is cast directly, so the callback must deliver either
                        // a Bitmap or null.
                        Bitmap bitmap = (Bitmap) bean;
                        if (bitmap != null) {
                            // RxUtil receives the bitmap from doBackground and passes it to
                            // accept, where the view is updated and the hint is closed.
                            RxUtil.create(new RxUtil.Callback<Bitmap>(){
                                @Override
                                public void accept(Bitmap data) {
                                    mDataBinding.ivPerson.setImageBitmap(data);
                                    mDialogHint.dismiss();
                                }
                                @Override
                                public void doBackground(ObservableEmitter<Bitmap> emitter) {
                                    emitter.onNext(bitmap);
                                }
                            });
                        } else {
                            mDialogHint.dismiss();
                            showErrorDialog();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == ENTER_ALBUM_ADD_CODE) {
                // The album result carries the chosen path in the photoUrl extra. This local
                // variable shadows the static field and leaves it unchanged.
                String photoUrl = data.getStringExtra("photoUrl");
                mDataBinding.ivBackground.setVisibility(View.VISIBLE);
                Glide.with(this).load(photoUrl).into(mDataBinding.ivBackground);
                // Clears every preset's selected flag so that no preset appears chosen while a
                // custom photo is the background. mBgPosition keeps its old index; because that
                // item is now unselected, the next preset tap just selects the new one.
                for (BackgroundStyle cutoutBean : backgroundAdapter.getData()) {
                    if (cutoutBean.selected) {
                        cutoutBean.selected = false;
                    }
                }
                backgroundAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the hint at 70% of screen width, for example 756 px on a 1080 px wide screen.
     * setCancelable(false) keeps it open until getManPhoto's callback dismisses it.
     */
    private void showEditDialog() {
        mDialogHint = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_hit_file, null);
        mDialogHint.setContentView(inflate);
        Window window = mDialogHint.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.7);
        window.setAttributes(params);
        mDialogHint.setCancelable(false);
        mDialogHint.show();
    }
    /**
     * Shown when hmBodySegBmp returns no bitmap. It uses the same 70% width but stays cancelable,
     * because setCancelable is not called.
     */
    private void showErrorDialog() {
        mDialogError = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_man_erro_file, null);
        mDialogError.setContentView(inflate);

        Window window = mDialogError.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.7);
        window.setAttributes(params);

        mDialogError.show();
    }
    /**
     * Shown after a successful save. Its width is 60% of the screen, for example 648 px on a 1080
     * px screen, and tvSaveName gets a fixed message.
     */
    private void showSuccessDialog() {
        mDialogSuccess = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_success_save_style, null);
        TextView textView = inflate.findViewById(R.id.tvSaveName);
        textView.setText("请在「我的抠图」中查看");
        mDialogSuccess.setContentView(inflate);

        Window window = mDialogSuccess.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.6);
        window.setAttributes(params);

        mDialogSuccess.show();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_funny_cut_image;
    }

    @Override
    public void initView() {
        // The background tab starts selected with the dark text color, matching rvBackground as
        // the visible list. mBgPosition 1 matches the preset that getBackgroundData marks as
        // selected.
        getStartEvent1(mDataBinding.container);
        mDataBinding.tvBackground.setSelected(true);
        mDataBinding.tvBackground.setTextColor(Color.parseColor("#333333"));
        mBgPosition = 1;

        mDataBinding.titleBar.tvTitle.setText("抠图");
        mDataBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The lists and adapters are created here and only filled in initData, so initView must
        // run first.
        cutoutBeanList = new ArrayList<>();
        stickerBeans = new ArrayList<>();
        mDataBinding.rvBackground.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundAdapter = new BackgroundAdapter();
        mDataBinding.rvBackground.setAdapter(backgroundAdapter);
        // This activity handles item clicks from both lists and clicks on the two tabs and the
        // confirm button. The callbacks below branch on adapter type and view id.
        backgroundAdapter.setOnItemClickListener(this);
        mDataBinding.rvSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerAdapter = new StickerAdapter();
        mDataBinding.rvSticker.setAdapter(stickerAdapter);
        mDataBinding.tvBackground.setOnClickListener(this);
        mDataBinding.tvSticker.setOnClickListener(this);
        stickerAdapter.setOnItemClickListener(this);
        mDataBinding.titleBar.ivConfirm.setOnClickListener(this);
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (adapter instanceof BackgroundAdapter) {
            // Position 0 opens ChooseAlbumActivity after setting its static flags. The result
            // comes back in onActivityResult under ENTER_ALBUM_ADD_CODE.
            if (position == 0) {
                ChooseAlbumActivity.sVideoType = false;
                ChooseAlbumActivity.sHasPermission = true;
                ChooseAlbumActivity.sType = 12;
                Intent intent = new Intent(mContext, ChooseAlbumActivity.class);
                startActivityForResult(intent, ENTER_ALBUM_ADD_CODE);
            }else {
                // Moves the single selected flag. For example, with mBgPosition 1 and a tap on 4,
                // item 1 is cleared, item 4 is set and mBgPosition becomes 4; ivBackground then
                // shows item 4's drawable. With isTemple, the same steps use TemplePosition.
                if (isTemple){
                    backgroundAdapter.getItem(TemplePosition).selected=false;
                    backgroundAdapter.getItem(position).selected = true;
                    TemplePosition = position;
                }else {
                    backgroundAdapter.getItem(mBgPosition).selected = false;
                    backgroundAdapter.getItem(position).selected = true;
                    mBgPosition = position;
                }
                backgroundAdapter.notifyDataSetChanged();
                mDataBinding.ivBackground.setImageResource(backgroundAdapter.getItem(position).resId);
            }
        } else if (adapter instanceof StickerAdapter) {
            stickerAdapter.notifyDataSetChanged();
            // Each tap decodes a fresh bitmap from the resource and passes it to
            // stickerView.addSticker, so tapping the same sticker twice passes two bitmaps.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), stickerAdapter.getItem(position).resId);
            mDataBinding.stickerView.addSticker(icon);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        // The two tabs are exclusive. Exactly one list is visible, and the selected tab gets
        // the darker text color.
        if (id == R.id.tvBackground) {
            mDataBinding.tvBackground.setSelected(true);
            mDataBinding.tvSticker.setSelected(false);
            mDataBinding.tvBackground.setTextColor(Color.parseColor("#333333"));
            mDataBinding.tvSticker.setTextColor(Color.parseColor("#9A9A9A"));
            mDataBinding.rvBackground.setVisibility(View.VISIBLE);
            mDataBinding.rvSticker.setVisibility(View.GONE);
        } else if (id == R.id.tvSticker) {
            mDataBinding.tvSticker.setSelected(true);
            mDataBinding.tvBackground.setSelected(false);
            mDataBinding.tvSticker.setTextColor(Color.parseColor("#333333"));
            mDataBinding.tvBackground.setTextColor(Color.parseColor("#9A9A9A"));
            mDataBinding.rvBackground.setVisibility(View.GONE);
            mDataBinding.rvSticker.setVisibility(View.VISIBLE);
        } else if (id == R.id.ivConfirm) {
            // Each path in accept below calls dismissDialog before it finishes, so this progress
            // dialog never stays open.
            showDialog("正在保存中...");
            // The flag is turned off before rlCanvas is captured, so the capture shows stickerView
            // in that state.
            mDataBinding.stickerView.setShowHelpToolFlag(false);
            RxUtil.create(new RxUtil.Callback<Bitmap>(){
                @Override
                public void accept(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Save the composed image to the public DCIM album, then copy it into the private cut-out album
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                        String folderName = Utils.getApp().getPackageName();
                        // PNG is used, so the extension is format.name() and a name looks like
                        // 12345_100.PNG. The JPG branch applies only to JPEG.
                        String ext = Bitmap.CompressFormat.JPEG.equals(format) ? "JPG" : format.name();
                        String fileName = System.currentTimeMillis() + "_" + 100 + "." + ext;
                        File dstFile = null;
                        // Below Android 10, the file is written straight to DCIM/<package name>/
                        // and needs the legacy storage permission. Without that permission dstFile
                        // stays null and the failure toast follows.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                Log.e("ImageUtils", "save to album need storage permission");
                            } else {
                                File rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                File destFile = new File(rootFile, folderName + "/" + fileName);
                                boolean isSuccess = BitmapHelper.saveBitmapFile(bitmap, destFile, format, 100, false);
                                if (isSuccess) {
                                    if (destFile.exists()) {
                                        // On these versions, the scanner broadcast registers the
                                        // new file so that it appears in the media store.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.parse("file://" + destFile.getAbsolutePath());
                                        intent.setData(uri);
                                        Utils.getApp().sendBroadcast(intent);
                                    }
                                    dstFile = destFile;
                                }
                            }
                        } else {
                            // From Android 10, the image is inserted through MediaStore under
                            // DCIM/<package name>. IS_PENDING 1 hides the entry while it is
                            // written, and the update below sets it back to 0.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                            Uri contentUri;
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else {
                                contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                            }
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folderName);
                            values.put(MediaStore.Images.Media.IS_PENDING, 1);
                            ContentResolver resolver = Utils.getApp().getContentResolver();
                            OutputStream os = null;
                            Uri uri = resolver.insert(contentUri, values);
                            if (uri != null) {
                                try {
                                    os = Utils.getApp().getContentResolver().openOutputStream(uri);
                                    bitmap.compress(format, 100, os);
                                    values.clear();
                                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                                    Utils.getApp().getContentResolver().update(uri, values, null, null);
                                    // The content Uri is resolved to a File, so both branches end
                                    // with dstFile set.
                                    dstFile = MediaUriResolver.uriToFile(uri);
                                } catch (Exception e) {
                                    // On any failure the partly written MediaStore row is deleted
                                    // and dstFile stays null.
                                    Utils.getApp().getContentResolver().delete(uri, null, null);
                                    e.printStackTrace();
                                } finally {
                                    if (os != null) {
                                        try {
                                            os.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }

                        // Nothing was written: the save failed.
                        if (dstFile == null) {
                            dismissDialog();
                            ToastUtils.showShort("图片保存失败，请重试...");
                            return;
                        }
                        // The public file is then copied into a generated .png path under
                        // /appCutAlbum.
                        FileP2pUtil.copyToPrivate(MediaUriResolver.toUri(dstFile), FileUtil.generateFilePath("/appCutAlbum", ".png"));
                        dismissDialog();
                        showSuccessDialog();
                    } else {
                        dismissDialog();
                        ToastUtils.showShort("图片保存失败，请重试...");
                    }
                }
                @Override
                public void doBackground(ObservableEmitter<Bitmap> emitter) {
                    // The captured bitmap is emitted to accept above. RxJava takes no null, so a
                    // null capture goes to accept on the main thread, which shows the failure toast.
                    Bitmap bitmap = BitmapHelper.captureView(mDataBinding.rlCanvas);
                    if (bitmap == null) {
                        runOnUiThread(() -> accept(null));
                        return;
                    }
                    emitter.onNext(bitmap);
                }
            });
        }
    }

    @Override
    public void initData() {
        // Order matters here. The hint dialog must exist before getManPhoto, whose callback
        // dismisses it, and the lists must be filled before the isTemple block reads items by
        // index.
        showEditDialog();
        getManPhoto();
        getBackgroundData();
        getStickerData();
        // In template mode, the preset selected by default (mBgPosition, 1) is cleared,
        // TemplePosition is selected and TempleBackground is shown instead. TemplePosition must
        // therefore be an index from 0 to 10 of the eleven presets.
        if(isTemple){
            mDataBinding.ivBackground.setImageResource(TempleBackground);
            backgroundAdapter.getItem(mBgPosition).selected=false;
            backgroundAdapter.getItem(TemplePosition).selected=true;
        }
    }
}
