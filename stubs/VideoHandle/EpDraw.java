// Stand-in for the video editor library (VideoHandle), which no registry serves: a picture drawn over a video.
package VideoHandle;

public class EpDraw {
    private final String picPath;
    private final int picX, picY;
    private final float picWidth, picHeight;
    private final boolean animation;
    private double rotate;

    /** Picture at (picX, picY) in video pixels, scaled to picWidth x picHeight, shown for the whole video. */
    public EpDraw(String picPath, int picX, int picY, float picWidth, float picHeight, boolean isAnimation) {
        this.picPath = picPath;
        this.picX = picX;
        this.picY = picY;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
        this.animation = isAnimation;
    }

    /** Clockwise degrees about the picture's own centre (as a view's rotation). */
    public void setRotate(double degrees) { rotate = degrees; }

    public double getRotate() { return rotate; }
    public String getPicPath() { return picPath; }
    public int getPicX() { return picX; }
    public int getPicY() { return picY; }
    public float getPicWidth() { return picWidth; }
    public float getPicHeight() { return picHeight; }
    public boolean isAnimation() { return animation; }
}
