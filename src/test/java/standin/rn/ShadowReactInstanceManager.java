/*
 * Robolectric shadow, part of the React Native stand-in (see stubs/standin/rn/ReactStandIn): the
 * React context is made at once on ReactStandIn's catalyst instead of a JS engine and moved to the
 * host's lifecycle state as React moves it, and root views are not mounted (there is no JS to render
 * them).
 */
package standin.rn;

import android.content.Context;

import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactRoot;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Implements(value = ReactInstanceManager.class, isInAndroidSdk = false)
public class ShadowReactInstanceManager {
    @RealObject
    private ReactInstanceManager real;

    @Implementation
    protected void createReactContextInBackground() {
        // As React Native does: only the first call creates the context.
        if (ReflectionHelpers.<Boolean>getField(real, "mHasStartedCreatingInitialContext")) {
            return;
        }
        Context app = ReflectionHelpers.getField(real, "mApplicationContext");
        List<ReactPackage> packages = ReflectionHelpers.getField(real, "mPackages");
        ReactApplicationContext context = ReactStandIn.createContext(app, packages);
        ReflectionHelpers.setField(real, "mHasStartedCreatingInitialContext", true);
        ReflectionHelpers.setField(real, "mCurrentReactContext", context);
        // as React's setup does: a context made while the host activity is resumed is resumed with it
        ReflectionHelpers.callInstanceMethod(real, "moveReactContextToCurrentLifecycleState");
        Collection<ReactInstanceEventListener> listeners = ReflectionHelpers.getField(real, "mReactInstanceEventListeners");
        for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
            listener.onReactContextInitialized(context);
        }
    }

    @Implementation
    protected void attachRootView(ReactRoot reactRoot) {
        ReactStandIn.record("JS call AppRegistry.runApplication [" + reactRoot.getJSModuleName() + "]");
    }

    @Implementation
    protected void detachRootView(ReactRoot reactRoot) {
    }
}
