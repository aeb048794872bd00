// Stand-in for the video editor library (VideoHandle), which no registry serves: a video and the edits to apply to it.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    private final String videoPath;
    private final List<EpDraw> draws = new ArrayList<>();
    private final List<String> filters = new ArrayList<>();
    private float clipStart = 0f;
    private float clipDuration = -1f; // < 0: no clip

    public EpVideo(String videoPath) { this.videoPath = videoPath; }

    public EpVideo addDraw(EpDraw draw) { draws.add(draw); return this; }

    /** Keeps only [startSeconds, startSeconds + durationSeconds). */
    public EpVideo clip(float startSeconds, float durationSeconds) {
        clipStart = startSeconds;
        clipDuration = durationSeconds;
        return this;
    }

    /** An ffmpeg video filter, e.g. "hue=s=0". */
    public EpVideo addFilter(String ffmpegVideoFilter) { filters.add(ffmpegVideoFilter); return this; }

    public String getVideoPath() { return videoPath; }
    public List<EpDraw> getDraws() { return draws; }
    public List<String> getFilters() { return filters; }
    public boolean isClipped() { return clipDuration >= 0; }
    public float getClipStart() { return clipStart; }
    public float getClipDuration() { return clipDuration; }
}
