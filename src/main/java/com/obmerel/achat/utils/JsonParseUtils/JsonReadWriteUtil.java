package com.obmerel.achat.utils.JsonParseUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cached server answers kept as JSON files in the achat/json folder of external storage.
 */
public class JsonReadWriteUtil {

    private static File jsonDir() {
        return new File(Environment.getExternalStorageDirectory() + "/achat/json/");
    }

    /** The file name with ".json" added when it has no such ending. */
    private static String jsonName(String fileName) {
        return fileName.endsWith(".json") ? fileName : fileName + ".json";
    }

    /** Writes the text to the cache file (replacing it). */
    public static void saveToSDCard(Context context, String fileName, String content) {
        File dir = jsonDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, jsonName(fileName)))) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text of the cache file, "" when there is none. */
    public static String readTextFile(String fileName) {
        File file = new File(jsonDir(), jsonName(fileName));
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
