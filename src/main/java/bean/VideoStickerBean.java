package bean;

/** A sticker of the video sticker screen. */
public class VideoStickerBean {
    public int imageRes;
    public boolean selected;

    public VideoStickerBean(int imageRes, boolean selected) {
        this.imageRes = imageRes;
        this.selected = selected;
    }
}
