package bean;

/** A speed choice, e.g. "2X" for 2. */
public class VideoSpeedItem {
    public String text;
    public float speed;
    public boolean selected;

    public VideoSpeedItem(String text, float speed, boolean selected) {
        this.text = text;
        this.speed = speed;
        this.selected = selected;
    }
}
