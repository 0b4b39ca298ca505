package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for the colour picker's OK listener: gets the picked colour. */
public interface ColorPickerClickListener {

    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
