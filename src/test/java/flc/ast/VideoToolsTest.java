/*
 * Robolectric tests for the trim, filter, speed and merge screens. Each test makes clips with
 * sound in a temporary folder, points the screen's static source path at one, opens it, chooses a
 * setting and calls confirm(), which clicks save, waits for the single file in the album, checks
 * that the save dialog appeared and that My videos lists that file first. The result is then
 * measured by ffprobe duration or by one pixel. Merge clips are chosen through pick(), which
 * replays the album screen's result into the editor.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import flc.ast.activity.ChooseAlbumActivity;
import flc.ast.activity.MyVideoActivity;
import flc.ast.activity.VideoClipsActivity;
import flc.ast.activity.VideoFilterActivity;
import flc.ast.activity.VideoMergeActivity;
import flc.ast.activity.VideoSpeedActivity;
import flc.ast.adapter.ProductAdapter;
import util.StorageDirs;
import vbnm.xiangce.shipin.R;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * Gives each test a fresh directory, which is removed afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void init() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private File video(String name, int seconds, String size) throws Exception {
        return TestMedia.video(tmp.getRoot(), name, seconds, size, true);
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static View item(Activity a, int pos) {
        // Idling first lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // gives null for a row not laid out, which would make this throw.
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) a.findViewById(R.id.rvList)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Confirms, waits for the saved video and checks that My videos lists it. */
    private static File confirm(Activity a) throws Exception {
        a.findViewById(R.id.ivConfirm).performClick();
        File dir = new File(StorageDirs.getRootDir(), "appVideoAlbum");
        // The wait needs exactly one file: a second file would keep it waiting until the timeout.
        TestMedia.waitFor(() -> dir.list() != null && dir.list().length == 1, 60000);
        // The latest dialog must contain the save-name view, so a save dialog was shown.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveName));
        File saved = dir.listFiles()[0];
        // A new My videos screen must list the saved file at position 0.
        RecyclerView list = open(MyVideoActivity.class).findViewById(R.id.rvList);
        assertEquals(saved.getPath(), ((ProductAdapter) list.getAdapter()).getItem(0).path);
        return saved;
    }

    @Test
    public void trimKeepsTheSetPart() throws Exception {
        VideoClipsActivity.sVideoPath = video("a.mp4", 4, "160x120").getPath();
        VideoClipsActivity a = open(VideoClipsActivity.class);
        ((SeekBar) a.findViewById(R.id.sbStart)).setProgress(1000);
        ((SeekBar) a.findViewById(R.id.sbEnd)).setProgress(3000);
        // With start at 1000 ms and end at 3000 ms on a 4 s clip, the output must last 2 s, within
        // 0.2 s.
        assertEquals(2, TestMedia.seconds(confirm(a)), 0.2);
    }

    @Test
    public void greyFilterSavesGreyFrames() throws Exception {
        VideoFilterActivity.sVideoPath = video("a.mp4", 2, "160x120").getPath();
        VideoFilterActivity a = open(VideoFilterActivity.class);
        // The second filter entry is chosen; the assertions below expect it to turn frames grey.
        item(a, 1).performClick();
        // (20, 20) is red in the test pattern
        int[] rgb = TestMedia.pixel(confirm(a), 1, 20, 20);
        // Channels within 6 of each other mean grey; the red source pixel at (20, 20) would fail
        // this.
        assertEquals(rgb[0], rgb[1], 6);
        assertEquals(rgb[1], rgb[2], 6);
    }

    @Test
    public void speed2XHalvesTheDuration() throws Exception {
        VideoSpeedActivity.sVideoPath = video("a.mp4", 4, "160x120").getPath();
        VideoSpeedActivity a = open(VideoSpeedActivity.class);
        item(a, 3).performClick();
        // The fourth speed entry is expected to be 2x: a 4 s clip gives 2 s.
        assertEquals(2, TestMedia.seconds(confirm(a)), 0.2);
    }

    /** Picks clip for the entry at pos through the album's activity result. */
    private static void pick(Activity a, int pos, int viewId, File clip) {
        item(a, pos).findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseAlbumActivity.class.getName(), started.intent.getComponent().getClassName());
        // The album screen must be opened for videos, allow choosing again, and use type 7 before
        // its result is delivered.
        assertTrue(ChooseAlbumActivity.sVideoType && ChooseAlbumActivity.sHasAgain && ChooseAlbumActivity.sType == 7);
        // The result carries the chosen path under "selectVideoPath", the key the editor reads.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("selectVideoPath", clip.getPath()));
    }

    @Test
    public void mergeJoinsTheClipsInOrder() throws Exception {
        VideoMergeActivity.sVideoPath = video("c.mp4", 1, "160x120").getPath();
        VideoMergeActivity a = open(VideoMergeActivity.class);
        a.findViewById(R.id.ivConfirm).performClick();
        // With only the starting clip, confirm must show the custom toast and save nothing.
        assertTrue(ShadowToast.showedCustomToast("请至少选择两个视频", android.R.id.message));
        pick(a, 0, R.id.ivVideoSplitChange, video("a.mp4", 2, "160x120"));
        pick(a, 1, R.id.ivVideoSplitImage, video("b.mp4", 3, "320x240"));
        // a.mp4 replaces the 1 s starting clip at entry 0 and b.mp4 is added at entry 1, so 2 + 3
        // = 5 s; b's larger size also makes the join scale clips to one size.
        assertEquals(5, TestMedia.seconds(confirm(a)), 0.2);
    }
}
