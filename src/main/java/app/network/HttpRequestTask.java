package app.network;

import android.net.Network;
import android.text.TextUtils;

import app.media.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import app.trace.TraceContext;

import app.async.AsyncJob;

import app.analytics.EventTracker;

/**
 * HTTP 请求执行任务 - 在指定网络上执行 HTTPS 请求并处理响应。
 *
 * <p>核心流程：</p>
 * <ol>
 *   <li>通过 {@link Network#openConnection(java.net.URL)} 创建网络绑定的 HTTPS 连接</li>
 *   <li>设置请求方法、超时时间、自定义请求头</li>
 *   <li>对 POST 请求写入请求体</li>
 *   <li>读取响应体并拼接为字符串</li>
 *   <li>将响应字符串交给 {@link BridgeContext#handleResponse(BridgeContext, String)} 处理</li>
 *   <li>成功或异常处理后都执行 {@link AsyncJob#run()} 通知任务完成</li>
 * </ol>
 */
public final class HttpRequestTask implements Runnable {

    /** 请求目标 URL */
    public final String url;
    /** Bridge 上下文引用（用于处理响应） */
    public final BridgeContext handler;
    /** 网络对象，用于创建绑定到该网络的连接 */
    public final Network network;
    /** HTTP 方法 */
    public final String method;
    /** 自定义请求头 */
    public final HashMap headers;
    /** 请求体（POST 时使用） */
    public final String body;
    /** 异步完成回调 */
    public final AsyncJob onComplete;

    /**
     * 构造 HTTP 请求任务。
     *
     * @param handler  Bridge 上下文
     * @param network  网络对象（用于网络绑定）
     * @param url      请求 URL
     * @param method   HTTP 方法（GET / POST）
     * @param headers  请求头 HashMap
     * @param body     请求体（POST 体）
     * @param onComplete 完成回调
     */
    public HttpRequestTask(BridgeContext handler, Network network, String url, String method, HashMap headers, String body, AsyncJob onComplete) {
        this.handler = handler;
        this.network = network;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.onComplete = onComplete;
    }

    /**
     * 执行 HTTP 请求 - 创建绑定到指定网络的 HTTPS 连接，写入请求体/读取响应体。
     *
     * <ul>
     *   <li>使用 {@link Network#openConnection} 确保连接走指定网络</li>
     *   <li>POST 请求的请求体通过 OutputStream 写出，使用 UTF-8 编码</li>
     *   <li>响应逐行读取并拼接（仅响应体内容）</li>
     *   <li>错误时记录日志并上报埋点</li>
     *   <li>finally 块关闭所有资源（流、连接）</li>
     * </ul>
     */
    @Override
    public final void run() {
        BridgeContext handler = this.handler;
        HashMap headers = this.headers;
        String method = this.method;
        StringBuilder sb = new StringBuilder();
        // 声明在 try 外，便于 finally 中关闭
        HttpsURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedReader bufferedReader = null;
        try {
            // 创建 HTTPS 连接并绑定到指定网络
            // An http URL yields a plain HttpURLConnection, so this cast throws and is handled as
            // a request error.
            connection = (HttpsURLConnection) network.openConnection(new URL(url));
            // Upper-casing lets a lowercase method such as "post" still match the body check
            // below; a null method throws here.
            connection.setRequestMethod(method.toUpperCase());
            // 设置连接/读取超时：5 秒
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // 设置自定义请求头
            for (Object key : headers.keySet()) {
                connection.setRequestProperty((String) key, (String) headers.get(key));
            }
            // POST 请求：获取输出流并写入请求体
            if (TextUtils.equals("POST", method.toUpperCase())) {
                // Only POST writes a body, and a null body then throws before sending.
                outputStream = connection.getOutputStream();
                outputStream.write(body.getBytes(StandardCharsets.UTF_8));
                outputStream.flush();
            }
            // 读取 HTTP 响应
            InputStream inputStream = connection.getInputStream();
            // No charset is given, so the platform default applies, which is UTF-8 on Android.
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                // readLine strips terminators, so CRLF becomes "\n" and the result always ends
                // with "\n"; an empty body gives "".
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\n");
            }
            // 响应读取完毕后交给上下文处理
            BridgeContext.handleResponse(handler, sb.toString());
        } catch (Throwable th) {
            Logger.error(th);
            // 埋点上报网络异步错误
            TraceContext traceContext = (TraceContext) handler.traceContextRef.get();
            if (traceContext != null) {
                EventTracker.record(traceContext, "biz", "AlipayChinaMobileBridge", "sendNetworkAsyncError");
            }
        } finally {
            // 关闭资源
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    Logger.error(e2);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // 通知异步任务完成
        this.onComplete.run();
    }
}
