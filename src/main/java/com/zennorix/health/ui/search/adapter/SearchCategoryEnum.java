/*
 * Maps between a search type string, its tab position and its hint. indexOf is the single lookup,
 * and getDescription builds on it, so an unknown type falls back to the first tab.
 */
package com.zennorix.health.ui.search.adapter;

/**
 * The search tabs in pager order: the type sent to the server, the tab title and the hint of the
 * search box.
 */
public enum SearchCategoryEnum {

    /**
     * Declaration order is the tab order: ordinal() is returned as the position, so reordering the
     * constants moves the tabs.
     */
    INDEX("index", "综合", "搜索全部内容"),
    NEWS("news", "资讯", "搜索资讯"),
    VIDEO("video", "视频", "搜索视频"),
    WIKI("wiki", "科普", "搜索科普"),
    FOOD("food", "食材", "搜索食材"),
    COOKBOOK("cookbook", "食谱", "搜索食谱"),
    SHOP("shop", "商品", "搜索商品");

    private final String name;
    private final String code;
    private final String description;

    SearchCategoryEnum(String name, String code, String description) {
        this.name = name;
        this.code = code;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * The tab position of a type; 0 (the first tab) for an unknown or null type.
     */
    public static int indexOf(String type) {
        // Linear scan; for example indexOf("wiki") returns 3, and indexOf(null) returns 0 because
        // name.equals(null) is false.
        for (SearchCategoryEnum sce : values()) {
            if (sce.name.equals(type)) {
                return sce.ordinal();
            }
        }
        return 0;
    }

    public static String getType(int index) {
        // The index must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
        return values()[index].name;
    }

    public static String getDescription(String type) {
        return values()[indexOf(type)].description;
    }
}
