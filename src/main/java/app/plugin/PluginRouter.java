package app.plugin;

import app.buffer.ByteBufferList;
import app.service.ServiceProvider;
import app.service.Session;
import app.service.SessionException;

/**
 * 插件路由器 - ServiceProvider 的实现，将请求委托给 {@link ServiceRegistry}。
 *
 * @see ServiceRegistry 服务注册表
 * @see SessionAdapter 会话适配器
 */
public final class PluginRouter implements ServiceProvider {

    /**
     * 服务注册表 - 按 ID 获取服务，按名称创建会话。
     */
    public final ServiceRegistry registry = new ServiceRegistry();

    /**
     * 从服务注册表中按 ID 获取服务。
     *
     * @param cid 服务 ID
     * @return 服务注册表返回的结果
     */
    @Override
    public ByteBufferList getService(int cid) {
        // Returns the registry's result unchanged; no range check on the ID happens here.
        return registry.getService(cid);
    }

    /**
     * 创建指定名称的会话，并用 {@link SessionAdapter} 适配为 Session。
     *
     * @param name 会话名称
     * @return 适配后的 Session 实例
     * @throws SessionException 会话创建失败
     */
    @Override
    public Session createSession(String name) throws SessionException {
        // Each call wraps a new SessionAdapter around the registry's session; a SessionException
        // from the registry reaches the caller unwrapped.
        return new SessionAdapter(registry.createSession(name));
    }
}
