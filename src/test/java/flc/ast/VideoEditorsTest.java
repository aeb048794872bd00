/*
 * End-to-end Robolectric tests for the reverse, sticker, subtitle, playback, my-videos and
 * shooting screens, using real media. Each test sets the screen's static source path to a fresh 2
 * s, 320x240 clip with sound, builds the activity, clicks through it, then waits for a file in the
 * album directory and measures it with ffprobe or by sampling pixels through TestMedia. Because
 * the render reports back asynchronously, every wait keeps idling the main looper. prepared() is
 * called before screens that need the video's size, and change() compares output against source at
 * 1 s by summed colour distance.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.VideoResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import flc.ast.activity.*;
import flc.ast.adapter.ProductAdapter;
import util.StorageDirs;
import vbnm.xiangce.shipin.R;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorsTest {
    /**
     * src is rebuilt before every test, since one test deletes it; album is the directory the
     * screens save into, under StorageDirs' root.
     */
    private File src, album;

    @Before
    public void setUp() throws Exception {
        // The blankj utilities hold the application from this call, so it has to run before any
        // activity is built.
        Utils.init(RuntimeEnvironment.getApplication());
        album = new File(StorageDirs.getRootDir(), "appVideoAlbum");
        src = TestMedia.video(RuntimeEnvironment.getApplication().getCacheDir(), "src.mp4", 2, "320x240", true);
    }

    private File saved() throws Exception {
        // waitFor idles the main looper between checks, so results the screen posts back to the
        // main thread can arrive while the render runs; the first listed file is returned, which
        // is only meaningful while the album holds a single file.
        TestMedia.waitFor(() -> album.list() != null && album.list().length > 0, 60000);
        return album.listFiles()[0];
    }

    /** Robolectric's VideoView never prepares: hand onPrepared a player of the source's size. */
    private static void prepared(Activity a) {
        // Only the four getters are overridden, with values matching src: 320x240 and 2000 ms,
        // with playback at the start.
        shadowOf((VideoView) a.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 320;
            }

            @Override
            public int getVideoHeight() {
                return 240;
            }

            @Override
            public int getDuration() {
                return 2000;
            }

            @Override
            public int getCurrentPosition() {
                return 0;
            }
        });
    }

    /** How far the output's pixel is from the source's at 1 s. */
    private int change(File out, int x, int y) throws Exception {
        // Both clips are sampled at 1 s; the result ranges from 0 to 765, e.g. {128,128,128}
        // against {255,0,128} gives 127+128+0 = 255.
        return diff(TestMedia.pixel(src, 1, x, y), TestMedia.pixel(out, 1, x, y));
    }

    /**
     * Sum of absolute per-channel differences, so 0 means identical colours.
     */
    private static int diff(int[] a, int[] b) {
        return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]);
    }

    @Test
    public void reverseSavesReversedVideoToMyVideos() throws Exception {
        // The static path is set before setup() builds the screen.
        VideoUpendActivity.sVideoPath = src.getPath();
        Activity a = Robolectric.buildActivity(VideoUpendActivity.class).setup().get();
        a.findViewById(R.id.ivUpend).performClick();
        VideoView v = a.findViewById(R.id.videoView);
        // Confirm is clicked only once the preview no longer shows src, i.e. after the reversed
        // render has been loaded into the VideoView.
        TestMedia.waitFor(() -> !src.getPath().equals(shadowOf(v).getVideoPath()), 60000);
        a.findViewById(R.id.ivConfirm).performClick();
        File out = saved();
        // The reversed clip must last as long as the source, within 0.1 s.
        assertEquals(TestMedia.seconds(src), TestMedia.seconds(out), 0.1);
        // the scrolling gradient at (160, 200) differs between the source's first and last frames
        int[] last = TestMedia.pixel(src, 1.96, 160, 200);
        // At 25 fps a 2 s clip has frames at 0, 0.04 … 1.96 s, so 1.96 is the last one; this guard
        // proves first and last frames differ, otherwise the next check would pass even without
        // reversal.
        assertTrue(diff(TestMedia.pixel(src, 0, 160, 200), last) > 100);
        // The output's first frame must match the source's last frame within 30.
        assertTrue(diff(TestMedia.pixel(out, 0, 160, 200), last) < 30);
    }

    @Test
    public void stickerIsDrawnWhereItStandsOnlyOnceChosen() throws Exception {
        VideoStickerActivity.sVideoPath = src.getPath();
        Activity a = Robolectric.buildActivity(VideoStickerActivity.class).setup().get();
        prepared(a);
        // Confirming before any sticker is chosen must only toast: no progress dialog may appear.
        a.findViewById(R.id.ivConfirm).performClick();
        assertEquals("请选择贴纸后再进行保存", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        ((RecyclerView) a.findViewById(R.id.rvSticker)).getChildAt(0).performClick();
        a.findViewById(R.id.ivConfirm).performClick();
        File out = saved();
        // the sticker stands in the middle of the view, so in the middle of the video
        assertTrue(change(out, 160, 120) > 100);
        assertTrue(change(out, 20, 20) < 30);
        // A second save starts from the first one's copy; no render is kept.
        ((RecyclerView) a.findViewById(R.id.rvSticker)).getChildAt(1).performClick();
        a.findViewById(R.id.ivConfirm).performClick();
        // The wait also stops on the failure toast, so a failed second render ends the wait early
        // and the count assertion below reports it instead of a timeout.
        TestMedia.waitFor(() -> album.list().length == 2 || "添加贴纸失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 60000);
        assertEquals(2, album.list().length);
        // list() gives null for a missing directory, so this line also requires the private album
        // to exist.
        assertEquals(0, new File(StorageDirs.getRootDir(), "appPrivateAlbum").list().length);
    }

    @Test
    public void failedStickerRenderClosesItsProgressDialog() throws Exception {
        VideoStickerActivity.sVideoPath = src.getPath();
        Activity a = Robolectric.buildActivity(VideoStickerActivity.class).setup().get();
        ((RecyclerView) a.findViewById(R.id.rvSticker)).getChildAt(0).performClick();
        // With the source deleted after the sticker is chosen, the render has no input and must
        // fail.
        assertTrue(src.delete());
        a.findViewById(R.id.ivConfirm).performClick();
        // The dialog is captured right after the click, while the render is still pending, so the
        // later check concerns that same progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestMedia.waitFor(() -> "添加贴纸失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertFalse(progress.isShowing());
    }

    @Test
    public void subtitleIsDrawnOverTheWholeFrame() throws Exception {
        VideoFontActivity.sVideoPath = src.getPath();
        Activity a = Robolectric.buildActivity(VideoFontActivity.class).setup().get();
        prepared(a);
        ((EditText) a.findViewById(R.id.etSubtitle)).setText("字幕");
        // This click copies the typed text into the subtitle view, as the next assertion checks.
        a.findViewById(R.id.ivFontConfirm).performClick();
        TextView sub = a.findViewById(R.id.subtitleView);
        assertEquals("字幕", sub.getText().toString());
        // Each swatch keeps its own colour.
        RecyclerView colours = a.findViewById(R.id.rvColor);
        // swatch() reads each row's GradientDrawable colour; position 0 must be white and position
        // 2 #FFA1A1, so swatches do not share one colour.
        assertEquals(Color.WHITE, swatch(colours, 0));
        assertEquals(Color.parseColor("#FFA1A1"), swatch(colours, 2));
        // Robolectric's legacy canvas paints no text, only rects: a background makes the caption's
        // snapshot visible. A kept drawing cache keeps view2Bitmap's copy from being recycled
        // (Robolectric's createBitmap(src) gives src itself).
        sub.setBackgroundColor(Color.MAGENTA);
        sub.setDrawingCacheEnabled(true);
        // The background and cache settings are applied and laid out before confirm takes the
        // caption's snapshot.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.ivConfirm).performClick();
        File out = saved();
        // Both the centre and the lower-left point (20, 220) must differ from the source by over
        // 100, so the magenta snapshot spans the whole frame.
        assertTrue(change(out, 160, 120) > 100);
        assertTrue(change(out, 20, 220) > 100);
    }

    private static int swatch(RecyclerView colours, int position) {
        // getColor() returns the drawable's ColorStateList; its default colour is the swatch's
        // colour.
        return ((GradientDrawable) colours.getChildAt(position).findViewById(R.id.ivFontColor).getBackground()).getColor().getDefaultColor();
    }

    /** Leaving a playing screen ends its time loop: the time label no longer follows the player. */
    @Test
    public void playTimeStopsWithTheScreen() throws Exception {
        // The three editors read one shared kind of static path, and the detail screen reads
        // videoPreviewUrl instead.
        VideoUpendActivity.sVideoPath = VideoStickerActivity.sVideoPath = VideoFontActivity.sVideoPath = src.getPath();
        VideoDetailActivity.videoPreviewUrl = src.getPath();
        for (Class<? extends Activity> c : Arrays.asList(VideoUpendActivity.class, VideoStickerActivity.class,
                VideoFontActivity.class, VideoDetailActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(c).setup();
            Activity a = screen.get();
            TextView time = a.findViewById(R.id.tvCurrentTime);
            VideoView v = a.findViewById(R.id.videoView);
            a.findViewById(R.id.ivPlay).performClick();
            v.seekTo(1000);
            // After a seek to 1000 ms and one second of looper time, the screen's periodic update
            // must show 00:01.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("00:01", time.getText().toString());
            // The screen is taken through pause, stop and destroy before the player is moved
            // again.
            screen.pause().stop().destroy();
            // A live update would now show 01:05; the label must stay at 00:01, and the message
            // names the screen that failed.
            v.seekTo(65000);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(c.getSimpleName(), "00:01", time.getText().toString());
        }
    }

    @Test
    public void myVideosListsNewestFirstDeletesAndOpensThePlayer() throws Exception {
        album.mkdirs();
        File old = new File(album, "a.mp4"), young = new File(album, "b.mp4");
        Files.copy(src.toPath(), old.toPath());
        Files.copy(src.toPath(), young.toPath());
        // Modification times of 1e12 and 2e12 ms make b.mp4 the newer file, so a newest-first list
        // puts it at position 0.
        old.setLastModified(1_000_000_000_000L);
        young.setLastModified(2_000_000_000_000L);
        Activity a = Robolectric.buildActivity(MyVideoActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvList);
        ProductAdapter ad = (ProductAdapter) rv.getAdapter();
        assertEquals(2, ad.getItemCount());
        assertEquals(young.getPath(), ad.getItem(0).path);
        // Leaving select mode drops the selection, and so does clearing all after a single pick:
        // delete then asks for a pick first.
        for (int id : new int[]{R.id.ivConfirm, R.id.rlSelector, R.id.ivConfirm, R.id.ivConfirm, R.id.tvDelete,
                R.id.rlSelector, R.id.tvAll, R.id.tvAll, R.id.tvDelete}) {
            (id == R.id.rlSelector ? rv.getChildAt(0) : a.findViewById(android.R.id.content)).findViewById(id).performClick();
            // rlSelector is clicked on the first row, every other id on the content view;
            // getLatestDialog stays null only if no dialog has been shown since the test began, so
            // none of these steps may open the delete dialog.
            ShadowLooper.idleMainLooper();
            assertNull(ShadowDialog.getLatestDialog());
        }
        ShadowLooper.idleMainLooper();
        // Selecting row 0 picks b.mp4, so confirming the delete dialog must remove only that file.
        rv.getChildAt(0).findViewById(R.id.rlSelector).performClick();
        a.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteConfirm).performClick();
        assertFalse(young.exists());
        assertTrue(old.exists());
        ShadowLooper.idleMainLooper();
        // After the delete, row 0 is a.mp4; its click must start VideoDetailActivity, whose intent
        // is replayed to build that screen.
        rv.getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), i.getComponent().getClassName());
        Activity d = Robolectric.buildActivity(VideoDetailActivity.class, i).setup().get();
        // The detail title shows the file's name only, not its path.
        assertEquals("a.mp4", ((TextView) d.findViewById(R.id.tvTitle)).getText().toString());
        VideoView v = d.findViewById(R.id.videoView);
        assertEquals(old.getPath(), shadowOf(v).getVideoPath());
        d.findViewById(R.id.ivPlay).performClick();
        assertTrue(v.isPlaying());
    }

    @Test
    public void shootTimesTheRecordingAndSavesTheClip() throws Exception {
        Activity a = Robolectric.buildActivity(ShootVideoActivity.class).setup().get();
        // CameraView's private listener list is read by reflection, and its first entry is taken
        // as the screen's own listener.
        List<CameraListener> listeners = ReflectionHelpers.getField(a.findViewById(R.id.cameraView), "mListeners");
        CameraListener l = listeners.get(0);
        l.onVideoRecordingStart();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the recording starts and one second of looper time passes, the timer label reads
        // 00:01.
        assertEquals("00:01", ((TextView) a.findViewById(R.id.tvRecordTime)).getText().toString());
        // VideoResult cannot be built through public constructors, so a Stub holding src as the
        // file is passed in by reflection.
        VideoResult.Stub stub = ReflectionHelpers.callConstructor(VideoResult.Stub.class);
        stub.file = src;
        l.onVideoTaken(ReflectionHelpers.callConstructor(VideoResult.class, ClassParameter.from(VideoResult.Stub.class, stub)));
        // The saved clip has the same byte length as src, so the recording is kept unchanged.
        assertEquals(src.length(), saved().length());
    }
}
