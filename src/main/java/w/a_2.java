/*
 * Immutable holder for the integer status code that failure handlers receive.
 */
package w;

/**
 * 連線結果
 */
public final class a_2 {
    public final int statusCode;

    /** 創建連線結果 */
    public a_2(int statusCode) {
        this.statusCode = statusCode;
    }
}
