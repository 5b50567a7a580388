/*
 * Lazily creates one process-wide instance whose single CallbackManager receives every forwarded
 * activity result, so whatever registered with that manager sees them all.
 */
package org.dalrotix.TqBallGame;

import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;

/**
 * Holds the Facebook CallbackManager that activity results are handed to.
 */
public class FaceBookFunc
{
    private static FaceBookFunc instance = null;

    /**
     * The context argument is ignored; every call after the first returns the same instance.
     */
    public static FaceBookFunc getFBInstance(Context context)
    {
        if (instance == null) {
            instance = new FaceBookFunc();
        }
        return instance;
    }

    private CallbackManager callbackManager = CallbackManager.Factory.create();

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
