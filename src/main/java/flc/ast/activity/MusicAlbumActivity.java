package flc.ast.activity;

public class MusicAlbumActivity extends androidx.fragment.app.FragmentActivity {
    public static java.util.List<String> sSelectPictureLists;
    public static int sTransitionPosition;
    public static int sMusicPosition;
}
