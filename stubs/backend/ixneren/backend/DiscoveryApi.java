/*
 * Stand-in for the app's own backend (see Server): discovery news, search, notes, sharing and Q&A.
 */
package ixneren.backend;

final class DiscoveryApi {

    private DiscoveryApi() {
    }

    static void register(Server server) {
    }
}
