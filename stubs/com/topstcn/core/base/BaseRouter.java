// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.base;

/**
 * Base of the app's router (AppRouter); the app uses none of its members.
 */
public class BaseRouter {
}
