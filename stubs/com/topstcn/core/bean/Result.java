// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Reply envelope: {"status":"ok","reason":"...","attrs":{...}}. OK() is true when status is "ok".
 */
public class Result implements Serializable {

    private String status;
    private String reason;
    private Map<String, String> attrs;

    public boolean OK() {
        return "ok".equals(getStatus());
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Map<String, String> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, String> attrs) {
        this.attrs = attrs;
    }

    public String getAttr(String key) {
        return attrs == null ? null : attrs.get(key);
    }
}
