/*
 * Gives the home screen's twelve text views and its rvCut list as final fields, looked up by id
 * once when the binding is built from the inflated root.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vbnm.xiangce.shipin.R;

public class ActivityHomeBinding extends ViewDataBinding {
    /**
     * Declared several to a line, but each still gets its own lookup in the constructor. Adding
     * one here needs a matching assignment there, or the final field won't compile.
     */
    public final TextView tvClip, tvFilter, tvUpend, tvSpeed, tvSticker, tvSubtitle, tvMerge, tvMusicAlbum;
    public final TextView tvShoot, tvMyVideo, tvMyProduct, tvMyCutImage;
    public final RecyclerView rvCut;

    public ActivityHomeBinding(View root) {
        super(root);
        tvClip = root.findViewById(R.id.tvClip);
        tvFilter = root.findViewById(R.id.tvFilter);
        tvUpend = root.findViewById(R.id.tvUpend);
        tvSpeed = root.findViewById(R.id.tvSpeed);
        tvSticker = root.findViewById(R.id.tvSticker);
        tvSubtitle = root.findViewById(R.id.tvSubtitle);
        tvMerge = root.findViewById(R.id.tvMerge);
        tvMusicAlbum = root.findViewById(R.id.tvMusicAlbum);
        tvShoot = root.findViewById(R.id.tvShoot);
        tvMyVideo = root.findViewById(R.id.tvMyVideo);
        tvMyProduct = root.findViewById(R.id.tvMyProduct);
        tvMyCutImage = root.findViewById(R.id.tvMyCutImage);
        rvCut = root.findViewById(R.id.rvCut);
    }
}
