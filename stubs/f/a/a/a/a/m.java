package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's dilation filter (obfuscated f.a.a.a.a.m). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class m extends o {

    public int radius;

    public m() {
    }

    public m(int value) {
        radius = value;
    }
}
