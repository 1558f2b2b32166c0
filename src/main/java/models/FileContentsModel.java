package models;

/** A file's name and its contents, as read from JSON (androidx.compose.animation.core.AdapterHelpers). */
public final class FileContentsModel {
    public final String filename;
    public final byte[] contents;

    public FileContentsModel(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }
}
