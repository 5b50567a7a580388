// Stand-in for the Facebook SDK (served as an AAR only; a sign-in service not reachable here):
// no Facebook callback is registered in this build, so no result is Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
