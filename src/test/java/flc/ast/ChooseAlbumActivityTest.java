/*
 * Drives the album picker under Robolectric through the same static fields its callers set. start
 * puts real PNG or MP4 files into the emulated MediaStore, sets the picker's mode, builds the
 * activity and waits for the grid to load; the tests then tap grid rows, strip delete buttons and
 * the confirm button through the row, pick, ticked and confirm helpers. Each test checks the
 * ticks, the strip size, the toasts and which activity or result the confirm produces.
 * ChooseAlbumActivity and SelectedMediaHolder keep their state in static fields that outlive one
 * test, so setUp resets them before every test.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flc.ast.activity.ChooseAlbumActivity;
import flc.ast.activity.FunnyCutImageActivity;
import flc.ast.activity.MusicAlbumActivity;
import flc.ast.activity.VideoUpendActivity;
import media.SelectedMediaHolder;
import vbnm.xiangce.shipin.R;

@RunWith(RobolectricTestRunner.class)
public class ChooseAlbumActivityTest {
    /**
     * The activity built by the latest start; every helper below reads from it, so start must run
     * before them.
     */
    private ChooseAlbumActivity ac;

    @Before
    public void setUp() {
        // Utils.getApp, which StorageDirs and the media helpers rely on, needs the test
        // application registered first.
        Utils.init(RuntimeEnvironment.getApplication());
        // The selection is a static list, so picks from an earlier test would otherwise still be
        // ticked and counted.
        SelectedMediaHolder.selectedMedia.clear();
        // Granted permission and no "again" mode are the defaults; the tests that need otherwise
        // set these flags themselves.
        ChooseAlbumActivity.sHasPermission = true;
        ChooseAlbumActivity.sHasAgain = false;
    }

    /** Puts count real files (the i-th newest at i) into the device's MediaStore and opens the picker as its callers do. */
    private List<String> start(int type, boolean video, int count) throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named by index in the cache directory, so each pass of the loop writes a
            // different file.
            File f = video ? TestMedia.video(dir, i + ".mp4", 2, "160x120", false) : TestMedia.png(dir, i + ".png", 8, 8, Color.RED);
            ContentValues v = new ContentValues();
            v.put(MediaStore.MediaColumns.DISPLAY_NAME, f.getName());
            // Descending dates: with count 3 the files get 100, 99 and 98, so file 0 is the
            // newest.
            v.put(MediaStore.MediaColumns.DATE_MODIFIED, 100 - i);
            // The type-7 test expects this 2000 ms back as "00:02", which is 2000 ms formatted as
            // mm:ss.
            v.put(MediaStore.Video.Media.DURATION, 2000);
            Uri uri = cr.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            // The row only gets content once the file's bytes are copied through its Uri; DATA is
            // read back because the picker hands on that path, not f's path, so the tests compare
            // against it.
            try (OutputStream out = cr.openOutputStream(uri); Cursor c = cr.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                Files.copy(f.toPath(), out);
                c.moveToFirst();
                paths.add(c.getString(0));
            }
        }
        // The mode must be set before buildActivity, which creates the activity and runs its
        // setup.
        ChooseAlbumActivity.sType = type;
        ChooseAlbumActivity.sVideoType = video;
        ac = Robolectric.buildActivity(ChooseAlbumActivity.class).setup().get();
        RecyclerView rv = ac.findViewById(R.id.rvAlbum);
        // Media loads asynchronously; the wait ends once rows exist or the grid is hidden. With
        // zero files only the hidden grid can end it, and the wait gives up after 10 s.
        TestMedia.waitFor(() -> rv.getVisibility() == View.GONE || rv.getAdapter().getItemCount() > 0, 10000);
        return paths;
    }

    private View row(int rvId, int pos) {
        // Idling first lays out rows changed by earlier clicks; findViewHolderForAdapterPosition
        // returns null for a row that isn't laid out, which would throw here.
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) ac.findViewById(rvId)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private void pick(int pos) {
        row(R.id.rvAlbum, pos).performClick();
    }

    private boolean ticked(int pos) {
        return row(R.id.rvAlbum, pos).findViewById(R.id.ivSelect).getVisibility() == View.VISIBLE;
    }

    private void confirm() {
        ac.findViewById(R.id.ivConfirm).performClick();
        // Idling lets the toast or the started activity that the confirm click queued take effect
        // before the test checks it.
        ShadowLooper.idleMainLooper();
    }

    private int stripSize() {
        return ((RecyclerView) ac.findViewById(R.id.rvChoose)).getAdapter().getItemCount();
    }

    /** Video mode keeps one pick; a deleted pick is no pick; the pick reaches its editor (type 3). */
    @Test
    public void videoPickReachesItsEditor() throws Exception {
        List<String> paths = start(3, true, 2);
        // Confirming with nothing picked must give the toast and start nothing.
        confirm();
        assertTrue(ShadowToast.showedCustomToast("请选择视频", android.R.id.message));
        // Picking row 1 after row 0 replaces the pick, because video mode keeps one pick.
        pick(0);
        pick(1);
        assertFalse(ticked(0));
        assertTrue(ticked(1));
        assertEquals(1, stripSize());
        row(R.id.rvChoose, 0).findViewById(R.id.ivChildDelete).performClick();
        assertFalse(ticked(1));
        assertEquals(0, stripSize());
        // Without this reset the check below could pass on the toast from the first confirm.
        ShadowToast.reset();
        confirm();
        assertTrue(ShadowToast.showedCustomToast("请选择视频", android.R.id.message));
        // This call also takes the intent off the queue, so the check after the next confirm sees
        // only what that confirm started.
        assertNull(shadowOf(ac).getNextStartedActivity());
        pick(1);
        confirm();
        assertEquals(VideoUpendActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertEquals(paths.get(1), VideoUpendActivity.sVideoPath);
    }

    /** Type 8 needs two picks and hands them to the music album in the order picked. */
    @Test
    public void twoPhotosReachMusicAlbumInOrder() throws Exception {
        List<String> paths = start(8, false, 3);
        // One photo is not enough for type 8, so this confirm must only give a toast.
        pick(2);
        confirm();
        assertEquals("请至少选择两张照片", ShadowToast.getTextOfLatestToast());
        pick(0);
        confirm();
        // Picking 2 and then 0 must arrive as [2, 0], the order of picking, not the grid order.
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), MusicAlbumActivity.sSelectPictureLists);
        assertEquals(MusicAlbumActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tenthPhotoIsRefused() throws Exception {
        start(8, false, 10);
        // Picks 0 to 8 are accepted; the tenth pick, row 9, is refused with the toast.
        for (int i = 0; i < 10; i++) pick(i);
        assertEquals("最多可选择9张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(ticked(8));
        assertFalse(ticked(9));
        assertEquals(9, stripSize());
    }

    /** A delete in the strip unticks the grid and drops the pick from what confirm hands on. */
    @Test
    public void stripDeleteUnticksTheGrid() throws Exception {
        List<String> paths = start(8, false, 3);
        pick(0);
        pick(1);
        pick(2);
        // Strip row 1 is the second pick, grid row 1, since the strip follows the order of
        // picking.
        row(R.id.rvChoose, 1).findViewById(R.id.ivChildDelete).performClick();
        assertFalse(ticked(1));
        assertTrue(ticked(0) && ticked(2));
        assertEquals(2, stripSize());
        confirm();
        assertEquals(Arrays.asList(paths.get(0), paths.get(2)), MusicAlbumActivity.sSelectPictureLists);
    }

    @Test
    public void noPermissionAndEmptyViews() throws Exception {
        // Permission is granted but there are no files, so the empty view must show and the
        // no-permission view must not.
        start(8, false, 0);
        assertEquals(View.VISIBLE, ac.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, ac.findViewById(R.id.llNoPermission).getVisibility());
        // With the flag cleared, even one existing file must give the no-permission view instead
        // of the empty view, and the strip stays hidden.
        ChooseAlbumActivity.sHasPermission = false;
        start(8, false, 1);
        assertEquals(View.VISIBLE, ac.findViewById(R.id.llNoPermission).getVisibility());
        assertEquals(View.GONE, ac.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, ac.findViewById(R.id.rvChoose).getVisibility());
    }

    /** Type 10: a deleted pick is no pick; a pick opens the cut-out editor on its template. */
    @Test
    public void type10OpensTemplateEditor() throws Exception {
        // The picker must pass 2 on to the editor as 3, one more.
        ChooseAlbumActivity.sTemplePosition = 2;
        ChooseAlbumActivity.sTempleBackground = R.drawable.bg3;
        List<String> paths = start(10, false, 2);
        // Deleting the only pick from the strip must leave the confirm with nothing, which gives
        // the toast.
        pick(0);
        row(R.id.rvChoose, 0).findViewById(R.id.ivChildDelete).performClick();
        confirm();
        assertTrue(ShadowToast.showedCustomToast("请选择照片", android.R.id.message));
        pick(1);
        confirm();
        assertEquals(FunnyCutImageActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FunnyCutImageActivity.isTemple);
        assertEquals(paths.get(1), FunnyCutImageActivity.photoUrl);
        assertEquals(3, FunnyCutImageActivity.TemplePosition);
        assertEquals(R.drawable.bg3, (int) FunnyCutImageActivity.TempleBackground);
    }

    /** Type 12 keeps one pick and returns it as photoUrl. */
    @Test
    public void type12ReturnsPhotoUrl() throws Exception {
        List<String> paths = start(12, false, 2);
        pick(1);
        // Type 12 keeps one pick, so picking 0 after 1 leaves 0 as the returned photoUrl.
        pick(0);
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
        assertEquals(paths.get(0), shadowOf(ac).getResultIntent().getStringExtra("photoUrl"));
        assertTrue(ac.isFinishing());
    }

    /** Type 7 asked again returns the video and its duration as mm:ss. */
    @Test
    public void type7AgainReturnsVideoAndTime() throws Exception {
        // With sHasAgain set, type 7 returns a result and finishes instead of starting an editor.
        ChooseAlbumActivity.sHasAgain = true;
        List<String> paths = start(7, true, 1);
        pick(0);
        confirm();
        Intent result = shadowOf(ac).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
        assertEquals(paths.get(0), result.getStringExtra("selectVideoPath"));
        assertEquals("00:02", result.getStringExtra("selectVideoTime"));
        assertTrue(ac.isFinishing());
    }
}
