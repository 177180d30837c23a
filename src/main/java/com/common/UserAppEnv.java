/*
 * Holds the application context and a lazily created native bridge instance, and loads the native
 * libraries. getAppEnv needs the context to be set first. Calling a native method before a library
 * that defines it is loaded fails with UnsatisfiedLinkError. Which libraries load depends on the
 * app type reported by ActivityHolder.
 */
package com.common;

import app.helper.ActivityHolder;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.common.common.AppType;

import app.util.DisplayUtil;
import app.util.Logger;

@Keep
public class UserAppEnv
{
    public static final String TAG = "COM-UserAppEnv";
    public static UserAppEnv appJni;
    public static Context appContext;

    public static Context getAppMain()
    {
        // Throws rather than returning null, unlike getAssetManager, which returns null when there
        // is no context.
        if(appContext == null)
        {
            throw new RuntimeException("Com Application is Null");
        }
        return appContext;
    }

    public static AssetManager getAssetManager()
    {
        if(appContext != null)
        {return appContext.getAssets();}
        return null;
    }

    public static synchronized UserAppEnv getAppEnv()
    {
        // Called only for its check, so no bridge instance is created while the context is unset.
        getAppMain();

        if(appJni == null)
        {
            appJni = new UserAppEnv();
        }
        return appJni;
    }

    public native String sendAndRecvByClient(String clientId, String clientIP, String reqCmd, int cmdSize );
    public native boolean sendDataByClient(String clientId, String clientIP, String reqCmd, int cmdSize);
	public native Object jniCall(String type,Object obj);

    public static void initStaticLibrary(Context context)
    {
        // The SDK app type loads c++_shared and then sdk; every other type loads c++_shared and
        // then client and appJni.
        if(AppType.SDK.name.equals(ActivityHolder.getAppTypeName()))
        {
            try
            {
                DisplayUtil.loadLibrary(context, "c++_shared");
                DisplayUtil.loadLibrary(context, "sdk");
            }
            catch(UnsatisfiedLinkError e)
            {
                throw new RuntimeException("WARNING: Could not load library!");
            }
        }
        else
        {
            boolean loadF = false;
            try
            {
                loadF = DisplayUtil.loadLibrary(context, "c++_shared");
            }
            catch(UnsatisfiedLinkError e)
            {
                Logger.warn(TAG, "WARNING: Could not load c++_shared library!");
                e.printStackTrace();
            }
            // loadF stays false both when loading throws and when loadLibrary returns false, so
            // either case throws here before the later libraries are tried.
            if(!loadF)
            {
                throw new RuntimeException("ERROR: Could not load C2dx Shared library!");
            }

            try
            {
                DisplayUtil.loadLibrary(context, "client");
                DisplayUtil.loadLibrary(context, "appJni");
            }
            catch(UnsatisfiedLinkError e)
            {
                e.printStackTrace();
                throw new RuntimeException("WARNING: Could not load library!");
            }
        }
    }
}
