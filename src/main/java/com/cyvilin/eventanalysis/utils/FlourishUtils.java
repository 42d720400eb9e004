/*
 * Fetches the Google advertising id through reflection, finding AdvertisingIdClient by name at
 * runtime so the class need not be present at compile time. getGoogleAdId runs the lookup directly
 * when called off the main thread, or in an AsyncTask when called on it. The result goes to the
 * callback, which gets null if anything fails.
 */
package com.cyvilin.eventanalysis.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FlourishUtils {
    private static Object getAdvertisingInfoObject(Context context)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        return invokeStaticMethod("com.google.android.gms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo",
                new Class[]{Context.class}, context);
    }

    /**
     * Off the main thread, the callback runs synchronously on the calling thread; on the main
     * thread, it runs later on the main thread from onPostExecute.
     */
    public static void getGoogleAdId(final Context context, final FlourishCallbackOne<String> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            callback.run(getPlayAdId(context));
            return;
        }

        // The advertising id must not be fetched on the main thread
        (new AsyncTask<Context, Void, String>() {
            @Override
            protected String doInBackground(Context... params) {
                return FlourishUtils.getPlayAdId(params[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                callback.run(result);
            }
        }).execute(new Context[]{context});
    }

    /**
     * Any exception, including a missing class, an absent method, a failed invocation or a
     * non-String id, turns into null.
     */
    private static String getPlayAdId(Context context) {
        try {
            Object advertisingInfo = getAdvertisingInfoObject(context);
            // A null parameter-type array selects the no-argument getId.
            return (String) invokeInstanceMethod(advertisingInfo, "getId", null);
        } catch (Exception exception) {
            return null;
        }
    }

    private static Object invokeInstanceMethod(Object instance, String methodName,
                                               Class[] paramClass, Object... param)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(instance.getClass(), methodName, instance, paramClass, param);
    }

    private static Object invokeMethod(Class clazz, String methodName, Object instance,
                                       Class[] paramClass, Object... param)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getMethod finds only public methods, inherited ones included, and throws
        // NoSuchMethodException when none matches.
        Method method = clazz.getMethod(methodName, paramClass);
        return method == null ? null : method.invoke(instance, param);
    }

    private static Object invokeStaticMethod(String className, String methodName,
                                             Class[] paramClass, Object... param)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Passes a null instance, since a static method needs no receiver.
        return invokeMethod(Class.forName(className), methodName, null, paramClass, param);
    }
}
