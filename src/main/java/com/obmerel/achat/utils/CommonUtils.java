/*
 * A set of static helpers that screens call directly. The only shared state is a Random used for
 * ids and the last-click time used by onDoubleClick. The text helpers share one length measure, in
 * which a character above 127 counts as 2: getStringTureLength, split and the lengthResult filter
 * chain these. The Base64 and file helpers build on readInputStream and getSmallBitmap.
 * getDrawableGlide and remoteUrlToBase64 block while they load, so they belong off the main
 * thread.
 */
package com.obmerel.achat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obmerel.achat.bean.SealSearchConversationResult;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.server.pinyin.CharacterParser;
import com.obmerel.achat.utils.RongUtils.SealUserInfoManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.rong.imlib.model.SearchConversationResult;

/**
 * Helpers shared by the screens: toasts, keyboard, sizes, files and images, Base64, text
 * measuring, installed-app checks and the index letter of a name.
 */
public class CommonUtils {

    /**
     * One shared generator serves every getRandomString call.
     */
    private static final Random RANDOM = new Random();
    private static final String LETTERS_DIGITS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Shared by every caller of onDoubleClick, so a tap on one screen counts against a tap on
     * another.
     */
    private static long lastClickTime;

    // ---------------------------------------------------------------- toasts

    public static void comToast(Context context, String msg) {
        // A null context is ignored rather than raising an error.
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast that may be asked for from any thread; it is shown on the main thread. */
    public static void comThreadToast(final Context context, final String msg) {
        // The toast is posted even when the caller is already on the main thread, so it shows on
        // the next turn of the message loop.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                comToast(context, msg);
            }
        });
    }

    /** Shows the given layout as a toast in the middle of the screen. */
    public static void showCustomToast(Context context, int layoutId) {
        if (context == null) {
            return;
        }
        // Inflated with no parent, so size attributes on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    // ---------------------------------------------------------------- keyboard

    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so calling it while the keyboard is open may close it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInputAdd(Context context, View view) {
        // The view is made focusable first, because showSoftInput has no effect for a view without
        // focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- screen and state

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimen by name; 0 is returned when the platform does not have it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" when the app's own package cannot be found.
            return "";
        }
    }

    /** The activity in front (the last one on the AppManager stack), or null. */
    public static FragmentActivity getTopActivity() {
        Activity activity = AppManager.AppManager.currentActivity();
        // Returns null when the front activity is not a FragmentActivity or when there is none.
        return activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
    }

    /** Whether the activity (or the context's activity) is still alive to show things on. */
    public static boolean isFragmentExist(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any context that is not an Activity, such as the application context, counts as alive.
        return true;
    }

    /** Whether the app is not in the foreground. */
    public static boolean isBackground(Context context) {
        if (context == null) {
            // A null context, a null process list or a missing own process all count as
            // background.
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches the process whose name equals the package name, which is the app's main
            // process.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when there is an active network and it is connected; having a network alone is
        // not enough.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailableAdd(Context context) {
        return context != null && isNetworkAvailable(context);
    }

    public static boolean isTelephonyCalling(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            // Reading the call state may require a permission; when it is refused, the answer is
            // "not calling".
            return false;
        }
    }

    /** True when called again within a second of the previous call (a double tap to ignore). */
    public static boolean onDoubleClick() {
        long now = System.currentTimeMillis();
        // The time is updated even for a rejected tap. Taps that keep coming less than a second
        // apart are all reported as double.
        boolean isDouble = now - lastClickTime < 1000;
        lastClickTime = now;
        return isDouble;
    }

    // ---------------------------------------------------------------- installed apps

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Success of the lookup means the package is installed; NameNotFoundException means it
            // is not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isTimClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.tim");
    }

    public static boolean isAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /** Opens the installed app with the given package name; does nothing when it is missing. */
    public static void launchAPK3(Context context, String packageName) {
        // Returns null for a missing package or one without a launcher activity; nothing is
        // started then.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Hands a downloaded APK to the system installer. */
    public static void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void createNotifyChannel(Context context, String channelId) {
        // Notification channels exist only from API 26; below that the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, "消息通知", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * Drops the signed-out account's local contact caches (friends, groups, group members).
     */
    public static void disableAccount() {
        try {
            SealUserInfoManager manager = SealUserInfoManager.getInstance();
            // Each DAO is checked for null on its own, so a DAO that was never opened is skipped
            // while the others are still cleared.
            if (manager.mFriendDao != null) {
                manager.mFriendDao.deleteAll();
            }
            if (manager.mGroupsDao != null) {
                manager.mGroupsDao.deleteAll();
            }
            if (manager.mGroupMemberDao != null) {
                manager.mGroupMemberDao.deleteAll();
            }
        } catch (Exception e) {
            // The sign-out goes on even when the caches cannot be cleared.
        }
    }

    // ---------------------------------------------------------------- text

    /** The index letter of a name: its first letter (a Chinese character by its pinyin), else "#". */
    public static String getLetter(String name) {
        String spelling = firstSpelling(name);
        // Only an ASCII letter counts. A digit, a symbol or an empty spelling (null or blank name)
        // gives "#". The letter's case is kept as the parser returned it.
        if (spelling.length() > 0 && isAsciiLetter(spelling.charAt(0))) {
            return spelling.substring(0, 1);
        }
        return "#";
    }

    /** Like getLetter, but a name starting with a digit keeps that digit as its index. */
    public static String getLetterContainNum(String name) {
        String spelling = firstSpelling(name);
        // The digit is checked first; otherwise getLetter spells the same first character again.
        if (spelling.length() > 0 && Character.isDigit(spelling.charAt(0))) {
            return spelling.substring(0, 1);
        }
        return getLetter(name);
    }

    private static String firstSpelling(String name) {
        if (name == null || name.trim().length() == 0) {
            return "";
        }
        // Only the first character of the trimmed name is spelled.
        return CharacterParser.getInstance().getSpelling(name.trim().substring(0, 1));
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isNumeric(String str) {
        // Needs at least one digit, so "" is false. A sign or a decimal point also makes it false.
        return str != null && str.matches("[0-9]+");
    }

    public static boolean isHttpUrl(String url) {
        return url != null && url.trim().matches("(?i)^(https?)://[^\\s/$.?#][^\\s]*$");
    }

    /** The measured length of a text: a Chinese (non-ASCII) character counts 2, others 1. */
    public static int getStringTureLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Example: "ab中" measures 1 + 1 + 2 = 4.
            length += str.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    public static int lengthResultByContent(String str) {
        return getStringTureLength(str);
    }

    /** The longest start of the text whose measured length is at most max. */
    public static String split(String str, int max) {
        if (str == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 127 ? 2 : 1;
            // Cuts before the character that would pass max. Example: split("中文字a", 6) measures 2,
            // 4, 6 and then 7 at index 3, so it returns "中文字".
            if (length > max) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    /** An input filter that keeps the measured length of the text at most max. */
    public static InputFilter lengthResult(final int max) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The text that would remain after the edit: dest without the span being replaced.
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                int room = max - getStringTureLength(kept);
                String input = source.subSequence(start, end).toString();
                if (getStringTureLength(input) <= room) {
                    // null tells the framework to accept the input unchanged.
                    return null;
                }
                // Example with max 10 and "abcd" kept: room is 6. Typing "中文字a" (7) is cut to
                // "中文字". When room is 0 or less, the input is dropped entirely.
                return room <= 0 ? "" : split(input, room);
            }
        };
    }

    /** The index of the num-th occurrence (from 1) of sub in str, or -1. */
    public static int getStringNum(String str, String sub, int num) {
        int index = -1;
        for (int i = 0; i < num; i++) {
            // Each search starts just past the previous hit. Example: "a,b,c" with "," and num 2
            // finds 1 and then 3. A num of 0 or less returns -1, because the loop never runs.
            index = str.indexOf(sub, index + 1);
            if (index < 0) {
                return -1;
            }
        }
        return index;
    }

    public static String getRandomId() {
        // The current time in milliseconds followed by six random letters and digits.
        return System.currentTimeMillis() + getRandomString(6);
    }

    /** length random letters and digits. */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS_DIGITS.charAt(RANDOM.nextInt(LETTERS_DIGITS.length())));
        }
        return sb.toString();
    }

    /** length random lower-case letters and digits. */
    public static String getRandomMutiString(int length) {
        // Lowering case after drawing makes digits likelier than in getRandomString. Each digit
        // can be drawn from one position, each letter from two.
        return getRandomString(length).toLowerCase();
    }

    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, and %02x pads each byte to two
                // hex digits, giving 32 characters in all. Any failure returns "".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static List<SealSearchConversationResult> convertSearchResult(List<SearchConversationResult> results) {
        List<SealSearchConversationResult> list = new ArrayList<>();
        // A null list gives an empty list. Only the conversation and the match count are copied.
        if (results != null) {
            for (SearchConversationResult result : results) {
                SealSearchConversationResult item = new SealSearchConversationResult();
                item.setConversation(result.getConversation());
                item.setMatchCount(result.getMatchCount());
                list.add(item);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- files

    /** The extension of the file name, without the dot ("" when it has none). */
    public static String getSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", and a name
        // with no dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static byte[] readInputStream(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            // Reads the whole stream into memory in 8KB chunks.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on a read error. The finally block still closes the stream, so the
            // caller must not reuse it.
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return out.toByteArray();
    }

    /** Writes the stream into the file and closes both. */
    public static void readAsFile(InputStream inputStream, File file) {
        // Naming the stream in the try header makes it close together with the output. A write
        // error is only logged, and the caller gets no result.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean copyFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        // False when the source is missing or is a folder. An existing file at newPath is
        // overwritten.
        if (!oldFile.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(oldFile); OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        // Returns false when nothing exists at the path.
        return file.isFile() ? file.delete() : deleteDirectory(path);
    }

    public static boolean deleteDirectory(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Sub-folders are emptied recursively. The result reflects only the deletion
                    // of the top folder, which fails if anything inside could not be removed.
                    deleteDirectory(f.getAbsolutePath());
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }

    /** Deletes one file given as a path or a "file://" URI. */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath.replace("file://", ""));
        return file.isFile() && file.delete();
    }

    /** The file path of a file:// or content:// URI, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A URI without a scheme is treated as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Asks the content provider for the DATA column. null is returned when the provider
            // returns no row or lacks the column.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            return cursor.getString(index);
                        }
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even on the early return.
                    cursor.close();
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- images and Base64

    /** A round thumbnail of a drawable resource, for Glide's thumbnail(). */
    public static RequestBuilder<Drawable> loadCircleTransform(Context context, int resourceId) {
        // Only builds the request; nothing loads until it is passed on, for example to thumbnail()
        // or into().
        return Glide.with(context).load(resourceId).apply(RequestOptions.circleCropTransform());
    }

    /** Loads the image at the URL (blocking; call off the main thread). */
    public static Drawable getDrawableGlide(Context context, String url) {
        try {
            // submit().get() waits for the image. Any error, including an interruption, gives
            // null.
            return Glide.with(context).load(url).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes the image file scaled down to about 480x800. */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so the full image is never loaded to measure
        // it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Halves the size while both halves would stay at least 480x800. Example: 4000x3000 gives
        // sample 2, because 4000/4 = 1000 still fits but 3000/4 = 750 is under 800. The decode is
        // then 2000x1500.
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** Saves the bitmap as a JPEG under the external storage folder and returns its path. */
    public static String saveImage(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "achat");
        dir.mkdirs();
        // The file is named by the current time in milliseconds. null is returned when it cannot
        // be written.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The image file scaled down and compressed (JPEG, quality 40) as Base64 on one line. */
    public static String bitmapToString(String filePath) {
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
        // NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The image file as a full-size JPEG in Base64. */
    public static String bitmapToStringCommon(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Unlike bitmapToString, there is no scaling and the quality is 100. DEFAULT also inserts
        // line breaks into the Base64.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The bytes of the file behind the URI in Base64 on one line ("" when unreadable). */
    public static String fileUriToBase64(Context context, Uri uri) {
        try {
            // openInputStream throws when the URI cannot be opened, which gives "".
            // readInputStream closes the stream.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            byte[] data = readInputStream(in);
            return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }

    /** Downloads the URL and returns its bytes in Base64 on one line ("" on failure). */
    public static String remoteUrlToBase64(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 gives "". The 10-second limits apply to connecting and to
            // each read separately.
            if (conn.getResponseCode() != 200) {
                return "";
            }
            byte[] data = readInputStream(conn.getInputStream());
            return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        } finally {
            if (conn != null) {
                // The connection is released on every path, including the early returns.
                conn.disconnect();
            }
        }
    }

    public static Bitmap Base64ToBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Invalid Base64 throws and gives null. Valid Base64 that is not an image also gives
            // null, from decodeByteArray.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Decodes the Base64 text into the file (its folder made if missing); false when it is not Base64 or cannot be written. */
    public static boolean base64ToFile(String base64, String filePath) {
        new File(filePath).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // The file is opened before decoding, so invalid Base64 still leaves the file created,
            // or emptied if it already existed.
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
