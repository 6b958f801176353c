/*
 * Shows wallpapers full screen in a swipeable ViewPager, starting at the position and catName sent
 * by the grid adapter. onCreate loads a banner ad and preloads a rewarded ad into a static field.
 * It then builds the pager and sets up back handling. Back presses are counted in
 * SharedPreferences "sky" under the key "5times". Every fifth press resets the count and shows the
 * preloaded rewarded ad. The ad callbacks clear the static field and request a new ad, so a later
 * fifth press can show again.
 */
package evletec.sky.hdwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

import evletec.sky.hdwallpaper.Adaptors.PagerAdaptor_imges;
import evletec.sky.hdwallpaper.Api.Mydb;
import evletec.sky.hdwallpaper.DataGet.DataGet;
import evletec.sky.hdwallpaper.DataGet.MyUtility;
import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;

public class ZoomIn extends AppCompatActivity {
    private ImageView idBackArrow_zoomView;
    private TextView idPageName_ZoomIn;
    private SharedPreferences sky_SharePreferebce;
    private PagerAdaptor_imges pagerAdaptor_imges;

    /**
     * Page to open first. It stays 0 when the intent has no "position" extra.
     */
    private int currentPostion;
    private ViewPager idViewPager_zoomin;
    private String catName;


    private AdRequest adRequest_rewardAds;
    /**
     * The field is static, so a loaded ad outlives this activity instance and is visible to the
     * next ZoomIn. The load and show callbacks are its only writers.
     */
    private static RewardedAd rewardedAd;
    /**
     * A working copy of the persisted back-press counter. The SharedPreferences value is the
     * source of truth.
     */
    private int showTime_intAds = 0;
    private AdView banner_Adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_in);
        //check Internet connection
        MyUtility.checkInternet(this);


        // The completion callback does nothing, so the ad loads below do not wait for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        // A missing or failing banner view is only logged, so the pager setup still runs.
        try {
            banner_Adview = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            banner_Adview.loadAd(adRequest);

        }catch (Exception e){
            Log.e("bannerads-", "onCreate: "+e.getMessage() );
        }

        // The load starts early so that an ad may be ready by the fifth back press.
        rewardAdsRequest();


        idViewPager_zoomin = findViewById(R.id.idViewPager_zoomin);
        idPageName_ZoomIn = findViewById(R.id.idPageName_ZoomIn);
        idBackArrow_zoomView = findViewById(R.id.idBackArrow_zoomView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentPostion = extras.getInt("position", 0);
            catName = extras.getString("catName");
        }
        // Both branches give the adapter the same two lists, and the adapter uses catName to
        // choose between them. Only the title differs. An empty catName skips the pager setup
        // entirely.
        if (!catName.equals("")) {
            if (catName.equals("wishlist")) {
                callPagerAdaptor(DataGet.list_skyPhoto, Mydb.favoriteList, catName);
                idPageName_ZoomIn.setText("Favorite Wallpapers");
            } else {
                callPagerAdaptor(DataGet.list_skyPhoto, Mydb.favoriteList, catName);
                idPageName_ZoomIn.setText(getString(R.string.pageName));
            }
        }

        idBackArrow_zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow sends the tap through the dispatcher, so it goes through the same
                // counting callback as the system back button.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });


        // Trace from a stored value of 0: the first four presses save 1, 2, 3 and 4. On the fifth
        // press the stored value is 4, so it is reset to 0 and the ad is shown. commit() writes
        // synchronously, so the new count is saved before finish() runs.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                sky_SharePreferebce = getSharedPreferences("sky", Context.MODE_PRIVATE);
                showTime_intAds = sky_SharePreferebce.getInt("5times", 0);
                if (showTime_intAds == 4) {
                    SharedPreferences.Editor editor = sky_SharePreferebce.edit();
                    editor.putInt("5times", 0);
                    editor.commit();
                    // The ad is asked to show before finish() ends the activity. Nothing is shown
                    // if no ad has loaded.
                    showRewardAds();
                    showTime_intAds = 1;
                    finish();
                } else {
                    sky_SharePreferebce = getSharedPreferences("sky", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sky_SharePreferebce.edit();
                    showTime_intAds = showTime_intAds + 1;
                    editor.putInt("5times", showTime_intAds);
                    editor.commit();
                    finish();
                }

            }
        });

    }

    /**
     * setCurrentItem must come after setAdapter, because the ViewPager keeps the index within the
     * adapter's item count.
     */
    private void callPagerAdaptor(List<ModelData_GodWallpaper> list, List<ModelData_GodWallpaper> favoriteList, String catName) {
        try {
            pagerAdaptor_imges = new PagerAdaptor_imges(this, list, favoriteList, catName);
            idViewPager_zoomin.setAdapter(pagerAdaptor_imges);
            idViewPager_zoomin.setCurrentItem(currentPostion);
        } catch (Exception ignored) {

        }
    }


    private void rewardAdsRequest() {
        try {
            adRequest_rewardAds = new AdRequest.Builder().build();
            Log.e("AdrequestReward-", "onCreate: " + adRequest_rewardAds);

            // The ad unit id comes from the string resource reward_live. The load is asynchronous
            // and reports back through the callback below.
            RewardedAd.load(this,getString(R.string.reward_live ), adRequest_rewardAds,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            // Handle the error.
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("TAG", loadAdError.toString());
                            // Clearing the field makes showRewardAds log "not ready" instead of
                            // showing an ad.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            // Ad successfully loaded.
                            super.onAdLoaded(rewardedAd);
                            // Stores the loaded ad for showRewardAds. It replaces any earlier ad
                            // in the static field.
                            rewardedAd = ad;
                            Log.d("TAG", "Ad was loaded.");
                        }
                    });

        } catch (Exception ignored) {

        }


    }

    private void showRewardAds() {
        // This is null until a load succeeds, and again after each dismissal or failed show.
        if (rewardedAd != null) {

            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                }
            });
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("TAG", "Ad was clicked.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    Log.d("TAG", "Ad dismissed fullscreen content.");
                    // Each ad shows only once, so the field is cleared and a fresh load begins for
                    // the next fifth back press.
                    rewardedAd = null;
                    rewardAdsRequest();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.e("TAG", "Ad failed to show fullscreen content.");
                    // A failed show is handled like a dismissal: clear the field and request a new
                    // ad.
                    rewardedAd = null;
                    rewardAdsRequest();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("TAG", "Ad recorded an impression.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad showed fullscreen content.");
                }
            });

        } else {
            // This press has already reset the counter, so the next ad chance comes five presses
            // later.
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
        }
    }
}
