/*
 * Holds stateless string-building helpers, a crypto provider registration shortcut, a one-entry
 * map built from a key and value, and registration of a Koin factory definition in a module. The
 * class also implements a consumer that logs a fixed message when an impression store write fails,
 * under the FIAM.Headless tag.
 */
package androidx.compose.ui.layout;

import android.util.Log;

import java.util.Map;

import kotlin.Pair;

import collections.StringResolver;
import functions.ThrowableConsumer;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;

public final class MiscHelpers implements ThrowableConsumer {
    /**
     * The class is appended through its toString form: prefix "type: " with String.class gives
     * "type: class java.lang.String".
     */
    public static String concatClass(String prefix, Class type) {
        return new StringBuilder(prefix).append(type).toString();
    }

    /**
     * Example: value 7 and suffix "px" append "7px"; the caller's builder keeps the added text.
     */
    public static String appendBoth(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Registers key to value on the provider, then returns a new builder that holds only prefix.
     */
    public static StringBuilder addAlgorithmAndStartBuilder(ConfigurableProvider provider, String key, String value, String prefix) {
        provider.addAlgorithm(key, value);
        return new StringBuilder(prefix);
    }

    public static Map singletonMap(String key, String value) {
        return StringResolver.ofPair(new Pair<>(key, value));
    }

    /**
     * The factory instance factory makes a new instance on each request, and the module indexes it
     * under the definition's primary type.
     */
    public static void registerFactory(BeanDefinition definition, Module registry) {
        registry.indexPrimaryType(new FactoryInstanceFactory<>(definition));
    }

    @Override
    public void accept(Object error) {
        // The error argument is not logged; only the fixed message is written.
        Log.e("FIAM.Headless", "Impression store write failure");
    }
}
