package c.h.a;

import com.warkiz.widget.IndicatorSeekBar;

/** Stand-in for the IndicatorSeekBar library's report of one change (obfuscated package c.h.a). */
public class SeekChangeParams {

    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    public SeekChangeParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
