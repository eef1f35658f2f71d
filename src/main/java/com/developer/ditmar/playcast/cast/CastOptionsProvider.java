/*
 * Builds the Cast framework configuration on request. It reads the receiver application ID from a
 * string resource and points both the media notification and the expanded controller at
 * ExpandedControlsActivity, so tapping the notification and opening full controls both land on the
 * same screen. No additional session providers are supplied.
 */
package com.developer.ditmar.playcast.cast;

import android.content.Context;

import com.developer.ditmar.playcast.R;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        List<String> buttonActions  = new ArrayList<>();
        NotificationOptions notificationOptions =
                new NotificationOptions.Builder()
                        .setTargetActivityClassName(ExpandedControlsActivity.class.getName())
                        .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName())

                .build();

        // The receiver ID comes from the string resource id_cast, so switching to another receiver
        // application only needs a resource change, not a code change.
        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.id_cast))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
