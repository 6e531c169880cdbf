/*
 * Wraps a keyword's suggestions as a list of LvsBean, each carrying only a label string.
 */
package com.zennorix.health.model.search;

import com.topstcn.core.bean.Entity;
import java.util.List;

/**
 * Search suggestions for a keyword.
 */
public class RespAutoFill extends Entity {

    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<LvsBean> lvs;

    public List<LvsBean> getLvs() {
        return lvs;
    }

    public void setLvs(List<LvsBean> lvs) {
        this.lvs = lvs;
    }

    /**
     * One suggestion.
     */
    public static class LvsBean extends Entity {

        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
}
