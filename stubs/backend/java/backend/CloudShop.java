/*
 * Backend stand-in, CloudShop area.
 */
package backend;

class CloudShop {
    private final Store s;

    CloudShop(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
    }
}
