package androidx.compose.ui.graphics;

import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public final class u_2 {
    public static void c(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }

    public static void d(Path source, Path target, CopyOption[] options) throws IOException {
        // Fails if target exists unless options include REPLACE_EXISTING.
        Files.move(source, target, options);
    }
}
