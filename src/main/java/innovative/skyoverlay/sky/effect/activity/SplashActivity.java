/*
 * Full-screen splash that sets the application's ad flag to "true". After 6000 ms it either shows
 * the app-wide interstitial, if that has loaded, or opens MainActivity at once. When the
 * interstitial is closed, its listener reloads it and then opens MainActivity, so both routes end
 * on that screen and finish the splash.
 */
package innovative.skyoverlay.sky.effect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import innovative.MyApplication;
import innovative.skyoverlay.sky.effect.R;

public class SplashActivity extends AppCompatActivity {

    public Intent nextIntent;
    public MyApplication app;
    /**
     * Created during construction on the main thread, so the delayed runnable runs there too;
     * onDestroy clears anything still pending.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        app = MyApplication.getInstance();
        app.setAdFlag("true");

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    if (app.interstitialAd.isLoaded()) {
                        app.interstitialAd.show();
                    } else {
                        nextIntent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(nextIntent);
                        finish();
                    }
                    // setAdListener replaces any earlier listener on the interstitial shared
                    // through the application object, so later closes of that ad from any screen
                    // also open MainActivity.
                    app.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            app.interstitialAd.loadAd(adRequest);

                            nextIntent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(nextIntent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e));
                }
            }
        }, 6000);
    }

    @Override
    public void onDestroy() {
        // a splash left before its time opens nothing
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
