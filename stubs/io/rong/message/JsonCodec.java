// Part of the IM SDK stand-in (io.rong.message): turns the message types' JSON bodies into bytes
// and back.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class JsonCodec {
    private JsonCodec() {
    }

    static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(data == null ? "{}" : new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    static byte[] bytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    static void put(JSONObject json, String name, Object value) {
        try {
            if (value != null) json.put(name, value instanceof Uri ? value.toString() : value);
        } catch (JSONException ignored) {
        }
    }

    /** the Base64 of a local file, or null */
    static String base64Of(Uri uri) {
        if (uri == null || !"file".equals(uri.getScheme()) || uri.getPath() == null) return null;
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(uri.getPath()).toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static Uri uri(JSONObject json, String name) {
        String value = json.optString(name, null);
        return value == null || value.isEmpty() ? null : Uri.parse(value);
    }
}
