/*
 * Robolectric shadow, part of the Android host under Robolectric (robolectric.properties names it, so the
 * README's start and every test go through it): what Android's process start does between the Application's
 * attach and its onCreate. Android creates each provider of the manifest then, highest initOrder first;
 * Robolectric creates them only on first use. And the manifest's install-time (normal) permissions hold,
 * as the install granted them; Robolectric holds every permission denied until it is granted.
 */
package standin.host;

import android.Manifest;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(Instrumentation.class)
public class ShadowProcessStart extends ShadowInstrumentation {
    @RealObject
    private Instrumentation real;

    private static final List<String> NORMAL_PERMISSIONS =
            Arrays.asList(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);

    @Implementation
    protected void callApplicationOnCreate(Application app) throws Exception {
        PackageInfo pkg = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_PERMISSIONS);
        for (String permission : pkg.requestedPermissions) {
            if (NORMAL_PERMISSIONS.contains(permission)) shadowOf(app).grantPermissions(permission);
        }
        ProviderInfo[] providers = pkg.providers;
        if (providers != null) {
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                ContentProviderController.of(provider).create(info);
            }
        }
        reflector(InstrumentationReflector.class, real).callApplicationOnCreate(app);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
