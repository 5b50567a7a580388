package org.dalrotix.TqBallGame;

/**
 * The C++ game's JNI entry points: Java hands the results of logins, payments, shares, the avatar
 * picker and permission requests to the game through these.
 */
public class TqCocosHelper
{
    public static native void ThirdLoginCallBack(int nType, String openId, String nickName, int gender, String error);

    public static native void PlatformBindCallback(int nType, String code, String msg);

    public static native void ShareCallback(int nResult);

    public static native void nativeWXPayResult(String result);

    public static native void nativeAlipayResult(String result);

    public static native void setUserImageResult(int nStatus, byte[] data);

    public static native void PermissionCallback(int requestCode, int granted);
}
