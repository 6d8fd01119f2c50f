package splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;

/**
 * The "more apps" panel: Splash fills in the activity, sizes and views, FetchTask loads the list
 * of apps from the app's server and fills the grid, and ExitFountain shows the root layout.
 */
public class SplashConfig {

    public Activity activity;
    /**
     * Store page of this app; the app itself is left out of the list.
     */
    public String appUrl;
    public String mode;
    public int screenHeight;

    public LinearLayout rootLayout;
    public LinearLayout headerLayout;
    public LinearLayout subHeaderLayout;
    public TextView titleText;
    public TextView subtitleText;
    public RecyclerView recyclerView;

    public LinearLayout.LayoutParams rootParams;
    public LinearLayout.LayoutParams headerParams;
    public LinearLayout.LayoutParams subHeaderParams;
    public LinearLayout.LayoutParams titleParams;
    public LinearLayout.LayoutParams subtitleParams;

    /**
     * The apps shown in the grid, in grid order; ThemeClickCallback reads a tapped one here.
     */
    public final List<MoreApp> apps = new ArrayList<>();

    /**
     * One entry of the server's list.
     */
    public static class MoreApp {
        public final String name;
        public final String packageName;

        public MoreApp(String name, String packageName) {
            this.name = name;
            this.packageName = packageName;
        }
    }

    /**
     * Loads the list from ApiClient.BASE_URL + "api/apps" off the main thread, then fills the
     * titles and the grid. Splash's offline branch builds no grid: then only the list is kept.
     */
    public class FetchTask extends AsyncTask<String, Void, List<MoreApp>> {

        @Override
        protected List<MoreApp> doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(ApiClient.BASE_URL + "api/apps").openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("apps");
                List<MoreApp> result = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    String packageName = item.getString("package");
                    if (appUrl != null && appUrl.endsWith("?id=" + packageName)) {
                        continue;
                    }
                    result.add(new MoreApp(item.getString("name"), packageName));
                }
                return result;
            } catch (IOException | JSONException e) {
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(List<MoreApp> result) {
            if (result == null) {
                return;
            }
            apps.clear();
            apps.addAll(result);
            if (recyclerView == null) {
                return;
            }
            if (headerLayout != null) {
                // The title is light text: the header gets a dark bar behind it.
                headerLayout.setBackgroundColor(Color.parseColor("#212121"));
            }
            if (titleText != null) {
                titleText.setText("More Apps");
            }
            if (subtitleText != null) {
                subtitleText.setText("Sponsored");
            }
            recyclerView.setAdapter(new AppGridAdapter(apps));
        }
    }

    /**
     * The grid cells: each app's name.
     */
    public static class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.Holder> {

        public final List<MoreApp> apps;

        public AppGridAdapter(List<MoreApp> apps) {
            this.apps = apps;
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView nameText;

            public Holder(TextView nameText) {
                super(nameText);
                this.nameText = nameText;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView nameText = new TextView(parent.getContext());
            nameText.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            nameText.setGravity(Gravity.CENTER);
            nameText.setPadding(8, 16, 8, 16);
            nameText.setTextColor(Color.parseColor("#212121"));
            nameText.setMaxLines(2);
            return new Holder(nameText);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.nameText.setText(apps.get(position).name);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
