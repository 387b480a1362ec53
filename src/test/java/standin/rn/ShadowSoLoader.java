/*
 * Robolectric shadow, part of the React Native stand-in (see stubs/standin/rn/ReactStandIn): no
 * native libraries load on the JVM, so SoLoader loads nothing and reports success.
 */
package standin.rn;

import android.content.Context;

import com.facebook.soloader.SoLoader;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        NativeLoader.initIfUninitialized(new SystemDelegate() {
            @Override
            public boolean loadLibrary(String shortName, int flags) {
                return true;
            }
        });
    }

    @Implementation
    protected static void init(Context context, int flags) {
        init(context, false);
    }

    @Implementation
    protected static boolean loadLibrary(String shortName) {
        return true;
    }

    @Implementation
    protected static boolean loadLibrary(String shortName, int flags) {
        return true;
    }
}
