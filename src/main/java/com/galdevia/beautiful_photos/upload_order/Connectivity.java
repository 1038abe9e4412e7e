/*
 * Static helpers that answer questions about the device's currently active network through
 * ConnectivityManager. Each isConnected* method fetches fresh NetworkInfo and returns false when
 * there is no active network. isConnectedFast hands the type and subtype to isConnectionFast,
 * which treats Wi-Fi as fast, classifies mobile links by their telephony subtype, and treats every
 * other type as slow. Each classification also prints a line to standard output.
 */
package com.galdevia.beautiful_photos.upload_order;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Connectivity {

    /**
     * Can be null when no network is active, which is why every caller below checks for null
     * before using the result.
     */
    public static NetworkInfo getNetworkInfo(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        return (info != null && info.isConnected());
    }

    public static boolean isConnectedWifi(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // True only for a connected Wi-Fi link. A connected mobile or other link gives false.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isConnectedMobile(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isConnectedFast(Context context){
        NetworkInfo info = Connectivity.getNetworkInfo(context);
        // The subtype is passed along for every network type but is only inspected when the type
        // is mobile.
        return (info != null && info.isConnected() && Connectivity.isConnectionFast(info.getType(),info.getSubtype()));
    }

    public static boolean isConnectionFast(int type, int subType){
        // Wi-Fi returns true without looking at the subtype.
        if(type==ConnectivityManager.TYPE_WIFI){
            System.out.println("network type= TYPE_WIFI");
            return true;
        }else if(type==ConnectivityManager.TYPE_MOBILE){
            System.out.println("network type= TYPE_MOBILE");
            // Mobile subtypes 1xRTT, CDMA, EDGE, GPRS and IDEN give false. The EVDO, HSPA-family,
            // UMTS, EHRPD and LTE subtypes give true, so an LTE link counts as fast while an EDGE
            // link does not.
            switch(subType){
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    System.out.println("network type= 50-100 kbps");
                    return false;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    System.out.println("network type= 14-64 kbps");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    System.out.println("network type= 50-100 kbps");
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    System.out.println("network type= 400-1000 kbps");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    System.out.println("network type= 600-1400 kbps");
                    return true;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    System.out.println("network type= 100 kbps");
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    System.out.println("network type= 2-14 Mbps");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    System.out.println("network type= 700-1700 kbps");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    System.out.println("network type= 1-23 Mbps");
                    return true;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    System.out.println("network type= 400-7000 kbps");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    System.out.println("network type= NETWORK_TYPE_EHRPD");
                    return true;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    System.out.println("network type= NETWORK_TYPE_EVDO_B");
                    return true;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    System.out.println("network type= NETWORK_TYPE_UNKNOWN");
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    System.out.println("network type= NETWORK_TYPE_HSPAP");
                    return false;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    System.out.println("network type= NETWORK_TYPE_LTE");
                    return true;
                // Unknown
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    System.out.println("network type= NETWORK_TYPE_UNKNOWN");
                default:
                    return false;
            }
        }else {
            // Any type other than Wi-Fi or mobile counts as not fast.
            return false;
        }
    }
}
