/*
 * Shows the image at the static sCutImagePath, which Glide loads into the view in initData, and
 * closes on the back button.
 */
package flc.ast.activity;

import android.view.View;

import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityCutImageDetailBinding;

import vbnm.xiangce.shipin.R;

public class CutImageDetailActivity extends BaseAc<ActivityCutImageDetailBinding> {

    /**
     * Must be set before this screen starts, since initData reads it once to load the image.
     */
    public static String sCutImagePath;

    @Override
    public int onCreate() {
        return R.layout.activity_cut_image_detail;
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.container);
        mDataBinding.ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Glide.with(this).load(sCutImagePath).into(mDataBinding.ivImage);
    }

    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }
}
