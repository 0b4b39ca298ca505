package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's bilateral filter (obfuscated f.a.a.a.a.d_2). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class d_2 extends o {

    public void w(float value) {
    }
}
