package api;

import model.CardResponse;
import responses.ThemeResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The app's server: a category's themes or cards whose id is above lastId.
 */
public interface ApiService {

    @GET("api/themes")
    Call<ThemeResponse> getThemes(@Query("cid") String cid, @Query("last_id") String lastId);

    @GET("api/cards")
    Call<CardResponse> getCards(@Query("cid") String cid, @Query("last_id") String lastId);
}
