package evletec.sky.hdwallpaper.DataGet;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import evletec.sky.hdwallpaper.Api.ApiClient;
import evletec.sky.hdwallpaper.Api.ApiInterface;
import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataGet {
    /**
     * One list object for the whole app: the grids and pagers hold it, and each answer from the
     * server replaces its content.
     */
    public static final List<ModelData_GodWallpaper> list_skyPhoto = new ArrayList<>();

    /**
     * Asks the server for the wallpaper list off the main thread. A failed call leaves the list as
     * it was and is only logged.
     */
    public static void callSkyPhoto() {
        ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
        apiInterface.getSkyPhoto().enqueue(new Callback<List<ModelData_GodWallpaper>>() {
            @Override
            public void onResponse(@NonNull Call<List<ModelData_GodWallpaper>> call, @NonNull Response<List<ModelData_GodWallpaper>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    list_skyPhoto.clear();
                    list_skyPhoto.addAll(response.body());
                } else {
                    Log.e("skyPhoto-", "onResponse: " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ModelData_GodWallpaper>> call, @NonNull Throwable t) {
                Log.e("skyPhoto-", "onFailure: " + t.getMessage());
            }
        });
    }
}
