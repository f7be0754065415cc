/*
 * Defines a single enum constant, HEOS, that bundles thirty ModelOption values taken from
 * HeosSpecs. The constructor parameters are positional, so HEOS passes spec1 through spec30 in
 * order and optionN receives specN. Six of the options are private and can be read only inside the
 * enum. Enum constants are built when the class is initialized, so each spec function runs once,
 * on first use of HeosModel.
 */
package unnamed

/**
 * Enum holding the [ModelOption] values used for the HEOS variant.
 */
enum class HeosModel(
  val option1: ModelOption,
  val option2: ModelOption,
  private val option3: ModelOption,
  val option4: ModelOption,
  val option5: ModelOption,
  val option6: ModelOption,
  val option7: ModelOption,
  val option8: ModelOption,
  val option9: ModelOption,
  val option10: ModelOption,
  val option11: ModelOption,
  private val option12: ModelOption,
  private val option13: ModelOption,
  private val option14: ModelOption,
  val option15: ModelOption,
  val option16: ModelOption,
  val option17: ModelOption,
  val option18: ModelOption,
  val option19: ModelOption,
  val option20: ModelOption,
  val option21: ModelOption,
  val option22: ModelOption,
  val option23: ModelOption,
  private val option24: ModelOption,
  val option25: ModelOption,
  val option26: ModelOption,
  val option27: ModelOption,
  val option28: ModelOption,
  val option29: ModelOption,
  private val option30: ModelOption,
) {
  /**
   * The argument order must match the constructor exactly, because moving or adding one call
   * shifts every later option onto the wrong spec.
   */
  HEOS(
    HeosSpecs.spec1(),
    HeosSpecs.spec2(),
    HeosSpecs.spec3(),
    HeosSpecs.spec4(),
    HeosSpecs.spec5(),
    HeosSpecs.spec6(),
    HeosSpecs.spec7(),
    HeosSpecs.spec8(),
    HeosSpecs.spec9(),
    HeosSpecs.spec10(),
    HeosSpecs.spec11(),
    HeosSpecs.spec12(),
    HeosSpecs.spec13(),
    HeosSpecs.spec14(),
    HeosSpecs.spec15(),
    HeosSpecs.spec16(),
    HeosSpecs.spec17(),
    HeosSpecs.spec18(),
    HeosSpecs.spec19(),
    HeosSpecs.spec20(),
    HeosSpecs.spec21(),
    HeosSpecs.spec22(),
    HeosSpecs.spec23(),
    HeosSpecs.spec24(),
    HeosSpecs.spec25(),
    HeosSpecs.spec26(),
    HeosSpecs.spec27(),
    HeosSpecs.spec28(),
    HeosSpecs.spec29(),
    HeosSpecs.spec30()
  );
}
