/*
 * getHtmlHead returns a fixed page opening: a UTF-8 content type, a device-width viewport and
 * AppRouter.HTML_HEAD_ASSETS in the head. The article div and the body are left open for the
 * caller to fill and close.
 */
package com.zennorix.health.utils;

import com.zennorix.health.ui.AppRouter;

/**
 * Pieces of the HTML pages that detail screens build.
 */
public class HtmlUtils {

    /**
     * The page start up to the opened article body: head with the shared assets, then
     * {@code <body><div class='article_body'>}. The caller closes it with {@code </div></body>}.
     */
    public static String getHtmlHead() {
        return "<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
                + AppRouter.HTML_HEAD_ASSETS + "</head><body><div class='article_body'>";
    }
}
