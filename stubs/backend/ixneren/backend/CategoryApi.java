/*
 * Stand-in for the app's own backend (see Server): course categories, teachers, books, welfare, study tools and study plans.
 */
package ixneren.backend;

final class CategoryApi {

    private CategoryApi() {
    }

    static void register(Server server) {
    }
}
