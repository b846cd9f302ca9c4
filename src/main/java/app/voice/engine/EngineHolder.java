package app.voice.engine;

import android.content.Context;

/**
 * @Note: 引擎持有者
 */
public abstract class EngineHolder<Sdk> {
    /**
     * Null until init() succeeds, and null again after release().
     */
    public Sdk engine;


    /**
     * @Note: 初始化
     *
     * @param appContext context
     * @param appId      appId
     */
    public final void init(Context appContext, String appId) {
        // An existing engine is released before a new one is created, so init() may be called
        // again. Failures are rethrown unchecked, carrying only the message.
        try {
            if (engine != null) {
                release();
            }
            engine = createEngine(appContext, appId);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }

        // Runs outside the try, so its exceptions propagate unwrapped. It relies on engine having
        // just been assigned.
        configure();
    }

    /**
     * @Note: 创建引擎
     *
     * @param appContext context
     * @param appId      appId
     * @return Sdk
     * @throws Exception Exception
     */
    public abstract Sdk createEngine(Context appContext, String appId) throws Exception;


    /**
     * @Note: 配置引擎
     */
    public abstract void configure();

    /**
     * @Note: 摧毁引擎
     */
    public abstract void destroyEngine();

    /**
     * @Note: 离开频道
     */
    public abstract void leave();

    /**
     * @Note: 释放资源
     */
    public final void release() {
        // The channel is left while the engine still exists, then it is destroyed, and the field
        // is cleared last.
        leave();
        destroyEngine();
        engine = null;
    }
}
