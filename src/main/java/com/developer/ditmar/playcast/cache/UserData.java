/*
 * Process-wide static session state: cast session, signed-in user fields, the token LoaderSeries
 * sends as the authorization header, paging values and temporary links.
 */
package com.developer.ditmar.playcast.cache;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.CastSession;

import java.util.ArrayList;

public class UserData {
    public static CastSession mCastSession;
    public static Boolean isCastSession=false;
    public static Boolean ISVIP =true;
    public static int SKIP=0;
    public static int LIMIT=10;
    public static int TEMPORAL=0;
    public static String email,name,id,image,token;
    public static Bitmap imageBitmap;
    public static ArrayList<TemporalLinks> TEMPORALLINKS;

    /**
     * Returns the first entry whose page URL equals page, or null when the list is unset or
     * nothing matches.
     */
    public static TemporalLinks hasTemporalLinks(String page){
        if(TEMPORALLINKS!=null) {
            for (int i = 0; i < TEMPORALLINKS.size(); i++) {
                if (page.equals(TEMPORALLINKS.get(i).getPageurl())) {
                    return TEMPORALLINKS.get(i);
                }
            }
        }
        return null;
    }
}
