package com.alsabex.selfcare.data.model.notification;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.time.Instant;

/**
 * One stored notification: a row of the notifications table (schema version 5). The date is kept
 * as ISO-8601 text and the type as its value.
 */
@Entity(tableName = "notifications")
public class NotificationModel {
    @PrimaryKey
    @NonNull
    public String id;
    public String title;
    public Instant date;
    public Type type;
    public boolean read;
    public String text;
    public String imagePreview;
    public String imageUrl;
    public String link;

    public enum Type {
        INVALID, TEXT, DATA_WARNING, ROAM_WARNING, CAP_ROAMING_DATA, PROMOTION, PERSONAL_INFO_UPDATED,
        BONUS_DATA, AUTO_PAYMENT, BOOST_ADDED, PLAN_DATA_CHANGED, PLAN_SMS_CHANGED, PLAN_CALLS_CHANGED,
        PLUS_ADDED, PLUS_REMOVED, PLUS_FREE_ADDED, PLUS_FREE_EXPIRE, PORT_IN_STATUS, PORT_IN_FAILURE,
        PORT_IN_SUCCESS, SPHERE_TOPUP;

        /** The push mime type, and the text stored in the type column. */
        public final String value = name().toLowerCase(java.util.Locale.ROOT);

        /** The type whose value is given, INVALID for an unknown or missing one. */
        public static Type from(String value) {
            for (Type type : values()) {
                if (type.value.equals(value)) return type;
            }
            return INVALID;
        }
    }

    /** Dates are written with Instant.toString() and read with Instant.parse. */
    public static final class InstantConverter {
    }

    public static final class TypeConverter {
        public static Type toType(String value) {
            return Type.from(value);
        }
    }
}
