package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's crosshatch filter (obfuscated f.a.a.a.a.k). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class k extends o {

    public void w(float value) {
    }

    public void x(float value) {
    }
}
