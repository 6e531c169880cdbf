/*
 * Converts navigation requests into Intents for activities in the app: numeric action codes,
 * content-type strings, guide links, push flags and URLs clicked inside a WebView. Most screens
 * are opened through one of two host activities, SimpleBackActivity or SimpleNoActionBarActivity,
 * which receive a SimpleBackPage value under BUNDLE_KEY_PAGE and an optional argument Bundle under
 * BUNDLE_KEY_ARGS. The router also configures WebViews. Images are held back until a page finishes
 * loading, every link click goes back through openUrlRoute, and page script can call an "android"
 * bridge for image previews and share requests. When a flag or isPush argument equals
 * PUSH_SOURCE_FLAG, FLAG_ACTIVITY_NEW_TASK is added so the screen can start from outside an
 * activity.
 */
package com.zennorix.health.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.AppStart;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.model.shop.RespPackage;
import com.zennorix.health.service.DownloadService;
import com.zennorix.health.service.interf.OnWebViewImageListener;
import com.zennorix.health.service.interf.ResultCallback;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.ui.doctor.DoctorChooseFragment;
import com.zennorix.health.ui.doctor.DoctorDetailFragment;
import com.zennorix.health.ui.doctor.DoctorOrderPayFragment;
import com.zennorix.health.ui.doctor.RecordChooseFragment;
import com.zennorix.health.ui.login.BindPhoneActivity;
import com.zennorix.health.ui.login.FindUserActivity;
import com.zennorix.health.ui.login.LoginActivity;
import com.zennorix.health.ui.login.RegisterActivity;
import com.zennorix.health.ui.news.DetailActivity;
import com.zennorix.health.ui.search.SearchActivity;
import com.zennorix.health.ui.shop.PackageDetailActivity;
import com.zennorix.health.ui.shop.PackageDetailH5Activity;
import com.zennorix.health.ui.tools.GuideTypeListActivity;
import com.zennorix.health.ui.tools.GuideTypePageActivity;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.utils.URLsUtils;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.zennorix.health.widget.dialog.ShareDialog;
import com.zennorix.health.widget.download.DownloadListActivity;
import com.zennorix.health.widget.previewImages.ImagePagerActivity;
import com.topstcn.core.AppManager;
import com.topstcn.core.base.BaseRouter;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.MapUtils;
import com.topstcn.core.utils.ToastUtils;
import com.topstcn.core.utils.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转及 WebView 设置的工具方法
 */
public class AppRouter extends BaseRouter {

	/**
	 * Codes for openByAction. That method switches on the literal numbers rather than on these
	 * constants, so changing a value here does not move the matching case.
	 */
	public static final int ROUTE_LOGIN = 2;
	public static final int ROUTE_NEWS = 3;
	public static final int ROUTE_JOKE = 4;
	public static final int ROUTE_MEINV = 5;
	public static final int ROUTE_TOPIC = 6;
	public static final int ROUTE_VIDEO = 7;
	public static final int ROUTE_CREATE_QUESTION = 8;
	public static final int ROUTE_QUESTION_CHAT = 9;
	public static final int ROUTE_SEARCH = 16;

	/**
	 * openUrlRoute removes this prefix and parses the rest of the URL as a JSON object with an
	 * "index" and a comma-separated "urls" field.
	 */
	private static final String IMAGE_API_PREFIX = "ima-api:action=showImage&data=";
	/**
	 * Intent and broadcast action names. A sender and its receivers must use the same string, so
	 * changing a value affects every filter registered for it.
	 */
	public static final String ACTION_LOGOUT = "com.zennorix.health.action.LOGOUT";
	public static final String ACTION_MAIN_SHOPPING_CART = "com.zennorix.health.action.MAIN_SHOOPING_CART";
	public static final String ACTION_USER_CHANGE = "com.zennorix.health.action.USER_CHANGE";
	public static final String ACTION_APPWIDGET_UPDATE = "com.zennorix.health.action.APPWIDGET_UPDATE";
	public static final String ACTION_ME_SETTING = "com.zennorix.health.action.ME_SETTING";
	/**
	 * Extra key that every DetailActivity intent built in this class sets. Its value, such as
	 * "comment", "bbsdetail", "bbscomments", "newsdetail" or one passed by the caller, selects
	 * what the detail screen shows.
	 */
	public static final String DISPLAY_TYPE_KEY = "BUNDLE_KEY_DISPLAY_TYPE";

	public static final String ACTION_BBS_CHANGED = "com.zennorix.health.action.BBS.CHANGED";
	public static final String ACTION_DISCOVERY_CHANGED = "com.zennorix.health.action.DISCOVERY.CHANGED";
	public static final String ACTION_FOODDETAIL_CHANGED = "com.zennorix.health.action.FOODDETAIL.CHANGED";
	public static final String ACTION_SHOP_INDEX_CARTNUM_CHANGED = "com.zennorix.health.action.SHOP.INDEX.CARTNUM.CHANGED";
	public static final String ACTION_SHOP_DETAIL_CARTNUM_CHANGED = "com.zennorix.health.action.SHOP.DETAIL.CARTNUM.CHANGED";
	public static final String ACTION_SHOP_CART_REFRESH = "com.zennorix.health.action.SHOP.CART.REFRESH";
    public static final String ACTION_VIDEO_CACHE_REFRESH = "com.zennorix.health.action.VIDEO.CACHE.REFRESH";
    public static final String ACTION_DOCTOR_NEW_TASK = "com.zennorix.health.action.DOCTOR_NEW_TASK";
	public static final String ACTION_DOCTOR_PUSH_MSG = "com.zennorix.health.action.DOCTOR_PUSH_MSG";
	public static final String ACTION_SEARCH_SELECTED_TAB = "com.zennorix.health.action.search.selectedTab";
	public static final String ACTION_SEARCH_TAB_REFRESH = "com.zennorix.health.action.search.tab.refresh";

	public static final String ACTION_FINISH_SHOP_ORDER_CONFIRM = "com.zennorix.health.action.finish.shop.order.confirm";
	// 通知页面刷新
	public static final String ACTION_CHANGE_INDEX = "com.zennorix.health.action.change.index";
	public static final String ACTION_CHANGE_HEALTHCENTER = "com.zennorix.health.action.change.healthcenter";
	public static final String ACTION_CHANGE_GOUTINPUT = "com.zennorix.health.action.change.goutinput";
	public static final String ACTION_CHANGE_GOUTCLOUD = "com.zennorix.health.action.change.goutcloud";


	/**
	 * Head markup that links the bundled stylesheet and script from the app's assets. It is meant
	 * for the first %s of HTML_PAGE_TEMPLATE.
	 */
	public final static String HTML_HEAD_ASSETS = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/common.css\">"
			+ "<script type=\"text/javascript\" src=\"file:///android_asset/js/detail.js\"></script>";

	public final static String HTML_HEAD_ASSETS_SHARED = "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/common.css\">"
			+ "<script type=\"text/javascript\" src=\"file:///android_asset/js/detail.js\"></script>";

	/**
	 * Takes five %s arguments in this order: head markup, body CSS class, markup before the
	 * content div, the content div's inner HTML, and markup after it. For example,
	 * String.format(HTML_PAGE_TEMPLATE, HTML_HEAD_ASSETS, "night", "", body, "") puts body inside
	 * div#content.
	 */
	public final static String HTML_PAGE_TEMPLATE = "<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>%s</head>"
			+ "<body class='%s'><div class='article_body'>%s<div id=\"content\" class=\"content\">%s</div>%s</body></html>";

	/**
	 * Compared with the flag or isPush arguments below. A value of 1 adds FLAG_ACTIVITY_NEW_TASK,
	 * which Android needs when the starting Context is not an Activity, for example a push
	 * receiver.
	 */
	public static final int PUSH_SOURCE_FLAG = 1;
	/**
	 * 15 * 60 evaluates to 900.
	 */
	public static int DEFAULT_TIMEOUT = 15 * 60;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public static void configureWebView(WebView webView) {
		// Passing true also deletes the disk cache files. Together with LOAD_NO_CACHE, each load
		// therefore fetches fresh content.
		webView.clearCache(true);
		webView.setFocusable(false);
		webView.refreshDrawableState();

		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);

		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// On KitKat and newer, image loading stays on and only network images are blocked. On
		// older versions image loading as a whole starts off. In both cases onPageFinished turns
		// images back on, so text shows before images arrive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ws.setLoadsImagesAutomatically(true);
		} else {
			ws.setLoadsImagesAutomatically(false);
		}
        // This block applies on every API level. The client's onPageFinished lifts it.
        ws.setBlockNetworkImage(true);

		// Must come after the settings above. The client's onPageFinished is what undoes the image
		// deferral set here.
		webView.setWebViewClient(createWebViewClient());
	}
	
	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public static void addWebScript(final Context context, WebView webView,
			final Handler handler) {
		// Turns JavaScript on again so the bridge works even on a WebView that was not passed
		// through configureWebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new OnWebViewImageListener() {
			@Override
			@JavascriptInterface
			public void showImagePreview(int index, String images) {
				if (!StringUtils.isEmpty(images)) {
					ArrayList<String> imgs = ListUtils.newArrayList();
					for (String img : images.split(",")) {
						if (!StringUtils.startsWith(img, "http")) {
							img = "http://h.health-app.example/" + img;
						}
						imgs.add(img);
					}
					AppRouter.showImagePreview(context, index, imgs);
				}
			}
			@Override
			@JavascriptInterface
			public void showShareDialog(String title, String content, String img, String goWhere) {
				if(handler!=null){
					Message msg = new Message();
					Map<String, Object> dataMap = MapUtils.newHashMap();
					dataMap.put("title", title);
					dataMap.put("content", content);
					dataMap.put("img", img);
					dataMap.put("url", goWhere);
					msg.obj = dataMap;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}

		}, "android");
	}

	/**
	 * Builds the client used by configureWebView. Every navigation inside the WebView is passed to
	 * openUrlRoute and true is returned, so the WebView never loads the link itself. A click
	 * therefore opens an image viewer, a detail screen or a new browser page.
	 */
	public static WebViewClient createWebViewClient() {
		return new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				openUrlRoute(view.getContext(), url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Re-enables the image loading that configureWebView deferred. The getter checks
				// make this a no-op after the first page.
				if (!view.getSettings().getLoadsImagesAutomatically()) {
					view.getSettings().setLoadsImagesAutomatically(true);
				}

				if(view.getSettings().getBlockNetworkImage()) {
					view.getSettings().setBlockNetworkImage(false);
				}
				super.onPageFinished(view, url);
			}

		};
	}
	
	/**
	 * Rewrites article HTML before display. Null or empty input becomes "". Otherwise the result
	 * depends on the image preference and the network type.
	 */
	public static String filterImageTags(String content) {
		if (StringUtils.isEmpty(content)){
			return "";
		}
		
		// 未开启图片加载且不在 WiFi 下时去掉所有图片
		if (!AppContext.getBooleanPref("KEY_LOAD_IMAGE", true) && !NetworkUtils.isWifi()) {
			// Removes each whole img tag, attributes included, so no image request is made.
			return content.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
		}
		// Strips width and height attributes from img tags so the page stylesheet controls image
		// size. For example, <img width="300" src="a.jpg"> becomes <img src="a.jpg">.
		String body = content.replaceAll(
				"(<img[^>]*?)\\s+width\\s*=\\s*\\S+", "$1");
		body = body.replaceAll("(<img[^>]*?)\\s+height\\s*=\\s*\\S+", "$1");
		body = body.replaceAll("(<img[^>]+src=\")(\\S+)\"", "$1$2\"");
		return body;
	}

	/**
	 * Opens the in-app browser page in the no-action-bar host. A null or empty url does nothing.
	 * The js extra is added only when it is non-empty, so the receiver sees it as absent rather
	 * than empty. The shorter overloads below pass a null title, a null js and a flag of 0.
	 */
	public static void openBrowser(Context context, String url,String title, boolean slide,boolean isShare,String js,int flag) {
		if(StringUtils.isEmpty(url)){
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("browser_url", url);
		bundle.putString("browser_title", title);
		bundle.putBoolean("browser_hide_bar", slide);
		bundle.putBoolean("browser_open_share", isShare);
		if(StringUtils.isNotEmpty(js)){
			bundle.putString("browser_js", js);
		}
		openSimpleNoActionBarPage(context,SimpleBackPage.BROWSER, bundle,flag);
	}

	public static void openBrowser(Context context, String url,boolean slide,boolean isShare) {
		openBrowser(context, url, null, slide,isShare,null,0);
	}

	public static void openBrowser(Context context, String url,String title, boolean slide,boolean isShare) {
		openBrowser(context, url, title, slide,isShare,null,0);
	}

	public static void openBrowser(Context context, String url,boolean slide,boolean isShare,int flag) {
		openBrowser(context, url, null, slide,isShare,null,flag);
	}

	public static void openBrowserPage(Context context, String url,
			boolean slide,boolean isShare) {
		Bundle bundle = new Bundle();
		bundle.putString("browser_url", url);
		bundle.putBoolean("browser_hide_bar", slide);
		bundle.putBoolean("browser_open_share", isShare);
		bundle.putString("white", "blue");
		openSimpleNoActionBarPage(context,SimpleBackPage.BROWSER, bundle);
	}

	/**
	 * Treats the page as having no title, a flag of 0 and no location.
	 */
	public static void openUrl(Context context, String url) {
		openUrl(context, url, false, 0, false);
	}

    public static void openUrl(Context context, final String url,final Boolean slide) {
        openUrl(context, url, slide, 0, false);
    }
	public static void openUrl(Context context, final String url,
			final boolean slide,final int flag,final boolean needLocation) {
		if (StringUtils.isImageUrl(url)) {
			ImagePagerActivity.start(context, 0, new String[] { url });
		} else {
			if (url.startsWith("http://******")) {
				Bundle bundle = new Bundle();
				// The text after the last "/" is URL-decoded and becomes the topic. For example, a
				// URL ending in "/gout+diet" gives the topic "gout diet", since decoding turns '+'
				// into a space.
				int p = url.lastIndexOf("/");
				if (p != -1) {
					bundle.putString("topic",
							URLDecoder.decode(url.substring(p + 1)));
				}
				openSimpleBackPage(context, SimpleBackPage.TWEET_TOPIC_LIST,
						bundle);
			} else {
				try {
					Bundle bundle = new Bundle();
					bundle.putString("browser_url", url);
					// Parameter names and keys differ: slide is stored under "has_title" and
					// needLocation under "noUseCache".
					bundle.putBoolean("has_title", slide);
					bundle.putBoolean("noUseCache", needLocation);
					openSimpleNoActionBarPage(context, SimpleBackPage.BROWSER,
							bundle,flag);
				} catch (Exception e) {
					e.printStackTrace();
					AppContext.showToast("无法浏览此网页");// 无法浏览此网页
				}
			}
		}
	}
	/**
	 * Sends an ACTION_VIEW intent so the system picks an app for the URI. Any exception, such as
	 * no app handling the URI, is logged and shown as a toast instead of crashing.
	 */
	public static void openInExternalBrowser(Context context, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			AppContext.showToast("无法浏览此网页");// 无法浏览此网页
		}
	}

	@JavascriptInterface
	public static void showImagePreview(Context context, String[] images) {
		ImagePagerActivity.start(context, 0, images);
	}

	@JavascriptInterface
	public static void showImagePreview(Context context, int index,
			String[] images) {
		ImagePagerActivity.start(context, index, images);
	}

	@JavascriptInterface
	public static void showImagePreview(Context context, int index,
			ArrayList<String> images) {
		ImagePagerActivity.start(context, index, images);
	}

	/**
	 * The caller's onActivityResult receives the login result under requestCode.
	 */
	public static void startLoginForResult(Activity context, int requestCode) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void startLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * After the user presses the dialog button, the process ends with status -1. No other shutdown
	 * step runs here.
	 */
	public static void showCrashDialog(final Context context) {
		DialogHelper.showAlert(context,"程序发生异常",new com.flyco.dialog.listener.OnBtnClickL() {
			@Override
			public void onBtnClick() {
				System.exit(-1);
			}
		});
	}

	public static void openSettings(Context context) {
		openSimpleBackPage(context, SimpleBackPage.SETTING);
	}

	public static void noOp(Context context) {

	}

	public static void openAbout(Context context) {
		openSimpleBackPage(context, SimpleBackPage.ABOUT_ZENNORIX);
	}

	/**
	 * Clears the app cache on a worker thread and reports the outcome as a toast on the calling
	 * thread.
	 */
	public static void clearCache(final Activity activity) {
		// The no-argument Handler binds to the looper of the calling thread. This method must
		// therefore be called from a thread that has a looper, normally the UI thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1)
					AppContext.showToast("缓存清除成功");
				else
					AppContext.showToast("缓存清除失败");
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					AppContext.getInstance().clearCache();
					// Message.what is set to 1 on success and -1 on any exception. handleMessage
					// treats every value other than 1 as a failure.
					msg.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Starts DownloadService with the URL and title as extras, then binds to it to begin the
	 * download. The result callback ignores the value it receives.
	 */
	public static void downloadFile(Context context,String downloadUrl,String title){
		
		final ResultCallback callback = new ResultCallback() {
			@Override
			public void onResult(Object returnObject) {
			}
		};
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {}
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The cast works only when the service returns its DownloadBinder from the same
				// process.
				DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
				binder.setCallback(callback);
				binder.startDownload();
			}
		};

		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("download_url", downloadUrl);
		intent.putExtra("title", title);

		// Starting the service before binding keeps it running independently of this connection.
		context.startService(intent);
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}
	
	public static void openRegister(Context context){
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	public static void openFindUser(Context context){
		Intent intent = new Intent(context, FindUserActivity.class);
		context.startActivity(intent);
	}
	
	public static void openBindPhone(Activity context) {
		Intent intent = new Intent(context, BindPhoneActivity.class);
		// Request code 10 is what the caller's onActivityResult will see.
		context.startActivityForResult(intent, 10);
	}
	
	public static void openUserCenter(Context context, Long hisId,String hisName){
		// A user with id 0 and the name "匿名" gets a toast instead of a profile page. hisId must
		// not be null, because it is unboxed for the comparison. hisName must not be null when
		// hisId is 0.
		if(hisId==0l && hisName.equalsIgnoreCase("匿名")){
			AppContext.showToast("提醒你，该用户为非会员");
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putLong("his_id", hisId);
		bundle.putString("his_name", hisName);
		openSimpleBackPage(context, SimpleBackPage.USER_CENTER,bundle);
	}

	public static void openDetailComments(Context context, Long productId,
			Long productType, String type) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("BUNDLE_KEY_MALL_ID", productId);
		intent.putExtra("BUNDLE_KEY_OWNER_ID", productType);
		intent.putExtra("BUNDLE_KEY_READONLY", false);
		intent.putExtra("BUNDLE_KEY_CATALOG", type);
		intent.putExtra(DISPLAY_TYPE_KEY, "comment");
		context.startActivity(intent);
	}

	/**
	 * displayTitle is stored as "title" and mallId as "id". displayType chooses the detail view.
	 */
	public static void openDetailPage(Context context,String displayTitle, Long mallId,String displayType) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("id", mallId);
		intent.putExtra("title", displayTitle);
		intent.putExtra(DISPLAY_TYPE_KEY, displayType);
		context.startActivity(intent);
	}

	/**
	 * isPush is always sent as an extra so the detail screen can tell a push launch apart. Only a
	 * value of 1 adds FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void openDetailPush(Context context, Long mallId,String displayType,int isPush) {
		Intent intent = new Intent(context, DetailActivity.class);
		if(isPush==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("isPush", isPush);
		intent.putExtra("id", mallId);
		intent.putExtra(DISPLAY_TYPE_KEY, displayType);
		context.startActivity(intent);
	}
	
	public static void openDetailByType(Context context, Long mallId,String displayType) {
		openDetailPush(context, mallId, displayType, 0);
	}
	
	/**
	 * A blank avatar value does nothing. Otherwise AvatarView.getAvatarUrl turns the value into
	 * the single image the pager shows.
	 */
	public static void openAvatarPreview(Context context,String userface) {
		if (!StringUtils.isBlank(userface)) {
			ImagePagerActivity.start(context, 0,
					new String[] { AvatarView.getAvatarUrl(userface) });
		}
	}
	
	/**
	 * Starts the back-button host with only the page value and no argument Bundle.
	 */
	public static void openSimpleBackPage(Context context,SimpleBackPage page) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}
	
	/**
	 * The caller's onActivityResult receives the page's result under requestCode. The argument
	 * Bundle travels as a nested Bundle extra.
	 */
	public static void openSimpleBackPageForResult(Activity context,SimpleBackPage page,Bundle bundle, int requestCode){
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivityForResult(intent,requestCode);
	}
    //打开无头部窗口(回调)
	public static void openSimpleNoActionBarForResult(Activity context,SimpleBackPage page ,Bundle bundle,int requestCode){
		Intent intent = new Intent(context, SimpleNoActionBarActivity.class);
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivityForResult(intent,requestCode);
	}
	
	/**
	 * Base form for the back-button host. Unlike the no-action-bar version, it does not pass the
	 * flag on as an "isPush" extra.
	 */
	public static void openSimpleBackPage(Context context,SimpleBackPage page,Bundle bundle,int flag) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		if(flag==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}

	public static void openSimpleBackPage(Context context,	SimpleBackPage page, Bundle bundle) {
		openSimpleBackPage(context,page,bundle,0);
	}
	
	public static void openSimpleNoActionBarPage(Context context,SimpleBackPage page) {
		openSimpleNoActionBarPage(context,page,null,0);
	}
	
	public static void openSimpleNoActionBarPage(Context context,SimpleBackPage page,Bundle bundle)
	{
		openSimpleNoActionBarPage(context,page,bundle,0);
	}
    //打开无头部窗口
	public static void openSimpleNoActionBarPage(Context context,SimpleBackPage page,Bundle bundle,int flag)
	{
		Intent intent = new Intent(context, SimpleNoActionBarActivity.class);
		if(flag==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The flag is forwarded as "isPush" so the page can tell a push launch apart from a normal
		// one.
		intent.putExtra("isPush", flag);
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}


	//打开无头部窗口(回调)
	public static void openSimpleNoActionBarForResult2(Activity context,SimpleBackPage page,Bundle bundle,int requestCode)
	{
		Intent intent = new Intent(context, SimpleNoActionBarActivity.class);
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * The result is delivered to the fragment's onActivityResult.
	 */
	public static void openSimpleNoActionBarForResult(Fragment fragment,SimpleBackPage page,Bundle bundle,int requestCode)
	{
		// Call only while the fragment is attached. getContext() and
		// Fragment.startActivityForResult both need an attached fragment.
		Intent intent = new Intent(fragment.getContext(), SimpleNoActionBarActivity.class);
		intent.putExtra("BUNDLE_KEY_ARGS", bundle);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		fragment.startActivityForResult(intent,requestCode);
	}
	/**
	 * Passes the package's id and title. The Long overload below passes only the id.
	 */
	public static void openPackageDetail(Context context,RespPackage model){
		Intent intent = new Intent(context, PackageDetailActivity.class);
		intent.putExtra("id",model.getId());
		intent.putExtra("title", model.getTitle());
		context.startActivity(intent);
	}
	
	public static void openPackageDetail(Context context,Long mallId){
		Intent intent = new Intent(context, PackageDetailActivity.class);
		intent.putExtra("id",mallId);
		context.startActivity(intent);
	}

	public static void openDetailCommentsReadOnly(Context context,
												  Long productId, Long productType, String type) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("BUNDLE_KEY_MALL_ID", productId);
		intent.putExtra("BUNDLE_KEY_OWNER_ID", productType);
		intent.putExtra("BUNDLE_KEY_READONLY", true);
		intent.putExtra("BUNDLE_KEY_CATALOG", type);
		intent.putExtra(DISPLAY_TYPE_KEY, "comment");
		context.startActivity(intent);
	}

	public static void openShoppingCart(Context context) {
		openSimpleNoActionBarPage(context,SimpleBackPage.ShoppingCart,null);
	}

	public static void openShopList(Long id, Context context) {
		Bundle bundle = new Bundle();
		bundle.putLong("id",id);
		openSimpleNoActionBarPage(context, SimpleBackPage.SHOPLIST,bundle);
	}

	/**
	 * Uses startActivityForResult with request code 7, so context must be an Activity. Any
	 * non-empty sourceType is stored as the fixed value "try", so for example "abc" also becomes
	 * "try".
	 */
	public static void openPackageDetailH5(Long mallId,String sourceType, Activity context,int isPush) {
		Intent intent = new Intent(context, PackageDetailH5Activity.class);
		if(isPush==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("id", mallId);
		if (StringUtils.isNotEmpty(sourceType)){
			intent.putExtra("sourceType","try");
		}
		context.startActivityForResult(intent,7);
	}

	public static void openPackageDetailH5(Long mallId, Activity context) {
		openPackageDetailH5(mallId,null, context,0);
	}
	
	/**
	 * Sends a broadcast with this literal action rather than one of the constants above. isRefresh
	 * is carried under "showTab".
	 */
	public static void sendCartUpdate(Context context,boolean isRefresh){
		Intent intent = new Intent("com.zennorix.health.action.CART_UPDATE");
		intent.putExtra("showTab", isRefresh);
		context.sendBroadcast(intent);
	}

	/**
	 * index is passed under "position".
	 */
	public static void openUserOrders(Context context, int index) {
		Bundle bundle = new Bundle();
		bundle.putInt("position", index);
		openSimpleNoActionBarPage(context, SimpleBackPage.UserOrders, bundle);
	}

	public static void openDeliveryList(Activity context, Long orderId) {
		Bundle bundle = new Bundle();
		// The id is stored as a Serializable, so the page must read it with getSerializable rather
		// than getLong.
		bundle.putSerializable("orderId", orderId);
		openSimpleNoActionBarPage(context,SimpleBackPage.DELIVERY_LIST,bundle);
	}

	public static void openPostDetail(Activity context, Post model) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("id", model.getId());
		intent.putExtra(DISPLAY_TYPE_KEY, "bbsdetail");
		// The caller receives the result under request code 4.
		context.startActivityForResult(intent, 4);	
	}

	public static void openBbsDetail(Context context, Long id,int isPush) {
		Intent intent = new Intent(context, DetailActivity.class);
		if(isPush==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("isPush", isPush);
		intent.putExtra("id", id);
		intent.putExtra(DISPLAY_TYPE_KEY, "bbsdetail");
		context.startActivity(intent);
	}
	
	/**
	 * Uses isPush 0, so FLAG_ACTIVITY_NEW_TASK is never added.
	 */
	public static void openBbsDetail(Context context, Long id) {
		openBbsDetail(context, id,0);
	}
	
	public static void openBbsComments(Context context,long id) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra(DISPLAY_TYPE_KEY, "bbscomments");
		context.startActivity(intent);
	}
	
	/**
	 * Ignores both arguments and only shows a toast.
	 */
	public static void showOvertimeToast(Context context,Long registerEd) {
		AppContext.showToast("不要点了,还在加班呢");
	}
	
	/**
	 * Passes a null resUrl.
	 */
	public static void openNewsDetail(Context context, Long id, String type,int currTime,int isPush) {
		openNewsDetail(context,id,type,null,currTime,isPush);
	}
	
	public static void openNewsDetail(Context context, Long id, String type,String resUrl,int currTime,int isPush) {
		// Unlike the four-argument openNewsDetail, this form adds "currentTime" and "resUrl"
		// extras but no "isPush" extra.
		Intent intent = new Intent(context, DetailActivity.class);
		if(isPush==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("id", id);
		intent.putExtra("INTENT_KEY_TYPE", type);
		intent.putExtra("currentTime", currTime);
		intent.putExtra("resUrl", resUrl);
		intent.putExtra(DISPLAY_TYPE_KEY, "newsdetail");
		context.startActivity(intent);
	}
	
	public static void openNewsDetail(Context context, Long id,String type,int isPush) {
		Intent intent = new Intent(context, DetailActivity.class);
		if(isPush==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("id", id);
		intent.putExtra("isPush", isPush);
		intent.putExtra("INTENT_KEY_TYPE", type);
		intent.putExtra(DISPLAY_TYPE_KEY, "newsdetail");
		context.startActivity(intent);
	}
	
	public static void openNewsDetail(Context context, Long id,String type) {
		// Uses isPush 0.
		openNewsDetail(context, id, type,0);
	}

	public static void openPostByType(Context context, Post model) {
		// Chooses a screen from the post's type string. A null type throws NullPointerException
		// from the string switch, and an unknown type does nothing. The news-like types pass
		// getTypeExt() rather than getType() as the detail type.
		switch (model.getType()) {
		case "news":
		case "joke":
		case "meinv":
		case "video":
		case "video-small":
			openNewsDetail(context, model.getId(), model.getTypeExt());
			break;
		case "topic":
			openTopicList(context, model.getId(),0);
			break;
		case "web":
		case "weburl":
		case "question":
			//外接类型
			if(StringUtils.startsWith(model.getUrl(), "#download")){
				openInExternalBrowser(context, model.getUrl());
				return;
			}
			openUrl(context, model.getUrl(), true, PUSH_SOURCE_FLAG, true);
			break;
		case "download":
			openInExternalBrowser(context, model.getUrl());
			break;
		case "post":
			openBbsDetail(context, model.getId());
			break;
		case "catalog":
			Bundle bundle = new Bundle();
			bundle.putString("BUNDLE_KEY_CATALOG",
					URLDecoder.decode(model.getUrl()));
			openSimpleBackPage(context, SimpleBackPage.BBSLIST, bundle);
			break;
		case "product":
			// The "product" and "inquiry" branches cast context to Activity, so any other Context
			// throws ClassCastException.
			openPackageDetailH5(model.getId(), (Activity)context);
			break;
		case "inquiry":
			openCreateQuestion((Activity)context, null);
			break;
		}
	}

	public static void openByContentType(Context context,String contentType,Long objId,String displayTitle,String displayType,String link) {
		// A null contentType throws NullPointerException from the string switch. Unlike
		// openPostByType, "post", "catalog" and "product" open the news detail screen here.
		switch (contentType) {
			case "news":
			case "joke":
			case "meinv":
			case "video":
			case "video-small":
			case "post":
			case "catalog":
			case "product":
				openNewsDetail(context, objId, displayType);
				break;
				//话题
			case "topic":
				openTopicList(context, objId,0);
				break;
				//论坛板块
			case "bbs":
				openBbsDetail(context, objId);
				break;
			case "discovery":
			case "xiangke":
			case "folkremedy":
			case "physical":
			case "liuyan":
			case "disease":
			case "test":
			case "vaccine":
			case "entity":
			case "wiki":
				openDetailPage(context, displayTitle, objId, displayType);
				break;
			case "hospital":
			case "cyProblem":
				// Sharing is enabled unless "cyProblem" contains displayType, because the literal
				// is the first argument. For example, displayType "cyProblem" turns sharing off.
				openBrowser(context,link,false, !StringUtils.contains("cyProblem",displayType));
				break;
			case "shop":
				// Casts context to Activity, which openPackageDetailH5 needs for its result
				// request.
				openPackageDetailH5(objId, (Activity)context);
				break;
			case "food":
				openFoodDetail(context, objId, displayTitle);
				break;
			case "cookbook":
				Bundle b = new Bundle();
				b.putLong("detail_id", objId);
				openSimpleNoActionBarPage(context, SimpleBackPage.COOKBOOK_WEBVIEW, b);
				break;
			default:
				// Any other type opens link in the in-app browser with sharing on. An empty link
				// does nothing, because of the check in openBrowser.
				openBrowser(context, link,false, true);
				break;
		}
	}
	
	public static void openGuideTypeLink(Context context,String title,String type,String link) {
		// Uses flag 0, so FLAG_ACTIVITY_NEW_TASK is never added.
		openGuideTypeLink(context,title,type,link,0);
	}
	/**
	 * Every call is logged with type before routing. Branch order matters: "page" and "list" are
	 * matched anywhere in the link, and they are tested before all the prefix tests below, except
	 * in a "url:" link (a web address) and, for "list", a "listcell" link.
	 */
	public static void openGuideTypeLink(Context context,String title,String type,String link,int flag) {
		EventTracker.onEvent(context, EventTracker.EVENT_ROUTE, type);
		Class<?> clazz = null;
		// The substring test matches anywhere. For example, "listpage" opens the page activity.
		// "druglist" fails this test and opens the list activity in the next branch. "listcell"
		// skips both and reaches its own branch further down.
		if(StringUtils.contains(link, "page") && !StringUtils.startsWith(link, "url:")){
			clazz = GuideTypePageActivity.class;
		}
		else if(StringUtils.contains(link, "list") && !StringUtils.startsWith(link, "url:") && !StringUtils.startsWith(link, "listcell")){
			clazz = GuideTypeListActivity.class;
		}
		else if(StringUtils.startsWith(link, "map:")){
			openSimpleNoActionBarPage(context,SimpleBackPage.DRUG_STORE,null,flag);
			return;
		}
		else if(StringUtils.startsWith(link, "url:")){
			// Removes the "url:" prefix and appends the stored location as a "location" query
			// parameter. The page then opens in the browser with a title and with needLocation
			// set.
			String location= AppContext.getInstance().getProperty(AppConstants.KEY_LOCATION);
			link= MemberIndexUtils.addParam(StringUtils.substringAfter(link, "url:"),"location",location);
			openUrl(context,link,true,flag,true);
			return;
		}
		else if(StringUtils.startsWith(link, "tabs")){
			Bundle bundle = new Bundle();
			bundle.putString("bundle_key_type", type);
			bundle.putString("bundle_key_title", title);
			openSimpleNoActionBarPage(context,SimpleBackPage.WIKITABS,bundle,flag);
			return;
		}
		else if(StringUtils.startsWith(link, "grid")){
			Bundle bundle = new Bundle();
			bundle.putString("BUNDLE_KEY_CATALOG", type);
			bundle.putString("BUNDLE_KEY_TEXT", title);
			openSimpleNoActionBarPage(context,SimpleBackPage.GUIDETYPE_GRID,bundle,flag);
			return;
		}
		else if(StringUtils.startsWith(link, "detail:")){
			// The id after "detail:" is parsed with Long.valueOf, so a non-numeric id throws
			// NumberFormatException. The detail type is the part of type before the first "_", for
			// example "wiki" from "wiki_drug".
			openDetailByType(context, Long.valueOf(StringUtils.substringAfter(link,"detail:")),StringUtils.split(type,"_")[0]);
			return;
		}
		else if(StringUtils.startsWith(link, "topic:")){
			openTopicList(context,Long.valueOf(StringUtils.substringAfter(link, "topic:")),0);
			return;
		}
		else if(StringUtils.contains(link,"bbs")){
			openSimpleBackPage(context, SimpleBackPage.BBS_INDEX);
			return;
		}
		else if(StringUtils.contains(link,"mall")){
			openSimpleNoActionBarPage(context,SimpleBackPage.SHOPINDEX, new Bundle());
			return;
		}
		else if(StringUtils.startsWith(link, "post:")){
			openBbsDetail(context,Long.valueOf(StringUtils.substringAfter(link, "post:")));
			return;
		}
		else if(StringUtils.startsWith(link, "catalog:")){
			//.... 此处去掉加号
			Bundle bundle = new Bundle();
			// URLDecoder.decode turns each '+' into a space and decodes %XX sequences before the
			// catalog name is passed on.
			bundle.putString("BUNDLE_KEY_CATALOG", URLDecoder.decode(StringUtils.substringAfter(link, "catalog:")));
			openSimpleBackPage(context,SimpleBackPage.BBSLIST,bundle);
			return;
		}
		else if(StringUtils.startsWith(link, "product:")) {
			// Casts context to Activity and parses the id with Long.valueOf, so a non-numeric id
			// throws NumberFormatException.
			openPackageDetailH5(Long.valueOf(StringUtils.substringAfter(link, "product:")), (Activity)context);
			return;
		}
		//专家和健管
		else if(StringUtils.startsWith(link, "inquiry")){
			openSimpleNoActionBarPage(context, SimpleBackPage.DOCTOR_INDEX, null);
			return;
		}
		//我的工具
		else if(StringUtils.startsWith(link, "listcell")){
			openSimpleNoActionBarPage(context, SimpleBackPage.TOOLS_INDEX, null);
			return;
		}
		else if(StringUtils.startsWith(link, "cookbook")){
			openSimpleNoActionBarPage(context, SimpleBackPage.COOKBOOK_VIEWPAGER);
			return;
		}
		else if(StringUtils.startsWith(link,"food")){
			Bundle b = new Bundle();
			b.putLong("bundle_key_category", -1);
			b.putString("bundle_key_category_name","全部");
			openSimpleNoActionBarPage(context, SimpleBackPage.FOOD_LIST_VIEWPAGER, b);
			return;
		}
		else if(StringUtils.startsWith(link,"gout")){
			openSimpleNoActionBarPage(context,SimpleBackPage.GOUT_INPUT,null);
			return;
		}

		else{
			// Links that match no branch fall back to the page activity.
			clazz = GuideTypePageActivity.class;
		}
		// Reached only from the page, list and fallback branches. Each passes title and type as
		// extras.
		Intent intent = new Intent(context, clazz);
		if(flag==PUSH_SOURCE_FLAG){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	
	/**
	 * openType selects the target. Values 2 to 9 and 16 equal the ROUTE_ constants, and codes
	 * not listed do nothing. Codes 8, 9, 16, 19 and 37 cast context to Activity, so any other
	 * Context throws ClassCastException.
	 */
	public static void openByAction(Context context, int openType, Long objId,
			String requestData) {
		switch (openType) {
		case 0:
			openUrl(context, requestData);
			break;
		case 1:
			openInExternalBrowser(context, requestData);
			break;
		case 2:
			// Opens login only when no user is logged in. Otherwise this code does nothing.
			if (!AppContext.getInstance().isLogin()) {
				startLogin(context);
			}
			break;
		case 3:
			openNewsDetail(context, objId, "news");
			break;
		case 4:
			openNewsDetail(context, objId, "joke");
			break;
		case 5:
			openNewsDetail(context, objId, "meinv");
			break;
		case 6:
			openTopicList(context, objId,0);
			break;
		case 7:
			openNewsDetail(context, objId, "video");
			break;
		case 8:
			openCreateQuestion((Activity)context, null);
			break;
		case 9:
			openQuestionChat((Activity)context, objId, "index");
			break;
		case 16:
			// requestData is URL-decoded before it is used as the search query.
			openSearch((Activity)context,"index",URLDecoder.decode(requestData),"search");
			break;
		case 17:
			openBbsDetail(context, objId);
			break;
		case 18:
			//.... 此处去掉加号
			Bundle bundle = new Bundle();
			bundle.putString("BUNDLE_KEY_CATALOG",
					URLDecoder.decode(requestData));
			openSimpleBackPage(context, SimpleBackPage.BBSLIST, bundle);
			break;
		case 19:
			openPackageDetailH5(objId, (Activity)context);
			break;
		case 20:
			Bundle b = new Bundle();
			b.putLong("detail_id", objId);
			openSimpleNoActionBarPage(context, SimpleBackPage.COOKBOOK_WEBVIEW, b);
			break;
		case 21:
			Bundle food = new Bundle();
			food.putLong("detail_id", objId);
			openSimpleNoActionBarPage(context, SimpleBackPage.FOOD_DETAIL_V2, food);
			break;
		case 22:
			// Codes 22 and 38 both open the chat with the "secretary" code.
			openPushQuestionChat(context,"secretary");
			break;
		case 23:
			Bundle qb = new Bundle();
			qb.putLong("order_id", objId);
			openSimpleNoActionBarPage(context, SimpleBackPage.OrderPay, qb);
			break;
		case 24:
			Bundle eb = new Bundle();
			eb.putLong("detail_mall_id", objId);
			openSimpleNoActionBarPage(context, SimpleBackPage.EXPERIENCE, eb);
			break;
		case 25:
			openSimpleBackPage(context, SimpleBackPage.MY_INFO);
			break;
		case 34:
			// Builds a share dialog with an invite link that contains getLoginUid(). The
			// not-logged-in toast is only a warning, and the dialog is still shown.
			ShareDialog dg = new ShareDialog(context);
			dg.setCancelable(true);
			dg.setCanceledOnTouchOutside(true);
			dg.setTitle(R.string.share_to);
			Long uid = AppContext.getInstance().getLoginUid();
			if(!AppContext.getInstance().isLogin()) {
				ToastUtils.showToast("你尚未登录App，分享不能领取红包，请先登录。");
			}
			dg.setShareContent("痛风管家，您身边的痛风管理专家，送您5元红包",
					"品牌尿酸仪、试纸、商城、问诊全部可用哦~来看看吧~。",
					"http://h.health-app.example/m/share?invite="+uid);
			dg.show();
			break;
		case 35:
			// Opens the points page in the in-app browser with the user id appended, a title and
			// the location flag set.
			openUrl(context,"http://mall.shop-app.example/#/earnIntegral?uid="+AppContext.getInstance().getLoginUid(),true,0,true);
			break;
		case 36:
			DialogHelper.showAlert(context,"请联系客服获取试用资格~");
			break;
		case 37:
			// The "try" source makes openPackageDetailH5 add sourceType "try".
			openPackageDetailH5(objId,"try", (Activity) context,0);
			break;
		case 38:
			openPushQuestionChat(context, "secretary");
			break;
		}
	}

	/**
	 * Routes a URL clicked in a WebView. A null url is ignored. An image-bridge URL opens the
	 * pager. A URL that URLsUtils parses to an object key opens a detail page. Any other URL opens
	 * in the browser page.
	 */
	public static void openUrlRoute(Context context,String url) {
		if (url != null) {
			if (url.startsWith(IMAGE_API_PREFIX)) {
				// 显示图像
				String imageJson = url.substring(IMAGE_API_PREFIX.length());
				try {
					JSONObject json = new JSONObject(imageJson);
					// "index" is optional because optInt defaults to 0. "urls" is required: if it
					// is missing, getString throws a JSONException, which is logged and nothing
					// opens. For example, {"index":1,"urls":"a.jpg,b.jpg"} opens the pager on
					// b.jpg.
					AppRouter.showImagePreview(context, json.optInt("index"),json.getString("urls").split(","));
				} catch (JSONException e) {
					e.printStackTrace();
				}				
			} else {
				URLsUtils urlsUtils = URLsUtils.parseURL(url);
				if (StringUtils.isNotEmpty(urlsUtils.getObjKey())) {
					// The parsed values are mapped as follows: objType becomes the display title,
					// objId the id, and objKey the display type.
					openDetailPage(context, urlsUtils.getObjType(),
							urlsUtils.getObjId(), urlsUtils.getObjKey());
				} else {
					// 打开网页
					openUrl(context, url);
				}
			}

		}
	}

	public static void openTopicList(Context context, Long topicId,int isPush) {
		Bundle bundle = new Bundle();
		bundle.putLong("id", topicId);
		// isPush is forwarded as the flag, so 1 adds FLAG_ACTIVITY_NEW_TASK.
		openSimpleNoActionBarPage(context, SimpleBackPage.TOPIC_LIST,bundle,isPush);
	}

	public static void openSearch(Context context, String type, String q, String hint) {
		// Each of type, q and hint is added only when it is non-empty, so the search screen sees a
		// missing extra rather than an empty string.
		Intent intent = new Intent(context, SearchActivity.class);
		if(StringUtils.isNotEmpty(type)){
			intent.putExtra("bundle_key_type", type);
		}
		if(StringUtils.isNotEmpty(q)) {
			intent.putExtra("bundle_key_search", q);
		}
		if(StringUtils.isNotEmpty(hint)) {
			intent.putExtra("bundle_key_hint", hint);
		}
		context.startActivity(intent);
	}

	public static void openSearch(Context context, String type, String hint) {
		openSearch(context, type, null, hint);
	}

	public static void openSearch(Context context, String type) {
		openSearch(context, type, null, null);
	}

	public static void openVoiceSearch(Context context,int openVoice) {
		Intent intent = new Intent(context, SearchActivity.class);
		// Always uses the "index" search type. openVoice is passed unchanged.
		intent.putExtra("bundle_key_type", "index");
		intent.putExtra("bundle_key_openvoice",openVoice);
		context.startActivity(intent);
	}

	public static void openSearch(Activity context, String type, String key,String hint) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	public static void openSearchResultMore(Activity context, String type, String key) {
		Bundle bundle= new Bundle();
		bundle.putString("BUNDLE_KEY_TYPE",type);
		bundle.putString("BUNDLE_KEY_SEARCH",key);
		// The caller receives the result under request code 5.
		openSimpleNoActionBarForResult2(context,SimpleBackPage.SEARCHRESULT_V2_MORE, bundle,5);
	}

	public static void openDownloadList(Activity context) {
		Intent intent = new Intent(context, DownloadListActivity.class);
		context.startActivity(intent);
	}
	
	
	
	public static void restartAppIfNeeded(Activity activity) {
		// If MainActivity is not tracked by AppManager or is finishing, AppStart is launched to
		// rebuild the app's start flow. The given activity is not finished here.
		Activity mainTabActivity = AppManager.findActivity(MainActivity.class);
		if (mainTabActivity == null || mainTabActivity.isFinishing()) {
			Intent intent = new Intent(activity, AppStart.class);
			activity.startActivity(intent);
		}
	}

	public static void openCreateQuestion(Context context,String inquiryAskTip) {
		Bundle bundle = new Bundle();
		// inquiryAskTip may be null; both openPostByType and openByAction pass null.
		bundle.putString("inquiryAskTip",inquiryAskTip);
		openSimpleBackPage(context, SimpleBackPage.DOCTORS_CREATE_QUESTION, bundle);
	}

	public static void openDoctors(Activity context,String content,ArrayList<String> images,Long recordId) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(DoctorChooseFragment.questionImagesKey,images);
		bundle.putString(DoctorChooseFragment.questionContentKey,content);
		// recordId is unboxed by putLong, so it must not be null.
		bundle.putLong(DoctorChooseFragment.questionRecordIdKey, recordId);
		openSimpleBackPage(context,SimpleBackPage.DOCTORS, bundle);
	}

	public static void openRecordChoose(Activity context, ArrayList<String> images,String question,RespDoctor doctor) {
		Bundle bundle = new Bundle();
		// Keys come from the target fragment's own constants, so the router and the fragment use
		// the same names.
		bundle.putSerializable(RecordChooseFragment.imagesKey,images);
		bundle.putString(RecordChooseFragment.contentKey,question);
		bundle.putSerializable(RecordChooseFragment.doctorKey, doctor);
		openSimpleNoActionBarPage(context, SimpleBackPage.RECORD_CHOOSE_LIST, bundle);
	}

	public static void openQuestionPay(Activity context, ArrayList<RespDoctor> doctors, Long orderId, int totalPrice) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(DoctorOrderPayFragment.orderListKey,doctors);
		bundle.putLong(DoctorOrderPayFragment.orderIdKey, orderId);
		bundle.putInt(DoctorOrderPayFragment.orderTotalPriceKey, totalPrice);
		openSimpleNoActionBarPage(context, SimpleBackPage.QUESTION_PAY, bundle);
	}

	public static void openQuestionChat(Activity context,Long problemId,String from) {
		// Passes a null status.
		openQuestionChat(context, problemId, from,null);
    }
	public static void openQuestionChat(Activity context,Long problemId,String from,String status) {
		Bundle bundle = new Bundle();
		bundle.putLong(DoctorChatFragment.questionIdKey,problemId);
		bundle.putString(DoctorChatFragment.questionFromKey,from);
		bundle.putString(DoctorChatFragment.questionStatusKey,status);
		openSimpleNoActionBarPage(context, SimpleBackPage.QUESTION_CHAT, bundle);
	}

	/**
	 * Opens the question chat by chat code instead of by question id. The source is fixed to
	 * "push" and the status to "i".
	 */
	public static void openPushQuestionChat(Context context,String pushType) {
		Bundle bundle = new Bundle();
		bundle.putString(DoctorChatFragment.chatCodeKey, pushType);
		bundle.putString(DoctorChatFragment.questionFromKey,"push");
		bundle.putString(DoctorChatFragment.questionStatusKey,"i");
		openSimpleNoActionBarPage(context, SimpleBackPage.QUESTION_CHAT, bundle);
	}

	public static void openDoctorEvaluate(Activity context, Long problemId) {
		Bundle bundle = new Bundle();
		bundle.putLong("problemId",problemId);
		openSimpleNoActionBarPage(context,SimpleBackPage.DOCTOR_EVALUATE, bundle);
	}

	public static void openDoctorDetail(Context context,String doctorId,String doctorName) {
		// Passes a null source.
		openDoctorDetail(context, doctorId, doctorName, null);
	}
	
	public static void openDoctorDetail(Context context,String doctorId,String doctorName, String source) {
		Bundle bundle = new Bundle();
		bundle.putString(DoctorDetailFragment.doctorIdKey,doctorId);
		bundle.putString(DoctorDetailFragment.doctorNameKey,doctorName);
		bundle.putString(DoctorDetailFragment.sourceKey,source);
		openSimpleBackPage(context, SimpleBackPage.DOCTOR_DETAIL, bundle);
	}

	public static void openMedVideoList(Context context,String type) {
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key_type",type);
		openSimpleNoActionBarPage(context, SimpleBackPage.MED_VIDEO_LIST, bundle);
	}

	public static void openFoodView(Context context, String title) {
		Bundle bundle = new Bundle();
		// The title is added only when it is non-empty, and an empty Bundle is still passed.
		if (StringUtils.isNotEmpty(title)) {
			bundle.putString("bundle_key_title", title);
		}
		openSimpleNoActionBarPage(context, SimpleBackPage.FOOD_VIEW_PAGE, bundle);
	}

	public static void openFoodDetail(Context context, Long detailId, String title) {
		Bundle bundle = new Bundle();
		// Uses the same "detail_id" key and FOOD_DETAIL_V2 page as openByAction case 21.
		bundle.putLong("detail_id", detailId);
		openSimpleNoActionBarPage(context, SimpleBackPage.FOOD_DETAIL_V2, bundle);
	}
}
