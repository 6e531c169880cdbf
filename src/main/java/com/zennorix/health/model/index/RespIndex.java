/*
 * Carries the data for one index screen in a single response object: paged news, videos and
 * banners, lists of guides, foods, cookbooks and food categories, a habit record and two integer
 * flags. Everything is plain get/set except the food-category getter. That getter pads its own
 * list in place before returning it, so a non-empty list comes back with a size that is a multiple
 * of three.
 */
package com.zennorix.health.model.index;

import com.zennorix.health.model.gout.center.RespHealthCenter;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.widget.banner.BannerItem;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Page;
import com.topstcn.core.utils.CollectionUtils;

import java.util.List;

public class RespIndex extends Entity {
    private Page<Post> news;
    private List<RespDisIndex.Guide> guids;
    private Page<Post> videos;
    private List<Post> foods;
    private Page<BannerItem> pageBanners;
    private int msgFlag;
    private RespHealthCenter.HabitBean habit;
    private List<Post> cookbooks;//食谱
    private List<Post> foodtyps;//食物分类
    private int dkPoint;


    public int getDkPoint() {
        return dkPoint;
    }

    public void setDkPoint(int dkPoint) {
        this.dkPoint = dkPoint;
    }

    public Page<Post> getNews() {
        return news;
    }

    public void setNews(Page<Post> news) {
        this.news = news;
    }

    public List<Post> getFoods() {
        return foods;
    }

    public void setFoods(List<Post> foods) {
        this.foods = foods;
    }

    public Page<Post> getVideos() {
        return videos;
    }

    public void setVideos(Page<Post> videos) {
        this.videos = videos;
    }

    public Page<BannerItem> getPageBanners() {
        return pageBanners;
    }

    public void setPageBanners(Page<BannerItem> pageBanners) {
        this.pageBanners = pageBanners;
    }

    public List<RespDisIndex.Guide> getGuids() {
        return guids;
    }

    public void setGuids(List<RespDisIndex.Guide> guids) {
        this.guids = guids;
    }

    public RespHealthCenter.HabitBean getHabit() {
        return habit;
    }

    public void setHabit(RespHealthCenter.HabitBean habit) {
        this.habit = habit;
    }

    public List<Post> getCookbooks() {
        return cookbooks;
    }

    public void setCookbooks(List<Post> cookbooks) {
        this.cookbooks = cookbooks;
    }

    public List<Post> getFoodtyps() {
        // pad the list with placeholder items up to a multiple of three
        if (CollectionUtils.isNotEmpty(foodtyps)) {
            int length = foodtyps.size();
            if (length > 0) {
                // Worked example: 7 categories give remainder 1, so the loop below appends 3 - 1 =
                // 2 placeholders and the list grows to 9. With 6 categories the remainder is 0 and
                // nothing is added.
                int remainder = length % 3;
                if (remainder != 0) {
                    for (int i = 0; i < 3 - remainder; i++) {
                        // Each placeholder is built from a view mode only, with no type, so
                        // Post.getViewMode returns TYPE_19 for it. The stored list is changed in
                        // place and must be mutable. A later call finds remainder 0 and adds
                        // nothing more.
                        Post post = new Post(Post.TYPE_19);
                        foodtyps.add(post);
                    }
                }
            }
        }
        return foodtyps;
    }

    public void setFoodtyps(List<Post> foodtyps) {
        this.foodtyps = foodtyps;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }
}
