package flc.ast.activity;

public class VideoClipsActivity extends androidx.fragment.app.FragmentActivity {
    public static String sVideoPath;
}
