/*
 * Immutable value that pairs a privacy context with a product ID origin and is built only through
 * the nested Builder, because the constructor is private. Either field may be null. Equality
 * compares against any ComplianceDataBase through its getters and treats two nulls as equal field
 * by field. hashCode combines both field hashes, counting null as 0.
 */
package unnamed;

final class ComplianceData extends ComplianceDataBase
{
    private final PrivacyContext privacyContext;
    private final ProductIdOrigin productIdOrigin;

    private ComplianceData(final PrivacyContext privacyContext, final ProductIdOrigin productIdOrigin) {
        this.privacyContext = privacyContext;
        this.productIdOrigin = productIdOrigin;
    }

    @Override
    public PrivacyContext getPrivacyContext() {
        return this.privacyContext;
    }

    @Override
    public ProductIdOrigin getProductIdOrigin() {
        return this.productIdOrigin;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ComplianceDataBase) {
            final ComplianceDataBase complianceDataBase = (ComplianceDataBase)o;
            final PrivacyContext privacyContext = this.privacyContext;
            if (privacyContext == null) {
                if (complianceDataBase.getPrivacyContext() != null) {
                    return false;
                }
            }
            else if (!privacyContext.equals(complianceDataBase.getPrivacyContext())) {
                return false;
            }
            // Reaching this point means the privacy contexts matched, so the result depends only
            // on the product ID origins.
            final ProductIdOrigin productIdOrigin = this.productIdOrigin;
            if (productIdOrigin == null) {
                if (complianceDataBase.getProductIdOrigin() == null) {
                    return true;
                }
            }
            else if (productIdOrigin.equals(complianceDataBase.getProductIdOrigin())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        final PrivacyContext privacyContext = this.privacyContext;
        int hashCode = 0;
        int hashCode2;
        if (privacyContext == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = privacyContext.hashCode();
        }
        // The first field's hash is XORed with a constant and multiplied by 1000003, then XORed
        // with the second hash. When both fields are null the result is (0 ^ 0xF4243) * 1000003 ^
        // 0.
        final int n = (hashCode2 ^ 0xF4243) * 1000003;
        final ProductIdOrigin productIdOrigin = this.productIdOrigin;
        if (productIdOrigin != null) {
            hashCode = productIdOrigin.hashCode();
        }
        return n ^ hashCode;
    }

    @Override
    public String toString() {
        return "ComplianceData{privacyContext=" + this.privacyContext + ", productIdOrigin=" + this.productIdOrigin + "}";
    }

    /**
     * Mutable builder in which unset fields stay null. Each build call creates a new immutable
     * instance, so one builder can produce several values, and later setter calls do not change
     * values already built.
     */
    static final class Builder extends ComplianceDataBuilderBase
    {
        private PrivacyContext privacyContext;
        private ProductIdOrigin productIdOrigin;

        @Override
        public ComplianceDataBase build() {
            return new ComplianceData(this.privacyContext, this.productIdOrigin);
        }

        @Override
        public ComplianceDataBuilderBase setPrivacyContext(final PrivacyContext privacyContext) {
            this.privacyContext = privacyContext;
            return this;
        }

        @Override
        public ComplianceDataBuilderBase setProductIdOrigin(final ProductIdOrigin productIdOrigin) {
            this.productIdOrigin = productIdOrigin;
            return this;
        }
    }
}
