/*
 * Takes an activity in its constructor, keeps nothing and does nothing with it.
 */
package e.b.a.a.a;

import android.app.Activity;

public class a_2 {

    public a_2(Activity activity) {
    }
}
