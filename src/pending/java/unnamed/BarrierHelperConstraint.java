/*
 * Configures a barrier helper from a side and a margin. The Barrier widget is created lazily, and
 * apply copies both settings onto it.
 */
package unnamed;

public class BarrierHelperConstraint extends HelperReference {
   private int margin;
   private Barrier helper;
   private State.Direction side;


   public BarrierHelperConstraint(State state) {
      super(state, State.Helper.BARRIER);
   }

   @Override
   public ConstraintReference margin(int value) {
      this.margin = value;
      return this;
   }

   @Override
   public ConstraintReference margin(Object value) {
      this.margin(this.mState.convertDimension(value));
      return this;
   }

   /**
    * Maps side to a barrier type: TOP gives 2, END or RIGHT give 1, BOTTOM gives 3, and every
    * other side gives 0. setSide must be called first, since switching on a null side throws.
    */
   @Override
   public void apply() {
      this.getHelperWidget();
      byte barrierType;
      switch(this.side) {
      case TOP:
         barrierType = 2;
         break;
      case END:
      case RIGHT:
         barrierType = 1;
         break;
      case BOTTOM:
         barrierType = 3;
         break;
      default:
         barrierType = 0;
      }

      this.helper.setBarrierType(barrierType);
      this.helper.setMargin(this.margin);
   }

   @Override
   public HelperWidget getHelperWidget() {
      if(this.helper == null) {
         this.helper = new Barrier();
      }

      return this.helper;
   }

   public void setSide(State.Direction side) {
      this.side = side;
   }
}
