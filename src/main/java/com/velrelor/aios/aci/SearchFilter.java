package com.velrelor.aios.aci;

public interface SearchFilter {
    public enum Option {
;
    }

    public enum Filter {
;
    }

    public enum CompareOp {
;
    }

    public enum MediaEntryClass {
;
    }

    void addOption(Option option);

    void addFilter(SearchFilter.Filter filter, String value, SearchFilter.CompareOp op);

    void addFilter(SearchFilter filter);

    void setConjunction(boolean conjunction);

    void reset();
}
