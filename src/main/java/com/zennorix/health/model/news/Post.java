/*
 * Models one feed item that can be an article, video, food, cookbook, header or placeholder entry,
 * with content fields, counters, image lists and nested banner, guide, search-result and habit
 * data. Several getters derive values instead of returning fields: a layout code from the type and
 * image count, a share image and text, a uri tagged for video, a trimmed source and a list of
 * dislike reasons. Items with a mapped type get a computed view mode. Items without a type, such
 * as those from the view-mode constructors, report the number they were built with.
 */
package com.zennorix.health.model.news;

import com.zennorix.health.model.gout.center.RespHealthCenter;
import com.zennorix.health.model.search.RespSearch;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.widget.banner.BannerItem;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 帖子实体类
 */
public class Post extends Entity {

	private String title;
	private String body;
	/**
	 * Defaults to the moment this object is built, so a post whose date is never set still reports
	 * one.
	 */
	private Date pubDate = new Date();
	private int answerCount = 0;
	private int viewCount = 0;

	private String summary;

	private String source;
	private String category;

	private int favorite;

	private String creator;

	private Long creatorId;

	private int praise = 0;

	private int praised;

	private List<String> praisedIds;

	private boolean hot;
	private boolean top;
	private boolean best;

	private String type;

	private String subType;

	private List<String> topicImgs;

	private String topicImg;

	private String creatorPortrait;

	private String uri;

	private String url;

	private boolean nopack;

	/**
	 * Starts empty; getDisLikeTags appends this stored list after its fixed reasons.
	 */
	private List<String> disLikeTags = ListUtils.newArrayList();

	private List<String> tags;

	private String mode;

	private Date createTime;
	private int imgType;

	private int videoTime;
	private String videoUrl;

	private String summaryVo;

	public Post() {
	}

	public Post(Long id,String title,String type,String url) {
		this.id = id;
		this.title = title;
		this.type = type;
		this.url = url;
	}

	private List<BannerItem> bannerItems;

	private List<RespDisIndex.Guide> guids;

	private List<RespSearch.SearchData> releatedNews;

	private List<RespSearch.SearchData> recommendVideos;

	private RespHealthCenter.HabitBean habit;


	/**
	 * Sets viewMode without a type, so getViewMode reports this value as given; the banner and
	 * guide constructors below work the same way.
	 */
	public Post(String title,int viewMode) {
		this.viewMode = viewMode;
		this.title = title;
	}

	public Post(String title,String type) {
		this.title = title;
		this.type = type;
	}

	public Post(List<BannerItem> bannerItems,int viewMode) {
		this.bannerItems = bannerItems;
		this.viewMode = viewMode;
	}

	public Post(int viewMode,List<RespDisIndex.Guide> guids) {
		this.guids = guids;
		this.viewMode = viewMode;
	}

	/**
	 * No type is set here, so getViewMode falls back to the stored TYPE_18 for this item.
	 */
	public Post(RespHealthCenter.HabitBean habitBean) {
		this.habit = habitBean;
		this.viewMode = TYPE_18;
	}

	//不设 type，依靠 viewMode 来构造
	public Post(int viewMode){
		this.viewMode =viewMode;
	}

	private int viewMode;

	/**
	 * Added to viewCount by getViewCountx; it starts at 0, so that sum equals the raw count until
	 * setInitView is called.
	 */
	private int initView = 0;

	/**
	 * Layout codes. getViewMode derives them from the type, or returns the stored viewMode when
	 * the type is blank or unlisted.
	 */
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;//三图
	public static final int TYPE_7 = 7;
	public static final int TYPE_8 = 8;
	public static final int TYPE_9 = 9;
	public static final int TYPE_10 = 10;//单图
	public static final int TYPE_11 = 11;//点击刷新
	public static final int TYPE_12 = 12;//食物
	public static final int TYPE_13 = 13;
	public static final int TYPE_15 = 15;
	public static final int TYPE_16 = 16;
	public static final int TYPE_17 = 17;
	public static final int TYPE_18 = 18;
	public static final int TYPE_19 = 19;//食物分类
	public static final int TYPE_20 = 20;//食谱
	public static final int TYPE_21 = 21;
	public static final int TYPE_22 = 22;
	public static final int TYPE_23 = 23;

	public int getInitView() {
		return initView;
	}

	public void setInitView(int initView) {
		this.initView = initView;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public int getViewCount() {
		return viewCount;
	}

	/**
	 * Example: viewCount 120 and initView 30 give 150, while getViewCount still returns 120.
	 */
	public int getViewCountx() {
		return viewCount + initView;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Date getPubDate() {
		return pubDate;
	}

	public void setPubDate(Date pubDate) {
		this.pubDate = pubDate;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isBest() {
		return best;
	}

	public void setBest(boolean best) {
		this.best = best;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getType() {
		return type;
	}

	/**
	 * Reports "video-small" as "video" and passes any other type through unchanged.
	 */
	public String getTypeExt(){
		if (StringUtils.equals(type, "video-small")){
			return "video";
		}
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getTopicImgs() {
		return topicImgs;
	}

	public void setTopicImgs(List<String> topicImgs) {
		this.topicImgs = topicImgs;
	}

	/**
	 * Returns the first topic image, or null when the list is null or empty.
	 */
	public String getSingleImage() {
		List<String> topicImgs = this.topicImgs;
		if (CollectionUtils.isNotEmpty(topicImgs))
			return topicImgs.get(0);
		return null;
	}

	/**
	 * Returns null when there are no topic images; otherwise it returns the first image. For type
	 * "joke" it removes "_small" from that path, so "a_small.jpg" becomes "a.jpg".
	 */
	public String getShareImage() {
		if (CollectionUtils.isEmpty(getTopicImgs()))
			return null;
		if (StringUtils.equals("joke", getType())){
			return StringUtils.replace(getTopicImgs().get(0),"_small","");
		}
		return getTopicImgs().get(0);
	}

	/**
	 * Falls back to a fixed slogan when the summary is blank, so a share always has text.
	 */
	public String getShareContent() {
		String summary = this.summary;
		if (StringUtils.isBlank(summary))
			return "痛风管家-专注痛风管理的服务平台";
		return summary;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public int getPraise() {
		return praise;
	}

	public void setPraise(int praise) {
		this.praise = praise;
	}

	public String getSubType() {
		return subType;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public String getCreatorPortrait() {
		return creatorPortrait;
	}

	public void setCreatorPortrait(String creatorPortrait) {
		this.creatorPortrait = creatorPortrait;
	}

	public int getPraised() {
		return praised;
	}

	public void setPraised(int praised) {
		this.praised = praised;
	}

	public List<String> getPraisedIds() {
		return praisedIds;
	}

	public void setPraisedIds(List<String> praisedIds) {
		this.praisedIds = praisedIds;
	}

	/**
	 * Trims only non-blank values; null or blank sources come back as stored.
	 */
	public String getSource() {
		if (StringUtils.isNotBlank(source))
			return source.trim();
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Builds the uri on each call without changing the field. When isVideo is true it appends
	 * mediaType=video, joined with & if the uri already has a query and with ? otherwise. Example:
	 * "/p/5?from=feed" becomes "/p/5?from=feed&mediaType=video".
	 */
	public String getUri() {
		String uri = this.uri;
		if (isVideo()){
			if (StringUtils.contains(uri,"?"))
				uri += "&mediaType=video";
			else
				uri += "?mediaType=video";
		}
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public boolean isNopack() {
		return nopack;
	}

	public void setNopack(boolean nopack) {
		this.nopack = nopack;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getImgType() {
		return imgType;
	}

	public void setImgType(int imgType) {
		this.imgType = imgType;
	}

	public int getVideoTime() {
		return videoTime;
	}

	public void setVideoTime(int videoTime) {
		this.videoTime = videoTime;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Prefers the first entry of topicImgs and falls back to the single topicImg field only when
	 * that list is null or empty.
	 */
	public String getTopicImg() {
		if (CollectionUtils.isNotEmpty(getTopicImgs())) {
			return topicImgs.get(0);
		}
		return topicImg;
	}

	public void setTopicImg(String topicImg) {
		this.topicImg = topicImg;
	}

	public String getSummaryVo() {
		return summaryVo;
	}

	public void setSummaryVo(String summaryVo) {
		this.summaryVo = summaryVo;
	}

	public List<BannerItem> getBannerItems() {
		return bannerItems;
	}

	public void setBannerItems(List<BannerItem> bannerItems) {
		this.bannerItems = bannerItems;
	}

	public List<RespDisIndex.Guide> getGuids() {
		return guids;
	}

	public void setGuids(List<RespDisIndex.Guide> guids) {
		this.guids = guids;
	}

	/**
	 * Builds a new list on each call. Only news and web get the fixed reasons, the source and the
	 * stored tags. Other types, and a post without a type, get an empty list.
	 */
	public List<String> getDisLikeTags() {
		List<String> tags = ListUtils.newArrayList();
		// A null type is mapped to the empty string before the switch, since switching on null
		// would throw NullPointerException; the empty string then takes the default branch.
		switch (type == null ? "" : type) {
			case "news":
			case "web":
				tags.add("重复、旧闻");
				tags.add("内容质量差");
				tags.add("来源:"+source);
				tags.addAll(disLikeTags);
				break;
			default:
				break;
		}
		return tags;
	}

	public void setDisLikeTags(List<String> disLikeTags) {
		this.disLikeTags = disLikeTags;
	}

	public List<RespSearch.SearchData> getReleatedNews() {
		return releatedNews;
	}

	public void setReleatedNews(List<RespSearch.SearchData> releatedNews) {
		this.releatedNews = releatedNews;
	}

	public List<RespSearch.SearchData> getRecommendVideos() {
		return recommendVideos;
	}

	public void setRecommendVideos(List<RespSearch.SearchData> recommendVideos) {
		this.recommendVideos = recommendVideos;
	}

	/**
	 * Video status depends only on videoUrl, not on the type string, so getUri can tag a post of
	 * any type.
	 */
	public boolean isVideo() {
		return StringUtils.isNotBlank(videoUrl);
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
	}

	public RespHealthCenter.HabitBean getHabit() {
		return habit;
	}

	public void setHabit(RespHealthCenter.HabitBean habit) {
		this.habit = habit;
	}

	/**
	 * Computes a layout code from type on each call; a blank type returns the stored viewMode. For
	 * web, news and topic the code depends on images: imgType 1 gives TYPE_10, three or more
	 * images give TYPE_6, one or two give TYPE_5, and none gives TYPE_4. Other listed types map to
	 * fixed codes, index_header keeps TYPE_1, and an unlisted type returns the stored viewMode.
	 */
	public int getViewMode() {
		if (StringUtils.isBlank(type))
			return viewMode;
		int result = Post.TYPE_1;
		switch (type) {
			case "web":
			case "news":
			case "topic":
				// Example: type "news" with two images and imgType 0 skips the first branch, fails
				// the size test and returns TYPE_5. The same post with imgType 1 returns TYPE_10
				// whatever the image count.
				if (CollectionUtils.isNotEmpty(topicImgs)) {
					if (getImgType() == 1) {
						result = Post.TYPE_10;
					} else if (topicImgs.size() >= 3) {
						result = Post.TYPE_6;
					} else {
						result = Post.TYPE_5;
					}
				} else {
					result = Post.TYPE_4;
				}
				break;
			case "video":
				result = Post.TYPE_3;
				break;
			case "food":
				result = Post.TYPE_12;
				break;
			case "blank":
				result = Post.TYPE_2;
				break;
			case "entity":
				result = Post.TYPE_17;
				break;
			case "clickRefresh":
				result = Post.TYPE_11;
				break;
			case "cookbook":
				result = Post.TYPE_20;
				break;
			case "foodType":
				result = Post.TYPE_19;
				break;
			case "index_header":
				break;
			default:
				result = viewMode;
				break;
		}
		return result;
	}
}
