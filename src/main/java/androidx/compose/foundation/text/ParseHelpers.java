package androidx.compose.foundation.text;

import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.NotificationType;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;

/**
 * The app's shared parsing helpers under this name: optional JSON strings, dates and the account
 * enums. Unknown enum names give null; unknown card types give NONE.
 */
public final class ParseHelpers {

    /** The string under key, or fallback when the key is missing or null. */
    public static String optString(String key, String fallback, JSONObject json) {
        return json.isNull(key) ? fallback : json.optString(key, fallback);
    }

    /** A server date; a date-time string is read up to its date. */
    public static Date parseDate(String value) {
        return parseDate(value, "yyyy-MM-dd");
    }

    /** The date in value, or null when value is null or does not match pattern. */
    public static Date parseDate(String value, String pattern) {
        if (value == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static UnitType parseUnitType(String value) {
        for (UnitType type : UnitType.values()) {
            if (type.name().equals(value)) return type;
        }
        return null;
    }

    public static NotificationType parseNotificationType(String value) {
        for (NotificationType type : NotificationType.values()) {
            if (type.name().equals(value)) return type;
        }
        return null;
    }

    public static UsageType parseUsageType(String value) {
        for (UsageType type : UsageType.values()) {
            if (type.name().equals(value)) return type;
        }
        return null;
    }

    public static CreditCardType parseCreditCardType(String value) {
        for (CreditCardType type : CreditCardType.values()) {
            if (type.name().equalsIgnoreCase(value)) return type;
        }
        return CreditCardType.NONE;
    }
}
