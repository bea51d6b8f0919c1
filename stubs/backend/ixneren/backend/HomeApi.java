/*
 * Stand-in for the app's own backend (see Server): the home and study-centre tabs, activities, the message centre and app updates.
 */
package ixneren.backend;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Server server) {
    }
}
