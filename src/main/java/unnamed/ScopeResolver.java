package unnamed;

public interface ScopeResolver {
    /**
     * Scope of a name, each with an integer value; COMBINED is SDK and GLOBAL together.
     */
    public enum Scope {
        /**
         * Values are bit flags: COMBINED (0x03) is SDK (0x01) OR GLOBAL (0x02), and NONE sets no
         * bits.
         */
        NONE(0),
        SDK(0x01),
        GLOBAL(0x02),
        /** Both the SDK and the GLOBAL scope. **/
        COMBINED(0x03);

        private final int value;

        private Scope(int value) {
            this.value = value;
        }

        /**
         * Returns an integer corresponding to the Scope.
         *
         * @return Integer representation of a Scope
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Resolves the Scope of the given name.
     */
    Scope resolveScope(String name);
}
