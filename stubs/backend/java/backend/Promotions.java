/*
 * Backend stand-in, Promotions area.
 */
package backend;

class Promotions {
    private final Store s;

    Promotions(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
    }
}
