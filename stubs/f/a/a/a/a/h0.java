package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's sharpen filter (obfuscated f.a.a.a.a.h0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class h0 extends o {

    public h0() {
    }

    public h0(float value) {
    }
}
