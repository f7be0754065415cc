/*
 * Immutable value that holds nine query settings: four flags, three strings and two optional Long
 * time bounds. Equality and hashing cover all nine fields. Because the constructor is private,
 * DEFAULT (every flag false, every reference null) is the only instance the shown code creates.
 */
package unnamed;

public final class QueryOptions implements Options {
    public static final QueryOptions DEFAULT = new QueryOptions(false, false, null, false, null, null, false, null, null);
    private final boolean flagOne;
    private final boolean flagTwo;
    private final String label;
    private final boolean flagThree;
    private final boolean flagFour;
    private final String tag;
    private final String subtitle;
    private final Long startTime;
    private final Long endTime;

    /**
     * Argument order differs from field order: flagFour comes after subtitle, so positional calls
     * must follow this signature.
     */
    private QueryOptions(boolean flagOne, boolean flagTwo, String label, boolean flagThree, String tag, String subtitle, boolean flagFour, Long startTime, Long endTime) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.label = label;
        this.flagThree = flagThree;
        this.flagFour = flagFour;
        this.tag = tag;
        this.subtitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
    public final boolean equals(Object other) {
        if(other == this) {
            return true;
        }else if(!(other instanceof QueryOptions)) {
            return false;
        }else {
            QueryOptions options = (QueryOptions)other;
            return HashUtil.equal(this.flagOne, options.flagOne) && HashUtil.equal(this.flagTwo, options.flagTwo) && HashUtil.equal(this.label, options.label) && HashUtil.equal(this.flagThree, options.flagThree) && HashUtil.equal(this.flagFour, options.flagFour) && HashUtil.equal(this.tag, options.tag) && HashUtil.equal(this.subtitle, options.subtitle) && HashUtil.equal(this.startTime, options.startTime) && HashUtil.equal(this.endTime, options.endTime);
        }
    }

    
    /**
     * Hashes the same nine fields that equals compares, so a field added to one must be added to
     * the other to keep equal objects hashing alike.
     */
    public final int hashCode() {
        return HashUtil.hash(new Object[]{Boolean.valueOf(this.flagOne), Boolean.valueOf(this.flagTwo), this.label, Boolean.valueOf(this.flagThree), Boolean.valueOf(this.flagFour), this.tag, this.subtitle, this.startTime, this.endTime});
    }
}
