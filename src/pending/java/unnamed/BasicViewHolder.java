/*
 * ViewHolderBase subclass that adds nothing beyond passing its Context2 to the parent constructor.
 */
package unnamed;

class BasicViewHolder extends ViewHolderBase {
    BasicViewHolder(Context2 context2) {
        super(context2);
    }
}
