/*
 * Builds each page of a ViewPager that shows one wallpaper image, taken from the category list or,
 * when catName is "wishlist", from the favourites list, and wires the page's set-wallpaper,
 * download, favourite and share buttons. instantiateItem inflates the page, loads the image with
 * Glide and attaches the listeners. The set-wallpaper button opens a dialog whose choice goes
 * through passwallpaperMSG to setWallpaper, which fetches the bitmap off the main thread and
 * applies it on the main looper. A successful wallpaper set and each download tap post a count
 * through Retrofit and may show an interstitial ad. The fields view, isFavorite, url, myUtility,
 * screenDialog, setscreenMsg and mInterstitialAd are shared by all pages, so each newly built
 * page, dialog or ad load overwrites the previous value.
 */
package evletec.sky.hdwallpaper.Adaptors;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import evletec.sky.hdwallpaper.Api.ApiClient;
import evletec.sky.hdwallpaper.Api.ApiInterface;
import evletec.sky.hdwallpaper.Api.Mydb;
import evletec.sky.hdwallpaper.DataGet.MyUtility;
import evletec.sky.hdwallpaper.DataGet.TouchImageView;
import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;
import evletec.sky.hdwallpaper.R;
import evletec.sky.hdwallpaper.UtilityCode.DownloadImage;
import evletec.sky.hdwallpaper.UtilityCode.ShareImage;
import evletec.sky.hdwallpaper.ZoomIn;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PagerAdaptor_imges extends PagerAdapter {
    /**
     * Holds the page inflated most recently; instantiateItem overwrites it on every call and
     * returns it, so it refers only to the last page built.
     */
    private View view;
    private MyUtility myUtility;
    private ProgressDialog progressDialog;
    Activity activity;
    /**
     * Only one of list and favoritelist drives the pager, chosen by catName; favoritelist is also
     * read for every favourite check.
     */
    private List<ModelData_GodWallpaper> list;
    private InterstitialAd mInterstitialAd;
    private List<ModelData_GodWallpaper> favoritelist;
    /**
     * Shared by all pages; instantiateItem and the heart listener each recompute it from
     * favoritelist before reading it.
     */
    private boolean isFavorite = false;
    private String url;
    private AdRequest adRequest_intertitialAds_imgDownload;
    private Dialog screenDialog;
    /**
     * Holds the dialog choice: "a" for lock screen, "b" for home screen, "ab" for the
     * single-argument setBitmap path.
     */
    private String setscreenMsg = "";
    private WallpaperManager wallpaperManager;
    /**
     * The value "wishlist" switches every list lookup in this adapter to favoritelist.
     */
    String catName;

    /**
     * Stores the callers' list references without copying them, so removing an entry from
     * favoritelist in the wishlist pager also changes the caller's list.
     */
    public PagerAdaptor_imges(ZoomIn activity, List<ModelData_GodWallpaper> list, List<ModelData_GodWallpaper> favoritelist, String catName) {
        this.activity = activity;
        this.list = list;
        this.favoritelist = favoritelist;
        this.catName = catName;
    }

    @Override
    public int getCount() {
        // The page count comes from whichever list catName selects; for example, a wishlist pager
        // with 3 favourites has 3 pages even if list holds 50 entries.
        if (!catName.equals("wishlist")) {
            int listSize = list.size();
            Log.e("listSize", "getItemCount: " + listSize);
            return listSize;
        } else {
            int listSize = favoritelist.size();
            Log.e("listSizeFavorite-", "getItemCount: " + listSize);

            return listSize;

        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the page key, so a reference
        // comparison is enough.
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // attachToRoot is false because the view is attached explicitly with addView just before
        // it is returned.
        view = inflater.inflate(R.layout.item_pagerview_imagezoomin, container, false);
        // Mobile Ads is initialized on every page build; the completion listener is empty, so
        // nothing here waits for it.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Starts a fresh interstitial load for each page built; the result arrives later in
        // mInterstitialAd, so the show calls below can only use an ad loaded earlier.
        intertiticialAdrequest();
        Log.e("minterticialRequiest-", "instantiateItem: " + mInterstitialAd);

        final TouchImageView imageView = view.findViewById(R.id.idTouchview_pagerItem);
        final AppCompatButton btnSetwallpaper = view.findViewById(R.id.idSetWallpaper_itemPagerview);
        final ImageButton btnimgDownload = view.findViewById(R.id.idImgDownload_itemPagerview);
        final ImageButton btnHeart = view.findViewById(R.id.btnHeart);
        final ImageButton btnShare = view.findViewById(R.id.idItem_imageShare);

        // Favourite status is matched by image URL. In the wishlist pager every entry is a
        // favourite, so its heart is always filled.
        if (!catName.equals("wishlist")) {
            isFavorite = matchwithFavorite(list.get(position).getImg_url());
            if (isFavorite) {

                btnHeart.setImageResource(R.drawable.heartfill);
                Glide.with(activity).asBitmap().load(Uri.parse(list.get(position).getImg_url())).into(imageView);
                // Pages at positions 0, 10, 20 and so on try to show an interstitial as they are
                // built; if no ad has loaded yet, this only logs.
                if (position % 10 == 0) {
                    showIntertiticialAds_OnimgDownload();
                }

            } else {
                btnHeart.setImageResource(R.drawable.heart);
                Glide.with(activity).asBitmap().load(Uri.parse(list.get(position).getImg_url())).into(imageView);
                if (position % 10 == 0) {
                    showIntertiticialAds_OnimgDownload();
                }
            }
        } else {
            btnHeart.setImageResource(R.drawable.heartfill);
            Glide.with(activity).asBitmap().load(Uri.parse(favoritelist.get(position).getImg_url())).into(imageView);
            if (position % 10 == 0) {
                showIntertiticialAds_OnimgDownload();
            }
        }

        // Rebuilt for every page; setWallpaper uses whichever instance the latest page created.
        myUtility = new MyUtility(activity);

        btnSetwallpaper.setOnClickListener(new View.OnClickListener() {
            // A Handler made with no Looper argument binds to the looper of the thread creating
            // it, the UI thread here; it is handed to showDialog along with the URL.
            final Handler handle = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    progressDialog.incrementProgressBy(10);
                }
            };

            @Override
            public void onClick(View view) {
                // The URL is read when the button is clicked, using the position captured when
                // this page was built.
                String clickUrl;
                if (!catName.equals("wishlist")) {
                    clickUrl = list.get(position).getImg_url();
                } else {
                    clickUrl = favoritelist.get(position).getImg_url();
                }
                // showDialog builds a new dialog and stores it in screenDialog, which the next
                // line shows and setWallpaper later dismisses.
                showDialog(handle,clickUrl);
                screenDialog.show();

            }
        });


        btnimgDownload.setOnClickListener(new View.OnClickListener() {
            final Handler handle = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    progressDialog.incrementProgressBy(10);
                }
            };

            @Override
            public void onClick(View view) {
                if (!catName.equals("wishlist")) {

                    Uri uri = Uri.parse(list.get(position).getImg_url());
                    // The file name is "sky_" plus a whole number from 0 to 999; for example,
                    // Math.random() returning 0.4273 gives "sky_427".
                    String name = "sky_" + (int) (Math.random() * 1000);
                    DownloadImage.imgDownloadFromUri(activity, name, uri, imageView);
                    // Posts the download count to the server and may show an interstitial ad.
                    setImgDownloadCount();
                } else {
                    Uri uri = Uri.parse(favoritelist.get(position).getImg_url());
                    String name = "sky_" + (int) (Math.random() * 1000);
                    DownloadImage.imgDownloadFromUri(activity, name, uri, imageView);
                    setImgDownloadCount();

                }
            }
        });
        btnHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!catName.equals("wishlist")) {
                    url = list.get(position).getImg_url();
                } else {
                    url = favoritelist.get(position).getImg_url();
                }
                // Recomputed at click time because the shared isFavorite field may hold the value
                // from another page built later.
                isFavorite = matchwithFavorite(url);
                if (isFavorite) {
                    // Mydb.deleteItem returns an int; a value above zero is treated as a
                    // successful removal.
                    int deleteMsg = new Mydb(activity).deleteItem(url);
                    if (deleteMsg > 0) {
                        // The wishlist view drops the entry from favoritelist, which shrinks
                        // getCount() by one. The normal view refills favoritelist from the table,
                        // so the next tap on this heart adds the image again.
                        if (catName.equals("wishlist")) {
                            favoritelist.remove(position);
                            notifyDataSetChanged();
                        } else {
                            new Mydb(activity).readData();
                        }
                        Toast.makeText(activity, "Remove", Toast.LENGTH_SHORT).show();
                        btnHeart.setImageResource(R.drawable.heart);
                    } else {
                        Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Stores the URL with the value "1" and shows whatever message Mydb returns,
                    // unchanged, as the toast.
                    String sqlmsg = new Mydb(activity).insertData(url, "1");
                    Toast.makeText(activity, "" + sqlmsg, Toast.LENGTH_SHORT).show();
                    btnHeart.setImageResource(R.drawable.heartfill);
                    // Since getItemPosition returns POSITION_NONE, this rebuilds every page that
                    // exists, and each rebuilt page runs its favourite check again.
                    notifyDataSetChanged();
                }

            }

        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A share that fails shows "Failed".
                try {
                    ShareImage.shareImage(activity, imageView);

                } catch (Exception e) {
                    Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The same view is both attached and returned as the key that isViewFromObject compares
        // and destroyItem removes.
        container.addView(view);
        return view;


    }

    /**
     * Linear scan of favoritelist that stops at the first exact URL match; an empty list gives
     * false, and url must not be null because equals is called on it.
     */
    private boolean matchwithFavorite(String url) {
        boolean isTrue = false;
        for (int i = 0; i < favoritelist.size(); i++) {
            if (url.equals(favoritelist.get(i).getImg_url())) {
                isTrue = true;
                break;
            }
        }
        return isTrue;
    }

    @Override
    public int getItemPosition(Object item) {
        // POSITION_NONE makes notifyDataSetChanged rebuild the pages that already exist, so a
        // favourite removed in the wishlist pager takes its page with it.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The bitmap is fetched on a fresh single-thread executor so the network work stays off the
     * main thread; the executor is shut down so that its thread ends with its one task. The
     * wallpaper is then applied on the main looper, where the dialog and toast must be touched.
     */
    private void setWallpaper(String url, String setscreenMsg) {
        // Taken from the application context rather than the activity.
        wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handle = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread. When getbitmapFromUrl_1 returns null, the posted
                // runnable does nothing, so no toast appears and the dialog stays open.
                Bitmap bitmap = myUtility.getbitmapFromUrl_1(activity, url);
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            if (setscreenMsg.equals("a")) {
                                try {
                                    // "a" sets only the lock-screen wallpaper; a null crop
                                    // rectangle uses the whole bitmap, and true allows the
                                    // wallpaper to be backed up.
                                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else if (setscreenMsg.equals("b")) {
                                try {
                                    // "b" sets only the home-screen wallpaper through FLAG_SYSTEM.
                                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            } else {
                                try {
                                    // "ab", the third dialog choice, and any other value use the
                                    // single-argument setBitmap.
                                    wallpaperManager.setBitmap(bitmap);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            // When setBitmap threw IOException the exception is printed and the
                            // dialog stays open; only a set wallpaper closes it, shows the success
                            // toast and sends the count.
                            screenDialog.dismiss();
                            Toast.makeText(activity, "Wallpaper set successfully!", Toast.LENGTH_SHORT).show();
                            setWallpaperCount();
                        }

                    }
                });

            }
        });
        // shutdown does not cancel the task already submitted; the task still runs, after which
        // the thread ends and the executor accepts no more work.
        executor.shutdown();

    }

    /**
     * The dialog is not cancelable, so the back key or a tap outside does not close it; it closes
     * only through Cancel or a successful wallpaper set.
     */
    private void showDialog(Handler handle, String clickUrl) {

        screenDialog = new Dialog(activity);
        screenDialog.setContentView(R.layout.dialog_wallpaper);
        screenDialog.setCancelable(false);

        LinearLayout lockScreen = screenDialog.findViewById(R.id.id_dialogLockScreenLV);
        LinearLayout homeScreen = screenDialog.findViewById(R.id.id_dialogHomeScreenLV);
        LinearLayout bothScreen = screenDialog.findViewById(R.id.id_dialogBothScreenLV);
        TextView cancel = screenDialog.findViewById(R.id.idDialogCancel);

        lockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each choice writes the shared setscreenMsg field and passes that same value on,
                // and setWallpaper branches on the value it is given.
                setscreenMsg = "a";

                passwallpaperMSG(setscreenMsg,handle,clickUrl);
            }
        });

        homeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setscreenMsg = "b";
                passwallpaperMSG(setscreenMsg,handle,clickUrl);
            }
        });

        bothScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setscreenMsg = "ab";
                passwallpaperMSG(setscreenMsg,handle,clickUrl);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenDialog.dismiss();
            }
        });

        // Builds the dialog's window now; the click listener calls show right after this method
        // returns.
        screenDialog.create();
    }

    /**
     * Both catName branches call setWallpaper with the same arguments, so the wishlist and
     * category pagers set wallpapers the same way.
     */
    private void passwallpaperMSG(String setscreenMsg, Handler handle, String clickUrl) {
        if (!catName.equals("wishlist")) {
            setWallpaper(clickUrl, setscreenMsg);
        } else {
            setWallpaper(clickUrl, setscreenMsg);
        }

    }

    /**
     * Shows an interstitial first if one is loaded, then posts {"setWallpaper": "1"} through
     * visitedDaily_sky with enqueue, so the network call runs asynchronously; both callbacks only
     * log, and an exception thrown while building the call is logged and dropped.
     */
    private void setWallpaperCount() {
        showIntertiticialAds_OnsetWallpaper();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("setWallpaper", String.valueOf(1));
            ApiInterface retrofitInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            Call<String> getMyCall = retrofitInterface.visitedDaily_sky(map);
            getMyCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    Log.e("visitsError---", "onFailure: " + response.toString());

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    Log.e("visitsError---", "onFailure: " + t.getMessage());

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e.getMessage());
        }
    }

    /**
     * Works like setWallpaperCount but sends {"imgDownload": "1"}, and any interstitial shown here
     * comes from the download path.
     */
    private void setImgDownloadCount() {
        showIntertiticialAds_OnimgDownload();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("imgDownload", String.valueOf(1));
            ApiInterface retrofitInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            Call<String> getMyCall = retrofitInterface.visitedDaily_sky(map);
            getMyCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    Log.e("visitsError---", "onFailure: " + response.toString());

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    Log.e("visitsError---", "onFailure: " + t.getMessage());

                }
            });
        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e.getMessage());
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the root of item_pagerview_imagezoomin to be a FrameLayout; any other
        // root type throws ClassCastException here.
        container.removeView((FrameLayout) object);

    }

    /**
     * Loads an interstitial with a fresh AdRequest and the ad unit id from string resources.
     * Success stores the ad in mInterstitialAd, failure clears it, and any exception is swallowed.
     * Because every page build calls this, a later load can replace an ad that has not been shown
     * yet.
     */
    private void intertiticialAdrequest() {
        try {
            adRequest_intertitialAds_imgDownload = new AdRequest.Builder().build();

            InterstitialAd.load(activity, activity.getString(R.string.interstitialAd_live), adRequest_intertitialAds_imgDownload,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            Log.i("TAG", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.d("TAG", loadAdError.toString());
                            mInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the loaded ad, if any, and registers a callback that clears mInterstitialAd and
     * requests a new ad after dismissal or a failed show, so each loaded ad is shown once; the
     * other callbacks only log.
     */
    private void showIntertiticialAds_OnimgDownload() {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d("TAG", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("TAG", "Ad dismissed fullscreen content.");
                        mInterstitialAd = null;

                        intertiticialAdrequest();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e("TAG", "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                        intertiticialAdrequest();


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
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

        } catch (Exception e) {
            Log.e("TAG", "showIntertiticialAds: " + e.getMessage());
        }
    }

    /**
     * Works like showIntertiticialAds_OnimgDownload but is called from setWallpaperCount, so an ad
     * can appear right after a wallpaper is set; it uses the same shared mInterstitialAd.
     */
    private void showIntertiticialAds_OnsetWallpaper() {
        try {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(activity);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d("TAG", "Ad was clicked.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("TAG", "Ad dismissed fullscreen content.");
                        mInterstitialAd = null;

                        intertiticialAdrequest();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e("TAG", "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                        intertiticialAdrequest();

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
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }

        } catch (Exception e) {
            Log.e("TAG", "showIntertiticialAds: " + e.getMessage());
        }
    }


}
