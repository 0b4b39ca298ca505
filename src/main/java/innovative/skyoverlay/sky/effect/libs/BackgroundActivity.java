/*
 * On every resume, logs the call under the class's simple name and then passes this activity to
 * PermissionRequester.request; creation adds nothing beyond the base activity.
 */
package innovative.skyoverlay.sky.effect.libs;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import e.b.a.a.i.PermissionRequester;

public class BackgroundActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Log.e(getClass().getSimpleName(), "onResume()");

        PermissionRequester.request(this);
    }
}
