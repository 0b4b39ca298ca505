package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's 3x3 convolution filter (obfuscated f.a.a.a.a.b_2). Its shader can't run
 * here: it keeps its settings and passes the image through unchanged.
 */
public class b_2 extends o {

    public float[] convolutionKernel;
    public float texelWidth;
    public float texelHeight;
    public float size;

    public b_2() {
    }

    public void A(float[] value) {
        convolutionKernel = value;
    }

    public void y(float value) {
        texelWidth = value;
    }

    public void x(float value) {
        texelHeight = value;
    }

    public void w(float value) {
        size = value;
    }
}
