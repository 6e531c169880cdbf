/*
 * Carries an index overview for a member: code, name, a data flag, two lists of attribute groups,
 * a short tip and a habit. GoutIndex holds one of those parts, such as a member, an attribute
 * group, a habit or a title. Its getViewMode picks the mode from the group's code when the group
 * has a name, and from the stored mode otherwise. The constants name the mode numbers 1 to 12.
 */
package com.zennorix.health.model.gout;

import com.zennorix.health.model.gout.center.RespHealthCenter;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Result;
import com.topstcn.core.bean.User;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

public class RespGoutIndex extends Entity {

    public final static int VIEW_MODE_1 = 1;

    public final static int VIEW_MODE_2 = 2;

    public final static int VIEW_MODE_3 = 3;

    public final static int VIEW_MODE_4 = 4;

    public final static int VIEW_MODE_5 = 5;

    public final static int VIEW_MODE_6 = 6;

    public final static int VIEW_MODE_7 = 7;

    public final static int VIEW_MODE_8 = 8;

    public final static int VIEW_MODE_9 = 9;

    public final static int VIEW_MODE_10 = 10;

    public final static int VIEW_MODE_11 = 11;
    public final static int VIEW_MODE_12 = 12;

    private String code;

    private String name;

    private User member;

    private boolean hasData;

    private List<AttrsGroup> indexMap;

    private List<AttrsGroup> otherIndexMap;

    private AttrsGroup shortTip;
    private RespHealthCenter.HabitBean habit;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public User getMember() {
        return member;
    }

    public void setMember(User member) {
        this.member = member;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public List<AttrsGroup> getIndexMap() {
        return indexMap;
    }

    public void setIndexMap(List<AttrsGroup> indexMap) {
        this.indexMap = indexMap;
    }

    public List<AttrsGroup> getOtherIndexMap() {
        return otherIndexMap;
    }

    public void setOtherIndexMap(List<AttrsGroup> otherIndexMap) {
        this.otherIndexMap = otherIndexMap;
    }

    public AttrsGroup getShortTip() {
        return shortTip;
    }

    public void setShortTip(AttrsGroup shortTip) {
        this.shortTip = shortTip;
    }

    public RespHealthCenter.HabitBean getHabit() {
        return habit;
    }

    public void setHabit(RespHealthCenter.HabitBean habit) {
        this.habit = habit;
    }


    /**
     * Each constructor sets only the fields it takes; the rest stay null, false or 0.
     */
    public static class GoutIndex extends Result {


        private AttrsGroup attrsGroup;

        private RespHealthCenter.HabitBean habit;

        private User member;

        private String title;

        private int viewMode;

        private boolean otherIndex;

        public GoutIndex() {
        }

        public GoutIndex(User member, int viewMode) {
            this.member = member;
            this.viewMode = viewMode;
        }

        public GoutIndex(AttrsGroup attrsGroup, boolean otherIndex) {
            this.attrsGroup = attrsGroup;
            this.otherIndex = otherIndex;
        }

        public GoutIndex(AttrsGroup attrsGroup, int viewMode) {
            this.attrsGroup = attrsGroup;
            this.viewMode = viewMode;
        }

        /**
         * A habit item stores VIEW_MODE_11, but getViewMode returns that stored mode only while no
         * named attribute group is set.
         */
        public GoutIndex(RespHealthCenter.HabitBean habit) {
            this.habit = habit;
            this.viewMode = VIEW_MODE_11;
        }

        public GoutIndex(String title, int viewMode) {
            this.title = title;
            this.viewMode = viewMode;
        }

        public GoutIndex(int viewMode) {
            this.viewMode = viewMode;
        }

        public User getMember() {
            return member;
        }

        public void setMember(User member) {
            this.member = member;
        }


        public AttrsGroup getAttrsGroup() {
            return attrsGroup;
        }

        public void setAttrsGroup(AttrsGroup attrsGroup) {
            this.attrsGroup = attrsGroup;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public RespHealthCenter.HabitBean getHabit() {
            return habit;
        }

        public void setHabit(RespHealthCenter.HabitBean habit) {
            this.habit = habit;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        public int getViewMode() {
            // Starts from 5, which is what a named group with an empty or unlisted code gets. The
            // local shadows the field, so this.viewMode is needed below, and do/while(false) runs
            // once so that break can skip the final fallback.
            int viewMode = 5;
            do {
                // A group with a name decides the mode on its own and ignores the stored viewMode;
                // a null group, or one with an empty name, falls through to the stored value.
                if (attrsGroup != null && StringUtils.isNotEmpty(attrsGroup.getAttrsName())) {
                    if (StringUtils.isEmpty(attrsGroup.getAttrsCode())) {
                        viewMode = 5;
                        break;
                    }
                    // Code 1 gives 3, 2 gives 4, 3 gives 12, 5 gives 7, 6 gives 8 and 9 gives 9,
                    // while any other code, such as "4", leaves 5. These inner breaks leave only
                    // the switch, so the break after it is what skips the fallback.
                    switch (attrsGroup.getAttrsCode()) {
                        case "1":
                            viewMode = 3;
                            break;
                        case "2":
                            viewMode = 4;
                            break;
                        case "3":
                            viewMode = 12;
                            break;
                        case "5":
                            viewMode = 7;
                            break;
                        case "6":
                            viewMode = 8;
                            break;
                        case "9":
                            viewMode = 9;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                // Reached only when no named group is set, so the modes given through setViewMode
                // and the constructors matter only then; GoutIndex("x", 6) returns 6.
                viewMode = this.viewMode;
            } while (false);
            return viewMode;
        }

        public boolean isOtherIndex() {
            return otherIndex;
        }

        public void setOtherIndex(boolean otherIndex) {
            this.otherIndex = otherIndex;
        }
    }
}
