package bean;

/** A transition between photos of the music album: its icon, its ffmpeg xfade kind and whether it is chosen. */
public class TransitionItem {
    public int iconRes;
    public String transition;
    public boolean selected;

    public TransitionItem(int iconRes, String transition, boolean selected) {
        this.iconRes = iconRes;
        this.transition = transition;
        this.selected = selected;
    }
}
