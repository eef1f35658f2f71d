/*
 * Finds the two Firebase services that the manifest registers for their actions, builds them with
 * Robolectric and calls them directly. Test messages are built as Bundles: the gcm.n keys give a
 * message its notification part, and only such a message should post to the NotificationManager.
 * The posted notification is checked for its title, its text and the activity its content intent
 * opens. The token test reads the log for its tag after a start command.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.developer.ditmar.playcast.ServiceFirebase.MyFirebaseInstanceIdService;
import com.developer.ditmar.playcast.ServiceFirebase.MyFirebaseMessaginService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * The service that the manifest registers for the action.
     */
    private static <T extends Service> T serviceFor(String action, Class<T> type) throws Exception {
        Intent intent = new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching service and throws IndexOutOfBoundsException when the
        // manifest declares none for the action.
        String name = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        // asSubclass throws ClassCastException if the registered class is not of the requested
        // type; create runs the service's onCreate.
        return Robolectric.buildService(Class.forName(name).asSubclass(type), intent).create().get();
    }

    /**
     * from and title are always set; the three gcm.n keys add the notification part with its own
     * title and body.
     */
    private static Bundle message(boolean withNotification) {
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("title", "Estreno");
        if (withNotification) {
            // Firebase reads keys with the gcm.n prefix as the notification part of a message.
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", "Aviso");
            message.putString("gcm.n.body", "Nueva película en el catálogo");
        }
        return message;
    }

    @Test
    public void aMessageWithANotificationPartPostsOneThatOpensTheMainScreen() throws Exception {
        MyFirebaseMessaginService service = serviceFor("com.google.firebase.MESSAGING_EVENT", MyFirebaseMessaginService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(new RemoteMessage(message(false)));
        // A message without the notification part posts nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        service.onMessageReceived(new RemoteMessage(message(true)));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        // The title comes from the data key title (Estreno), not from gcm.n.title (Aviso), while
        // the text comes from gcm.n.body.
        assertEquals("Estreno", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nueva película en el catálogo", posted.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's saved intent must name MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aTokenRefreshIsLogged() throws Exception {
        MyFirebaseInstanceIdService service = serviceFor("com.google.firebase.INSTANCE_ID_EVENT", MyFirebaseInstanceIdService.class);
        // The action itself is passed in, with flags 0 and start id 1.
        service.onStartCommand(new Intent("com.google.firebase.INSTANCE_ID_EVENT"), 0, 1);
        assertTrue(ShadowLog.getLogsForTag("NOTICIAS").toString().contains("Token actualizado"));
    }
}
