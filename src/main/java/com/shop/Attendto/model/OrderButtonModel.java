package com.shop.Attendto.model;

/**
 * A button of an order: its text, the action code it sends (667 pay, 666 cancel, 668 confirm
 * receipt...) and whether it is drawn in red.
 */
public class OrderButtonModel {
    private String text;
    private int tag;
    private boolean light;

    /**
     * All three fields are set only here and have no setters, so a built button never changes its
     * action.
     */
    public OrderButtonModel(String text, int tag, boolean light) {
        this.text = text;
        this.tag = tag;
        this.light = light;
    }

    public String getText() {
        return text;
    }

    public int getTag() {
        return tag;
    }

    public boolean isLight() {
        return light;
    }
}
