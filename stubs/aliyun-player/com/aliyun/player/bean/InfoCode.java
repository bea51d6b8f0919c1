/* Stand-in for the Aliyun ApsaraVideo player SDK (com.aliyun), served only from Aliyun's own
 * repository: kinds of player info events. Kept as constants of a class (not an enum), so a
 * Kotlin `when` over the few kinds a caller handles needs no branch for every kind. */
package com.aliyun.player.bean;

public final class InfoCode {
    public static final InfoCode Unknown = new InfoCode(-1, "Unknown");
    public static final InfoCode LoopingStart = new InfoCode(0, "LoopingStart");
    public static final InfoCode BufferedPosition = new InfoCode(1, "BufferedPosition");
    public static final InfoCode CurrentPosition = new InfoCode(2, "CurrentPosition");
    public static final InfoCode AutoPlayStart = new InfoCode(3, "AutoPlayStart");

    private final int value;
    private final String name;

    private InfoCode(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
