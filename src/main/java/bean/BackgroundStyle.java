package bean;

/** A background choice of the cut-out editor: a drawable and whether it is the chosen one. */
public class BackgroundStyle {
    public int resId;
    public boolean selected;

    public BackgroundStyle(int resId, boolean selected) {
        this.resId = resId;
        this.selected = selected;
    }
}
