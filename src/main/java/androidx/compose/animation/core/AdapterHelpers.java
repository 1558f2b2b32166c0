/*
 * Static helpers each bundle one or two framework calls on their own arguments: view inflation,
 * text appends on a caller's builder, crypto provider registration, and a map-and-list swap. The
 * instance methods are callbacks for the implemented interfaces. One reads a file name and
 * contents from JSON, one resolves a reflected Method through FirebaseHelper, and one reports the
 * target SDK. The others fetch the background scheduled executor from a component container and
 * map any result to a finished task. No fields exist, so one instance can serve every interface it
 * implements at once.
 */
package androidx.compose.animation.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Base64;
import android.util.JsonReader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.JsonTypeAdapters.JsonTypeAdapter;
import com.alsabex.fbrc.FirebaseHelper;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import components.ExecutorProvider;
import functions.MapFunction;
import models.FileContentsModel;
import schema.FileContentsSchema;
import schema.FileContentsSchema.FileContentsCallback;
import serialization.JsonSerializerConfig;
import com.google.android.gms.tasks.Task;
import tasks.TaskResultMapper;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class AdapterHelpers implements JsonTypeAdapter, FileContentsCallback, TaskResultMapper, MapFunction, ExecutorProvider {
    /**
     * Example: count 3, size 4, base 10 and offset 2 give 3*4+10+2 = 24; overflow wraps silently
     * as plain int arithmetic.
     */
    public static int multiplyAndAdd(int count, int size, int base, int offset) {
        return count * size + base + offset;
    }

    /**
     * The context comes from parent, but the view is attached to root; when attachToRoot is true
     * the inflater returns root, not the inflated view.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * The caller's builder is changed in place, so its text keeps the label after this returns.
     */
    public static String appendRecyclerViewLabel(RecyclerView view, StringBuilder builder) {
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter())
                .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    /**
     * Only the element count is appended, not the elements themselves.
     */
    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    /**
     * The returned builder is new and holds just prefix; it has no link to the provider just
     * updated.
     */
    public static StringBuilder addAlgorithmAndStartBuilder(ConfigurableProvider provider, String algorithm, ASN1ObjectIdentifier identifier, String className, String prefix) {
        provider.addAlgorithm(algorithm, identifier, className);
        return new StringBuilder().append(prefix);
    }

    /**
     * The old list is stored under the boxed key, replacing any earlier entry. The caller must use
     * the returned list, since reassigning the parameter does not reach the caller. Example: key
     * 5, list [a, b], item "c" leaves map {5=[a, b]} and returns [c].
     */
    public static ArrayList storeListAndStartNew(int key, HashMap map, ArrayList list, int capacity, String item) {
        map.put(key, list);
        list = new ArrayList<>(capacity);
        list.add(item);
        return list;
    }

    public static void appendColor(long value, StringBuilder builder, String suffix) {
        builder.append(androidx.compose.ui.graphics.m0_2.i(value));
        builder.append(suffix);
    }

    @Override
    public Object apply(Object method) {
        // Any argument that is not a Method fails here with ClassCastException.
        return FirebaseHelper.lookupRemoteConfigMethod((Method) method);
    }

    // Reads an object with a "filename" string and Base64 "contents"; both are required.
    @Override
    public Object readFileContents(JsonReader reader) throws IOException {
        JsonSerializerConfig serializerConfig = FileContentsSchema.serializerConfig;
        reader.beginObject();
        String filename = null;
        byte[] contents = null;
        // Names other than the two known ones are skipped; if a name repeats, its later value
        // overwrites the earlier one.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (!name.equals("filename")) {
                if (!name.equals("contents")) {
                    reader.skipValue();
                    continue;
                }
                // NO_WRAP matches input without line breaks; Base64.decode throws
                // IllegalArgumentException on malformed text.
                contents = Base64.decode(reader.nextString(), Base64.NO_WRAP);
                if (contents == null) {
                    throw new NullPointerException("Null contents");
                }
                continue;
            }
            filename = reader.nextString();
            if (filename == null) {
                throw new NullPointerException("Null filename");
            }
        }
        reader.endObject();
        // Builds one message naming every absent field, so a caller sees all gaps at once.
        // Example: neither field present gives "Missing required properties: filename contents".
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = missing.concat(" contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new FileContentsModel(filename, contents);
    }

    @Override
    public String getTargetSdkVersion(Context context) {
        // The value is turned into a string, so a target of 34 gives "34"; an empty string means
        // no ApplicationInfo was available.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

    @Override
    public Object provideScheduledExecutor(ComponentContainer container) {
        // The background executor that ExecutorsRegistrar registers.
        return container.get(Qualified.qualified(Background.class, ScheduledExecutorService.class));
    }

    @Override
    public Task mapToTaskResult(Object result) {
        // The result is ignored; the returned task is already complete with a null result.
        return Tasks.forResult(null);
    }
}
