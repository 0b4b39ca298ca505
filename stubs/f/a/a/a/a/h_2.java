package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's colour balance filter (obfuscated f.a.a.a.a.h_2). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class h_2 extends o {

    public float[] shadows;
    public float[] midtones;
    public float[] highlights;

    public h_2() {
    }

    public void z(float[] value) {
        shadows = value;
    }

    public void x(float[] value) {
        midtones = value;
    }

    public void w(float[] value) {
        highlights = value;
    }
}
