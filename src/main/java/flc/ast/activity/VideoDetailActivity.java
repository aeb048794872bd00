package flc.ast.activity;

public class VideoDetailActivity extends androidx.fragment.app.FragmentActivity {
    public static String videoPlayTitle;
    public static String videoPreviewUrl;
}
