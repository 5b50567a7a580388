// Stand-in for the cocos2d-x engine's activity (the engine is C++ with a GL view; neither is built
// here). It keeps the virtual-button flag and is otherwise a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    protected boolean mEnableVirtualButton;

    public void setEnableVirtualButton(boolean enable) {
        mEnableVirtualButton = enable;
    }
}
