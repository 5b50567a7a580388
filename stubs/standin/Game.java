// Stand-in for the C++ game (not built here): a Robolectric shadow of TqCocosHelper, listed in
// robolectric.properties. Each native call prints one line and is kept for tests.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dalrotix.TqBallGame.TqCocosHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TqCocosHelper.class)
public class Game {
    /** What the game received, "Name[arg, arg]" each; image bytes are kept whole in images. */
    public static final List<String> calls = new ArrayList<>();
    public static final List<byte[]> images = new ArrayList<>();

    private static void got(String name, Object... args) {
        String line = name + Arrays.toString(args);
        System.out.println("game <- " + line);
        calls.add(line);
    }

    @Implementation
    protected static void ThirdLoginCallBack(int nType, String openId, String nickName, int gender, String error) {
        got("ThirdLoginCallBack", nType, openId, nickName, gender, error);
    }

    @Implementation
    protected static void PlatformBindCallback(int nType, String code, String msg) {
        got("PlatformBindCallback", nType, code, msg);
    }

    @Implementation
    protected static void ShareCallback(int nResult) {
        got("ShareCallback", nResult);
    }

    @Implementation
    protected static void nativeWXPayResult(String result) {
        got("nativeWXPayResult", result);
    }

    @Implementation
    protected static void nativeAlipayResult(String result) {
        got("nativeAlipayResult", result);
    }

    @Implementation
    protected static void setUserImageResult(int nStatus, byte[] data) {
        images.add(data);
        got("setUserImageResult", nStatus, data == null ? null : data.length + " bytes");
    }

    @Implementation
    protected static void PermissionCallback(int requestCode, int granted) {
        got("PermissionCallback", requestCode, granted);
    }
}
