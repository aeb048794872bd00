package bean;

/** A cut-out template: its cover drawable. */
public class CutItem {
    public int drawableCover;

    public CutItem(int drawableCover) {
        this.drawableCover = drawableCover;
    }
}
