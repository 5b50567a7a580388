package org.dalrotix.TqBallGame;

import android.content.Context;

import com.tencent.tauth.IUiListener;

/**
 * A QQ listener that knows the context and the scope it was made for.
 */
public abstract class BaseUIListener implements IUiListener
{
    protected Context mContext;
    protected String mScope;

    public BaseUIListener(Context context, String scope)
    {
        mContext = context;
        mScope = scope;
    }
}
