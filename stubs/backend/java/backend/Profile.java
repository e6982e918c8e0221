/*
 * Backend stand-in, Profile area.
 */
package backend;

class Profile {
    private final Store s;

    Profile(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
    }
}
