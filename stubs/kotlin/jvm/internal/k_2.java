// Stand-in for the config holder of a third-party SDK that the app sets up at startup (not identified, not served): it keeps the values.
package kotlin.jvm.internal;

public final class k_2 {
    /** The application context (an Object: Robolectric loads kotlin.* outside its Android sandbox). */
    public static Object a;
    /** The SDK key. */
    public static String b;
    /** A timeout, in seconds. */
    public static int c;

    private k_2() {}
}
