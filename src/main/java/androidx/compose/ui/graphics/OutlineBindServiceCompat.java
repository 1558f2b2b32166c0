/*
 * Sets a render node's outline and binds a service whose connection callbacks run on the given
 * executor.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Outline;
import android.graphics.RenderNode;

import java.util.concurrent.Executor;

public final class OutlineBindServiceCompat {
    public static void setOutline(RenderNode node, Outline outline) {
        node.setOutline(outline);
    }

    /**
     * Flags come first here but are passed in the platform's argument order. The result is true
     * only when the bind request was accepted.
     */
    public static boolean bindService(int flags, Context context, Intent intent, ServiceConnection connection, Executor executor) {
        return context.bindService(intent, flags, executor, connection);
    }
}
