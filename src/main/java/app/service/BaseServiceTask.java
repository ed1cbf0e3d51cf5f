/*
 * Runs a status check and then a connection check, and passes a failure result to the subclass
 * handler when either one fails.
 */
package app.service;

import android.os.Bundle;
import w.a_2;

/**
 * 服務任務的基礎類別
 */
abstract class BaseServiceTask {
    final int status;

    BaseServiceTask(ServiceClient serviceClient, int status, Bundle extraData) {
        this.status = status;
    }

    protected abstract void handleFailure(a_2 result);

    protected abstract boolean checkServiceConnection();

    /** 執行任務, 失敗時回報 */
    public final void run() {
        if (status != 0) {
            handleFailure(new a_2(status));
        } else if (!checkServiceConnection()) {
            // This branch runs only when status is zero, so code 8 never hides a nonzero status.
            handleFailure(new a_2(8));
        }
    }
}
