/*
 * Process-wide singleton that hands out one MessageSchema per message class, building each on
 * first request through a MessageFactory and caching it in a ConcurrentHashMap.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

final class Config {
    public static final int DEFAULT_FLAGS = 0;
    private static final Config INSTANCE = new Config();
    private final ConcurrentMap messageTypeCache = new ConcurrentHashMap();
    private final MessageInfoFactoryBase schemaFactory = new MessageFactory();

    private Config() {
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public final MessageSchema schemaFor(Class<?> cls) {
        ProtoUtil.checkNotNull(cls, "messageType");
        ConcurrentMap concurrentMap = this.messageTypeCache;
        MessageSchema messageSchema = (MessageSchema) concurrentMap.get(cls);
        if (messageSchema != null) {
            return messageSchema;
        }
        MessageSchema messageInfo = this.schemaFactory.getMessageInfo(cls);
        ProtoUtil.checkNotNull(cls, "messageType");
        MessageSchema messageSchema2 = messageInfo;
        // When two threads miss at the same time, putIfAbsent keeps the first stored schema and
        // both callers return it; the other freshly built schema is dropped.
        MessageSchema messageSchema3 = (MessageSchema) concurrentMap.putIfAbsent(cls, messageInfo);
        return messageSchema3 != null ? messageSchema3 : messageSchema2;
    }
}
