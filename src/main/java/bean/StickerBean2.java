package bean;

/** A sticker of the video sticker screen. */
public class StickerBean2 {
    public int imageRes;
    public boolean selected;

    public StickerBean2(int imageRes, boolean selected) {
        this.imageRes = imageRes;
        this.selected = selected;
    }
}
