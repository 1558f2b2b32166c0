/*
 * Holds one shared serializer config and the shape of a callback that reads file contents from a
 * JsonReader; the private constructor prevents instances.
 */
package schema;

import android.util.JsonReader;

import java.io.IOException;

import serialization.JsonSerializerConfig;

/** The JSON form of a file's contents (androidx.compose.animation.core.AdapterHelpers). */
public final class FileContentsSchema {
    public static final JsonSerializerConfig serializerConfig = new JsonSerializerConfig();

    private FileContentsSchema() {
    }

    public interface FileContentsCallback {
        Object readFileContents(JsonReader reader) throws IOException;
    }
}
