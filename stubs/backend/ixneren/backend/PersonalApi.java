/*
 * Stand-in for the app's own backend (see Server): the personal centre.
 */
package ixneren.backend;

final class PersonalApi {

    private PersonalApi() {
    }

    static void register(Server server) {
    }
}
