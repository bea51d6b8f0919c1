/*
 * Stand-in for the app's own backend (see Server): live classes, replays and the small-class room.
 */
package ixneren.backend;

final class LiveApi {

    private LiveApi() {
    }

    static void register(Server server) {
    }
}
