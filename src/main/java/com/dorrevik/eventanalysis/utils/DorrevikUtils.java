/*
 * Reads the Google advertising ID by reflection, so nothing here refers to Play services at
 * compile time, and any failure yields null. getGoogleAdId chooses the thread: off the main thread
 * it reads the ID and calls back at once, while on the main thread it reads in an AsyncTask and
 * delivers the result in onPostExecute. The private invoke helpers resolve a public method by name
 * and parameter types, then call it on a class or an instance.
 */
package com.dorrevik.eventanalysis.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DorrevikUtils {
    private static Object getAdvertisingInfoObject(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeStaticMethod(
                "com.google.android.gms.ads.identifier.AdvertisingIdClient",
                "getAdvertisingIdInfo",
                new Class[]{Context.class},
                new Object[]{context});
    }

    public static void getGoogleAdId(final Context context, final DorrevikCallbackOne<String> callback) {
        // The advertising ID lookup blocks, so it runs directly only when the caller is already
        // off the main thread; the callback then runs on that same thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            callback.run(getPlayAdId(context));
            return;
        }

        AsyncTask<Context, Void, String> asyncTask = new AsyncTask<Context, Void, String>() {
            @Override
            protected String doInBackground(Context... args) {
                return getPlayAdId(args[0]);
            }

            @Override
            protected void onPostExecute(String adId) {
                // onPostExecute runs on the main thread, so a caller that started on the main
                // thread also receives the result there.
                callback.run(adId);
            }
        };
        asyncTask.execute(new Context[]{context});
    }

    private static String getPlayAdId(Context context) {
        String ret = null;
        try {
            Object info = getAdvertisingInfoObject(context);
            // Null parameter types make getMethod look up the no-argument getId, and the result is
            // cast to String.
            ret = (String) invokeInstanceMethod(info,
                    "getId",
                    null);
        } catch (Exception e) {
            // advertising id not available
        }
        // ret stays null when the class is missing, any reflective call throws, or getId itself
        // returns null.
        return ret;
    }

    private static Object invokeInstanceMethod(Object instance, String methodName, Class[] parameterClazzes, Object... parameters) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return invokeMethod(instance.getClass(), methodName, instance, parameterClazzes, parameters);
    }

    private static Object invokeMethod(Class clazz, String methodName, Object instance, Class[] parameterClazzes, Object... parameters) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getMethod finds only public methods, including inherited ones, and throws
        // NoSuchMethodException when no match exists.
        Method method = clazz.getMethod(methodName, parameterClazzes);
        if (method == null) {
            return null;
        } else {
            return method.invoke(instance, parameters);
        }
    }

    private static Object invokeStaticMethod(String className, String methodName, Class[] parameterClazzes, Object... parameters) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class clazz = Class.forName(className);
        return invokeMethod(clazz, methodName, null, parameterClazzes, parameters);
    }
}
