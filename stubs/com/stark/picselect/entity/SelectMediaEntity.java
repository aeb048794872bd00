/* Stand-in for the maker's picture-select library entity (com.stark.picselect), which no registry serves. */
package com.stark.picselect.entity;

/** One picture or video of the device's album. */
public class SelectMediaEntity {
    private String path;
    private long duration;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The video's duration in ms; 0 for a picture. */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
