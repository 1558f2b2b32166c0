package app.payment.api;

import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.SubscribeAction;

import io.reactivex.disposables.Disposable;

import app.referral.AddonSubscription;

import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.HashSet;
import java.util.List;

/**
 * Every operation returns a Disposable except subscribeCompletable and subscribe. Those two
 * return RxJava observer types directly.
 */
public interface PaymentApi {
    Disposable fetchAll();

    Disposable fetchByCode(String s);

    Disposable fetchByDate(int i, int i2, int i3);

    Disposable fetchDefault();

    Disposable removeItem(String s);

    Disposable clearAll();

    Disposable deleteById(String s);

    Disposable updateField(Object v, String fieldName);

    CallbackCompletableObserver subscribeCompletable();

    Disposable refresh();

    /**
     * amount and currency are passed as strings. isSilentPayment is a separate flag per call.
     */
    Disposable submitPayment(String amount, String currency, PaymentType paymentType, boolean isSilentPayment);

    Disposable cancel();

    Disposable updateSet(HashSet newSet);

    Disposable fetchByName(String userName);

    Disposable reset();

    Disposable start();

    Disposable stop();

    Disposable select(String id);

    Disposable saveAll(List<AddonSubscription> items);

    /**
     * The return type is an RxJava ConsumerSingleObserver rather than a Disposable.
     */
    ConsumerSingleObserver subscribe(SubscribeAction action, String s);
}
