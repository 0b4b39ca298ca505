package innovative.skyoverlay.sky.effect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import c.f.a.b.c_2;
import c.f.a.b.d_2;

import innovative.skyoverlay.sky.effect.libs.BackgroundActivity;

public abstract class BaseActivity extends BackgroundActivity{
    public static Intent cachedIntent;
    public static Bitmap cachedBitmap;
    public static Bitmap pendingBitmap;
    public Activity hostActivity;
    public e.b.a.a.h.a_2 helper;
    public d_2 manager;
    public c_2 settings = e.b.a.a.d.a_2.a;


    public BaseActivity(){
        c_2 _settings = e.b.a.a.d.a_2.b;
    }

    public static void setPendingBitmap(Bitmap bmp){
    }

    public static Bitmap getCachedBitmap(){
        return cachedBitmap;
    }

    public static void setCachedBitmap(Bitmap bmp){
        cachedBitmap = bmp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b.b.k.c_2.z(true);
        hostActivity = this;
        helper = new e.b.a.a.h.a_2(this);
        new e.b.a.a.a.a_2(hostActivity);
        manager = d_2.h();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
