package f.a.a.a.a;

/** Stand-in for the filter library's light blend filter (obfuscated f.a.a.a.a.a0): draws its bitmap over the image. */
public class a0 extends n0 {
}
