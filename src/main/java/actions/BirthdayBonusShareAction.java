/*
 * Purchase action that logs a click event, saves a bundled drawable to a JPEG file URI, and opens
 * the story-share intent with read permission on that URI if some installed activity can handle
 * it. It never reports a performed purchase or a confirmation, because perform and isConfirmed
 * both return false.
 */
package actions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.alsabex.selfcare.au.R;
import com.alsabex.selfcare.util.ProfileImageUtils;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import app.instrumentation.model.InstrumentationLogger;
import disposables.DisposableBag;

import java.util.Arrays;

@Instrumented
public final class BirthdayBonusShareAction implements PurchaseAction {
    public final Context context;

    public BirthdayBonusShareAction(Context context) {
        this.context = context;
    }

    @Override
    public final boolean perform(DisposableBag disposables) {
        Context context = this.context;
        InstrumentationLogger.logEvent("1bb1ed5e-6488-463c-b578-02dc38a9f237", ViewIdentifierType.uuid, UserAction.click, Arrays.asList("8142451b-9efc-4507-880f-e598917dde29"));

        // Any failure while decoding, saving or launching is printed and swallowed, so perform
        // still returns false.
        try {
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.bday_bonus_insta_share);
            Uri imageUri = ProfileImageUtils.saveBitmapToUri(context, bitmap, "bd_insta_share.jpeg");
            Intent shareIntent = new Intent("com.instagram.share.ADD_TO_STORY");
            shareIntent.setDataAndType(imageUri, "image/jpeg");
            // setFlags replaces any existing flags. The read grant lets the receiving app open the
            // saved image URI.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null result means no installed activity handles this action, so startActivity is
            // skipped rather than throwing ActivityNotFoundException.
            if (context.getPackageManager().resolveActivity(shareIntent, 0) != null) {
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public final boolean isConfirmed() {
        return false;
    }
}
