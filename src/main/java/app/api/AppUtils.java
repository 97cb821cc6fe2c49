/*
 * Formats values for the screens and handles the device side of files and push messages.
 * toCalendar turns a server time into a Calendar; formatDate and formatDateTime build on it, and
 * formatDate also relies on getMonthName. downloadFile asks the system DownloadManager to save
 * into the Downloads folder under fileName, which is the same place downloadedFile points to, so
 * fileExists and openFile find the result by that name. The push helpers hand their work to BnnApi
 * with LOG_ONLY, so the user sees no outcome either way.
 */
package app.api;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.callback.ApiCallback;
import app.error.ApiException;

import com.ibnux.bnn.Aplikasi;

import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Small helpers the screens share: messages, dates, sizes, the keyboard, downloaded files and
 * the push service.
 */
public final class AppUtils {
    public static final String[] MONTH_NAMES = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"};

    /** Push calls report nothing to the user; a failure is only logged. */
    public static final ApiCallback LOG_ONLY = new ApiCallback() {
        @Override
        public void onResponse(JSONObject response) {
        }

        @Override
        public void onError(ApiException error) {
            // The error is only printed, so a failed subscribe or push send leaves no trace on
            // screen.
            error.printStackTrace();
        }
    };

    public static void showToast(String message, Context context) {
        // A null context skips the toast instead of throwing, which lets callers pass a context
        // that may already be gone.
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /** 0 is Januari, as Calendar.MONTH counts. */
    public static String getMonthName(int month) {
        // Only 0 to 11 are valid; any other value throws ArrayIndexOutOfBoundsException.
        return MONTH_NAMES[month];
    }

    /** A time of 10 digits or fewer, sign aside, is in seconds, a longer one in milliseconds. */
    public static Calendar toCalendar(long time) {
        // Digits are counted on the absolute value, so for example 1234567890 has 10 digits and
        // becomes 1234567890000 ms, while a 13-digit millisecond value is used as it is.
        if (String.valueOf(Math.abs(time)).length() <= 10) time *= 1000;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public static String formatDate(long time) {
        Calendar c = toCalendar(time);
        return c.get(Calendar.DAY_OF_MONTH) + " " + getMonthName(c.get(Calendar.MONTH)) + " " + c.get(Calendar.YEAR);
    }

    public static String formatDateTime(long time) {
        Calendar c = toCalendar(time);
        // The clock uses Locale.US and zero-padded 24-hour fields, so 9:05 in the evening reads "
        // 21:05" after the date.
        return formatDate(time) + String.format(Locale.US, " %02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    public static String formatFileSize(long size) {
        // Below 1024 the exact count is shown without a decimal.
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // For example, 1536 gives 1.5 KB, and 1048576 first gives 1024.0, which passes once more
        // to reach 1.0 MB. Past TB the loop stops, so larger sizes stay in TB with a bigger
        // number.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token, so the keyboard can
        // be hidden anyway.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Where downloads are kept: the device's Downloads folder. */
    public static File downloadedFile(String fileName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    public static boolean fileExists(String fileName) {
        return downloadedFile(fileName).exists();
    }

    public static void openFile(String fileName, String mimeType, Context context) {
        // The content URI is built with the authority formed from the package name plus ".files".
        // The read-permission flag below lets the viewing app open that URI.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", downloadedFile(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(e.getMessage(), context);
        }
    }

    public static void downloadFile(String url, String fileName, String mimeType, Context context) {
        // The access token header goes with the download so the server treats it like an API call.
        // The destination matches downloadedFile(fileName).
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .addRequestHeader("X-ACCESS-TOKEN", Aplikasi.getAccessToken())
                .setMimeType(mimeType)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // This toast appears once the download is queued, not when it finishes; the system
        // notification reports completion.
        showToast("Mengunduh " + fileName, context);
    }

    public static void subscribeToTopic(String topic, Context context) {
        // The context is not passed on; the subscription goes through BnnApi alone.
        BnnApi.subscribe(topic, LOG_ONLY);
    }

    /**
     * Sends a push message to everyone subscribed to the topic; tapping it opens the named
     * activity with the table and id.
     */
    public static void sendTopicNotification(String topic, String title, String body, String activity, String tabel, String id) {
        try {
            JSONObject message = new JSONObject();
            message.put("topic", topic);
            message.put("title", title);
            message.put("body", body);
            message.put("activity", activity);
            message.put("tabel", tabel);
            message.put("id", id);
            BnnApi.notify(message, LOG_ONLY);
        } catch (Exception e) {
            // A JSON error while building the message stops the send here, and nothing is shown to
            // the user.
            e.printStackTrace();
        }
    }
}
