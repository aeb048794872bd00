/*
 * Makes a photo music album end to end and follows it into My products. The test sets
 * MusicAlbumActivity's static inputs, builds it, picks the second track, confirms and waits for
 * the save dialog. It then checks the file in the app's music album directory through TestMedia
 * and an ffmpeg process: its length, its audio stream, the pitch through signChanges and the
 * colours at chosen times and places. MyProductActivity must then list the file with its name and
 * length, open it, check select mode, download it to the gallery and delete it from disk.
 */
package flc.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import flc.ast.activity.MusicAlbumActivity;
import flc.ast.activity.MyProductActivity;
import flc.ast.activity.VideoDetailActivity;
import util.StorageDirs;
import vbnm.xiangce.shipin.R;

@RunWith(RobolectricTestRunner.class)
public class MusicAlbumTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void init() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Three photos of different sizes, the slide and the second track: the video shows red, green,
     * blue in turn (3 s each, 1 s transitions: 7 s) with the 440 Hz track; My products lists it,
     * opens it, downloads it to the gallery and deletes it from disk.
     */
    @Test
    public void albumIsMadeListedAndDeleted() throws Exception {
        File dir = tmp.getRoot();
        // Landscape, portrait and wide sizes, so each photo must be scaled to the frame in its own
        // way.
        MusicAlbumActivity.sSelectPictureLists = Arrays.asList(TestMedia.png(dir, "r.png", 160, 120, Color.RED).getPath(),
                TestMedia.png(dir, "g.png", 120, 160, Color.GREEN).getPath(), TestMedia.png(dir, "b.png", 200, 100, Color.BLUE).getPath());
        // Transition 1 and music 0 preset; the click below then chooses track 1 in the list.
        MusicAlbumActivity.sTransitionPosition = 1;
        MusicAlbumActivity.sMusicPosition = 0;
        MusicAlbumActivity album = Robolectric.buildActivity(MusicAlbumActivity.class).setup().get();
        TestMedia.waitFor(() -> true, 0);
        item(album.findViewById(R.id.rvMusic), 1).performClick();
        album.findViewById(R.id.ivConfirm).performClick();
        // Encoding can take long; the save dialog with tvSaveName marks the end, with a 120 s cap.
        TestMedia.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tvSaveName) != null;
        }, 120000);

        File[] made = new File(StorageDirs.getRootDir() + "/appMusicAlbum").listFiles();
        assertEquals(1, made.length);
        File video = made[0];
        // Three 3 s photos overlapped by two 1 s transitions: 3 × 3 − 2 × 1 = 7 s, within 0.1 s.
        assertEquals(7, TestMedia.seconds(video), 0.1);
        assertTrue(TestMedia.probe(video, "stream=codec_type").contains("audio"));
        // A 440 Hz tone crosses zero twice per cycle, so one second gives 880 sign changes,
        // allowed 30 either way.
        assertEquals(880, signChanges(video), 30);
        // each photo in the middle of its time, then half-way through the first slide: red on the
        // left, green on the right
        int[][] colours = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {255, 0, 0}, {0, 255, 0}};
        // The times are 1.5, 3.5 and 5.5 s for the three photos and 2.5 s, in the first
        // transition, for the last two; each channel may differ by 40.
        double[][] at = {{1.5, 360}, {3.5, 360}, {5.5, 360}, {2.5, 180}, {2.5, 540}};
        for (int i = 0; i < 5; i++) {
            int[] rgb = TestMedia.pixel(video, at[i][0], (int) at[i][1], 640);
            for (int c = 0; c < 3; c++) assertEquals(colours[i][c], rgb[c], 40);
        }

        MyProductActivity product = Robolectric.buildActivity(MyProductActivity.class).setup().get();
        TestMedia.waitFor(() -> true, 0);
        RecyclerView list = product.findViewById(R.id.rvList);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = item(list, 0).findViewById(R.id.tvProductName), time = item(list, 0).findViewById(R.id.tvProductDuration);
        // The listed length is 7000 ms formatted as mm:ss, "00:07".
        assertArrayEquals(new String[]{video.getName(), "00:07"}, new String[]{name.getText().toString(), time.getText().toString()});
        item(list, 0).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getName(), VideoDetailActivity.videoPlayTitle);

        // Leaving select mode drops the selection: entering again and deleting asks for a pick first.
        for (int id : new int[]{R.id.ivConfirm, R.id.tvAll, R.id.ivConfirm, R.id.ivConfirm, R.id.tvDelete}) {
            product.findViewById(id).performClick();
        }
        assertTrue(ShadowToast.showedCustomToast(product.getString(R.string.choose_video_hit), android.R.id.message));
        // No delete-confirm dialog may have opened.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteConfirm));
        // Select all and download, then select all again and delete; the download must insert a
        // MediaStore row named after the video.
        for (int id : new int[]{R.id.ivConfirm, R.id.tvAll, R.id.tvDownLoad, R.id.ivConfirm, R.id.tvAll, R.id.tvDelete}) {
            product.findViewById(id).performClick();
        }
        assertEquals(video.getName(), shadowOf(product.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(ShadowToast.showedCustomToast("下载成功", android.R.id.message));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDeleteConfirm).performClick();
        assertFalse(video.exists());
        assertEquals(View.VISIBLE, product.findViewById(R.id.llEmpty).getVisibility());
        assertTrue(ShadowToast.showedCustomToast("删除成功", android.R.id.message));
    }

    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Sign changes of the sound's first second: twice its pitch. */
    private static int signChanges(File video) throws Exception {
        // Decodes the first second of sound to mono signed 16-bit little-endian PCM on stdout;
        // ffmpeg must be on the PATH.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", video.getPath(), "-t", "1", "-f", "s16le", "-ac", "1", "-").start();
        byte[] pcm = p.getInputStream().readAllBytes();
        int n = 0;
        // In little-endian order the odd byte of each sample holds its sign, so pcm[i] and pcm[i -
        // 2] are the signs of two neighbouring samples; starting at 3 compares the second sample
        // with the first.
        for (int i = 3; i < pcm.length; i += 2) if ((pcm[i] < 0) != (pcm[i - 2] < 0)) n++;
        return n;
    }
}
