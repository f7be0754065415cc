/*
 * Singleton that supplies message info only for subclasses of GeneratedMessageLite2, by invoking
 * operation 3 on the instance that instanceFor returns. Other classes are reported through
 * ErrorDisplay and yield null. A failed invocation is passed to ExceptionHelper.throwRuntime.
 */
package unnamed;

final class MessageInfoFactory implements MessageInfoSource {
   private static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

   private MessageInfoFactory() {
   }

   public static MessageInfoFactory getInstance() {
      return INSTANCE;
   }

   @Override
   public final boolean isSupported(Class messageClass) {
      return GeneratedMessageLite2.class.isAssignableFrom(messageClass);
   }

   @Override
   public final ValueHolder messageInfoFor(Class messageClass) {
      if (GeneratedMessageLite2.class.isAssignableFrom(messageClass)) {
         try {
            return (ValueHolder)GeneratedMessageLite2.instanceFor(messageClass.asSubclass(GeneratedMessageLite2.class)).invoke(3, null, null);
         } catch (Exception e) {
            ExceptionHelper.throwRuntime("Unable to get message info for " + messageClass.getName(), e);
            // Returned only if throwRuntime comes back normally.
            return null;
         }
      } else {
         ErrorDisplay.report("Unsupported message type: " + messageClass.getName());
         return null;
      }
   }
}
