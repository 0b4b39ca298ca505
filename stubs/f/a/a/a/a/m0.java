package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's toon filter (obfuscated f.a.a.a.a.m0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class m0 extends o {

    public void B(float value) {
    }

    public void A(float value) {
    }
}
