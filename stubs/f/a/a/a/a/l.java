package f.a.a.a.a;

/** Stand-in for the filter library's overlay blend filter (obfuscated f.a.a.a.a.l): draws its bitmap over the image. */
public class l extends n0 {
}
