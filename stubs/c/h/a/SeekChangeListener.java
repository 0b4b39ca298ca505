package c.h.a;

import com.warkiz.widget.IndicatorSeekBar;

/** Stand-in for the IndicatorSeekBar library's change listener (obfuscated package c.h.a). */
public interface SeekChangeListener {

    void onSeeking(SeekChangeParams seekParams);

    void onStartTracking(IndicatorSeekBar seekBar);

    void onStopTracking(IndicatorSeekBar seekBar);
}
