package bean;

/** A subtitle colour, as #RRGGBB. */
public class SubtitleBean {
    public String color;
    public boolean selected;

    public SubtitleBean(String color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
