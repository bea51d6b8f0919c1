/*
 * Holds a boolean flag, false until set, and a list of id strings shared by reference; the list is
 * null until set and may hold duplicates.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Roll-call answer list the teacher gets.
 */
public class NamedResult {
    private boolean allow;
    private ArrayList<String> namedids;

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public ArrayList<String> getNamedids() {
        return namedids;
    }

    public void setNamedids(ArrayList<String> namedids) {
        this.namedids = namedids;
    }
}
