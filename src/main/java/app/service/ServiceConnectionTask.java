/*
 * Handles the outcome of binding a ServiceClient to a service. On connection it checks that the
 * binder's interface descriptor matches the client's, builds the interface, and moves the client
 * to state 4 from state 2 or 3. It then clears the last result and calls the connected callback.
 * On failure it tells the optional listener first, then the client.
 */
package app.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import w.a_2;

/**
 * 服務連線建立後的回調任務
 */
public final class ServiceConnectionTask extends BaseServiceTask {
    final ServiceClient client;

    /**
     * IBinder(Android官方的跨行程通訊技術)
     */
    public final IBinder binder;

    /**
     * 連線失敗時通知監聽者與客戶端
     *
     * @param result 連線結果
     */
    @Override
    protected final void handleFailure(a_2 result) {
        if (ServiceClient.getConnectionFailedListener(this.client) != null) {
            // The listener is optional; the client itself is notified either way.
            ServiceClient.getConnectionFailedListener(this.client).onConnectionFailed(result);
        }
        this.client.onConnectionFailed(result);
    }

    /**
     * 創建服務連線任務
     *
     * @param serviceClient serviceClient
     * @param status        狀態
     * @param binder        服務的IBinder
     * @param extraData     額外資料
     */
    public ServiceConnectionTask(ServiceClient serviceClient, int status, IBinder binder,
                                 Bundle extraData) {
        super(serviceClient, status, extraData);
        this.client = serviceClient;
        this.binder = binder;
    }

    /**
     * 驗證服務介面描述符並建立連線
     *
     * @return 是否連線成功
     */
    @Override
    protected final boolean checkServiceConnection() {
        try {
            Checks.checkNotNull(this.binder);
            // This is a remote call, so a dead service process surfaces as the RemoteException
            // caught below.
            String descriptor = this.binder.getInterfaceDescriptor();
            if (this.client.getServiceDescriptor().equals(descriptor)) {
                IInterface serviceInterface = this.client.createServiceInterface(this.binder);
                if (serviceInterface == null) {
                    // If no interface could be built, the client's state is left unchanged.
                    return false;
                }
                // 只有從狀態2或3轉換到狀態4時才算連線成功
                if (!ServiceClient.compareAndSetState(this.client, 2, 4, serviceInterface)
                        && !ServiceClient.compareAndSetState(this.client, 3, 4, serviceInterface)) {
                    // If the client was in neither state 2 nor 3, the interface is not installed
                    // and no callback fires.
                    return false;
                }
                // The last result is cleared only after the state has changed.
                ServiceClient.setLastResult(this.client, null);
                Bundle extraData = this.client.getConnectionBundle();
                if (ServiceClient.getConnectionCallbacks(this.client) != null) {
                    ServiceClient.getConnectionCallbacks(this.client).onConnected(extraData);
                }
                return true;
            }
            // A binder for a different interface is rejected without any state change.
            Log.w("GmsClient", "service descriptor mismatch: " + this.client.getServiceDescriptor() + " vs. " + descriptor);
            return false;
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }
}
