// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.bean;

/**
 * Base of the app's model classes: a reply envelope (Result) with an id.
 */
public class Entity extends Result {

    protected Long id;
    protected String url;

    public Entity() {
    }

    public Entity(String url) {
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
