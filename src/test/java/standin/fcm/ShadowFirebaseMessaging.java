// Stand-in for Firebase Cloud Messaging's link to Google Play services under Robolectric, not the real service:
// Play services are absent here, so FirebaseMessaging (which FirebaseApp makes from the manifest's registrar) gets
// its token from this shadow, one of its own for each install, kept in the app's storage as FCM keeps its own, and
// keeps the topics it is asked to subscribe to. robolectric.properties names it.
package standin.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {
    /** The topics subscribed to, oldest first. */
    public static final List<String> subscribed = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected synchronized Task<String> getToken() {
        SharedPreferences store = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("standin.fcm", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).commit();
        }
        return Tasks.forResult(token);
    }

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        subscribed.add(topic);
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        subscribed.remove(topic);
        return Tasks.forResult(null);
    }
}
