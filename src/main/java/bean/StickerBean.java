package bean;

/** A sticker of the cut-out editor. */
public class StickerBean {
    public int resId;

    public StickerBean(int resId) {
        this.resId = resId;
    }
}
