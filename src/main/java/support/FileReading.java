/*
 * Reads a whole file into memory and decodes it as UTF-8. Malformed bytes become replacement
 * characters rather than errors.
 */
package support;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public abstract class FileReading {
    public static final String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
} /* FileReading */
