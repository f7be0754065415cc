// Stand-in for the native speaker library (libaioscontrol): the parameters of a content request.
package com.velrelor.testing.shadows;

import com.velrelor.bridge.CContentRequestParams;

import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Request parameters keep what the app sets on them (in {@link MusicServices}) and read it back. */
@Implements(value = CContentRequestParams.class, isInAndroidSdk = false)
public class ShadowCContentRequestParams {

    private static MusicServices model() {
        return SpeakerNetwork.get().musicServices();
    }

    @Implementation
    protected static long initializeObject(long value, boolean releaseObject) {
        return value != 0 ? value : model().createParams();
    }

    @Implementation
    protected static long factory() {
        return model().createParams();
    }

    @Implementation
    protected void deleteObject(long handle) {
    }

    @Implementation
    protected long getChildItems(long handle) {
        Object param = model().getParam(handle, "childItems");
        return param instanceof Long ? (Long) param : 0L;
    }

    @Implementation
    protected byte[] getContextId(long handle) {
        Object param = model().getParam(handle, "contextId");
        return param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    @Implementation
    protected byte[] getContextName(long handle) {
        Object param = model().getParam(handle, "contextName");
        return param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    @Implementation
    protected int getContextType(long handle) {
        Object param = model().getParam(handle, "contextType");
        return param instanceof Integer ? (Integer) param : 0;
    }

    @Implementation
    protected int getCount(long handle) {
        Object param = model().getParam(handle, "count");
        return param instanceof Integer ? (Integer) param : 0;
    }

    @Implementation
    protected byte[] getExtraContextId(long handle) {
        Object param = model().getParam(handle, "extraContextId");
        return param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    @Implementation
    protected int getExtraContextType(long handle) {
        Object param = model().getParam(handle, "extraContextType");
        return param instanceof Integer ? (Integer) param : 0;
    }

    @Implementation
    protected int getFilter(long handle) {
        Object param = model().getParam(handle, "filter");
        return param instanceof Integer ? (Integer) param : 0;
    }

    @Implementation
    protected byte[] getId(long handle) {
        Object param = model().getParam(handle, "id");
        return param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    @Implementation
    protected boolean getLoadFromCache(long handle) {
        Object param = model().getParam(handle, "loadFromCache");
        return param instanceof Boolean && (Boolean) param;
    }

    @Implementation
    protected byte[] getName(long handle) {
        Object param = model().getParam(handle, "name");
        return param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    @Implementation
    protected boolean getPandoraAutoComplete(long handle) {
        Object param = model().getParam(handle, "pandoraAutoComplete");
        return param instanceof Boolean && (Boolean) param;
    }

    @Implementation
    protected boolean getSaveToCache(long handle) {
        Object param = model().getParam(handle, "saveToCache");
        return param instanceof Boolean && (Boolean) param;
    }

    @Implementation
    protected int getStart(long handle) {
        Object param = model().getParam(handle, "start");
        return param instanceof Integer ? (Integer) param : 0;
    }

    @Implementation
    protected int getType(long handle) {
        Object param = model().getParam(handle, "type");
        return param instanceof Integer ? (Integer) param : 0;
    }

    @Implementation
    protected byte[] getValue(long handle) {
        Object param = model().getParam(handle, "value");
        return param != null ? param.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    }

    @Implementation
    protected boolean isUserRequest(long handle) {
        Object param = model().getParam(handle, "userRequest");
        return param instanceof Boolean && (Boolean) param;
    }

    @Implementation
    protected void reset(long handle) {
        model().resetParams(handle);
    }

    @Implementation
    protected void setChildItems(long handle, long value) {
        model().setParam(handle, "childItems", value);
    }

    @Implementation
    protected void setContextId(long handle, String value) {
        model().setParam(handle, "contextId", value);
    }

    @Implementation
    protected void setContextName(long handle, String value) {
        model().setParam(handle, "contextName", value);
    }

    @Implementation
    protected void setContextType(long handle, int value) {
        model().setParam(handle, "contextType", value);
    }

    @Implementation
    protected void setCount(long handle, int value) {
        model().setParam(handle, "count", value);
    }

    @Implementation
    protected void setExtraContextId(long handle, String value) {
        model().setParam(handle, "extraContextId", value);
    }

    @Implementation
    protected void setExtraContextType(long handle, int value) {
        model().setParam(handle, "extraContextType", value);
    }

    @Implementation
    protected void setFilter(long handle, int value) {
        model().setParam(handle, "filter", value);
    }

    @Implementation
    protected void setId(long handle, String value) {
        model().setParam(handle, "id", value);
    }

    @Implementation
    protected void setLoadFromCache(long handle, boolean value) {
        model().setParam(handle, "loadFromCache", value);
    }

    @Implementation
    protected void setName(long handle, String value) {
        model().setParam(handle, "name", value);
    }

    @Implementation
    protected void setPandoraAutoComplete(long handle, boolean value) {
        model().setParam(handle, "pandoraAutoComplete", value);
    }

    @Implementation
    protected void setSaveToCache(long handle, boolean value) {
        model().setParam(handle, "saveToCache", value);
    }

    @Implementation
    protected void setSortField(long handle, int value) {
        model().setParam(handle, "sortField", value);
    }

    @Implementation
    protected void setStart(long handle, int value) {
        model().setParam(handle, "start", value);
    }

    @Implementation
    protected void setType(long handle, int value) {
        model().setParam(handle, "type", value);
    }

    @Implementation
    protected void setUserRequest(long handle, boolean value) {
        model().setParam(handle, "userRequest", value);
    }

    @Implementation
    protected void setValue(long handle, String value) {
        model().setParam(handle, "value", value);
    }
}
