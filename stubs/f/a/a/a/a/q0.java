package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's weak pixel inclusion filter (obfuscated f.a.a.a.a.q0). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class q0 extends o {
}
