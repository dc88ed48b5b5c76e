// Stand-in for the obfuscated Picasso image loader (singleton entry point).
package e.f.a;

public class u {
    private static final u INSTANCE = new u();

    public static u g() {
        return INSTANCE;
    }

    public y j(String url) {
        return new y(url);
    }
}
