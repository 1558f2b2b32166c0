// Stand-in for Firebase In-App Messaging's listener registry (not served by any registry here), under the
// obfuscated name the app uses (in Java: a field and a nested class share the name e).
package ql;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** The app's message listeners (e), called on executor a. */
public final class l_2 {
    public final Executor a;
    public final Map<Object, e> e = new HashMap<>();

    public l_2(Executor a) {
        this.a = a;
    }

    /** One registered impression listener. */
    public static final class e {
        public final FirebaseInAppMessagingImpressionListener a;

        public e(FirebaseInAppMessagingImpressionListener a) {
            this.a = a;
        }
    }
}
