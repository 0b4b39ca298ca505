/*
 * Shows the picture whose file path arrives in the "picture_path" extra, loads a native ad into a
 * template view, and shares that picture with other apps. Every share path first writes
 * currentBitmap into the system media store through saveBitmapToGallery, then sends the returned
 * content Uri with ACTION_SEND. The Uri goes through a chooser (shareImageUri), to one fixed
 * package (shareWithApp), or straight to a package's activity (instagram). currentBitmap is set
 * once in onCreate and read by all of them, and myActions routes clicks by view id to the matching
 * action.
 */
package innovative.skyoverlay.sky.effect.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.shashank.sony.fancytoastlib.FancyToast;

import e.b.a.a.i.PermissionRequester;

import innovative.google.android.ads.nativetemplates.TemplateView;
import innovative.skyoverlay.sky.effect.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity{
    /**
     * Decoded once in onCreate from the passed path; null when the file is absent or cannot be
     * decoded.
     */
    public Bitmap currentBitmap;

    public LinearLayout adContainer;
    public ImageView pictureView;
    public ImageView facebookButton,instagramButton,whatsappButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        pictureView = findViewById(R.id.picture);

        //get picture path from intent
        String path = getIntent().getStringExtra("picture_path");
        //load bitmap from path
        currentBitmap = loadBitmapFromPath(path);
        // A null bitmap leaves the view empty; the ad and the buttons are still set up.
        if(currentBitmap!=null) {
            pictureView.setImageBitmap(currentBitmap);
        }


        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        manager = ImageLoader.getInstance();
        manager.init(ImageLoaderConfiguration.createDefault(this));

        adContainer =  findViewById(R.id.ad_view);

        // The ad container is shown only after a native ad loads and is hidden on failure, so no
        // empty slot remains.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_banner));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                TemplateView template =  findViewById(R.id.my_template);
                adContainer.setVisibility(View.VISIBLE);
                template.setNativeAd(nativeAd);

            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad( int i) {
                adContainer.setVisibility(View.GONE);

            }
        }).withNativeAdOptions( new NativeAdOptions.Builder().build()).build();
        adLoader.loadAd( new AdRequest.Builder().build());


        facebookButton = (ImageView) findViewById(R.id.mfb);
        instagramButton = (ImageView) findViewById(R.id.minsta);
        whatsappButton = (ImageView) findViewById(R.id.mwhats);

        // Each of the three buttons hands a fixed package name to shareWithApp.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWithApp("com.facebook.katana");
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWithApp("com.instagram.android");

            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareWithApp("com.whatsapp");
            }
        });

    }


    /**
     * Returns the Uri that insertImage reports, or null when it gives back null or an empty
     * string. Each call adds another media store entry titled "Image", so sharing the same picture
     * twice stores it twice.
     */
    public final Uri saveBitmapToGallery(Context context, Bitmap bitmap)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                bitmap, "Image", null);
        if(path != null && !path.isEmpty()){
            return Uri.parse(path);
        }
        return null;
    }

    public final void shareImageUri(Uri uri)
    {
        // A null Uri from a failed save makes the method return silently.
        if (uri != null)
        {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(sendIntent, "Share Image Using"));
        }
    }

    /**
     * Saves first, then checks the package: getPackageInfo throws NameNotFoundException when the
     * package is not installed, which reaches the catch. The image is therefore stored even when
     * the target app is missing. setPackage narrows the chooser to that package's activities.
     */
    public void shareWithApp(String app){
        PackageManager packageManager = getPackageManager();
        try{
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri myuri = saveBitmapToGallery(this, currentBitmap);
            packageManager.getPackageInfo(app,PackageManager.GET_ACTIVITIES);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setType("image/jpeg");
            share.setPackage(app);
            share.putExtra(Intent.EXTRA_STREAM, myuri);
            startActivity(Intent.createChooser(share, "Share with"));
        } catch (Exception e) {
            Log.e("Error on sharing", e + " ");

            FancyToast.makeText(this, "App not Installed.", Toast.LENGTH_LONG, FancyToast.SUCCESS,false).show();
        }
    }

    /**
     * Returns null when the file is absent or BitmapFactory cannot decode it; a null path makes
     * the File constructor throw before any check.
     */
    public final Bitmap loadBitmapFromPath(String path){
        Bitmap newBitmap = null;
        File image = new File(path);
        if(image.exists()){
            newBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        }
        return newBitmap;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity as a new start rather than returning to the previous screen, then
        // closes this one.
        Intent i = new Intent(SaveActivity.this, MainActivity.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(SaveActivity.class.getSimpleName(), "onResume()");
        // Runs on every resume, so it also runs again after coming back from a share target.
        PermissionRequester.request(this);
    }

    /**
     * A missing launch intent is taken to mean the package is not installed. In that case the
     * store page opens through the market: scheme, or through the web address when no app handles
     * that scheme. Otherwise, with a bitmap present, the picture is saved and sent to the package
     * directly, without a chooser.
     */
    public void instagram(View view) {
        Intent handle = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
        PackageManager pm = getPackageManager();
        if (handle == null) {
            getPackageName();
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.parse("market://details?id=com.instagram.android"));
                startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android"));
                startActivity(intent2);
                return;
            }
        }
        if (currentBitmap != null) {
            try {
                if (handle.resolveActivity(pm) != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, saveBitmapToGallery(this.hostActivity, this.currentBitmap));
                    shareIntent.setType("image/jpeg");
                    startActivity(shareIntent);
                }
            } catch (ActivityNotFoundException exException) {
                Toast.makeText(this.hostActivity, "No Activity found to handle the action", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Routes clicks by view id; unknown ids do nothing. Home starts MainActivity but keeps this
     * screen, while back only finishes it.
     */
    public void myActions(View view) {
        switch (view.getId()) {
            case R.id.activity_save_back_img:
                finish();
                return;
            case R.id.activity_save_home_img:
                startActivity(new Intent(this, MainActivity.class));
                return;

            case R.id.activity_save_share_content_imageV:
                if (currentBitmap != null) {
                    // Goes through the chooser, so any app that takes images can receive it.
                    shareImageUri(saveBitmapToGallery(this, currentBitmap));

                }
                return;
            case R.id.instagram_btn:
                instagram(view);
                return;
            default:
                return;
        }
    }

    /**
     * Only shows msg_image_saved as a long toast; nothing is written here.
     */
    public void save_click(View view){
        Toast.makeText(hostActivity, getString(R.string.msg_image_saved), Toast.LENGTH_LONG).show();
    }
}
