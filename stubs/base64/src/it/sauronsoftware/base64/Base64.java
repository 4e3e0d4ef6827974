// Stands in for the it.sauronsoftware Base64 library (javabase64), which the registry does not serve.
package it.sauronsoftware.base64;

import java.nio.charset.Charset;

/** Base64 of UTF-8 strings, handed on to android.util.Base64. */
public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return android.util.Base64.encodeToString(text.getBytes(UTF_8), android.util.Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(android.util.Base64.decode(text, android.util.Base64.DEFAULT), UTF_8);
    }
}
