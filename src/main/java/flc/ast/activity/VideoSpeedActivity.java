package flc.ast.activity;

public class VideoSpeedActivity extends androidx.fragment.app.FragmentActivity {
    public static String sVideoPath;
}
