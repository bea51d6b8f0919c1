/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * user roles as bit flags (host, presenter, panelist, attendee) and tests on them. */
package com.gensee.common;

public class RoleType {
    public static final int ROLE_HOST = 1;
    public static final int ROLE_PRESENTOR = 2;
    public static final int ROLE_PANELIST = 4;
    public static final int ROLE_ATTENDEE = 8;

    public static boolean isHost(int role) {
        return (role & ROLE_HOST) == ROLE_HOST;
    }

    public static boolean isPanelist(int role) {
        return (role & ROLE_PANELIST) == ROLE_PANELIST;
    }

    public static boolean isPresentor(int role) {
        return (role & ROLE_PRESENTOR) == ROLE_PRESENTOR;
    }
}
