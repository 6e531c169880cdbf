/*
 * The outer answer declares no fields of its own and only hosts FoodInput. FoodInput is a row
 * whose viewMode, set in its sole constructor, picks the layout.
 */
package com.zennorix.health.model.gout;

import com.topstcn.core.bean.Entity;

/**
 * Answer read by the food input page.
 */
public class RespFoodInput extends Entity {

    /**
     * One row of the food input page; viewMode picks its layout.
     */
    public static class FoodInput extends Entity {

        private int viewMode;

        public FoodInput(int viewMode) {
            this.viewMode = viewMode;
        }

        public int getViewMode() {
            return viewMode;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

    }
}
