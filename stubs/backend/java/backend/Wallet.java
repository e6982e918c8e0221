/*
 * Backend stand-in, Wallet area.
 */
package backend;

class Wallet {
    private final Store s;

    Wallet(Store s) {
        this.s = s;
    }

    void register(Backend.Routes r) {
    }
}
