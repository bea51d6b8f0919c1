/*
 * Stand-in for the app's own backend (see Server): the course centre, course details, notes, reviews and catalogues.
 */
package ixneren.backend;

final class CourseApi {

    private CourseApi() {
    }

    static void register(Server server) {
    }
}
