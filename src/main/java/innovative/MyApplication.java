/*
 * The Application object. It keeps the single instance in a static field so screens can reach it,
 * and it loads an interstitial ad at start. Each call to onScreenCreated replaces interstitialAd
 * with a new ad that begins loading. Screens share a string flag through getAdFlag and setAdFlag.
 */
package innovative;

import android.app.Application;
import android.os.StrictMode;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyApplication extends Application {

    private static MyApplication instance;

    public InterstitialAd interstitialAd;
    private String adFlag = "false";

    public static MyApplication getInstance() {
        return instance;
    }

    public static void onScreenCreated() {
        // getInstance is set in onCreate, which runs before any activity, so it is non-null by the
        // time screens call this.
        getInstance().prepareAd();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // as FullimgActivity does: an empty VM policy lets the Ideas screen share its file:// Uri
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        prepareAd();
    }

    public void prepareAd() {
        // Every call makes a new ad object, and the previous one is dropped along with any ad it
        // had loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public String getAdFlag() {
        return adFlag;
    }

    public void setAdFlag(String flag) {
        adFlag = flag;
    }
}
