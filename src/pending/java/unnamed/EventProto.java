/*
 * Protobuf-lite style message with a string field zzd, a boolean, and a list field zze whose
 * schema references ListItemProto, with zzb holding presence bits. The static block creates and
 * registers the default instance. dynamicMethod returns the byte 1 for code 1, schema info for 3,
 * a new message for 4, a new builder for 5 and the default instance for 6, and throws
 * NullPointerException for any other code.
 */
package unnamed;

public final class EventProto extends ProtoMessage implements ule {

   // Field names are resolved reflectively by the message schema.
   static final EventProto zzg;
   private int zzb;
   private boolean zzf;
   private String zzd = "";
   private ProtoList zze;


   static {
      EventProto instance = new EventProto();
      zzg = instance;
      ProtoMessage.registerDefaultInstance(EventProto.class, instance);
   }


   private EventProto() {
      // Starts the list as ProtoMessage.emptyList() so the field is never null on a fresh
      // instance.
      this.zze = ProtoMessage.emptyList();
   }

   @Override
   protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
      int index = method - 1;
      if(index != 0) {
         if(index != 2) {
            if(index != 3) {
               if(index != 4) {
                  if(index != 5) {
                     throw null;
                  }
                  return zzg;
               }
               return new EventProtoBuilder(null);
            }
            return new EventProto();
         }
         Object[] objects = {"", "", "", ListItemProto.class, ""};
         return ProtoMessage.newMessageInfo(zzg, "", objects);
      }
      return (byte) 1;
   }

   public final String getTitle() {
      // Never null on a fresh instance because the field starts with an initializer.
      return this.zzd;
   }
}
