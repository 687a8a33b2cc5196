package app.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.media.Logger;

import app.executor.TaskExecutor;

import java.util.HashMap;

import app.async.AsyncJob;

/**
 * ConnectivityManager.NetworkCallback 的子类 - 网络可用时发起 HTTP 请求。
 *
 * <ol>
 *   <li>系统通知网络可用时触发 {@link #onAvailable(Network)} 回调</li>
 *   <li>验证网络的传输类型（hasTransport(TRANSPORT_CELLULAR)，即蜂窝网络）</li>
 *   <li>通过 {@link TaskExecutor} 执行 {@link HttpRequestTask}，完成后运行 {@link AsyncJob}</li>
 * </ol>
 *
 * <p>构造参数保存请求所需的信息，以便在异步回调中发送请求。</p>
 */
public final class NetworkRequestCallback extends ConnectivityManager.NetworkCallback {

    /** Bridge 上下文引用（用于处理响应） */
    public final BridgeContext handler;
    /** Android 连接管理器引用（用于验证网络能力） */
    public final ConnectivityManager connectivityManager;
    /** 请求目标 URL */
    public final String url;
    /** HTTP 方法（GET / POST） */
    public final String method;
    /** 请求头键值对 */
    public final HashMap headers;
    /** POST 请求体 */
    public final String body;

    public NetworkRequestCallback(BridgeContext handler, ConnectivityManager connectivityManager, String url, String method, HashMap headers, String body) {
        this.handler = handler;
        this.connectivityManager = connectivityManager;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    /**
     * 网络可用时的回调。
     *
     * <p>验证网络为蜂窝网络（hasTransport(TRANSPORT_CELLULAR)）后在该网络上执行 HTTP 请求。
     * 使用 {@link AsyncJob} 作为 {@link HttpRequestTask} 的完成回调。</p>
     *
     * @param network 可用的网络对象，用于创建绑定到该网络的 URLConnection
     */
    @Override
    public final void onAvailable(Network network) {
        Logger.log("mspl", "AlipayChinaMobileBridge checkNetworkAndRequest onAvailable");
        try {
            // 检查网络传输类型（TRANSPORT_CELLULAR = 蜂窝网络）
            if (this.connectivityManager.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                BridgeContext handler = this.handler;
                String url = this.url;
                String method = this.method;
                HashMap headers = this.headers;
                String body = this.body;
                // 创建请求完成后运行的异步任务
                AsyncJob onComplete = new AsyncJob(this, this, 2, false);
                Logger.log("mspl", "AlipayChinaMobileBridge sendNetworkAsync");
                // The request runs on the executor, so this callback returns without waiting;
                // passing this Network keeps the connection on the cellular network instead of the
                // default route.
                TaskExecutor.execute(new HttpRequestTask(handler, network, url, method, headers, body, onComplete));
                return;
            }
            // A non-cellular network only logs; no AsyncJob is created on this path, so no
            // completion runs.
            Logger.log("mspl", "AlipayChinaMobileBridge sendNetworkByWifiBridge net error ");
        } catch (Throwable th) {
            // Catching Throwable keeps any failure from escaping the network callback.
            Logger.error(th);
        }
    }
}
