/*
 * Shows a grid of wallpaper images in a RecyclerView and opens ZoomIn when one is tapped. The
 * catName passed to the constructor picks the data source: "wishlist" uses favoritList, and any
 * other value uses list. onBindViewHolder and getItemCount both make this same choice, so
 * positions always index the list that was counted. Each tap sends the tapped position and catName
 * to ZoomIn, which uses them to pick its starting page and title.
 */
package evletec.sky.hdwallpaper.Adaptors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import evletec.sky.hdwallpaper.ModelData.ModelData_GodWallpaper;
import evletec.sky.hdwallpaper.R;
import evletec.sky.hdwallpaper.ZoomIn;

public class Adaptor_SingleGodRecycler extends RecyclerView.Adapter<Adaptor_SingleGodRecycler.Dataholder> {
    Context activity;
    private List<ModelData_GodWallpaper> list;
    String catName;
    /**
     * The empty list set here is always replaced by the constructor's argument.
     */
    private List<ModelData_GodWallpaper> favoritList = new ArrayList<>();

    public Adaptor_SingleGodRecycler(Context activity, List<ModelData_GodWallpaper> list, List<ModelData_GodWallpaper> favoritList, String catName) {
        this.activity = activity;
        this.list = list;
        this.catName = catName;
        this.favoritList = favoritList;
    }

    @NonNull
    @Override
    public Dataholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_wallpaperview, parent, false);
        return new Dataholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Dataholder dataholder, @SuppressLint("RecyclerView") int position) {
        // Picks the same source as getItemCount. Binding from the other list could index past its
        // end.
        if (!catName.equals("wishlist")) {
            // This check sits inside the branch, so an empty list binds nothing and the cell keeps
            // the inflated layout's image.
            if (list.size() > 0) {
                try {

                    // Glide shows the logo placeholder until the URL loads.
                    Glide.with(activity).load(Uri.parse(list.get(position).getImg_url()))
                            .placeholder(R.drawable.logo_sky512x512)
                            .into(dataholder.idImage_TIV);
                } catch (Exception e) {

                    // Load errors are only logged. Binding still goes on, and the click handler
                    // below is still attached.
                    Log.e("Fail-", "onBindViewHolder: " + e.getMessage());
                }


            }

        } else {
            if (favoritList.size() > 0) {
                try {
                    Glide.with(activity).load(Uri.parse(favoritList.get(position).getImg_url()))
                            .placeholder(R.drawable.logo_sky512x512)
                            .into(dataholder.idImage_TIV);
                } catch (Exception e) {
                    Log.e("Fail-", "onBindViewHolder: " + e.getMessage());
                }
            }

        }

        // The listener keeps the position from the time of binding. ZoomIn reads it as "position",
        // together with "catName", to open the pager on the same item.
        dataholder.idImage_TIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ZoomIn.class);
                intent.putExtra("position", position);
                intent.putExtra("catName", catName);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        int listSize;
        // For example, with catName "wishlist" and three favourites, this returns 3 whatever the
        // size of list.
        if (!catName.equals("wishlist")) {
            listSize = list.size();
            Log.e("listSize", "getItemCount: " + listSize);
        } else {
            listSize = favoritList.size();
            Log.e("listSize", "getItemCount: " + listSize);
        }
        return listSize;
    }


    public static class Dataholder extends RecyclerView.ViewHolder {
        private final ImageView idImage_TIV;


        public Dataholder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs once per holder, so binding reuses the cached ImageView.
            idImage_TIV = itemView.findViewById(R.id.idImage_TIV);

        }
    }
}
