package com.velrofen.heos.control;

import unnamed.StringResources;

/**
 * The application's strings by resource id (the screens' name for StringResources).
 */
public class ResourceText {

    private ResourceText() {
    }

    public static String getString(int id) {
        return StringResources.getString(id);
    }

    public static String getString(int id, Object... args) {
        return StringResources.getString(id, args);
    }

    public static String get(int id) {
        return StringResources.get(id);
    }
}
