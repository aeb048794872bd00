/*
 * Exercises the cut-out flow from the editor to the saved-image list. MediaStoreAsAndroid is
 * registered for the "media" authority in place of Robolectric's own provider and forwards every
 * call to it, but sets the MIME type from the display name on insert and can refuse writes.
 * startEditor puts the editor's static inputs in place as the picker's type-10 confirm does. The
 * main test then checks the cut-out, the background presets, the album round trip, the stickers,
 * the save to the app album and the gallery, the listing, the detail screen, select mode, download
 * and delete. The error tests cover a refused gallery write and a missing photo.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import flc.ast.activity.ChooseAlbumActivity;
import flc.ast.activity.CutImageDetailActivity;
import flc.ast.activity.FunnyCutImageActivity;
import flc.ast.activity.MyCutImageActivity;
import util.StorageDirs;
import vbnm.xiangce.shipin.R;

@RunWith(RobolectricTestRunner.class)
public class CutOutTest {

    /**
     * Both fields are static because Robolectric creates the provider instance itself, so the test
     * can reach it only through shared state.
     */
    private static ContentProvider sFake;
    private static boolean sRefuseWrites;

    @Before
    public void init() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Cleared before each test, so only refusedGalleryWriteIsAFailure refuses writes.
        sRefuseWrites = false;
        // Taken before the wrapper is registered, so sFake is Robolectric's provider and not the
        // wrapper, which would forward to itself.
        sFake = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Robolectric.setupContentProvider(MediaStoreAsAndroid.class, "media");
    }

    /** Robolectric's MediaStore refuses the app's MIME type image/*; Android's takes the name's instead, as here. */
    public static class MediaStoreAsAndroid extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return sFake.query(u, p, s, a, o); }
        public String getType(Uri u) { return sFake.getType(u); }
        public int delete(Uri u, String s, String[] a) { return sFake.delete(u, s, a); }
        public int update(Uri u, ContentValues v, String s, String[] a) { return sFake.update(u, v, s, a); }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            // Any mode containing "w", such as "w", "rw" or "wt", is refused; reads still pass
            // through.
            if (sRefuseWrites && m.contains("w")) throw new FileNotFoundException("refused");
            return sFake.openFile(u, m);
        }

        public Uri insert(Uri u, ContentValues v) {
            String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            // The extension is the text after the last dot, lower-cased: "Cut.PNG" gives "png" and
            // so "image/png"; a name with no dot is taken whole, since lastIndexOf returns -1 and
            // the substring starts at 0.
            v.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase()));
            return sFake.insert(u, v);
        }
    }

    /** As ChooseAlbumActivity's type-10 confirm starts the editor for the template at sTemplePosition 2. */
    private static FunnyCutImageActivity startEditor(String photo) {
        FunnyCutImageActivity.isTemple = true;
        FunnyCutImageActivity.photoUrl = photo;
        // The picker adds one to sTemplePosition, so position 2 arrives as 3.
        FunnyCutImageActivity.TemplePosition = 2 + 1;
        FunnyCutImageActivity.TempleBackground = R.drawable.bg3;
        return Robolectric.buildActivity(FunnyCutImageActivity.class).setup().get();
    }

    @Test
    public void cutOutSaveListOpenAndDelete() throws Exception {
        // A white 160x120 photo with a red block over x 50 to 109 and y 20 to 99; the cut-out
        // should keep the block and clear the white.
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 50; x < 110; x++) for (int y = 20; y < 100; y++) photo.setPixel(x, y, Color.RED);
        File photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FunnyCutImageActivity editor = startEditor(photoFile.getPath());
        // The hint dialog is taken now, before the cut-out finishes, so it can be checked as
        // dismissed afterwards.
        Dialog hint = ShadowDialog.getLatestDialog();
        ImageView person = editor.findViewById(R.id.ivPerson);
        TestMedia.waitFor(() -> person.getDrawable() != null, 10000);
        Bitmap cut = ((BitmapDrawable) person.getDrawable()).getBitmap();
        // (5, 5) lies in the white border and must be transparent; (80, 60) lies inside the red
        // block and must stay red.
        assertEquals(Color.TRANSPARENT, cut.getPixel(5, 5));
        assertEquals(Color.RED, cut.getPixel(80, 60));
        assertFalse(hint.isShowing());

        ImageView background = editor.findViewById(R.id.ivBackground);
        RecyclerView presets = editor.findViewById(R.id.rvBackground);
        // The template's background bg3 shows first, with preset 3 ticked from TemplePosition 3.
        assertEquals(R.drawable.bg3, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals("3", ticks(presets));
        // Tapping adapter position 2 must switch to bg2 and move the tick to 2.
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.drawable.bg2, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals("2", ticks(presets));

        // Position 0 asks the album for a photo.
        presets.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The album is started for a result in type 12 mode; receiveResult then feeds back a
        // photoUrl extra, the same contract type12ReturnsPhotoUrl checks.
        Intent album = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(12, ChooseAlbumActivity.sType);
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("photoUrl", photoFile.getPath()));
        // The chosen photo becomes a decoded bitmap background and no preset stays ticked.
        TestMedia.waitFor(() -> background.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth() > 0 && ticks(presets).isEmpty(), 10000);

        editor.findViewById(R.id.tvSticker).performClick();
        RecyclerView stickers = editor.findViewById(R.id.rvSticker);
        // Each tap waits for the first sticker row, since the list fills asynchronously; two taps
        // must add two stickers.
        for (int tap = 0; tap < 2; tap++) {
            TestMedia.waitFor(() -> stickers.findViewHolderForAdapterPosition(0) != null, 10000);
            stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        }
        assertEquals(2, ((sticker.StickerView) editor.findViewById(R.id.stickerView)).getBank().size());

        File cuts = new File(StorageDirs.getRootDir() + "/appCutAlbum");
        editor.findViewById(R.id.ivConfirm).performClick();
        // Saving runs in the background; the wait ends when exactly one file sits in the app's cut
        // album.
        TestMedia.waitFor(() -> cuts.list() != null && cuts.list().length == 1, 10000);
        File saved = cuts.listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        // The saved PNG must be as wide as the canvas view it was drawn from.
        assertEquals(editor.findViewById(R.id.rlCanvas).getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveName).isShown());
        // Besides the private copy, one copy must land in the DCIM folder named after the package.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "DCIM/vbnm.xiangce.shipin").list().length);

        MyCutImageActivity mine = Robolectric.buildActivity(MyCutImageActivity.class).setup().get();
        RecyclerView grid = mine.findViewById(R.id.rvList);
        assertEquals(1, grid.getAdapter().getItemCount());
        View item = grid.findViewHolderForAdapterPosition(0).itemView;
        // Cut images are listed without a product name.
        assertEquals(View.GONE, item.findViewById(R.id.tvProductName).getVisibility());
        item.performClick();
        assertEquals(CutImageDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saved.getPath(), CutImageDetailActivity.sCutImagePath);
        ImageView shown = Robolectric.buildActivity(CutImageDetailActivity.class).setup().get().findViewById(R.id.ivImage);
        TestMedia.waitFor(() -> shown.getDrawable() != null, 10000);

        // Leaving select mode drops the selection and hides its tick: entering again and deleting
        // asks for a pick first.
        for (int id : new int[]{R.id.ivConfirm, R.id.tvAll, R.id.ivConfirm}) {
            mine.findViewById(id).performClick();
            TestMedia.waitFor(() -> true, 0);
            // In the three clicks only the tvAll one is true, so the tick must show only while
            // everything is selected.
            assertEquals(id == R.id.tvAll, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivProductChecked).isShown());
        }
        mine.findViewById(R.id.ivConfirm).performClick();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.llSelectBar).getVisibility());
        // Delete with nothing selected must ask for a pick and open no confirm dialog.
        mine.findViewById(R.id.tvDelete).performClick();
        assertTrue(toast(mine.getString(R.string.choose_video_hit)));
        mine.findViewById(R.id.tvAll).performClick();
        mine.findViewById(R.id.tvDownLoad).performClick();
        assertTrue(toast("下载成功"));
        // Downloading copies the saved image to the package's Pictures folder.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "Pictures/vbnm.xiangce.shipin").list().length);
        mine.findViewById(R.id.ivConfirm).performClick();
        mine.findViewById(R.id.tvAll).performClick();
        mine.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteConfirm).performClick();
        // Confirming the delete dialog must remove the file from disk, show the empty view and
        // toast.
        assertFalse(saved.exists());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.llEmpty).getVisibility());
        assertTrue(toast(mine.getString(R.string.delete_success)));
        mine.findViewById(R.id.ivConfirm).performClick();
        // With the list empty, entering select mode must toast instead.
        assertTrue(toast(mine.getString(R.string.not_data)));
    }

    private static boolean toast(String text) {
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    /** The presets whose tick shows, e.g. "3". */
    private static String ticks(RecyclerView presets) {
        // Measuring and laying out at 2000 by 200 creates a child for each preset that fits, since
        // getChildCount only counts laid-out rows.
        presets.measure(0, 0);
        presets.layout(0, 0, 2000, 200);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < presets.getChildCount(); i++) {
            View row = presets.getChildAt(i);
            // Positions are appended without separators, so one ticked preset at 3 gives "3" and
            // none gives "".
            if (row.findViewById(R.id.ivBgSelected).getVisibility() == View.VISIBLE) shown.append(presets.getChildAdapterPosition(row));
        }
        return shown.toString();
    }

    /** The gallery refuses the write: the save is reported as failed, not as saved. */
    @Test
    public void refusedGalleryWriteIsAFailure() throws Exception {
        sRefuseWrites = true;
        // The editor opens on a real red photo, so only the refused gallery write can fail the
        // save.
        FunnyCutImageActivity editor = startEditor(TestMedia.png(RuntimeEnvironment.getApplication().getCacheDir(), "p.png", 160, 120, Color.RED).getPath());
        editor.findViewById(R.id.ivConfirm).performClick();
        TestMedia.waitFor(() -> toast("图片保存失败，请重试..."), 10000);
        // The latest dialog is not the save dialog, so the save must not be shown as done.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvSaveName));
    }

    @Test
    public void noPhotoShowsErrorDialog() throws Exception {
        startEditor(null);
        // A null photo must give two dialogs: the hint, then the error.
        TestMedia.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2, 10000);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertFalse(dialogs.get(0).isShowing());
        ArrayList<View> error = new ArrayList<>();
        dialogs.get(1).getWindow().getDecorView().findViewsWithText(error, "抠图失败", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, error.size());
        assertTrue(dialogs.get(1).isShowing());
    }
}
