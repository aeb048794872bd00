package flc.ast.activity;

public class VideoFilterActivity extends androidx.fragment.app.FragmentActivity {
    public static String sVideoPath;
}
