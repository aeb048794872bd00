/*
 * Holds the views of activity_shoot_video, including a CameraView, as final fields looked up by id
 * once in the constructor.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

import vbnm.xiangce.shipin.R;

/** View binding for {@code R.layout.activity_shoot_video}; each field is the view of the id it is read from. */
public class ActivityShootVideoBinding extends ViewDataBinding {
    public final CameraView cameraView;
    public final ImageView ivPicVideo;
    public final ImageView ivBack;
    public final FrameLayout container;
    public final TextView tvRecordTime;

    public ActivityShootVideoBinding(View root) {
        super(root);
        // If R.id.cameraView is not in the layout, cameraView is null, as findViewById returns
        // null for an absent id.
        cameraView = root.findViewById(R.id.cameraView);
        ivPicVideo = root.findViewById(R.id.ivPicVideo);
        ivBack = root.findViewById(R.id.ivBack);
        container = root.findViewById(R.id.container);
        tvRecordTime = root.findViewById(R.id.tvRecordTime);
    }
}
