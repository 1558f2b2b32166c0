/*
 * Consumes errors by logging them through AppLogger, and offers static helpers that build strings
 * from an exception message or an ASN.1 object identifier, or put two entries into an
 * OpenSSLProvider.
 */
package com.alsabex.selfcare.v2.settings.viewmodel;

import functions.ThrowableConsumer;

import java.io.IOException;

import logging.AppLogger;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.conscrypt.OpenSSLProvider;

public final class SettingsErrorConsumer implements ThrowableConsumer {
    public static String appendMessage(IOException e, StringBuilder builder) {
        // getMessage may be null, which StringBuilder appends as the text "null".
        builder.append(e.getMessage());
        return builder.toString();
    }

    public static String concatIdentifier(String prefix, ASN1ObjectIdentifier identifier, String suffix) {
        return new StringBuilder(prefix).append(identifier).append(suffix).toString();
    }

    public static StringBuilder putTwoEntries(OpenSSLProvider provider, String firstKey, String firstValue, String secondKey, String secondValue) {
        provider.put(firstKey, firstValue);
        provider.put(secondKey, secondValue);
        return new StringBuilder();
    }

    // Always fails with a NullPointerException.
    public static void throwNull(Object o) {
        throw null;
    }

    @Override
    public final void accept(Object error) {
        // The argument must be a Throwable; anything else fails the cast with a
        // ClassCastException.
        AppLogger.logError((Throwable) error);
    }

    public SettingsErrorConsumer() {
    }
}
