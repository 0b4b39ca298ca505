package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's dilation filter (obfuscated f.a.a.a.a.m). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class m extends o {

    public m() {
    }

    public m(int value) {
    }
}
