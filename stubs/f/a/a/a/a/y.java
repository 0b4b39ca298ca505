package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's non-maximum suppression filter (obfuscated f.a.a.a.a.y). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class y extends o {
}
