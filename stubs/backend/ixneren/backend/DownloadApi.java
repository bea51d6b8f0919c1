/*
 * Stand-in for the app's own backend (see Server): downloads.
 */
package ixneren.backend;

final class DownloadApi {

    private DownloadApi() {
    }

    static void register(Server server) {
    }
}
