package evletec.sky.hdwallpaper.Api;

import java.util.HashMap;
import java.util.List;

import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    @GET("skyPhoto")
    Call<List<ModelData_GodWallpaper>> getSkyPhoto();

    /**
     * Reports one event to the server as form fields, such as setWallpaper=1; the answer is text.
     */
    @FormUrlEncoded
    @POST("visitedDaily_sky")
    Call<String> visitedDaily_sky(@FieldMap HashMap<String, String> map);
}
