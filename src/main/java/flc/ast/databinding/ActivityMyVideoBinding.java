package flc.ast.databinding;

import android.view.View;

/** View binding for {@code R.layout.activity_my_video}, which includes activity_my_cut_image: the same views. */
public class ActivityMyVideoBinding extends ActivityMyCutImageBinding {
    public ActivityMyVideoBinding(View root) {
        super(root);
    }
}
