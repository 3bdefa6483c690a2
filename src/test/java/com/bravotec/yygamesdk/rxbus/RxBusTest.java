/*
 * Checks that RxBus delivers a post only to callbacks under the same tag whose event type matches,
 * skips mismatched types and null events without calling them, and stops delivering after the
 * owner unregisters.
 */
package com.bravotec.yygamesdk.rxbus;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RxBusTest {

    @Test
    public void deliversByTagAndTypeUntilUnregister() {
        final List<Object> got = new ArrayList<Object>();
        RxBus bus = new RxBus();
        Object owner = new Object();
        bus.subscribe(owner, "auth", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String event) {
                got.add("string " + event);
            }
        });
        bus.subscribe(owner, "auth", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer event) {
                got.add("int " + event);
            }
        });

        // A callback handed an event of another type would throw, and the bus would log it.
        PrintStream err = System.err;
        // Captures stderr: an empty log shows that no mismatched callback was invoked and then
        // failed.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            bus.post("type_auth_succ", "auth");
            bus.post(7, "auth");
            // No one is subscribed to tag "bingo".
            bus.post("other tag", "bingo");
            // A null event reaches neither callback.
            bus.post(null, "auth");
        } finally {
            System.setErr(err);
        }
        assertEquals("", log.toString());
        assertEquals("[string type_auth_succ, int 7]", got.toString());

        bus.unregister(owner);
        bus.post("late", "auth");
        // Still two after unregister, so the late post was not delivered.
        assertEquals(2, got.size());
    }
}
