/*
 * Throws NullPointerException when the reference is null and otherwise returns without doing
 * anything.
 */
package app.service;

/**
 * 參數檢查
 */
final class Checks {
    static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
