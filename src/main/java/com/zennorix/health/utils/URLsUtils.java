/*
 * Reads the object-link parameters out of an address once in parseURL and keeps them in fields
 * that the getters return unchanged.
 */
package com.zennorix.health.utils;

import android.net.Uri;

/**
 * Reads an in-app object link out of a page address: the query parameters
 * {@code objKey} (the display type of the detail page), {@code objType} and {@code objId}.
 * An address without {@code objKey} is an ordinary web link.
 */
public class URLsUtils {

    private String objKey;
    private String objType;
    private Long objId;

    public static URLsUtils parseURL(String url) {
        URLsUtils urls = new URLsUtils();
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque addresses such as "mailto:x", so those addresses
        // leave all three fields null.
        if (uri.isHierarchical()) {
            urls.objKey = uri.getQueryParameter("objKey");
            urls.objType = uri.getQueryParameter("objType");
            String id = uri.getQueryParameter("objId");
            // Only plain digit strings become the id: "42" gives 42, while "-1", "4a" or an empty
            // value leave it null. A digit string too long for a long still makes Long.valueOf
            // throw.
            if (id != null && id.matches("\\d+")) {
                urls.objId = Long.valueOf(id);
            }
        }
        return urls;
    }

    public String getObjKey() {
        return objKey;
    }

    public String getObjType() {
        return objType;
    }

    public Long getObjId() {
        return objId;
    }
}
