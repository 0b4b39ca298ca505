/*
 * Shows the files of the DCIM "Sky Effect" folder in a two-column grid, with an adaptive banner ad
 * placed in a container view. onCreate wires the views, starts the ad and attaches a touch
 * listener. onResume rebuilds the list and a fresh adapter each time, so files added or deleted
 * while the screen was hidden show up on return. A tapped cell opens Tattooidea_Detail with its
 * grid position in the "pos" extra. The detail screen reloads the same folder, so the position
 * points to the same file only while the folder listing is unchanged.
 */
package innovative.skyoverlay.sky.effect.tattooideas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import skyeffect.app.common.util.gallery.GalleryAdapter;
import skyeffect.app.common.util.gallery.DetailImage;
import skyeffect.app.common.util.gallery.ItemClickListener;

import innovative.MyApplication;
import innovative.skyoverlay.sky.effect.R;

import java.io.File;
import java.util.ArrayList;

public class Tatooidea_List extends AppCompatActivity {

    public ImageView backButton;
    /**
     * Replaced by a newly loaded list on every onResume, never edited in place.
     */
    public ArrayList<DetailImage> imageList;
    public RecyclerView imageGallery;

    public AdView adView;
    /**
     * Must be looked up before loadAd runs, because loadAd adds the new banner view to it.
     */
    public FrameLayout adContainer;

    /**
     * Adds one entry for every item in the DCIM "Sky Effect" folder, directories included, in
     * listFiles order. If the folder is missing or can't be listed, the list is empty.
     */
    public static ArrayList<DetailImage> loadImages() {
        ArrayList<DetailImage> dataList = new ArrayList<>();
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Sky Effect");
        if (f.exists()) {
            File[] files = f.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                DetailImage gi = new DetailImage();
                gi.setUri(Uri.fromFile(files[i]));
                dataList.add(gi);
            }
        }
        return dataList;
    }

    /**
     * Converts the screen's pixel width to density-independent pixels and asks for an anchored
     * adaptive banner of that width in the current orientation.
     */
    public final AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates; for example, 1080 px at density 2.625 gives 411.43, so the banner is
        // requested 411 dp wide.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(this, adWidth);
    }

    /**
     * Builds a fresh AdView each call and adds it to adContainer, so calling it twice leaves two
     * banners in the container.
     */
    public void loadAd() {
        // The completion callback is empty, and the request below is sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Create an ad view
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.gbanner_id));
        adContainer.addView(adView);

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the ad size with sizing logic
        AdSize adSize = getAdSize();

        // The Mobile Ads SDK needs both the unit id and the size set before loadAd, so this line
        // must come before the request.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // Only these two callbacks change visibility: onAdFailedToLoad(int) hides the banner and
        // onAdLoaded() shows it. The others are left empty.
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {
            }

            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }

            public void onAdLeftApplication() {
            }

            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdOpened() {
            }

            public void onAdClicked() {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tattooidea_list);


        MyApplication.onScreenCreated();
        backButton = (ImageView) findViewById(R.id.btn_back);
        // The container lookup must come before loadAd, which adds the banner to it.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        loadAd();

        imageGallery = (RecyclerView) findViewById(R.id.imagegallery);
        // Lets the RecyclerView skip re-measuring itself when the adapter's contents change.
        imageGallery.setHasFixedSize(true);

        // The span count of 2 gives the two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        imageGallery.setLayoutManager(layoutManager);

        imageGallery.addOnItemTouchListener(
                new ItemClickListener(this, new ItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        Intent intent = new Intent(Tatooidea_List.this, Tattooidea_Detail.class);
                        // Tattooidea_Detail reads this key with a default of 0, so a missing extra
                        // opens its first page.
                        intent.putExtra("pos", position);
                        startActivity(intent);
                    }
                }));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // adView is null only if onCreate stopped before loadAd. Destroying the banner releases
        // its resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading here, not in onCreate, means a file deleted on the detail screen is gone from
        // the grid as soon as that screen finishes.
        imageList = loadImages();
        GalleryAdapter galleryAdapter = new GalleryAdapter(getApplicationContext(), imageList);
        imageGallery.setAdapter(galleryAdapter);
    }
}
