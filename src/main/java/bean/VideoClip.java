package bean;

/** A clip of the merge screen. */
public class VideoClip {
    public String path;

    public VideoClip(String path) {
        this.path = path;
    }
}
