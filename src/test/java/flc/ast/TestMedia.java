package flc.ast;

import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Real media for the tests, made with Debian's ffmpeg, and a wait that keeps the main looper running. */
public final class TestMedia {
    private TestMedia() {
    }

    /** A test-pattern video of the given size and length, with a 440 Hz tone when sound is asked for. */
    public static File video(File dir, String name, int seconds, String size, boolean sound) throws Exception {
        File out = new File(dir, name);
        dir.mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=size=" + size + ":rate=25:duration=" + seconds));
        if (sound) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds));
        cmd.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-shortest", out.getPath()));
        run(cmd);
        return out;
    }

    /** A PNG of one colour. */
    public static File png(File dir, String name, int width, int height, int color) throws Exception {
        dir.mkdirs();
        File out = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** ffprobe's answer for one entry, e.g. probe(f, "format=duration") or probe(f, "stream=codec_type"). */
    public static String probe(File file, String entries) throws Exception {
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", file.getPath())).trim();
    }

    public static double seconds(File file) throws Exception {
        return Double.parseDouble(probe(file, "format=duration"));
    }

    /** The RGB of one pixel of the frame at the given time, e.g. {128, 128, 128}. */
    public static int[] pixel(File video, double atSeconds, int x, int y) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(atSeconds), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        p.waitFor();
        return new int[]{rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF};
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(cmd + ": " + out);
        return out;
    }
}
