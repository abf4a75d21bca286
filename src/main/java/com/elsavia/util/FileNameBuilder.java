package com.elsavia.util;

/**
 * Builds a file name from a base name and an extension: ("com.example", ".dat") gives
 * "com.example.dat". Path separators in the base are replaced with "_", so the result stays one
 * file name.
 */
public final class FileNameBuilder {

    public static String build(String baseName, String extension) {
        String base = baseName == null ? "" : baseName.replace('/', '_').replace('\\', '_');
        return base + (extension == null ? "" : extension);
    }
}
