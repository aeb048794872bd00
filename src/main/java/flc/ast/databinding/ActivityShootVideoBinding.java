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
    public final CameraView a;
    public final ImageView b;
    public final ImageView c;
    public final FrameLayout d;
    public final TextView e;

    public ActivityShootVideoBinding(View root) {
        super(root);
        a = root.findViewById(R.id.cameraView);
        b = root.findViewById(R.id.ivPicVideo);
        c = root.findViewById(R.id.ivBack);
        d = root.findViewById(R.id.container);
        e = root.findViewById(R.id.tvRecordTime);
    }
}
