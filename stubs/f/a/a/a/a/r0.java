package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's white balance filter (obfuscated f.a.a.a.a.r0). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class r0 extends o {

    public float temperature;
    public float tint;

    public r0() {
    }

    public void w(float value) {
        temperature = value;
    }

    public void x(float value) {
        tint = value;
    }
}
