package com.quaterio.arguments;

import android.content.Intent;

/**
 * An activity result passed to the Pure listeners. A listener that handles it sets hasHandled, so
 * the activity skips its default handling.
 */
public class ActivityResultArgs {
    public int requestCode;
    public int resultCode;
    public Intent data;
    public boolean hasHandled;

    public ActivityResultArgs(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
