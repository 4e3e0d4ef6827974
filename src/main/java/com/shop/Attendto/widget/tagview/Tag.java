package com.shop.Attendto.widget.tagview;

/**
 * A choice a TagView shows: its title, and the key and value it stands for (such as a spec group
 * and the id of one of its specs); checked while chosen.
 */
public class Tag {
    /**
     * Public key of the tag; TagView and TagListView never read it.
     */
    private String key;
    private String value;
    private String title;
    private boolean checked;

    public Tag(String key, String value, String title, boolean checked) {
        this.key = key;
        this.value = value;
        this.title = title;
        this.checked = checked;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only this flag. TagView.setChecked also updates the view's look, so set it through
     * the view to keep both in step.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
