package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's halftone filter (obfuscated f.a.a.a.a.t). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class t extends o {

    public void x(float value) {
    }
}
