package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's Kuwahara filter (obfuscated f.a.a.a.a.v). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class v extends o {

    public int radius;

    public v() {
    }

    public void w(int value) {
        radius = value;
    }
}
