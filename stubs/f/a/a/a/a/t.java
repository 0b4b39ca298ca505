package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's halftone filter (obfuscated f.a.a.a.a.t). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class t extends o {

    public float fractionalWidthOfAPixel;

    public t() {
    }

    public void x(float value) {
        fractionalWidthOfAPixel = value;
    }
}
