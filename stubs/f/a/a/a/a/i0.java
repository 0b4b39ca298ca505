package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's smooth toon filter (obfuscated f.a.a.a.a.i0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class i0 extends o {
}
