/*
 * Lets an implementer report one yes-or-no flag through isFlagged().
 */
package unnamed;

public interface Flagged
{
    boolean isFlagged();
}
