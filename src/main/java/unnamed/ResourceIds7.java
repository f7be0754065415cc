/*
 * Holds seven resource id numbers in public static int fields; the fields are not final, so code
 * can reassign them.
 */
package unnamed;

public final class ResourceIds7 {
   public static int first = 2131952353;
   public static int second = 2131952354;
   public static int third = 2131952355;
   public static int fourth = 2131952356;
   public static int fifth = 2131952357;
   public static int sixth = 2131952358;
   public static int seventh = 2131952359;
}
