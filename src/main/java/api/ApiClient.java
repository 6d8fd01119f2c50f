package api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services. BASE_URL is the server address setting (system property
 * "app.server.url"; it ends in "/"). Replies are handed to the main thread, as Retrofit does on a
 * device.
 */
public class ApiClient {

    public static String BASE_URL = System.getProperty("app.server.url", "http://127.0.0.1:8089/");

    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    public static <T> T create(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
        return retrofit.create(service);
    }
}
