// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core;

import com.topstcn.core.base.BaseApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base of the app's Application class: the running instance, the login state (set by the app when
 * a user signs in or out) and per-list read histories.
 */
public class BaseAppContext extends BaseApplication {

    private static final Map<String, ReadHistory> readHistories = new HashMap<String, ReadHistory>();

    protected boolean login;
    protected Long loginUid;

    public static BaseAppContext getInstance() {
        return (BaseAppContext) instance;
    }

    public boolean isLogin() {
        return login;
    }

    public Long getLoginUid() {
        return loginUid;
    }

    /** The ids read in one list (by key), kept for the life of the process. */
    public static synchronized ReadHistory getReadHistory(String key) {
        ReadHistory history = readHistories.get(key);
        if (history == null) {
            history = new ReadHistory();
            readHistories.put(key, history);
        }
        return history;
    }

    public static class ReadHistory {

        private final Set<Long> ids = new HashSet<Long>();

        public synchronized void add(long id) {
            ids.add(id);
        }

        public synchronized boolean contains(long id) {
            return ids.contains(id);
        }
    }
}
