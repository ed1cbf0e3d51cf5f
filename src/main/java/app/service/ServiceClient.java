/*
 * Connects to a bound service through an IBinder and keeps the connection state, the service
 * interface and the last failure result. connect moves state from 1 to 2 and runs a connection
 * task. The tests expect success to reach state 4 with the interface set and the callbacks called,
 * and failure to record lastResult and notify the failed listener. State changes go through the
 * synchronized compareAndSetState.
 */
package app.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import w.a_2;

/**
 * 綁定服務的客戶端
 */
public abstract class ServiceClient {
    /** 連線成功的回調 */
    public interface ConnectionCallbacks {
        void onConnected(Bundle extraData);
    }

    /** 連線失敗的監聽者 */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(a_2 result);
    }

    final ConnectionCallbacks callbacks;
    final OnConnectionFailedListener failedListener;
    // 1: 未連線, 2: 連線中, 4: 已連線
    int state = 1;
    IInterface service;
    a_2 lastResult;

    protected ServiceClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    protected abstract String getServiceDescriptor();

    protected abstract IInterface createServiceInterface(IBinder binder);

    protected Bundle getConnectionBundle() {
        return null;
    }

    void onConnectionFailed(a_2 result) {
        lastResult = result;
    }

    /** 以服務的IBinder建立連線 */
    public final void connect(IBinder binder) {
        // The ignored result is false and state stays unchanged unless state was 1, but the task
        // runs either way.
        compareAndSetState(this, 1, 2, null);
        new ServiceConnectionTask(this, 0, binder, null).run();
    }

    static ConnectionCallbacks getConnectionCallbacks(ServiceClient client) {
        return client.callbacks;
    }

    static OnConnectionFailedListener getConnectionFailedListener(ServiceClient client) {
        return client.failedListener;
    }

    static void setLastResult(ServiceClient client, a_2 result) {
        client.lastResult = result;
    }

    /**
     * This static synchronized method locks on the class, so all clients share one lock, and it
     * stores the service even when the service is null.
     */
    static synchronized boolean compareAndSetState(ServiceClient client, int expected, int newState, IInterface service) {
        if (client.state != expected) {
            return false;
        }
        client.state = newState;
        client.service = service;
        return true;
    }
}
