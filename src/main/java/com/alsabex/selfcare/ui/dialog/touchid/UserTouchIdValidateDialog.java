/*
 * Verifies the user by fingerprint, with a text view that switches to passcode entry instead.
 * onCreate builds an AES/CBC/PKCS7 key in the Android key store that needs user authentication,
 * initialises a cipher with it for encryption and wraps that cipher in a CryptoObject. Any failed
 * step returns early and leaves initialized false. Only when initialized is true does onResume
 * start listening through a FingerprintAuthController with a fresh CancellationSignal, and onPause
 * cancel it. The controller then updates the icon and status views, and on success uses this
 * dialog's cipher and finishes the dialog.
 */
package com.alsabex.selfcare.ui.dialog.touchid;

import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.ui.dialog.common.BaseDialog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import logging.AppLogger;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import ta.PasscodeClickListener;

public class UserTouchIdValidateDialog extends BaseDialog implements FingerprintAuthController.AuthCallback {

    /**
     * Key store alias under which the key is generated and later read back to initialise the
     * cipher.
     */
    private static final String KEY_NAME = "my_key";
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            throw null;
        }
    };
    public final Handler handler = new Handler();
    /**
     * Encryption cipher bound to the generated key; FingerprintAuthController calls doFinal on it
     * after a match, and the key takes that call only after the user has authenticated.
     */
    public Cipher cipher;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public FingerprintManagerCompat fingerprintManager;
    public KeyguardManager keyguardManager;
    public SharedPreferences preferences;
    public FingerprintManagerCompat.CryptoObject cryptoObject;
    /**
     * Gate for onResume and onPause: true only when the cipher was initialised with the generated
     * key.
     */
    public boolean initialized;
    public FingerprintAuthController authController;
    public DialogViews views;

    @Override
    public final String getDialogTitle() {
        throw null;
    }

    @Override
    public final String getMessage() {
        throw null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.user_touch_validate_dialog_layout;
    }

    @Override
    public final boolean isFullScreen() {
        return false;
    }

    @Override
    public final void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        views = new DialogViews(findViewById(android.R.id.content));
        // The passcode link is wired before any key set-up, so it still works when the fingerprint
        // set-up below returns early.
        TextView usePasscode = views.passcodeView;
        PasscodeClickListener passcodeClickListener = new PasscodeClickListener(this);
        usePasscode.setOnClickListener(passcodeClickListener);

        fingerprintManager = FingerprintManagerCompat.from(this);
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        /**
         * Try to initialized the KeyStore
         */
        try {

            /**
             * Returns a KeyStore that implements the KeyStore backed by AndroidKeyStore
             */
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (NoClassDefFoundError | KeyStoreException e) {
            e.printStackTrace();
            // Without a key store nothing else can be set up; returning leaves initialized false,
            // so onResume and onPause skip all fingerprint work.
            return;
        }

        /**
         * Try to initialized a KeyGenerator Construct a KeyGenerator object for the secret key
         * algorithm Android KeyStore
         */
        try {
            // The generator comes from the AndroidKeyStore provider, so the key is made and kept
            // in that store under KEY_NAME.
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoClassDefFoundError | NoSuchAlgorithmException | NoSuchProviderException e) {
            e.printStackTrace();
           return;
        }

        /**
         * Try to initialized Cipher for encryption/decryption
         */
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoClassDefFoundError | NoSuchAlgorithmException | NoSuchPaddingException e) {
            // No return here: a null cipher fails the member check below, and that path logs the
            // failure.
            e.printStackTrace();
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        /**
         * If all members have been initialized successfull
         */
        if (fingerprintManager != null && keyguardManager != null && keyStore != null
                && keyGenerator != null && cipher != null) {

            /**
             * Check for TouchID/Password; the result does not stop the set-up
             */
            keyguardManager.isKeyguardSecure();

            // Check that at least one fingerprint has been registered
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                // With no enrolled finger, authentication could never succeed, so the dialog tells
                // the user where to enrol one and stops with initialized false.
                Toast.makeText(this,
                        "Go to \'Settings -> Security -> Fingerprint\' and register at least one " +
                                "fingerprint", Toast.LENGTH_LONG).show();
                return;
            }

            /**
             * Initialize the authController that drives the fingerprint icon and status text
             */

            authController = new FingerprintAuthController(fingerprintManager,
                    views.iconView,
                    views.statusView, this);

            /**
             * Try to initialize KeyStore and KeyGenerator
             */
            boolean keyGenerated;
            // load(null) readies the AndroidKeyStore. The spec limits the key to CBC with PKCS7
            // padding, and setUserAuthenticationRequired(true) makes it usable only after the user
            // authenticates.
            try {
                keyStore.load(null);
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                keyGenerator.generateKey();
                keyGenerated = true;
            } catch (NoSuchMethodError | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                    CertificateException | IOException e) {
                e.printStackTrace();
                keyGenerated = false;
            }

            if (!keyGenerated) {
                // A failed key generation leaves initialized false, as the earlier failures do.
                return;
            }

            /**
             * Constructs a CryptoObject instance
             */
            cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);

            /**
             * Initialize Cipher
             */
            boolean cipherInitdSuccess = false;
            try {
                // Reloads the store and reads back, without a password, the key just generated
                // under KEY_NAME.
                keyStore.load(null);
                SecretKey keyDecrypt = (SecretKey) keyStore.getKey(KEY_NAME, null);
                // Encrypt mode matches the doFinal call the controller makes after a match.
                cipher.init(Cipher.ENCRYPT_MODE, keyDecrypt);
                cipherInitdSuccess = true;
            } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException |
                    NoSuchAlgorithmException | InvalidKeyException e) {
                e.printStackTrace();
            }

            if (cipherInitdSuccess) {
                final boolean useFingerprint = preferences.getBoolean("use_fingerprint_to_authenticate_key",
                        true);
            }

            /**
             * Initialized completed
             */
            initialized = cipherInitdSuccess;
            return;
        }

        // Reached only when the fingerprint manager, keyguard manager, key store, key generator or
        // cipher is null; initialized stays false.
        AppLogger.tag("UserTouchIdValidateDialog").info("FAILED: Not able to init member variable");
    }

    @Override
    public final void onPause() {
        super.onPause();
        /**
         * Make sure user has initialized the member variable
         */
        if (!initialized) {
            return;
        }

        /**
         * When the dialog is not in focus, cancel the listening
         */
        FingerprintAuthController authController = this.authController;
        // Only a live signal is cancelled. cancelled is set first so that the error callback
        // cancel() triggers is ignored, and the signal is dropped so that a second pause does
        // nothing.
        CancellationSignal cancellationSignal = authController.cancellationSignal;
        if (cancellationSignal != null) {
            authController.cancelled = true;
            cancellationSignal.cancel();
            authController.cancellationSignal = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        /**
         * Make sure user has initialized the member variable
         */
        if (!initialized) {
            return;
        }

        /**
         * Start listening for a fingerprint with the cryptoObject
         */
        FingerprintAuthController authController = this.authController;
        FingerprintManagerCompat.CryptoObject cryptoObject = this.cryptoObject;
        FingerprintManagerCompat fingerprintManager = authController.fingerprintManager;
        // Listening starts only with sensor hardware present and a finger enrolled; otherwise
        // nothing changes on screen and the passcode link remains the way on.
        if (fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            // A cancelled CancellationSignal stays cancelled, so each resume makes a new one and
            // clears cancelled so that errors are shown again.
            CancellationSignal cancellationSignal = authController.cancellationSignal = new CancellationSignal();
            authController.cancelled = false;
            /**
             * authenticate() opens the sensor for fingerprint matching; the controller then gets
             * onAuthenticationError(), onAuthenticationHelp(), onAuthenticationFailed() or
             * onAuthenticationSucceeded()
             */
            authController.fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, authController, null);
            // Resets the icon to the idle fingerprint in case an earlier session left the error or
            // success icon.
            authController.iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    }

    /**
     * Holds the icon, passcode and status views, looked up once from the content root in onCreate
     * and shared with the controller.
     */
    public final class DialogViews {

        public final ImageView iconView;
        public final TextView passcodeView;
        public final TextView statusView;

        public DialogViews(View rootView) {
            iconView = (ImageView) rootView.findViewById(R.id.touch_input_view);
            passcodeView = (TextView) rootView.findViewById(R.id.use_passcode_view);
            statusView = (TextView) rootView.findViewById(R.id.dialog_action_status);
            ProgressBar progressView = (ProgressBar) rootView.findViewById(R.id.dialog_progress);
        }
    }

}
