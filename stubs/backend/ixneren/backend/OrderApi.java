/*
 * Stand-in for the app's own backend (see Server): orders, my courses and VIP coaching.
 */
package ixneren.backend;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Server server) {
    }
}
