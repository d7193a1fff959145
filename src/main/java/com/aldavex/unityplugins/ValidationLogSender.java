/*
 * Builds and sends one log request for the current Unity activity. SendLog checks that an activity
 * exists and that the terms of use are confirmed, then looks up a format-string resource and gets
 * a device ID through reflection. It fills the format with the URL-encoded ID, the message and a
 * Base64 block of device data. GetExtData builds that block from the small Get* helpers, which
 * read UnityPlayer.currentActivity or Build fields; the memory and OpenGL ES values are cached in
 * static fields after the first lookup.
 */
package com.aldavex.unityplugins;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class ValidationLogSender 
{
    static public void SendLog(String msg)
    {
        Activity act = UnityPlayer.currentActivity;
        if (act == null)
        {
            Log.e("Elsavio", "SendLog Activity not set");
            return;
        }
        
        // Nothing is read or sent until TermsOfUseChecker.IsConfirm() returns true; otherwise the
        // call only logs a warning.
        if(!TermsOfUseChecker.IsConfirm())
        {
            Log.w("Elsavio", "SendLog Terms of use not confirm!");
            return;
        }

        try
        {
            // A null message is sent as an empty string, because URLEncoder.encode below would
            // throw on null.
            if (msg == null)
                msg = "";
            Context app = act.getApplicationContext();
            // The URL comes from a string resource found by name at run time; getIdentifier
            // returns 0 when the app has no stat_server_url string, and then nothing is sent.
            int serverUrlId = app.getResources().getIdentifier("stat_server_url", "string", app.getPackageName());
            if (serverUrlId == 0)
            {
                Log.d("Elsavio", "Can't find server url");
                return;
            }

            // get id using reflection
            // If the IDHelper class, its Activity constructor or GetFullID(String) cannot be
            // found, the exception lands in the catch below and nothing is sent.
            Class<?> idClass = Class.forName("com.aldavex.unityplugins.IDHelper");
            Constructor<?> idConstructor = idClass.getConstructor(Activity.class);
            Object IDHelperObj = idConstructor.newInstance(act);
            Method GetFullIDMethod = idClass.getDeclaredMethod("GetFullID", String.class);
            String fullID = (String)GetFullIDMethod.invoke(IDHelperObj, "|");
            // GetFullID joins the ID parts with '|', and URL-encoding keeps that separator and any
            // other reserved characters intact inside the URL.
            String encID = URLEncoder.encode(fullID, "utf-8");

            // prepare data
            String encodedMsg = URLEncoder.encode(msg, "utf-8");
            String ext = GetExtData();
            // Base64 output can contain '+', '/' and '=', so it is URL-encoded too; for example
            // '+' becomes %2B.
            String encodedExt = URLEncoder.encode(ext, "utf-8");

            // format url
            String formattedUrl = app.getString(serverUrlId, encID, encodedMsg, encodedExt);

            Log.d("Elsavio", "Send request on url " + formattedUrl);
            // The finished URL is handed to a RequestTask; any exception thrown before this point
            // ends in the catch, and the log is dropped.
            RequestTask task = new RequestTask();
            task.execute(formattedUrl);
        }
        catch (Exception e)
        {
            Log.e("Elsavio", "SendID error: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Returns Base64 of a JSON object with the keys RAM, ARCH, OS, LANG, NET, OGL, BN and PL;
     * NO_WRAP keeps the result on one line. If building the JSON throws, the Base64 of the word
     * exception is returned instead, so the request still goes out.
     */
    private static String GetExtData()
    {
        String json;
        try 
        {
            JSONObject edata = new JSONObject();
            
            edata.put("RAM", GetTotalMemory());
            edata.put("ARCH", GetCpuArch());
            edata.put("OS", GetOsVersion());
            edata.put("LANG", GetSystemLanguage());
            edata.put("NET", GetNetworkType());
            edata.put("OGL", GetOpenGLESVersion());
            edata.put("BN", GetVersionCode());
            edata.put("PL", "Android");

            json = edata.toString();
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
            json = "exception";
        }
        
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Cached total RAM in MiB. It stays null until a lookup runs with an activity set, then holds
     * the number or the text exception for the life of the process.
     */
    private static String _totalMem;
    private static String GetTotalMemory() 
    {
        Activity act = UnityPlayer.currentActivity;
        if (act == null)
        {
            Log.e("Elsavio", "GetTotalMemory Activity not set");
            return "";
        }

        if (_totalMem == null)
        {
            try 
            {
                Context context = act.getApplicationContext();
                ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                // totalMem is in bytes, and integer division by 1048576 gives whole MiB; for
                // example 4294967296 bytes gives 4096.
                _totalMem = String.valueOf(memoryInfo.totalMem / 1048576L);
            } 
            catch (Exception ex) 
            {
                ex.printStackTrace();
                _totalMem = "exception";
            }
        }
        return _totalMem;
    }

    /**
     * Returns the app's version code as text, or N/A when no activity is set or the package is not
     * found.
     */
    private static String GetVersionCode()
    {
        Activity act = UnityPlayer.currentActivity;
        if (act == null)
        {
            Log.e("Elsavio", "GetVersionName");
            return "N/A";
        }
        
        try
        {
            String packageName = act.getPackageName();
            PackageInfo pInfo = act.getPackageManager().getPackageInfo(packageName, 0);
            // From API 28 the long version code is read, which also carries versionCodeMajor in
            // its upper 32 bits; older releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 
            {
                return Long.toString(pInfo.getLongVersionCode());
            }
            return Integer.toString(pInfo.versionCode);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "N/A";
        }
    }
    
    /**
     * Not cached, so each send reports the network that is active at that moment.
     */
    private static String GetNetworkType()
    {
        Activity act = UnityPlayer.currentActivity;
        if (act == null)
        {
            Log.e("Elsavio", "GetNetworkType Activity not set");
            return "";
        }

        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager)act.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // No active network gives an empty value. Otherwise the result is the type name, with
            // the subtype appended after '|' when there is one, e.g. MOBILE|LTE or just WIFI.
            if (info == null) 
                return "";
            
            String subtype = info.getSubtypeName();
            if (subtype == null || subtype.isEmpty()) 
            {
                return info.getTypeName();
            }
            else
            {
                return info.getTypeName() + "|" + subtype;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "exception";
        }    
    }
    
    /**
     * Cached text of the form OPENGLES_major_minor, or exception; it is filled once in the same
     * way as _totalMem.
     */
    private static String _glesVersion;
    private static String GetOpenGLESVersion()
    {
        Activity act = UnityPlayer.currentActivity;
        if (act == null)
        {
            Log.e("Elsavio", "GetOpenGLESVersion Activity not set");
            return "";
        }
        
        if (_glesVersion == null)
        {
            try 
            {
                ActivityManager activityManager = (ActivityManager)act.getSystemService(Context.ACTIVITY_SERVICE);
                ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();

                if (configurationInfo.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED) 
                {
                    // reqGlEsVersion holds the major version in the upper 16 bits and the minor in
                    // the lower, e.g. 0x00030002 gives OPENGLES_3_2.
                    int major = (configurationInfo.reqGlEsVersion & 0xffff0000) >> 16;
                    int minor = (configurationInfo.reqGlEsVersion & 0x0000ffff);
                    _glesVersion = "OPENGLES_" + major + "_" + minor;
                } 
                else 
                {
                    _glesVersion = "OPENGLES_1_0"; // Assuming 1.0 because undefined
                }
            }
            catch (Exception ex) 
            {
                ex.printStackTrace();
                _glesVersion = "exception";
            }
        }
        return _glesVersion;
    }
    
    private static String GetCpuArch() 
    {
        // CPU_ABI is the primary ABI the device reports, e.g. arm64-v8a.
        return Build.CPU_ABI; 
    }
    private static String GetSystemLanguage()
    {
        // getDisplayLanguage gives the language name in the default locale, so a German device
        // sends Deutsch rather than de.
        return Locale.getDefault().getDisplayLanguage();
    }
    private static String GetOsVersion()
    {
        return android.os.Build.VERSION.RELEASE;
    }
}
