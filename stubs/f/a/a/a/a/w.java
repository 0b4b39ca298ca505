package f.a.a.a.a;

/**
 * Stand-in for the GPU filter library's Laplacian filter (obfuscated f.a.a.a.a.w). Its shader can't run
 * here: it ignores its settings and passes the image through unchanged.
 */
public class w extends o {
}
