package bean;

/** A saved file of one of the My screens. */
public class MediaFileBean {
    public String path;
    public String name;
    /** The duration, formatted. */
    public String duration;
    public boolean selected;

    public MediaFileBean(String path, String name, String duration, boolean selected) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.selected = selected;
    }
}
