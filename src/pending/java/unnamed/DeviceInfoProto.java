/*
 * Protobuf-lite style message with a string field and a long field, each tracked by a presence bit
 * in zzb. The static block builds a single default instance and registers it with ProtoMessage,
 * and newBuilder creates builders from it. dynamicMethod dispatches on a method code: 1 returns
 * the byte 1, 3 schema info, 4 a new instance, 5 a new builder and 6 the default instance. Any
 * other code, including 2, throws a NullPointerException.
 */
package unnamed;

public final class DeviceInfoProto extends ProtoMessage implements ule {

   // Field names are resolved reflectively by the message schema.
   static final DeviceInfoProto zzf;
   private int zzb;
   private String zzd = "";
   private long zze;


   static {
      DeviceInfoProto instance = new DeviceInfoProto();
      zzf = instance;
      ProtoMessage.registerDefaultInstance(DeviceInfoProto.class, instance);
   }

   private DeviceInfoProto() {
   }

   public static DeviceInfoProtoBuilder newBuilder() {
      return (DeviceInfoProtoBuilder)zzf.createBuilder();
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
                  return zzf;
               }
               return new DeviceInfoProtoBuilder(null);
            }
            return new DeviceInfoProto();
         }
         Object[] objects = {"", "", ""};
         return ProtoMessage.newMessageInfo(zzf, "", objects);
      }
      return (byte) 1;
   }

   final void setLabel(String label) {
      // getClass() throws NullPointerException on a null label, so a null is rejected before any
      // state changes.
      label.getClass();
      // Bit 1 marks the label as set and setTimestamp uses bit 2, so setting both gives zzb == 3.
      int bits = this.zzb | 1;
      this.zzb = bits;
      this.zzd = label;
   }

   final void setTimestamp(long timestamp) {
      int bits = this.zzb | 2;
      this.zzb = bits;
      this.zze = timestamp;
   }
}
