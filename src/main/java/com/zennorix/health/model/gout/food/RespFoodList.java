/*
 * Carries a page of foods, a category id, an int type and a list of Post entries, and turns those
 * Post entries into label/value pairs for a dialog.
 */
package com.zennorix.health.model.gout.food;

import com.zennorix.health.model.gout.RespFood;
import com.zennorix.health.model.news.Post;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.bean.Page;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;

import java.util.List;

public class RespFoodList extends Entity {
    private Long category;
    private int type;
    private Page<RespFood> page;
    private List<Post> foodtyps;

    public Long getCategory() {
        return category;
    }

    public void setCategory(Long category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Page<RespFood> getPage() {
        return page;
    }

    public void setPage(Page<RespFood> page) {
        this.page = page;
    }

    public List<Post> getFoodtyps() {
        return foodtyps;
    }

    /**
     * Builds a new list on each call, taking each Post in order with its title as the label and
     * its id, concatenated onto an empty string, as the value. A null or empty foodtyps list gives
     * an empty list rather than null. For example, a Post with id 12 yields the value "12".
     */
    public List<LabelValue> getDialogData() {
        List<LabelValue> data = ListUtils.newArrayList();
        if (CollectionUtils.isNotEmpty(foodtyps)) {
            for (Post foodtyp : foodtyps) {
                data.add(new LabelValue(foodtyp.getTitle(), "" + foodtyp.getId()));
            }
        }
        return data;
    }

    public void setFoodtyps(List<Post> foodtyps) {
        this.foodtyps = foodtyps;
    }
}
