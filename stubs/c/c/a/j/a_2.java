package c.c.a.j;

import android.content.DialogInterface;

/** Stand-in for the colour picker's OK listener (obfuscated c.c.a.j.a_2): gets the picked colour. */
public interface a_2 {

    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
