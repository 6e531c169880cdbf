/*
 * Callbacks for a web view host: preview images from an index, and show sharing.
 */
package com.zennorix.health.service.interf;

/**
 *  重写 Activity中回调接口
 *  
 */
public interface OnWebViewImageListener {
	void showImagePreview(int currentIndex, String imageUrls);
	void showShareDialog(String title, String desc, String link, String cover);
}
