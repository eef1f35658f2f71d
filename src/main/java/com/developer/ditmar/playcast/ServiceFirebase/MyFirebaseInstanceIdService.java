package com.developer.ditmar.playcast.ServiceFirebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;

//Devuelve un token - Token muy importante para enviar notificacion push
public class MyFirebaseInstanceIdService  extends FirebaseInstanceIdService {

    /**
     * Called when the instance token changes; it only logs, and the new token is not read here.
     */
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        Log.d("NOTICIAS","Token actualizado");
    }
}
