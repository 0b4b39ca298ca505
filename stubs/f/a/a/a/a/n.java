package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's false colour filter (obfuscated f.a.a.a.a.n). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class n extends o {

    public void w(float[] value) {
    }

    public void x(float[] value) {
    }
}
