package serialization;

/** The settings of a JSON schema (schema.FileContentsSchema). */
public final class JsonSerializerConfig {
}
