package com.velrelor.aios.aci;

public interface ContentRequestParams {
    public enum Filter {
        FILTER_UNDEFINED,
        FILTER_LIBRARY,
        FILTER_TOP,
        FILTER_PICKS,
        FILTER_FAVORITE,
        FILTER_NEW,
        FILTER_FEATURED,
        FILTER_HOT,
        FILTER_SIMILAR,
        FILTER_FOLLOWING,
        FILTER_HISTORY,
        FILTER_LOCAL,
        FILTER_TALK,
        FILTER_DISCOVER,
        FILTER_REPORT,
        FILTER_DETAILED,
        FILTER_REPORT_CUSTOM,
        FILTER_ADDED,
        FILTER_POPULAR,
        FILTER_SHUFFLE,
        FILTER_SCHEDULE,
        FILTER_REPORT_TALK,
        FILTER_EXCLUSIVE,
        FILTER_PLATFORM_ALIAS,
        FILTER_FRIENDS,
        FILTER_CHILD,
        FILTER_KEY,
        FILTER_BUZZ,
        FILTER_GALLERY;
    }

    public enum SortField {
        UNDEFINED,
        DESCENDING,
        ASCENDING,
        NAME,
        DATE;
    }

    long getChildItems();

    String getContextId();

    String getContextName();

    Media.MediaType getContextType();

    int getCount();

    String getExtraContextId();

    Media.MediaType getExtraContextType();

    Filter getFilter();

    String getId();

    Boolean getLoadFromCache();

    String getName();

    Boolean getPandoraAutoComplete();

    Boolean getSaveToCache();

    int getStart();

    Media.MediaType getType();

    String getValue();

    Boolean isUserRequest();

    void reset();

    void setChildItems(int childItems);

    void setContextId(String contextId);

    void setContextName(String contextName);

    void setContextType(Media.MediaType mediaType);

    void setCount(int count);

    void setExtraContextId(String extraContextId);

    void setExtraContextType(Media.MediaType extraContextType);

    void setFilter(Filter filter);

    void setId(String id);

    void setLoadFromCache(Boolean loadFromCache);

    void setName(String name);

    void setPandoraAutoComplete(Boolean completePandora);

    void setSaveToCache(Boolean saveToCache);

    void setSortField(SortField sortField);

    void setStart(int start);

    void setType(Media.MediaType mediaType);

    void setUserRequest(Boolean isUserRequest);

    void setValue(String key);
}
