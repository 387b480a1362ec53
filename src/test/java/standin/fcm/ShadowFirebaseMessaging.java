// Stand-in for Firebase Cloud Messaging under Robolectric, not the real service: Google Play services are
// absent here, so FirebaseMessaging keeps the topics it is asked to subscribe to, and gives the token the
// test hands it (empty: no token). Enable it with @Config(shadows = ShadowFirebaseMessaging.class).
package standin.fcm;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import sun.misc.Unsafe;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    /** Topics subscribed to, and unsubscribed from, oldest first. */
    public static final List<String> subscribed = Collections.synchronizedList(new ArrayList<String>());
    public static final List<String> unsubscribed = Collections.synchronizedList(new ArrayList<String>());
    /** What getToken() gives. */
    public static volatile String token = "";

    private static FirebaseMessaging instance;

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            try {
                // the real constructor needs the Firebase components of Play services: an empty instance
                // that this shadow answers for
                Field unsafe = Unsafe.class.getDeclaredField("theUnsafe");
                unsafe.setAccessible(true);
                instance = (FirebaseMessaging) ((Unsafe) unsafe.get(null)).allocateInstance(FirebaseMessaging.class);
                Field shadow = FirebaseMessaging.class.getDeclaredField("__robo_data__");
                shadow.setAccessible(true);
                shadow.set(instance, new ShadowFirebaseMessaging());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        return Tasks.forResult(token);
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        subscribed.add(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        unsubscribed.add(topic);
        return Tasks.forResult(null);
    }
}
