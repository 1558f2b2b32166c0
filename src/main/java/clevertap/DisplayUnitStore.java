package clevertap;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.StringConcat;

import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.google.android.gms.common.ConnectionResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import connection.ConnectionListener;
import connection.ClientConnectionState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * store holds a ClientConnectionState, a HashMap or a MessageDigest, depending on the constructor. Each
 * method casts it to the type it expects, so calling a method on the wrong kind of store throws
 * ClassCastException.
 */
public final class DisplayUnitStore implements ConnectionListener {
   public final Object store;

   public DisplayUnitStore(ClientConnectionState client) {
      this.store = client;
   }

   public final boolean isFlagEnabled(String prefix, String suffix) {
      String key = StringConcat.concat(prefix, "_", suffix);
      Map flags = (Map)this.store;
      int value;
      // A missing key counts as 0. Only a stored value of exactly 1 means enabled, and a
      // non-Integer value throws on the cast.
      if (flags.containsKey(key)) {
         value = (Integer)flags.get(key);
      } else {
         value = 0;
      }

      return value == 1;
   }

   @Override
   public final void onConnected(Bundle hint) {
      ((ClientConnectionState) this.store).lock.lock();

      // Every change below is made under the connection state's lock, which finally releases even if a
      // callback throws.
      try {
         Bundle current = ((ClientConnectionState)this.store).connectionHint;
         // The first hint is kept as is. Later hints are merged into it, and a null hint is
         // ignored.
         if (current == null) {
            ((ClientConnectionState)this.store).connectionHint = hint;
         } else if (hint != null) {
            current.putAll(hint);
         }

         ((ClientConnectionState)this.store).connectionResult = ConnectionResult.RESULT_SUCCESS;
         // The result is recorded before maybeFinishConnecting runs, so that call sees it.
         ClientConnectionState.maybeFinishConnecting((ClientConnectionState)this.store);
      } finally {
         ((ClientConnectionState)this.store).lock.unlock();
      }

   }

   @Override
   public final void onConnectionSuspended(int cause, boolean closing) {
      Object store = this.store;
      ((ClientConnectionState)store).lock.lock();
      try {
         ClientConnectionState client = (ClientConnectionState)store;
         // If a suspension is already being resolved, or secondaryResult is null or not a success, the
         // flag is cleared and notifySuspended is called. Otherwise the flag is set and
         // callbacks are told instead.
         if (client.resolvingSuspension || (client.secondaryResult == null || !client.secondaryResult.isSuccess())) {
            ((ClientConnectionState)store).resolvingSuspension = false;
            ClientConnectionState.notifySuspended((ClientConnectionState)store, cause, closing);
            return;
         }

         ((ClientConnectionState)store).resolvingSuspension = true;
         ((ClientConnectionState)store).callbacks.onSuspended(cause);
      } finally {
         ((ClientConnectionState)store).lock.unlock();
      }

   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      ((ClientConnectionState)this.store).lock.lock();

      try {
         ((ClientConnectionState)this.store).connectionResult = result;
         // The failure replaces any earlier result before maybeFinishConnecting runs.
         ClientConnectionState.maybeFinishConnecting((ClientConnectionState)this.store);

      } finally {
         ((ClientConnectionState)this.store).lock.unlock();
      }

   }

   public final synchronized void clearDisplayUnits() {
      ((HashMap)this.store).clear();
      com.clevertap.android.sdk.Logger.v("Display units cleared");
   }

   /**
    * Replaces all stored units with those parsed from units. Returns null for null or empty input,
    * on any parse error, or when no unit was kept. Otherwise returns the kept units in input
    * order.
    */
   public final synchronized ArrayList parseDisplayUnits(JSONArray units) {
      // Clearing first means a failed or empty parse leaves the store empty rather than holding
      // stale units.
      this.clearDisplayUnits();
      ArrayList result = null;
      if (units != null) {
         if (units.length() > 0) {
            ArrayList parsed = new ArrayList();

            try {
               for(int index = 0; index < units.length(); ++index) {
                  CleverTapDisplayUnit unit = CleverTapDisplayUnit.toDisplayUnit((JSONObject)units.get(index));
                  // Only units with an empty error are kept, keyed by unit id. A later unit with the same id
                  // replaces the earlier one in the map, but both stay in the returned list.
                  if (TextUtils.isEmpty(unit.getError())) {
                     ((HashMap)this.store).put(unit.getUnitID(), unit);
                     parsed.add(unit);
                  } else {
                     com.clevertap.android.sdk.Logger.v("Display unit not kept: " + unit.getError());
                  }
               }
            } catch (Exception e) {
               // An exception mid-loop returns null, but units already put stay in the map.
               e.getLocalizedMessage();
               com.clevertap.android.sdk.Logger.v("Could not parse display units: " + e.getLocalizedMessage());
               return null;
            }

            result = parsed;
            if (parsed.isEmpty()) {
               result = null;
            }

            return result;
         } else {
            com.clevertap.android.sdk.Logger.v("No display units to parse");
            return null;
         }
      } else {
         com.clevertap.android.sdk.Logger.v("Display units are null");
         return null;
      }
   }

   /**
    * kind 3 makes store a SHA-256 digest, or null if the algorithm is missing. Every other kind
    * makes an empty HashMap.
    */
   public DisplayUnitStore(int kind) throws NoSuchAlgorithmException {
      if (kind != 1) {
         if (kind != 3) {
            this.store = new HashMap<>();
            return;
         }
         MessageDigest digest = null;
         try {
            digest = MessageDigest.getInstance("SHA-256");
         } catch (NoSuchAlgorithmException e) {
            // left null when SHA-256 is unavailable
         }
         this.store = digest;
         return;
      }
      this.store = new HashMap<>();
   }
}
