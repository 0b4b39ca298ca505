package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's Kuwahara filter (obfuscated f.a.a.a.a.v). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class v extends o {

    public void w(int value) {
    }
}
