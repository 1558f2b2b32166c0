package app.payment.api;

import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.SubscribeAction;

import app.disposable.DisposableHandle;

import app.referral.AddonSubscription;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.HashSet;
import java.util.List;

/**
 * Every operation returns a DisposableHandle except subscribeCompletable and subscribe. Those two
 * return RxJava observer types directly.
 */
public interface PaymentApi {
    DisposableHandle fetchAll();

    DisposableHandle fetchByCode(String s);

    DisposableHandle fetchByDate(int i, int i2, int i3);

    DisposableHandle fetchDefault();

    DisposableHandle removeItem(String s);

    DisposableHandle clearAll();

    DisposableHandle deleteById(String s);

    DisposableHandle updateField(Object v, String fieldName);

    CallbackCompletableObserver subscribeCompletable();

    DisposableHandle refresh();

    /**
     * amount and currency are passed as strings. isSilentPayment is a separate flag per call.
     */
    DisposableHandle submitPayment(String amount, String currency, PaymentType paymentType, boolean isSilentPayment);

    DisposableHandle cancel();

    DisposableHandle updateSet(HashSet newSet);

    DisposableHandle fetchByName(String userName);

    DisposableHandle reset();

    DisposableHandle start();

    DisposableHandle stop();

    DisposableHandle select(String id);

    DisposableHandle saveAll(List<AddonSubscription> items);

    /**
     * The return type is an RxJava ConsumerSingleObserver rather than a DisposableHandle.
     */
    ConsumerSingleObserver subscribe(SubscribeAction action, String s);
}
