package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's 3x3 convolution filter (obfuscated f.a.a.a.a.b_2). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class b_2 extends o {

    public void A(float[] value) {
    }

    public void y(float value) {
    }

    public void x(float value) {
    }

    public void w(float value) {
    }
}
