package flc.ast.databinding;

import android.view.View;

/** View binding for {@code R.layout.activity_my_product}, which includes activity_my_cut_image: the same views. */
public class ActivityMyProductBinding extends ActivityMyCutImageBinding {
    public ActivityMyProductBinding(View root) {
        super(root);
    }
}
