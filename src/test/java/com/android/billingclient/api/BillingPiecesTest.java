/*
 * Checks three small billing pieces on their own. The first is a timeout runnable that cancels an
 * unfinished future and runs an optional action. The second is RentalDetails parsing rental
 * periods from JSON. The third is a callback that turns a response Bundle into a BillingResult for
 * a listener and logs failures with a reason. Rental values are read back through field, which
 * reads declared fields by reflection.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BillingPiecesTest {

    @Test
    public void slowTaskIsCancelledAndTimeoutActionRuns() {
        CompletableFuture<Void> slow = new CompletableFuture<>();
        AtomicInteger timeouts = new AtomicInteger();
        // Given an unfinished future, run cancels it and calls the action once, so the counter
        // goes from 0 to 1.
        new AsyncTaskTimeout(slow, timeouts::incrementAndGet).run();
        assertTrue(slow.isCancelled());
        assertEquals(1, timeouts.get());

        // finished work is left alone and the action is skipped
        CompletableFuture<Void> done = CompletableFuture.completedFuture(null);
        new AsyncTaskTimeout(done, timeouts::incrementAndGet).run();
        assertFalse(done.isCancelled());
        assertEquals(1, timeouts.get());
        // no action given: the cancel alone
        new AsyncTaskTimeout(new CompletableFuture<Void>(), null).run();
    }

    @Test
    public void rentalDetailsAreParsed() throws Exception {
        RentalDetails rental = new RentalDetails(new JSONObject("{\"rentalPeriod\":\"P3D\",\"rentalExpirationPeriod\":\"P1D\"}"));
        assertEquals("P3D", field(rental, "rentalPeriod"));
        assertEquals("P1D", field(rental, "rentalExpirationPeriod"));
        // An empty rentalExpirationPeriod is stored as null, not kept as the empty value.
        assertNull(field(new RentalDetails(new JSONObject("{\"rentalPeriod\":\"P3D\",\"rentalExpirationPeriod\":\"\"}")), "rentalExpirationPeriod"));
        try {
            new RentalDetails(new JSONObject("{\"rentalExpirationPeriod\":\"P1D\"}"));
            // The constructor must throw JSONException when rentalPeriod is missing; reaching this
            // line means it accepted the object, so the test fails.
            throw new AssertionError("rentalPeriod is required");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void alternativeBillingAvailabilityReachesListener() throws Exception {
        List<BillingResult> results = new ArrayList<>();
        List<BillingLogEvent> logged = new ArrayList<>();
        // The second lambda drops the request code and records only the event, so logged shows
        // which results were reported and with which reason.
        AlternativeBillingOnlyAvailabilityCallback callback = new AlternativeBillingOnlyAvailabilityCallback(results::add, (event, requestCode) -> logged.add(event), 7, null);

        Bundle ok = new Bundle();
        ok.putInt("RESPONSE_CODE", 0);
        // Response code 0 reaches the listener and logs nothing, so successes leave logged empty.
        callback.zza(ok);
        assertEquals(0, results.get(0).getResponseCode());
        assertTrue(logged.isEmpty());

        Bundle failed = new Bundle();
        failed.putInt("RESPONSE_CODE", 3);
        failed.putString("DEBUG_MESSAGE", "unavailable");
        // A non-zero code with a debug message is passed on with both intact and logs one event
        // with reason 23.
        callback.zza(failed);
        assertEquals(3, results.get(1).getResponseCode());
        assertEquals("unavailable", results.get(1).getDebugMessage());
        assertEquals(23, logged.get(0).reason);

        // A null Bundle yields the shared BillingResults.NULL_BUNDLE instance, checked by
        // identity, and logs a second event with reason 67.
        callback.zza(null);
        assertSame(BillingResults.NULL_BUNDLE, results.get(2));
        assertEquals(67, logged.get(1).reason);
    }

    /**
     * getDeclaredField looks only at target's own class, so a field declared in a superclass is
     * not found and throws NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
