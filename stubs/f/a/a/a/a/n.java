package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's false colour filter (obfuscated f.a.a.a.a.n). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class n extends o {

    public float[] firstColor;
    public float[] secondColor;

    public n() {
    }

    public void w(float[] value) {
        firstColor = value;
    }

    public void x(float[] value) {
        secondColor = value;
    }
}
