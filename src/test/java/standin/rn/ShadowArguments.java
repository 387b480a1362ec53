/*
 * Robolectric shadow, part of the React Native stand-in (see stubs/standin/rn/ReactStandIn): maps
 * and arrays are Java ones (JavaOnlyMap/JavaOnlyArray), and the native array of a JS call keeps
 * its Java values in ReactStandIn.arrays.
 */
package standin.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(value = Arguments.class, isInAndroidSdk = false)
public class ShadowArguments {

    @Implementation
    protected static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    @Implementation
    protected static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    @Implementation
    protected static WritableNativeArray fromJavaArgs(Object[] args) {
        WritableNativeArray array = new WritableNativeArray();
        ReactStandIn.arrays.put(array, Arrays.asList(args));
        return array;
    }
}
