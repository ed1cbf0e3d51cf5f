/*
 * Robolectric tests that call connect with Binder descriptors and record every callback and
 * listener call in one shared events list, in call order.
 */
package app.service;

import static org.junit.Assert.*;

import android.os.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientTest {
    List<Object> events = new ArrayList<>();

    ServiceClient client(IInterface serviceInterface) {
        // Both the callback and the listener append their argument to events, so a success adds a
        // Bundle and a failure adds its result.
        return new ServiceClient(events::add, events::add) {
            protected String getServiceDescriptor() {
                return "svc";
            }

            protected IInterface createServiceInterface(IBinder binder) {
                return serviceInterface;
            }
        };
    }

    @Test
    public void connectsWhenDescriptorMatches() {
        IInterface serviceInterface = () -> null;
        ServiceClient client = client(serviceInterface);
        // A stale result is seeded here so the test can check that a successful connect clears it.
        client.lastResult = new w.a_2(7);
        client.connect(new Binder("svc"));
        assertEquals(4, client.state);
        assertSame(serviceInterface, client.service);
        assertNull(client.lastResult);
        // The single null entry shows the connected callback ran once, with a null Bundle.
        assertEquals(Collections.singletonList(null), events);
    }

    @Test
    public void reportsFailedConnections() {
        ServiceClient otherDescriptor = client(() -> null);
        otherDescriptor.connect(new Binder("other"));
        ServiceClient noInterface = client(null);
        noInterface.connect(new Binder("svc"));
        ServiceClient failedStatus = client(() -> null);
        // Status 5 goes straight to the task, bypassing connect and the binder.
        new ServiceConnectionTask(failedStatus, 5, null, null).run();
        assertEquals(5, failedStatus.lastResult.statusCode);
        assertEquals(List.of(otherDescriptor.lastResult, noInterface.lastResult,
                failedStatus.lastResult), events);
    }
}
