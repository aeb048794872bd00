package bean;

/** One picked file in the album's strip of picks. */
public class ChooseChildItem {
    public String path;
    public boolean selected;

    public ChooseChildItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }
}
