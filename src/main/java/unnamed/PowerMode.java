/*
 * Two modes, LOW_POWER and HIGH_SPEED, with ordinals zero and one.
 */
package unnamed;

public enum PowerMode {

    LOW_POWER,


    HIGH_SPEED
}
