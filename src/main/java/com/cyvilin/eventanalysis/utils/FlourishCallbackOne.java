/*
 * Callback that receives one value of type T, such as an advertising id.
 */
package com.cyvilin.eventanalysis.utils;

public interface FlourishCallbackOne<T> {
    void run(T t);
}
