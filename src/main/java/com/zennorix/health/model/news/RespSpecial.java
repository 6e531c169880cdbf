/*
 * Pairs a special-topic header with its list of posts; the nested Special holds the header's
 * title, images, summary and uri.
 */
package com.zennorix.health.model.news;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.CollectionUtils;

import java.util.List;

public class RespSpecial extends Entity {
	private Special special;
	private List<Post> news;
	/**
	 * Declared static, so it can be built and filled without a RespSpecial instance.
	 */
	public static class Special extends Entity{
		private String title;
		private List<String> imgs;
		private String summary;

		private String uri;


		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<String> getImgs() {
			return imgs;
		}

		public void setImgs(List<String> imgs) {
			this.imgs = imgs;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getUri() {
			return uri;
		}

		public void setUri(String uri) {
			this.uri = uri;
		}

		/**
		 * Returns the first image as the header's single picture, or null when imgs is null or
		 * empty, so callers must handle a missing image.
		 */
		public String getImg() {
			List<String> imgs = this.imgs;
			if (CollectionUtils.isNotEmpty(imgs))
				return imgs.get(0);
			return null;
		}
	}


	public Special getSpecial() {
		return special;
	}

	public List<Post> getNews() {
		return news;
	}

	public void setSpecial(Special special) {
		this.special = special;
	}

	public void setNews(List<Post> news) {
		this.news = news;
	}
}
