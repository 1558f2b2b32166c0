/*
 * Answers calls on a proxy interface whose methods carry FeatureFlag annotations, turning each
 * call into a Boolean read from the FeatureFlagDataStore for the country code "au", and logging
 * each result under the given tag.
 */
package com.alsabex.selfcare.v2.secretprefs;

import com.alsabex.fbrc.annotations.CountryKt;
import com.alsabex.fbrc.annotations.FeatureFlag;

import logging.AppLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class FeatureFlagsInvocationHandler implements InvocationHandler {
    private FeatureFlagDataStore dataStore;
    private final String tag;

    public FeatureFlagsInvocationHandler(FeatureFlagDataStore dataStore, String tag) {
        this.dataStore = dataStore;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Methods declared by Object are answered by this handler itself.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        FeatureFlag featureFlag = method.getAnnotation(FeatureFlag.class);
        // Methods without a FeatureFlag annotation yield false rather than failing.
        if (featureFlag == null) {
            return Boolean.FALSE;
        }
        // checkIfEnabledFor receives the flag's countries and "au"; the stored value, falling back
        // to defaultVal, is supplied through the lambda.
        boolean enabled = CountryKt.checkIfEnabledFor(featureFlag.countries(), "au",
                () -> this.dataStore.getBoolean(featureFlag.key(), featureFlag.defaultVal()));
        AppLogger.withTag(this.tag).log("[%s]%s = %s", "au", featureFlag.key(), Boolean.valueOf(enabled));
        return Boolean.valueOf(enabled);
    }
}
