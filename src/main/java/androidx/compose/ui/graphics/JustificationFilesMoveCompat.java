/*
 * Two unrelated static pass-throughs: one sets a text layout builder's justification mode, and the
 * other moves a file through java.nio.
 */
package androidx.compose.ui.graphics;

import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JustificationFilesMoveCompat {
    public static void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }

    /**
     * An IOException from Files.move is passed on to the caller.
     */
    public static void move(Path source, Path target, CopyOption[] options) throws IOException {
        // Fails if target exists unless options include REPLACE_EXISTING.
        Files.move(source, target, options);
    }
}
