package com.shop.Attendto.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A map that can travel as an Intent extra: the chosen spec id of each spec group.
 */
public class SerializableMap implements Serializable {
    /**
     * Every key and value must be serializable too, or writing the extra fails.
     */
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
