/*
 * Backend stand-in, Customers area.
 */
package backend;

class Customers {
    private final Store s;

    Customers(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
    }
}
