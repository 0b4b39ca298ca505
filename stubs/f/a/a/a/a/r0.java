package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's white balance filter (obfuscated f.a.a.a.a.r0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class r0 extends o {

    public void w(float value) {
    }

    public void x(float value) {
    }
}
