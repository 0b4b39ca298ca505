package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's pixelation filter (obfuscated f.a.a.a.a.b0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class b0 extends o {

    public void w(float value) {
    }
}
