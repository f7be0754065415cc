/*
 * Base class whose methods do nothing: the getters return the shared empty value and the minimum
 * time marker, and the setters ignore their input. The constructor throws an AssertionError unless
 * it gets the exact emptyValue instance.
 */
package unnamed;

public class Timeline {

   static final TimestampedName emptyValue = new TimestampedName("", Long.MIN_VALUE);
   static final TimeMarker minTime;


   static {
      TimeMarker marker = new TimeMarker(Long.MIN_VALUE);
      minTime = marker;
   }

   protected Timeline(TimestampedName value) {
      // Reference comparison, so an equal but distinct TimestampedName is rejected.
      if(value != emptyValue) {
         throw new AssertionError("nope");
      }
   }

   protected void setValue(TimestampedName value) {
   }

   protected TimestampedName getValue(String name, long time) {
      return emptyValue;
   }

   protected void put(String name, TimestampedName value) {
   }

   protected void setTime(TimeMarker marker) {
   }

   protected TimeMarker getTime() {
      return minTime;
   }

   protected void remove(String name) {
   }

   protected void clear() {
   }
}
