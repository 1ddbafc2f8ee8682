/*
 * Saves text files under given names in one folder below the app's private files directory, reads
 * a whole file back and empties the folder. Each method rebuilds the folder path through getDir;
 * saveFile creates the folder when needed.
 */
package com.ixrebex;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Offline copies of API responses, one UTF-8 file per name under the app's files dir.
 */
public class FileTool {
    private static final String DIR = "offline";

    private static File getDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    public static void saveFile(Context context, String content, String filename) throws IOException {
        File dir = getDir(context);
        // The result of mkdirs is ignored because it is also false when the folder already exists;
        // a real failure shows up when the stream is opened.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, filename))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Throws FileNotFoundException when nothing was saved under this name.
     */
    public static String loadFile(Context context, String filename) throws IOException {
        File file = new File(getDir(context), filename);
        // A missing file has length 0, and opening the stream then throws.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded, in case the file got shorter after its
            // length was taken.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }

    /**
     * Deletes every file saveFile wrote.
     */
    public static void clearFile(Context context) {
        File[] files = getDir(context).listFiles();
        // listFiles gives null when the folder was never created.
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
