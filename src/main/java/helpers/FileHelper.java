package helpers;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Alerts shown to the user, and the saving of the server's pictures as local files.
 */
public class FileHelper {

    public void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Saves the file at url in folder under its own name; answers the file, or null when it could
     * not be fetched. Runs off the main thread.
     */
    public static File download(String url, File folder) {
        if (!folder.exists()) folder.mkdirs();
        File outFile = new File(folder, new File(url).getName());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                try (InputStream input = connection.getInputStream();
                     OutputStream output = new FileOutputStream(outFile)) {
                    byte[] data = new byte[8192];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                }
            } finally {
                connection.disconnect();
            }
            return outFile;
        } catch (Exception e) {
            outFile.delete();
            return null;
        }
    }
}
