package com.developer.ditmar.playcast.ServiceFirebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.developer.ditmar.playcast.MainActivity;
import com.developer.ditmar.playcast.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows a system notification for each incoming message that carries a notification payload.
 */
public class MyFirebaseMessaginService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("NOTICIAS", "" + remoteMessage.getFrom());

        // Data-only messages have no notification part and show nothing.
        if (remoteMessage.getNotification() != null) {
            Log.d("NOticias", "" + remoteMessage.getNotification().getBody());

            // The data value under "title" becomes the first argument, which showNotification sets
            // as the notification title; it may be null if the key is missing.
            String title = remoteMessage.getData().get("title");//Si enviamos un dato normal desde la url de firebase

            // The notification body becomes the content text of the notification.
            showNotification(title, remoteMessage.getNotification().getBody());//Mostrar la notificacion


        }

    }

    //Mostrar notificacion
    private void showNotification(String title, String body) {

        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity and closes activities above it, instead of
        // stacking a new copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//Cuando se le da en la notificacion se abre la actividad main

        // With request code 0 and FLAG_ONE_SHOT, the pending intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT);

        //SETTINGS PREDETERMINADOS PARA RECEPTOR DE NOTIFICACIONES
        //Sonido
        Uri defaultsoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //PERSONALIZACION DE LA NOTIFICACION -> CONFIG
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultsoundUri)
                .setContentIntent(pendingIntent);


        //Objeto escuchador de notificaciones
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0, so each new notification replaces the one already shown instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());


    }
}
