package app.network;

import android.webkit.ValueCallback;

/**
 * ValueCallback 的实现 - 接收字符串结果。
 *
 * <p>目前为空实现，不对结果做任何处理。</p>
 */
public final class StringValueCallback implements ValueCallback {

    /**
     * 接收回调结果。
     *
     * @param result 回调结果，类型为 String
     */
    @Override
    public final void onReceiveValue(Object result) {
        // A non-String result makes this cast throw ClassCastException.
        String value = (String) result;
    }
}
