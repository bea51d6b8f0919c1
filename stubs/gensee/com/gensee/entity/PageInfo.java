/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * one page of a recording's documents: when it is shown (ms into the recording), its title and number. */
package com.gensee.entity;

public class PageInfo {
    private final int time;
    private final String title;
    private final int index;

    public PageInfo(int time, String title, int index) {
        this.time = time;
        this.title = title;
        this.index = index;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
