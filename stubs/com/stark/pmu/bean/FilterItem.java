/* Stand-in for the maker's photo/music library bean (com.stark.pmu), which no registry serves. */
package com.stark.pmu.bean;

/** A video filter: its name, its preview image and the ffmpeg filter that applies it (null for none). */
public class FilterItem {
    public String name;
    public int imgRes;
    public String filter;
    private boolean selected;

    public FilterItem(String name, int imgRes, String filter) {
        this.name = name;
        this.imgRes = imgRes;
        this.filter = filter;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
