// Stand-in for the video editor library (VideoHandle), which no registry serves: the edits run Debian's ffmpeg.
// Plain Java (no Android classes), so it also runs on a bare JVM.
package VideoHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    public enum PTS { VIDEO, AUDIO, ALL }

    /**
     * Only the output path is kept in this stub; the library's OutputOption also carries settings
     * such as frame rate, bit rate, width and height.
     */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) { this.outPath = outPath; }
    }

    private static final List<String> ENCODE = Arrays.asList(
            "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", "-movflags", "+faststart");
    private static final String EVEN = "scale=trunc(iw/2)*2:trunc(ih/2)*2,setsar=1";
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /** Builds the ffmpeg arguments (after "ffmpeg -y -hide_banner") and sets the expected output duration. */
    private interface Plan { List<String> build(double[] durationSec) throws Exception; }

    /** Applies the clip, the filters and the draws; keeps the sound if there is one. */
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        run(output.outPath, listener, dur -> {
            List<String> a = new ArrayList<>();
            List<String> fc = new ArrayList<>();
            String v = addVideo(video, a, fc, dur);
            fc.add("[" + v + "]" + EVEN + "[vout]");
            a.addAll(Arrays.asList("-filter_complex", String.join(";", fc), "-map", "[vout]", "-map", "0:a?"));
            return finish(a, output.outPath);
        });
    }

    /** Reverses the video and/or the audio; a stream not reversed is kept unreversed. */
    public static void reverse(String videoIn, String out, boolean videoReverse, boolean audioReverse,
                               OnEditorListener listener) {
        run(out, listener, dur -> {
            dur[0] = duration(videoIn);
            List<String> a = new ArrayList<>(Arrays.asList("-i", videoIn, "-map", "0:v:0", "-map", "0:a:0?",
                    "-vf", (videoReverse ? "reverse," : "") + EVEN));
            if (audioReverse) a.addAll(Arrays.asList("-af", "areverse"));
            return finish(a, out);
        });
    }

    /** Joins the clips in order; other sizes are scaled and padded to the first clip's size. */
    public static void merge(List<EpVideo> videos, OutputOption output, OnEditorListener listener) {
        run(output.outPath, listener, dur -> {
            if (videos.isEmpty()) throw new IllegalArgumentException("no videos");
            String[] first = probe(videos.get(0).getVideoPath(), "-select_streams", "v:0",
                    "-show_entries", "stream=width,height,r_frame_rate:stream_side_data=rotation").split("\\s+");
            // ffmpeg autorotates, so a clip turned by 90 degrees shows with width and height swapped
            boolean turned = first.length > 3 && Math.abs(Math.round(Double.parseDouble(first[3]))) % 180 == 90;
            int w = Integer.parseInt(first[turned ? 1 : 0]) / 2 * 2, h = Integer.parseInt(first[turned ? 0 : 1]) / 2 * 2;
            String fps = first.length > 2 && first[2].matches("[1-9][0-9]*/[1-9][0-9]*") ? first[2] : "25";
            boolean audio = true;
            for (EpVideo v : videos) audio &= hasAudio(v.getVideoPath());
            List<String> a = new ArrayList<>();
            List<String> fc = new ArrayList<>();
            StringBuilder concat = new StringBuilder();
            for (int i = 0; i < videos.size(); i++) {
                int input = inputs(a);
                String v = addVideo(videos.get(i), a, fc, dur);
                // one frame rate for all, or concat's output timing breaks
                fc.add(String.format(Locale.US, "[%s]fps=%s,scale=%d:%d:force_original_aspect_ratio=decrease,"
                        + "pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p[m%d]", v, fps, w, h, w, h, i));
                concat.append("[m").append(i).append("]");
                if (audio) {
                    fc.add("[" + input + ":a]aformat=sample_rates=44100:channel_layouts=stereo[s" + i + "]");
                    concat.append("[s").append(i).append("]");
                }
            }
            fc.add(concat + "concat=n=" + videos.size() + ":v=1:a=" + (audio ? 1 : 0) + "[vout]" + (audio ? "[aout]" : ""));
            a.addAll(Arrays.asList("-filter_complex", String.join(";", fc), "-map", "[vout]"));
            if (audio) a.addAll(Arrays.asList("-map", "[aout]"));
            return finish(a, output.outPath);
        });
    }

    /** Speed x times (2 halves the duration): the video for VIDEO/ALL, the sound (atempo) for AUDIO/ALL. */
    public static void changePTS(String videoIn, String out, float times, PTS pts, OnEditorListener listener) {
        run(out, listener, dur -> {
            if (!(times > 0)) throw new IllegalArgumentException("times must be > 0");
            boolean video = pts != PTS.AUDIO, sound = pts != PTS.VIDEO;
            dur[0] = duration(videoIn) / times;
            List<String> a = new ArrayList<>(Arrays.asList("-i", videoIn, "-map", "0:v:0",
                    "-vf", (video ? String.format(Locale.US, "setpts=PTS/%f,", times) : "") + EVEN));
            if (sound) {
                StringBuilder at = new StringBuilder();
                double t = times;
                for (; t > 2; t /= 2) at.append("atempo=2,");
                for (; t < 0.5; t /= 0.5) at.append("atempo=0.5,");
                at.append(String.format(Locale.US, "atempo=%f", t));
                a.addAll(Arrays.asList("-map", "0:a:0?", "-af", at.toString()));
            }
            return finish(a, out);
        });
    }

    /** Runs ffmpeg with cmd's arguments (split on spaces, no leading "ffmpeg"); the last one is the output. */
    public static void execCmd(String cmd, long durationMs, OnEditorListener listener) {
        List<String> a = new ArrayList<>();
        for (String s : cmd.trim().split(" ")) if (!s.isEmpty()) a.add(s);
        String out = a.isEmpty() ? "" : a.get(a.size() - 1);
        run(out, listener, dur -> {
            dur[0] = durationMs / 1000.0;
            return a;
        });
    }

    // ---- helpers ----

    /** Adds the video (clipped) and its draws as inputs; adds its filter chain; returns the label of its picture. */
    private static String addVideo(EpVideo v, List<String> a, List<String> fc, double[] dur) throws Exception {
        int in = inputs(a);
        if (v.isClipped()) {
            a.addAll(Arrays.asList("-ss", num(v.getClipStart()), "-t", num(v.getClipDuration())));
            dur[0] += v.getClipDuration();
        } else {
            dur[0] += duration(v.getVideoPath());
        }
        a.addAll(Arrays.asList("-i", need(v.getVideoPath())));
        String label = in + ":v";
        if (!v.getFilters().isEmpty()) {
            fc.add("[" + label + "]" + String.join(",", v.getFilters()) + "[f" + in + "]");
            label = "f" + in;
        }
        for (EpDraw d : v.getDraws()) {
            int p = inputs(a);
            if (d.isAnimation()) a.addAll(Arrays.asList("-stream_loop", "-1"));
            a.addAll(Arrays.asList("-i", need(d.getPicPath())));
            int w = Math.max(1, Math.round(d.getPicWidth())), h = Math.max(1, Math.round(d.getPicHeight()));
            String pic = String.format(Locale.US, "[%d:v]format=rgba,scale=%d:%d", p, w, h);
            if (d.getRotate() % 360 != 0) {
                String r = num(Math.toRadians(d.getRotate()));
                pic += ",rotate=" + r + ":ow=rotw(" + r + "):oh=roth(" + r + "):c=none";
            }
            fc.add(pic + "[p" + p + "]");
            // the rotated picture keeps the centre of the unrotated rect
            fc.add(String.format(Locale.US, "[%s][p%d]overlay=x=%s-overlay_w/2:y=%s-overlay_h/2%s[o%d]", label, p,
                    num(d.getPicX() + w / 2.0), num(d.getPicY() + h / 2.0), d.isAnimation() ? ":shortest=1" : "", p));
            label = "o" + p;
        }
        return label;
    }

    private static int inputs(List<String> a) {
        int n = 0;
        for (String s : a) if (s.equals("-i")) n++;
        return n;
    }

    private static List<String> finish(List<String> a, String out) {
        a.addAll(ENCODE);
        a.add(out);
        return a;
    }

    private static String need(String path) throws Exception {
        if (path == null || !new File(path).isFile()) throw new java.io.FileNotFoundException(String.valueOf(path));
        return path;
    }

    private static String num(double d) { return String.format(Locale.US, "%.6f", d); }

    private static void run(String out, OnEditorListener listener, Plan plan) {
        Thread t = new Thread(() -> {
            boolean ok = false;
            try {
                File outFile = new File(out).getAbsoluteFile();
                File parent = outFile.getParentFile();
                if (parent != null) parent.mkdirs();
                double[] dur = {0};
                List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-hide_banner", "-nostdin"));
                cmd.addAll(plan.build(dur));
                Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                StringBuilder line = new StringBuilder();
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getErrorStream()))) {
                    for (int c; (c = r.read()) != -1; ) {
                        if (c != '\r' && c != '\n') { line.append((char) c); continue; }
                        Matcher m = TIME.matcher(line);
                        if (m.find() && dur[0] > 0) {
                            double s = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                    + Double.parseDouble(m.group(3));
                            try {
                                listener.onProgress((float) Math.max(0, Math.min(1, s / dur[0])));
                            } catch (RuntimeException ignored) { // keep draining ffmpeg's output
                            }
                        }
                        line.setLength(0);
                    }
                }
                ok = p.waitFor() == 0 && outFile.isFile() && outFile.length() > 0;
            } catch (Exception e) {
                ok = false;
            }
            if (ok) listener.onSuccess(); else listener.onFailure();
        }, "EpEditor");
        t.setDaemon(true);
        t.start();
    }

    static String probe(String path, String... opts) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        cmd.addAll(Arrays.asList(opts));
        cmd.addAll(Arrays.asList("-of", "default=nw=1:nk=1", need(path)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String s = new String(p.getInputStream().readAllBytes()).trim();
        if (p.waitFor() != 0) throw new Exception("ffprobe failed: " + s);
        return s;
    }

    static double duration(String path) throws Exception {
        String s = probe(path, "-show_entries", "format=duration");
        return s.matches("[0-9.]+") ? Double.parseDouble(s) : 0;
    }

    static boolean hasAudio(String path) throws Exception {
        return !probe(path, "-select_streams", "a", "-show_entries", "stream=index").isEmpty();
    }
}
