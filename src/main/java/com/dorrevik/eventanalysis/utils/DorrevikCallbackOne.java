/*
 * Single-method callback that hands one value of type T back to the caller.
 */
package com.dorrevik.eventanalysis.utils;

public interface DorrevikCallbackOne<T> {
    void run(T value);
}
