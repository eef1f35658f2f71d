/*
 * Holds the service endpoint and ad identifier constants used by request code, plus independent
 * helpers for hex-encoding bytes, UTF-8 encoding, reading a file into a string and finding the
 * device's MAC and IP addresses. The helpers share no state. The two network helpers return an
 * empty string instead of throwing.
 */
package com.developer.ditmar.playcast.cache;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class Utils {
    /**
     * Base address; the endpoint constants below are full URLs under it, except
     * GET_EXTERNAL_SERVICE, which uses another host.
     */
    public final static String HOST="http://media-service.example";
    public static final String MAIN_SERVICE = "http://media-service.example/list";
    public static final String PARTIAL_SERVICE = "http://media-service.example/partialList";
    public static final String COUNT_SERIE_SERVICE = "http://media-service.example/countseries";
    public static final String PROXY_SERVER_CUEVANA = "http://media-service.example/proxy";
    public static final String CHECK_SERVICE = "http://media-service.example/checklinks";
    public static final String COUNTMOVIE_SERVICE = "http://media-service.example/getCount";
    public static final String REGISTER_SERVICE = "http://media-service.example/register";
    public static final String COUNTER_SERVICE = "http://media-service.example/updatecounter";
    public static final String ISVIP_SERVICE = "http://media-service.example/vip";
    public static final String SEARCH_SERVICE = "http://media-service.example/search";
    public static final String GETREALURL_SERVICE = "http://media-service.example/getrealurl";
    public static final String CHECK_VERSION="http://media-service.example/checkversion";
    public static final String MAIN_SERIES="http://media-service.example/series";
    public static final String MAIN_SERIES_SEASONS="http://media-service.example/getcaps";
    public static final String MAIN_SERIES_SEASONS_COMPLETE="http://media-service.example/season";
    public static final String GET_EXTERNAL_SERVICE="http://directvideo.stream/getFile.php";
    public static final String ADMOB_REWARDED="http://media-service.example/admob";
    public static final String CHECK_BANNER="http://media-service.example/viewbanner";
    public static final String CATEGORIES_SERVICE="http://media-service.example/getcategory";
    public static final String MOVIE_SERVICE="http://media-service.example/getmovies";
    public static final String ADDMOVIE_SERVICE="http://media-service.example/addmovieuser";
    public static final String PAYURL_SERVICE="http://media-service.example/payment";
    public static final String CODE_APP_ADMOB="ADMOB_APP_ID_PLACEHOLDER";
    public static final String CODE_APP_BANNER="ADMOB_BANNER_UNIT_ID_PLACEHOLDER";
    public static final String CODE_APP_BANNER1="ADMOB_BANNER1_UNIT_ID_PLACEHOLDER";
    public static final String CODE_APP_INTERS="ADMOB_INTERSTITIAL_UNIT_ID_PLACEHOLDER";
    
    /**
     * Each byte becomes two uppercase hex digits with zero padding: 0x0A gives "0A", and -1 is
     * masked to 255, giving "FF", so {0x0A, -1} becomes "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        final StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int aByte = 0xff & bytes[i];
            if (aByte < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(aByte).toUpperCase());
        }
        return hexString.toString();
    }

    /**
     * Returns null instead of throwing if encoding fails.
     */
    public static byte[] getUTF8Bytes(String input) {
        try {
            return input.getBytes("UTF-8");
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks. Only when the first chunk starts with the three
     * UTF-8 byte order mark bytes are they dropped and the text decoded as UTF-8; otherwise the
     * platform default charset decodes it. Throws IOException if the file cannot be opened or
     * read.
     */
    static public String loadFileAsString(String filePath) throws IOException {
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(filePath),1024);
        boolean unicode=false;
        try {
            ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(1024);
            byte[] buf = new byte[1024];
            int numRead=0;
            // Running total of bytes read; it is zero only for the first chunk, so the mark check
            // runs once.
            int readBytes=0;
            while ((numRead = reader.read(buf)) != -1) {
                // skip a UTF-8 byte order mark at the start of the file
                if(readBytes==0) {
                    if (buf[0] == (byte) 0xef && buf[1] == (byte) 0xbb && buf[2] == (byte) 0xbf) {
                        baos.write(buf, 3, numRead - 3);
                        unicode = true;
                    } else {
                        baos.write(buf, 0, numRead);
                    }
                }else{
                    baos.write(buf, 0, numRead);
                }
                readBytes+=numRead;
            }
            if(unicode){
                return new String(baos.toByteArray(),"UTF-8");
            }else {
                return new String(baos.toByteArray());
            }
        } finally {
            // Errors on close are swallowed, so they never replace the result or an exception
            // already thrown.
            try {
                reader.close();
            }catch(Exception ex){

            }
        }
    }
    /**
     * With a null name the first listed interface is used; otherwise the first one whose name
     * matches, ignoring case. Returns "" if that interface has no hardware address, none matches,
     * or an exception occurs.
     */
    public static String getMACAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac==null) return "";
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, and the trailing colon
                // is then removed: {0x00, 0x1A} gives "00:1A".
                for (byte aMac : mac) buf.append(String.format("%02X:",aMac));
                if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
                return buf.toString();
            }
        } catch (Exception ex) { } // exceptions are ignored
        return "";
    }

    /**
     * Returns the first non-loopback address of the requested family, scanning interfaces in
     * enumeration order, or "" if none exists or the lookup throws.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon marks IPv6 text, so an address without one counts as IPv4.
                        boolean isIPv4 = sAddr.indexOf(':')<0;

                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // drop the IPv6 zone suffix
                                int delim = sAddr.indexOf('%');
                                // For example "fe80::1%wlan0" becomes "FE80::1".
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }
}
