/*
 * Stand-in for the app's own backend (see Server): the question bank.
 */
package ixneren.backend;

final class TikuApi {

    private TikuApi() {
    }

    static void register(Server server) {
    }
}
