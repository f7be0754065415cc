package com.velrelor.aios.aci;

public interface ContentRequestParams {
    public enum Filter {
        FILTER_UNDEFINED;
    }

    public enum SortField {
;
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
