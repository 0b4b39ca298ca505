package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's RGB dilation filter (obfuscated f.a.a.a.a.c0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class c0 extends o {

    public c0() {
    }

    public c0(int value) {
    }
}
