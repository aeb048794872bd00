package bean;

/** A built-in music track: its name, icon, raw resource and whether it is the chosen one. */
public class MusicItem {
    public String name;
    public int iconRes;
    public int rawRes;
    public boolean selected;

    public MusicItem(String name, int iconRes, int rawRes, boolean selected) {
        this.name = name;
        this.iconRes = iconRes;
        this.rawRes = rawRes;
        this.selected = selected;
    }
}
