package c.h.a;

/** Stand-in for the IndicatorSeekBar library's report of one change (obfuscated package c.h.a). */
public class SeekChangeParams {

    public final boolean fromUser;

    public SeekChangeParams(boolean fromUser) {
        this.fromUser = fromUser;
    }
}
