/*
 * Backend stand-in, Warehouse area.
 */
package backend;

class Warehouse {
    private final Store s;

    Warehouse(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
    }
}
