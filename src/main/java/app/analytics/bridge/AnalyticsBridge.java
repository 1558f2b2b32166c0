/*
 * Implements MeasurementProxy by delegating to one wrapped g2_2 instance. Most methods build a
 * task object from that instance and the arguments and pass it to b. The string getters and
 * generateId also create a q0_2 receiver, hand it to the task, and read the result back from it
 * with an argument of 500, or 50 in awaitQuickString. getEntries, getEntryMap and lookupCount call
 * the instance directly.
 */
package app.analytics.bridge;

import android.os.Bundle;

import app.measurement.MeasurementProxy;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements MeasurementProxy {

    /**
     * The single instance every method works through; each task object is built with it as its
     * first argument.
     */
    public final g2_2 measurementService;

    public AnalyticsBridge(g2_2 measurementService) {
        this.measurementService = measurementService;
    }

    @Override
    public final long generateId() {
        g2_2 service = measurementService;
        q0_2 resultReceiver = new q0_2();
        // The receiver is passed into the task, and the same receiver is then read for the result.
        service.b(new n1_2(service, resultReceiver));
        // The value read from the receiver is converted to Long; a null result leads to the
        // fallback branch.
        Long result = (Long) q0_2.S(resultReceiver.i(500L), Long.class);
        long id;
        if (result == null) {
            // No answer in time: derive the id from a time-seeded random plus a running counter
            long seed = System.nanoTime() ^ System.currentTimeMillis();
            // The counter is pre-incremented, so successive fallbacks add a different value even
            // with equal seeds. Java long addition wraps on overflow rather than failing.
            id = new Random(seed).nextLong() + ++service.f;
        } else {
            id = result;
        }
        return id;
    }

    @Override
    public final List getEntries(String first, String second) {
        // Direct call with no task object or receiver involved.
        return measurementService.e(first, second);
    }

    @Override
    public final Map getEntryMap(String first, String second, boolean flag) {
        return measurementService.f(first, second, flag);
    }

    @Override
    public final void postBundle(Bundle bundle) {
        // Posts the bundle and returns without reading any result.
        measurementService.b(new e1_2(measurementService, bundle));
    }

    @Override
    public final String awaitQuickString() {
        q0_2 resultReceiver = new q0_2();
        measurementService.b(new m1_2(measurementService, resultReceiver));
        // Uses 50 rather than the 500 used by the other string getters.
        return resultReceiver.C(50L);
    }

    @Override
    public final String awaitString() {
        q0_2 resultReceiver = new q0_2();
        measurementService.b(new p1_2(measurementService, resultReceiver));
        return resultReceiver.C(500L);
    }

    @Override
    public final void sendBundle(String first, String second, Bundle bundle) {
        // The final true is passed to v1_2; sendOtherBundle builds f1_2 without such a flag.
        measurementService.b(new v1_2(measurementService, first, second, bundle, true));
    }

    @Override
    public final void postValue(String value) {
        measurementService.b(new j1_2(measurementService, value));
    }

    @Override
    public final String awaitSecondString() {
        q0_2 resultReceiver = new q0_2();
        measurementService.b(new o1_2(measurementService, resultReceiver));
        return resultReceiver.C(500L);
    }

    @Override
    public final String awaitThirdString() {
        q0_2 resultReceiver = new q0_2();
        measurementService.b(new l1_2(measurementService, resultReceiver));
        return resultReceiver.C(500L);
    }

    @Override
    public final void sendOtherBundle(String first, String second, Bundle bundle) {
        measurementService.b(new f1_2(measurementService, first, second, bundle));
    }

    @Override
    public final void postOtherValue(String value) {
        measurementService.b(new k1_2(measurementService, value));
    }

    @Override
    public final int lookupCount(String value) {
        // The count comes straight from c on the wrapped instance.
        return measurementService.c(value);
    }
}
