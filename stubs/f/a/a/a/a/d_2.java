package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's bilateral filter (obfuscated f.a.a.a.a.d_2). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class d_2 extends o {

    public float distanceNormalizationFactor;

    public d_2() {
    }

    public void w(float value) {
        distanceNormalizationFactor = value;
    }
}
