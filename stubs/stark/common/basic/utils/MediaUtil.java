// Stand-in for the maker's base library (stark.common.basic.utils.MediaUtil), which no registry serves:
// reads the metadata with Debian's ffprobe (Robolectric's MediaMetadataRetriever gives nothing).
package stark.common.basic.utils;

import java.io.File;

public class MediaUtil {
    public static class MediaMetadataInfo {
        private final long duration;

        MediaMetadataInfo(long duration) {
            this.duration = duration;
        }

        /** Duration in ms; 0 when there is none. */
        public long getDuration() { return duration; }
    }

    /** Never throws: a missing or non-media file gives 0 duration. */
    public static MediaMetadataInfo getMediaMetadataInfo(String path) {
        long duration = 0;
        try {
            if (path != null && new File(path).isFile()) {
                Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                        "format=duration,format_name", "-of", "default=nw=1", path)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String out = new String(p.getInputStream().readAllBytes());
                boolean image = false;
                if (p.waitFor() == 0) {
                    for (String line : out.split("\n")) {
                        String[] kv = line.trim().split("=", 2);
                        if (kv.length < 2) continue;
                        String v = kv[1];
                        if (kv[0].equals("format_name")) image = v.startsWith("image2") || v.endsWith("_pipe");
                        else if (kv[0].equals("duration") && v.matches("[0-9.]+")) duration = Math.round(Double.parseDouble(v) * 1000);
                    }
                    if (image) duration = 0;
                }
            }
        } catch (Throwable ignored) {
            duration = 0;
        }
        return new MediaMetadataInfo(duration);
    }
}
