package com.warkiz.widget;

/** Stand-in for the IndicatorSeekBar library's report of one change. */
public class SeekParams {

    public final boolean fromUser;

    public SeekParams(boolean fromUser) {
        this.fromUser = fromUser;
    }
}
