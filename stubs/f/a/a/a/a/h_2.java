package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's colour balance filter (obfuscated f.a.a.a.a.h_2). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class h_2 extends o {

    public void z(float[] value) {
    }

    public void x(float[] value) {
    }

    public void w(float[] value) {
    }
}
