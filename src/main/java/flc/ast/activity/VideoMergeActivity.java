package flc.ast.activity;

public class VideoMergeActivity extends androidx.fragment.app.FragmentActivity {
    public static String sVideoPath;
}
