/*
 * Wraps each server endpoint the app calls in a static method. Each method packs its arguments
 * into a RequestParams form and passes it, with the caller's handler or ApiCallback, to
 * HttpClientManager, which sends the request; no method returns data, and results arrive only
 * through that callback. An endpoint is named either by a bare name or by a complete address
 * formatted from a fixed host and a segment such as hapi, iapi, gapi, api, mbapi or dapi. A few
 * methods read shared state from AppContext (package info, logged-in user and uid, the READ_TIME
 * preference); getReadTime and getMsgIndex share that preference, so getMsgIndex changes the time
 * that later getReadIndex calls send. Apart from that, the methods are independent and can be
 * called in any order.
 */
package com.zennorix.health.service;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.zennorix.health.AppContext;
import com.zennorix.health.PrefKeys;
import com.zennorix.health.model.shop.Receiver;
import com.zennorix.health.model.shop.RespCart;
import com.zennorix.health.model.shop.RespOrderConfirm;
import com.zennorix.health.model.shop.RespOrderCountdown;
import com.zennorix.health.model.shop.RespOrderSubmit;
import com.zennorix.health.model.shop.RespPayment;
import com.zennorix.health.model.shop.RespProduct;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.topstcn.core.bean.Result;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.http.HttpClientManager;
import com.topstcn.core.utils.FormatUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

/**
 * Has no fields and is never instantiated here; every member is static, so the only state it
 * touches lives in AppContext and its preferences.
 */
public class HealthApi {

	public static void login(String userName, String password,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sends the credentials as form fields, with keep_login fixed at 1 on every call. No
		// session data is stored by this method; whatever the reply carries is left to the
		// handler.
		RequestParams params = new RequestParams();
		params.put("username", userName);
		params.put("password", password);
		params.put("keep_login", 1);
		HttpClientManager.post("login", params, res);
	}
	
	/**
	 * 找回密码
	 * @param loginName
	 * @param pwd
	 * @param code
	 * @param res
	 */
	public static void resetPassword(String loginName, String pwd, String code,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The new password is sent as newpass, together with phoneCode, the same verification-code
		// key that bindPhone and register use, so all three flows share one server-side code
		// field.
		RequestParams params = new RequestParams();
		params.put("username", loginName);
		params.put("newpass", pwd);
		params.put("phoneCode", code);
		HttpClientManager.post("findAndModifyPass", params, res);
	}
	/**
	 * 绑定手机
	 * @param loginName
	 * @param code
	 * @param res
	 */
	public static void bindPhone(String loginName, String code,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sends only username and phoneCode. The code comes from the caller, and nothing here
		// requests or checks it.
		RequestParams params = new RequestParams();
		params.put("username", loginName);
		params.put("phoneCode", code);
		HttpClientManager.post("bindPhone", params, res);
	}
	
	/**
	 * 
	 * @param loginName
	 * @param path
	 * @param res
	 */
	public static void postWithUsername(String loginName,String path,com.loopj.android.http.AsyncHttpResponseHandler res){
		// Helper for any endpoint that needs only the username field. path is forwarded unchanged,
		// so an empty or wrong path goes to HttpClientManager as it is.
		RequestParams params = new RequestParams();
		params.put("username", loginName);
		HttpClientManager.post(path, params, res);
	}
	
	public static void register(String userName, String password, String phoneCode,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Like login, but the verification code travels with the credentials as phoneCode and
		// keep_login is not sent.
		RequestParams params = new RequestParams();
		params.put("username", userName);
		params.put("password", password);
		params.put("phoneCode", phoneCode);
		HttpClientManager.post("register", params, res);
	}
	
	public static void openIdLogin(String catalog,String openIdInfo,com.loopj.android.http.AsyncHttpResponseHandler res){
		// catalog and openIdInfo are forwarded as given. openIdInfo is sent under the key
		// openidInfo with a lower-case i, the same key bindOpenId and openIdRegister use.
		RequestParams params = new RequestParams();
		params.put("catalog", catalog);
		params.put("openidInfo", openIdInfo);
		HttpClientManager.post("openidLogin", params, res);
	}
	
	public static void bindOpenId(String catalog,String openIdInfo,String username,String password,com.loopj.android.http.AsyncHttpResponseHandler res){
		// Sends the same two external-login fields as openIdLogin, plus a username and password,
		// all four in one form to bindOpenId.
		RequestParams params = new RequestParams();
		params.put("catalog", catalog);
		params.put("openidInfo", openIdInfo);
		params.put("username", username);
		params.put("password", password);
		HttpClientManager.post("bindOpenId", params, res);
	}
	
	public static void openIdRegister(String catalog,String openIdInfo,com.loopj.android.http.AsyncHttpResponseHandler res){
		// Unlike its siblings, which pass a single word, this method names its endpoint with a
		// relative path that contains slashes.
		RequestParams params = new RequestParams();
		params.put("catalog", catalog);
		params.put("openidInfo", openIdInfo);
		HttpClientManager.post("action/api/openid_reg", params, res);
	}

	public static void sendErrorLog(String error_log,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Delegates to uploadLog with report code 1; sendInfoLog uses 2. The code is the only
		// field that tells the two kinds of log apart in the request.
		uploadLog(error_log, "1", res);
	}

	public static void sendInfoLog(String info_log,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		uploadLog(info_log, "2", res);
	}

	public static void sendFeedback(Activity ct, String msg, String contact,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Reads PackageInfo from AppContext, so it runs only once the application instance exists.
		// The version is sent as versionName, an underscore, then versionCode; for example, name X
		// and code 7 give X_7.
		PackageInfo pi = AppContext.getInstance().getPackageInfo();
		RequestParams params = new RequestParams();
		params.put("content", msg);
		params.put("pn", pi.packageName);
		params.put("ver", pi.versionName + "_" + pi.versionCode);
		params.put("mver", android.os.Build.VERSION.RELEASE);
		params.put("m", android.os.Build.MODEL);
		// pix is the screen width and height joined by x; for example, 1080 and 1920 give
		// 1080x1920.
		params.put("pix", NetworkUtils.getScreenWidth() + "x"
				+ NetworkUtils.getScreenHeight());
		// The device id goes as user on every call, logged in or not, so feedback from a guest
		// still carries an identifier.
		params.put("user", NetworkUtils.getDeviceId());
		params.put("contact", contact);
		params.put("type", "android");
		params.put("ftype", "来自android");
		// Nickname and username are added only when AppContext has a login user. For a guest, the
		// form has no name and login keys.
		User user = AppContext.getInstance().getLoginUser();
		if (user != null) {
			params.put("name", user.getNickname());
			params.put("login", user.getUsername());
		}
		HttpClientManager.post("feedback", params, res);
	}

	private static void uploadLog(String msg, String report,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Shared by sendErrorLog and sendInfoLog: msg becomes content and report carries the
		// caller's code.
		RequestParams params = new RequestParams();
		params.put("report", report);
		params.put("content", msg);
		HttpClientManager.post("uploadLog", params, res);
	}

	public static void checkUpdate(com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sends the package name and the version code from NetworkUtils, with lang fixed to zh_CN
		// whatever the device locale is.
		RequestParams params = new RequestParams();
		params.put("pn", AppContext.getInstance().getPackageInfo().packageName);
		params.put("vcode", NetworkUtils.getVersionCode());
		params.put("lang", "zh_CN");
		HttpClientManager.post("check", params, res);
	}

	public static void getImInfo(com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Posts with no form at all, using the HttpClientManager overload that takes only a path
		// and handler; getMe and getMeInfo below work the same way.
		HttpClientManager.post("iminfo", res);
	}
	/**
	 * 获取用户信息
	 */
	public static void getMe(com.loopj.android.http.AsyncHttpResponseHandler res) {
		HttpClientManager.post("me",res);
	}
	
	/**
	 * 获取用户信息
	 * @param res
	 */
	public static void getMeInfo(com.loopj.android.http.AsyncHttpResponseHandler res) {
		HttpClientManager.post("meInfo",res);
	}
	
	/**
	 * 用户头像上传
	 * @param file
	 * @param res
	 * @throws FileNotFoundException
	 */
	public static void uploadPortrait(File file,
			com.loopj.android.http.AsyncHttpResponseHandler res) throws FileNotFoundException {
		// Putting a File into RequestParams is what can throw the declared FileNotFoundException
		// when the file is missing, and that happens before any request is sent. The uid comes
		// from AppContext, not from the caller.
		RequestParams params = new RequestParams();
		params.put("image", file);
		params.put("uid", AppContext.getInstance().getLoginUid());
		HttpClientManager.post("upload/portrait", params, res);
	}

	/**
	 * 更新昵称、签名
	 * 
	 * @param nickname
	 * @param signature
	 */
	public static void updateUserInfo(String nickname, String signature,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Both fields are sent on every call, so changing only the nickname still means passing
		// the signature the caller wants kept.
		RequestParams params = new RequestParams();
		params.put("nickname", nickname);
		params.put("signature", signature);
		HttpClientManager.post("updateUserInfo", params, res);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param res
	 */
	public static void modifyPassword(String oldPwd, String newPwd,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sends the old and new password as oldpass and newpass; unlike resetPassword, no username
		// or phone code is included.
		RequestParams params = new RequestParams();
		params.put("oldpass", oldPwd);
		params.put("newpass", newPwd);
		HttpClientManager.post("modifyPass", params, res);
	}

	/**
	 * 获取板块首页
	 * 
	 * @param city
	 * @param res
	 */
	public static void getDisIndex(String city,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// An empty or null city gives an empty form; otherwise the form has one city field. For
		// example, city "" sends nothing, while a city name sends city with that name.
		RequestParams params = StringUtils.isEmpty(city) ? new RequestParams()
				: new RequestParams("city", city);
		HttpClientManager.post("disIndexV3", params, res);
	}

	/**
	 * 搜索城市
	 * 
	 * @param key
	 * @param res
	 */
	public static void searchCity(String key,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Uses GET, so key goes in the query string. The form is built inline with its single
		// field.
		HttpClientManager.get("searchCity",
				new RequestParams("key", key), res);
	}

	/**
	 * 百科列表
	 * 
	 * @param type
	 * @param subtype
	 * @param pageNo
	 * @param res
	 */
	public static void getWikiList(String type, String subtype,
			int pageNo, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sent by GET. type, subtype and pageNo are always included, even when subtype is empty,
		// unlike getBaikeIndex, which drops an empty subtype.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("subtype", subtype);
		params.put("pageNo", pageNo);
		HttpClientManager.get("disWiki", params, res);
	}

	/**
	 * 获取百科详情分类
	 * 
	 * @param type
	 * @param res
	 */
	public static void getWikiTabs(String type,
			com.topstcn.core.services.callback.ApiCallback res) {
		// Takes the raw ApiCallback type rather than a parameterized one, so no response class is
		// fixed at compile time.
		RequestParams params = new RequestParams();
		params.put("type", type);
		HttpClientManager.post("disWikiTabs", params, res);
	}

	/**
	 * 百科资讯详情
	 * 
	 * @param id
	 * @param type
	 * @param res
	 */
	public static void getDisDetail(Long id, String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The detail lookups here and in getDailyDetail use GET, while most endpoints in this
		// class post.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", type);
		HttpClientManager.get("disDetail", params, res);
	}

	/**
	 * 健康咨询详情
	 * 
	 * @param id
	 * @param res
	 */
	public static void getDailyDetail(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.get("dailyDetail", params, res);
	}

	/**
	 * 添加收藏
	 * 
	 * @param mId
	 * @param type
	 * @param res
	 */
	public static void addFavorite(Long mId, String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Favourite and praise send the same mId/type pair, and both use GET even though each
		// records an action.
		RequestParams params = new RequestParams();
		params.put("mId", mId);
		params.put("type", type);
		HttpClientManager.get("favorite", params, res);
	}

	/**
	 * 点赞
	 * 
	 * @param mId
	 * @param type
	 * @param res
	 */
	public static void addPraise(Long mId, String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("mId", mId);
		params.put("type", type);
		HttpClientManager.get("praise", params, res);
	}

	/**
	 * 发布评论
	 * 
	 * @param type
	 * @param oid
	 * @param content
	 * @param res
	 * @throws FileNotFoundException
	 */
	public static void publishComment(String type, Long oid,
			String content, File[] upfile, int flag, int isPostToMyZone,
			com.loopj.android.http.AsyncHttpResponseHandler res)
			throws FileNotFoundException {
		// replyFlag comes from flag: publishCommentDefault fixes it at 0, and publishReply passes
		// its own value along with replyId.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("oid", oid);
		params.put("replyFlag", flag);
		// Images are attached only when an array is supplied, so a null upfile sends a text-only
		// comment. Adding the files is what can throw FileNotFoundException for a missing one.
		if (upfile != null)
			params.put("images", upfile);
		params.put("content", content);
		// 是否分享到个人空间
		params.put("isPostToMyZone", isPostToMyZone);
		HttpClientManager.post("publishComment", params, res);
	}
	
	/**
	 * 发布评论--replyFlag默认为0
	 * @param type
	 * @param oid
	 * @param content
	 * @param upfile
	 * @param isPostToMyZone
	 * @param res
	 * @throws FileNotFoundException
	 */
	public static void publishCommentDefault(String type, Long oid,
			String content, File[] upfile, int isPostToMyZone, com.loopj.android.http.AsyncHttpResponseHandler res)
			throws FileNotFoundException {
		// Only fixes replyFlag to 0; every other argument is forwarded in the same order.
		publishComment(type, oid, content, upfile, 0, isPostToMyZone, res);
	}

	/**
	 * 回复评论
	 * 
	 * @param type
	 * @param oid
	 * @param content
	 * @param replyId
	 * @param upfile
	 * @param flag
	 * @param isPostToMyZone
	 * @param res
	 * @throws FileNotFoundException
	 */
	public static void publishReply(String type, Long oid,String content,
			Long replyId,File[] upfile, int flag, int isPostToMyZone,
			com.loopj.android.http.AsyncHttpResponseHandler res) throws FileNotFoundException {
		// Targets the same publishComment endpoint as a top-level comment. The extra replyId field
		// is the only thing in the request that marks it as a reply.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("oid", oid);
		params.put("replyId", replyId);
		params.put("replyFlag", flag);
		if (upfile != null)
			params.put("images", upfile);
		params.put("content", content);
		// 是否分享到个人空间
		params.put("isPostToMyZone", isPostToMyZone);
		HttpClientManager.post("publishComment", params, res);
	}

	/**
	 * 查回复
	 * 
	 * @param oid
	 * @param type
	 * @param pageNo
	 * @param res
	 */
	public static void getCommentList(Long oid, String type, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Page size is fixed at 20 here and in getCommentDetailList, so callers step pageNo
		// through pages of 20.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("oid", oid);
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);
		HttpClientManager.get("getCommentList", params, res);
	}

	/**
	 * 评论列表
	 * 
	 * @param id
	 * @param pageNo
	 * @param res
	 */
	public static void getCommentDetailList(Long id, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Posts rather than gets, unlike getCommentList, and identifies the thread by a single id
		// instead of the oid and type pair.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);
		HttpClientManager.post("getCommentDetailList", params, res);
	}

	/**
	 * 删除评论
	 * 
	 * @param oid
	 * @param type
	 * @param res
	 */
	public static void deleteComment(Long oid, String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Identifies the target by oid plus type, the same pair used for listing and publishing,
		// not by a separate comment id.
		RequestParams params = new RequestParams();
		params.put("oid", oid);
		params.put("type", type);
		HttpClientManager.post("deleteComment", params, res);
	}

	/**
	 * 顶帖
	 * 
	 * @param id
	 * @param res
	 */
	public static void setCommentTop(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("setCommentTop", params, res);
	}

	/**
	 * 讨论首页
	 * 
	 * @param res
	 */
	public static void getBbsIndex(
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Uses HttpClientManager.request with only a path and handler, a third entry point besides
		// post and get; getNewsTypes and getMindex use it too.
		HttpClientManager.request("bbsIndex",res);
	}

	/**
	 * 讨论列表
	 * 
	 * @param title
	 * @param pageNo
	 * @param res
	 */
	public static void getBbsList(String title, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// title and pageNo are both always sent, so an empty title still adds its key.
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("pageNo", pageNo);
		HttpClientManager.post("bbsList", params, res);
	}

	/**
	 * 讨论详情
	 * 
	 * @param postId
	 * @param pageNo
	 * @param res
	 */
	public static void getBbsDetail(Long postId, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("postId", postId);
		params.put("pageNo", pageNo);
		HttpClientManager.post("bbsDetail", params, res);
	}

	/**
	 * 发贴
	 * 
	 * @param res
	 * @param uid
	 * @param title
	 * @param content
	 * @param upfile
	 * @param type
	 * @param subType
	 * @throws FileNotFoundException
	 */
	public static void createBbsPost(
			com.loopj.android.http.AsyncHttpResponseHandler res, Long uid, String title,
			String content, File[] upfile, String type, String subType)
			throws FileNotFoundException {
		// uid comes from the caller, not from AppContext, and images are optional as in
		// publishComment. A missing file raises FileNotFoundException while the form is being
		// built.
		RequestParams params = new RequestParams();
		params.put("title", title);
		params.put("content", content);
		if (upfile != null)
			params.put("images", upfile);
		params.put("type", type);
		params.put("subType", subType);
		params.put("uid", uid);
		HttpClientManager.post("bbsCreate", params, res);
	}

	/**
	 * 删除帖子
	 * 
	 * @param id
	 * @param res
	 */
	public static void deleteBbsPost(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("bbsDelete", params, res);
	}

	/**
	 * 我发布的
	 */
	public static void getMyPost(Long uid, String xgToken, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// type is always publish. uid and the push token, sent under the key imei, are each added
		// only when present, so a caller without a uid can still send the token.
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("type", "publish");
		if (uid != null)
			params.put("uid", uid);
		if (StringUtils.isNotEmpty(xgToken))
			params.put("imei", xgToken);
		HttpClientManager.post("getMyPost", params, res);
	}
	
	public static void getMyFollow(Long uid, String xgToken, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// EQL_creatorId always comes from the logged-in uid in AppContext, whatever the uid
		// argument is, so the request can carry two different ids.
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		if (uid != null)
			params.put("uid", uid);
		params.put("EQL_creatorId", AppContext.getInstance().getLoginUid());
		if (StringUtils.isNotEmpty(xgToken))
			params.put("imei", xgToken);
		HttpClientManager.post("getMyFollowV2", params, res);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param res
	 * @param uid
	 */
	public static void getUserInfo(
			com.loopj.android.http.AsyncHttpResponseHandler res, Long uid) {
		// Sent by GET; getUserInfoById below builds the identical request with its arguments in
		// the opposite order.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		HttpClientManager.get("getUserInfo", params, res);
	}

	/**
	 * 获取首页
	 * 
	 * @param city
	 * @param res
	 */
	public static void getIndex(String city,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Unlike getDisIndex, the city field is always included, even when empty or null.
		RequestParams params = new RequestParams();
		params.put("city", city);
		HttpClientManager.post("index", params, res);
	}

	/**
	 * 商城首页
	 * 
	 * @param pageIndex
	 * @param res
	 */
	public static void getEcIndex(int pageIndex,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The caller's pageIndex is sent under the key pageNo.
		RequestParams params = new RequestParams();
		params.put("pageNo", pageIndex);
		HttpClientManager.post("ecIndexV2", params, res);
	}

	/**
	 * 商城列表
	 * 
	 * @param id
	 * @param pageNo
	 * @param res
	 */
	public static void getEcProducts(Long id, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// type is always group for this list, so id is sent together with that fixed type.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageNo", pageNo);
		params.put("type", "group");
		HttpClientManager.post("ecProducts", params, res);
	}

	/**
	 * 商城首页列表
	 * 
	 * @param type
	 * @param res
	 */
	public static void getEcIndexByType(String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// type is optional; an empty value posts an empty form to ecIndex.
		RequestParams params = new RequestParams();
		if (StringUtils.isNotEmpty(type))
			params.put("type", type);
		HttpClientManager.post("ecIndex", params, res);
	}

	/**
	 * 商品详情
	 * 
	 * @param id
	 * @param res
	 */
	public static void getProduct(Long id,
			com.topstcn.core.services.callback.ApiCallback<RespProduct> res) {
		// The ApiCallback is parameterized with RespProduct, naming the class the reply is mapped
		// to. getProductDetail below posts the identical request.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("getProduct", params, res);
	}

	/**
	 * 将商品放入购物车
	 * 
	 * @param pid
	 * @param res
	 * @param quantity
	 *            购买数量
	 */
	public static void addToCart(Long pid,
			com.topstcn.core.services.callback.ApiCallback<Result> res, int quantity) {
		// quantity is forwarded as given; no check here keeps it positive, so rejecting zero or
		// negative amounts is left to the caller or the endpoint.
		RequestParams params = new RequestParams();
		params.put("pid", pid);
		params.put("quantity", quantity);
		HttpClientManager.post("addCart", params, res);
	}

	/**
	 * 将商品移除购物车
	 * 
	 * @param pid
	 * @param res
	 */
	public static void deleteFromCart(String pid,
			com.topstcn.core.services.callback.ApiCallback<Result> res) {
		// pid is a String here but a Long in addToCart, and it is forwarded unchanged.
		RequestParams params = new RequestParams();
		params.put("pid", pid);
		HttpClientManager.post("delCart", params, res);
	}

	/**
	 * 获取购物车数量
	 * 
	 * @param res
	 */
	public static void getCartNum(
			com.topstcn.core.services.callback.ApiCallback<Result> res) {
		// An empty RequestParams is still passed so the post overload that takes params is used;
		// getCart does the same.
		RequestParams params = new RequestParams();
		HttpClientManager.post("getCartNum", params, res);
	}

	/**
	 * 获取购物车信息
	 * 
	 * @param res
	 */
	public static void getCart(
			com.topstcn.core.services.callback.ApiCallback<RespCart> res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post("getCart", params, res);
	}

	/**
	 * 获取商品运费及收货地址
	 * 
	 * @param id
	 * @param res
	 * @param orderType
	 */
	public static void getCostsAndReceivers(
			com.topstcn.core.services.callback.ApiCallback<RespOrderConfirm> res,
			Long id, String json, String orderType) {
		// The receiver id arrives as id but is sent as rid, together with the caller's already
		// serialized order json and the order type.
		RequestParams params = new RequestParams();
		params.put("json", json);
		params.put("rid", id);
		params.put("type", orderType);
		HttpClientManager.post("getCostsAndReceivers", params, res);
	}

	/**
	 * 订单配送
	 * 
	 * @param orderId
	 * @param res
	 */
	public static void orderDelivery(Long orderId, TextHttpResponseHandler res) {
		// Takes a TextHttpResponseHandler, so the reply reaches the caller as text rather than
		// through an ApiCallback.
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		HttpClientManager.post("orderDelivery", params, res);
	}

	/**
	 * 获取收货地址
	 * 
	 * @param res
	 */
	public static void getReceiver(
			com.topstcn.core.services.callback.ApiCallback<RespOrderConfirm> res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post("getReceiver", params, res);
	}

	/**
	 * 合并收货地址
	 * 
	 * @param receiver
	 * @param res
	 */
	public static void mergeReceiver(Receiver receiver,
			com.topstcn.core.services.callback.ApiCallback<Result> res) {
		RequestParams params = new RequestParams();
		// The whole Receiver is serialized by fastjson into a single json field, so every property
		// fastjson writes for Receiver is sent without further code here.
		params.put("json", JSON.toJSONString(receiver));
		HttpClientManager.post("mergeReceiver", params, res);
	}

	/**
	 * 创建订单
	 * 
	 * @param receiver
	 * @param couponId
	 * @param invoiceName
	 * @param json
	 * @param res
	 * @param type
	 */
	public static void createOrder(Receiver receiver, Long couponId,
			String invoiceName, String json,
			com.topstcn.core.services.callback.ApiCallback<RespOrderSubmit> res,
			String type) {
		// receiver must not be null, because its id is read directly. json carries the order
		// lines, already serialized by the caller.
		RequestParams params = new RequestParams();
		params.put("json", json);
		params.put("rid", receiver.getId());
		params.put("invoice", invoiceName);
		params.put("type", type);
		// A coupon is sent only for a positive id: null, 0 or -3 leave out cid, while 12 sends
		// cid=12.
		if (couponId != null && couponId > 0)
			params.put("cid", couponId);
		HttpClientManager.post("createOrder", params, res);
	}

	/**
	 * 删除收货地址
	 * 
	 * @param receiver
	 * @param res
	 */
	public static void deleteReceiver(Receiver receiver,
			com.topstcn.core.services.callback.ApiCallback<Result> res) {
		RequestParams params = new RequestParams();
		// Only the receiver's id is used, read directly as in createOrder, so a null receiver
		// fails before any request is made.
		params.put("rid", receiver.getId());
		HttpClientManager.post("delReceiver", params, res);
	}

	/**
	 * 获取订单列表
	 * 
	 * @param type
	 * @param pageno
	 * @param res
	 */
	public static void getOrders(String type, int pageno,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The order filter goes as type and the page as pageNo.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("pageNo", pageno);
		HttpClientManager.post("getOrders", params, res);
	}

	/**
	 * 商品详情
	 * 
	 * @param id
	 * @param res
	 */
	public static void getProductDetail(Long id,
			com.topstcn.core.services.callback.ApiCallback<RespProduct> res) {
		// Same endpoint and same single id field as getProduct.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("getProduct", params, res);
	}

	/**
	 * 获取订单倒计时
	 * 
	 * @param res
	 * @param id
	 */
	public static void getOrderCountdown(
			com.topstcn.core.services.callback.ApiCallback<RespOrderCountdown> res,
			Long id) {
		// The endpoint string is getOrdeCountdown, and it must match the server route exactly as
		// written.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("getOrdeCountdown", params, res);
	}

	/**
	 * 取消订单
	 * 
	 * @param res
	 * @param id
	 *            订单ID
	 */
	public static void cancelOrder(
			com.topstcn.core.services.callback.ApiCallback<Result> res, Long id) {
		RequestParams params = new RequestParams();
		// Cancelling and confirmReceipt below each send just the order id under the key id.
		params.put("id", id);
		HttpClientManager.post("cancelOrder", params, res);
	}

	public static void confirmReceipt(
			com.topstcn.core.services.callback.ApiCallback<Result> res, Long id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("confirmReceipt", params, res);
	}

	/**
	 * 获取个人帖子列表
	 * 
	 * @param type
	 * @param pageno
	 *            页目
	 * @param res
	 */
	public static void getMyPostList(String type, int pageno,
			com.topstcn.core.services.callback.ApiCallback res) {
		// Posts to the same getMyPost endpoint as getMyPost above, but with the caller's type
		// instead of publish and without the uid or token fields.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("pageNo", pageno);
		HttpClientManager.post("getMyPost", params, res);
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param type
	 * @param pageno
	 * @param res
	 */
	public static void getFavoriteList(String type, int pageno,
			com.topstcn.core.services.callback.ApiCallback res) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageno);
		HttpClientManager.post("getFavoriteList", params, res);
	}

	/**
	 * 获取消息列表
	 * 
	 * @param type
	 * @param pageno
	 *            页目
	 * @param res
	 */
	public static void getMessages(String type, int pageno,
			com.topstcn.core.services.callback.ApiCallback res) {
		// Goes to the bare getMessage name; getApiMessages sends the same type and pageNo fields
		// to the api-segment address.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("pageNo", pageno);
		HttpClientManager.post("getMessage", params, res);
	}

	/**
	 * 删除消息
	 * 
	 * @param id
	 * @param res
	 */
	public static void deleteMessage(Long id,
			com.topstcn.core.services.callback.ApiCallback res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post("delMessage", params, res);
	}

	/**
	 * 获取历史列表
	 * 
	 * @param type
	 * @param pageno
	 *            页目
	 * @param res
	 */
	public static void getHistoryList(String type, int pageno,
			com.topstcn.core.services.callback.ApiCallback res) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageno);
		HttpClientManager.post("getHistoryList", params, res);
	}

	/**
	 * 删除历史
	 * 
	 * @param mid
	 * @param res
	 */
	public static void deleteHistory(Long mid, String type,
			com.topstcn.core.services.callback.ApiCallback res) {
		RequestParams params = new RequestParams();
		// The entry is identified by type plus mid, written in lower case, whereas favourites and
		// praise send mId.
		params.put("type", type);
		params.put("mid", mid);
		HttpClientManager.post("delHistory", params, res);
	}

	/**
	 * 获取首页
	 * 
	 * @param pageno
	 * @param res
	 */
	public static void getNewsIndex(int pageno,
			com.topstcn.core.services.callback.ApiCallback res) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageno);
		HttpClientManager.post("newsIndex", params, res);
	}

	public static void getPaymentGateway(
			com.topstcn.core.services.callback.ApiCallback<RespPayment> res,
			Long orderId, String paymentName, String online) {
		// Picks the endpoint from the payment label: only a paymentName equal to the label
		// compared here routes to gatewayWX, and any other value, including null, falls back to
		// gateway.
		String gateway = "gateway";
		if (StringUtils.equals("微信支付", paymentName)) {
			gateway = "gatewayWX";
		}
		RequestParams params = new RequestParams();
		// from is always android, and online is forwarded as a String, unlike
		// getPaymentGatewayOnline, which takes a double.
		params.put("from", "android");
		params.put("orderId", orderId);
		params.put("online", online);
		params.put("paymentName", paymentName);
		HttpClientManager.post(gateway, params, res);
	}

	/**
	 * 获取资讯分类
	 * 
	 * @param res
	 */
	public static void getNewsTypes(
			com.topstcn.core.services.callback.ApiCallback res) {
		HttpClientManager.request("newsTypes", res);
	}

	public static void saveHobby(String tagCodes,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// sex and age are always sent as empty strings, so the form always has both keys while
		// only hobbys carries the caller's data.
		params.put("sex", "");
		params.put("age", "");
		params.put("hobbys", tagCodes);
		HttpClientManager.post("saveHobby", params, res);
	}

	/**
	 * 获取资讯列表
	 * 
	 * @param code
	 * @param pageno
	 * @param res
	 */
	public static void getNewsList(String code, int pageno,
			int pageSize, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Unlike most list calls here, the page size is chosen by the caller.
		RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("pageNo", pageno);
		params.put("pageSize", pageSize);
		HttpClientManager.post("newsList", params, res);
	}

	/**
	 * 专题获取新闻
	 * 
	 * @param id
	 * @param res
	 */
	public static void getSpecial(Long id, int pageno,
			int pageSize, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// id, pageNo and pageSize are all supplied by the caller and sent to getSpecial.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageNo", pageno);
		params.put("pageSize", pageSize);
		HttpClientManager.post("getSpecial", params, res);
	}

	/**
	 * 获取资讯详情
	 * 
	 * @param id
	 * @param pageno
	 * @param type
	 * @param res
	 */
	public static void getNewsDetail(Long id,int pageno,String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The detail request is paged too: pageNo and type go with the id to newsDetailV2.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageNo", pageno);
		params.put("type", type);
		HttpClientManager.post("newsDetailV2", params, res);
	}

	/**
	 * 获取热门关键词
	 * 
	 * @param scope
	 * @param res
	 */
	public static void getHotkey(String scope,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// scope is sent under the key type.
		HttpClientManager.post("hotkeyV2", new RequestParams("type", scope),
				res);
	}

	/**
	 * 不喜欢
	 * 
	 * @param id
	 * @param type
	 * @param res
	 */
	public static void dislike(Long id, String type, String source,
			String keyword, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// keyword is sent under tags, and source is forwarded unchanged with id and type.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", type);
		params.put("source", source);
		params.put("tags", keyword);
		HttpClientManager.post("dislike", params, res);
	}

	/**
	 * @param key
	 * @param type
	 * @param pageSize
	 * @param pageNo
	 * @param res
	 */
	public static void searchV3(String key, String type, int pageSize,
			int pageNo, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// hasVideo is always true. searchHealth sends the same five fields to the hapi search
		// address.
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("type", type);
		params.put("pageSize", pageSize);
		params.put("pageNo", pageNo);
		params.put("hasVideo", true);
		HttpClientManager.post("searchV3", params, res);
	}

	public static void saveXgToken(String xgToken,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The uid is read first; with no login, the device id fills the uid field instead. For
		// example, uid 42 sends "42", while a guest sends the device id.
		Long uid = AppContext.getInstance().getLoginUid();
		RequestParams params = new RequestParams();
		params.put("uid", uid != null ? "" + uid : NetworkUtils.getDeviceId());
		params.put("xgtoken", xgToken);
		LogUtils.log("saveXgToken-->" + params);
		HttpClientManager.post("saveXgToken", params, res);
	}

	/**
	 * 为你精选评分
	 * 
	 * @param id
	 * @param type
	 * @param res
	 */
	public static void addNewsChoice(Long id, String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("type", type);
		HttpClientManager.post("addNewsChoice", params, res);
	}

	/**
	 * 获取药房
	 * 
	 * @param latitude
	 * @param longitude
	 * @param res
	 */
	public static void getDrugstores(Double latitude, Double longitude,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The coordinates are boxed Doubles passed straight through, latitude under latitude and
		// longitude under longitude.
		RequestParams params = new RequestParams();
		params.put("latitude", latitude);
		params.put("longitude", longitude);
		HttpClientManager.post("drugstore", params, res);
	}

	/**
	 * 获取健康红包
	 * 
	 * @param res
	 */
	public static void getCoupons(int pageNo, String noUsed, String isUse,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Each filter is added only when its string is non-empty, so passing empty strings for
		// both sends only pageNo.
		if (StringUtils.isNotEmpty(noUsed))
			params.put("filter_EQB_valid", noUsed);
		if (StringUtils.isNotEmpty(isUse))
			params.put("filter_LET_fullcut", isUse);
		params.put("pageNo", pageNo);
		HttpClientManager.post("getCoupon", params, res);
	}

	/**
	 * 兑换码
	 */
	public static void exchangeCode(String code,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("code", code);
		HttpClientManager.post("exchange", requestParams, res);
	}

	public static void submitEcComment(Long oid, Long pid, Float score,
			String content, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// type is always product; the Float score and the two ids oid and pid are forwarded as
		// given.
		RequestParams params = new RequestParams();
		params.put("oid", oid);
		params.put("pid", pid);
		params.put("score", score);
		params.put("content", content);
		params.put("type", "product");
		HttpClientManager.post("ecComment", params, res);
	}

	/**
	 * 视频详情
	 * 
	 * @param id
	 * @param res
	 */
	public static void getVideoPlay(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// From here on, many endpoints use a complete address formatted from a fixed host and a
		// segment, here hapi, instead of a bare name.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "videoPlay"), params,
				res);
	}

	/**
	 * 分诊台
	 * 
	 * @param res
	 */
	public static void getDoctorIndex(
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Posts to the iapi doctorIndex address with no form at all.
		HttpClientManager.post(String.format("http://api.example/iapi/%s", "doctorIndex"),res);
	}

	/**
	 * 咨询人搜索
	 * 
	 * @param content
	 * @param pageNo
	 * @param res
	 */
	public static void searchDoctors(String content, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sent by GET with the page size fixed at 20.
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("pageNo", pageNo);
		params.put("pageSize", 20);
		HttpClientManager.get(
				String.format("http://api.example/iapi/%s", "getDoctors"), params,
				res);
	}

	/**
	 * 获取医生详情
	 * 
	 * @param doctorId
	 * @param res
	 */
	public static void getDoctorDetail(String doctorId,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("doctorId", doctorId);
		HttpClientManager.post(
				String.format("http://api.example/iapi/%s", "doctorDetail"), params,
				res);
	}

	/**
	 * 问诊只上传图片
	 * 
	 * @param res
	 * @param uploadFile
	 * @throws FileNotFoundException
	 */
	public static void uploadImage(
			com.loopj.android.http.AsyncHttpResponseHandler res, File[] uploadFile)
			throws FileNotFoundException {
		// The whole File array goes under one image key; any missing file makes the put throw
		// FileNotFoundException before anything is sent.
		RequestParams params = new RequestParams();
		params.put("image", uploadFile);
		HttpClientManager.post(
				String.format("https://api.example/iapi/%s", "uploadImg"), params, res);
	}

	public static void getMyRecords(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post(
				String.format("http://api.example/iapi/%s", "myRecords"), params,
				res);
	}

	/**
	 * 修改或者增加
	 * 
	 * @param id
	 * @param name
	 * @param sex
	 * @param age
	 * @param res
	 */
	public static void editRecords(Long id, String name, String sex,
			String age, com.topstcn.core.services.callback.ApiCallback<Result> res) {
		// The age argument is sent under the key birthday. id is added only when non-null, so a
		// null id sends the record with no id field.
		RequestParams params = new RequestParams();
		params.put("birthday", age);
		params.put("name", name);
		params.put("sex", sex);
		if (id != null) {
			params.put("id", id);
		}
		HttpClientManager.post(
				String.format("http://api.example/iapi/%s", "editRecords"), params,
				res);
	}

	/**
	 * 删除健康档案
	 * 
	 * @param id
	 * @param res
	 */
	public static void deleteRecords(Long id,
			com.topstcn.core.services.callback.ApiCallback<Result> res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		// Deletion goes by GET with the record id only.
		HttpClientManager.get(
				String.format("http://api.example/iapi/%s", "delRecords"), params,
				res);
	}

	public static void createConsult(String content, String upfile,
			String doctors, Long recordId, int price, boolean needfree,
			com.topstcn.core.services.callback.ApiCallback<Result> res) {
		// upfile here is a String, not a File array, and is sent as images. needfree and recordId
		// are always included.
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("images", upfile);
		params.put("needfree", needfree);
		// doctors and price go together: when doctors is empty, price is dropped even if non-zero.
		// For example, doctors "" with price 30 sends no price.
		if (StringUtils.isNotEmpty(doctors)) {
			params.put("doctors", doctors);
			params.put("price", price);
		}
		params.put("recordId", recordId);
		HttpClientManager.post(
				String.format("http://api.example/iapi/%s", "create"), params,
				res);
	}

	public static void getPaymentGatewayOnline(
			com.topstcn.core.services.callback.ApiCallback<RespPayment> res,
			Long orderId, String paymentName, double online) {
		// Same label-based choice as getPaymentGateway, but between two full iapi addresses, and
		// online is a double rather than a String.
		String gateway = String.format("http://api.example/iapi/%s", "gateway");
		if (StringUtils.equals("微信支付", paymentName)) {
			gateway = String
					.format("http://api.example/iapi/%s", "gatewayWX");
		}
		RequestParams params = new RequestParams();
		params.put("from", "android");
		params.put("orderId", orderId);
		params.put("online", online);
		params.put("paymentName", paymentName);
		HttpClientManager.post(gateway, params, res);
	}

	/**
	 * 问诊详情
	 * 
	 * @param problemId
	 * @param chatCode
	 * @param pageNo
	 * @param res
	 */
	public static void getMyDetail(Long problemId, String chatCode,
			int pageNo, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The form is seeded with problemId through the key/value constructor, then pageNo and
		// chatCode are added.
		RequestParams params = new RequestParams("problemId", problemId);
		params.put("pageNo", pageNo);
		params.put("chatCode", chatCode);
		HttpClientManager.get(
				String.format("http://api.example/iapi/%s", "myDetail"), params,
				res);
	}

	/**
	 * 删除问诊
	 * 
	 * @param problemId
	 * @param res
	 */
	public static void deleteProblem(Long problemId,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Deletion goes by GET, with problemId as the only field.
		RequestParams params = new RequestParams("problemId", problemId);
		HttpClientManager.get(
				String.format("http://api.example/iapi/%s", "delProblem"), params,
				res);
	}

	/**
	 * 问诊提问
	 */
	public static void askQuestion(String content, String imgName,
			Long problemId, String chatCode, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// imgName is sent as imageUrl, next to problemId and chatCode, which tie the question to
		// an existing consultation.
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("imageUrl", imgName);
		params.put("problemId", problemId);
		params.put("chatCode", chatCode);
		HttpClientManager.post(
				String.format("http://api.example/iapi/%s", "asked"), params,
				res);
	}

	/**
	 * 问诊列表
	 * 
	 * @param pageNo
	 * @param res
	 */
	public static void getMyList(int pageNo, com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		HttpClientManager.post(
				String.format("http://api.example/iapi/%s", "myList"), params,
				res);
	}

	/**
	 * 提交评分
	 * 
	 * @param problemId
	 * @param star
	 * @param content
	 * @param res
	 */
	public static void assessProblem(Long problemId, int star,
			String content, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Posts to the bare assess name, although the consultation calls around it use iapi
		// addresses.
		RequestParams params = new RequestParams();
		params.put("problemId", problemId);
		params.put("star", star);
		params.put("content", content);
		HttpClientManager.post("assess", params, res);
	}

	/**
	 * 首页
	 * 
	 * @param res
	 */
	public static void getHomeIndex(com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Posts an empty form to the hapi index address.
		RequestParams params = new RequestParams();
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "index"), params, res);
	}

	/**
	 * 视频分类
	 * 
	 * @param res
	 */
	public static void getVideoTypes(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "videoTypes"), params,
				res);
	}

	/**
	 * 视频列表
	 * 
	 * @param code
	 * @param pageNo
	 * @param res
	 */
	public static void getVideoList(String code, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Paged by caller-chosen pageNo, with no page size sent.
		RequestParams params = new RequestParams();
		params.put("code", code);
		params.put("pageNo", pageNo);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "videoList"), params,
				res);
	}

	/**
	 * 视频详情
	 * 
	 * @param id
	 * @param pageNo
	 * @param res
	 */
	public static void getVideoDetail(Long id, int pageNo, String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Detail is paged as well; type goes along with id and pageNo.
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageNo", pageNo);
		params.put("type", type);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "videoDetail"), params,
				res);
	}

	/**
	 * 搜索健康咨询
	 * 
	 * @param key
	 * @param type
	 * @param pageSize
	 * @param pageNo
	 * @param res
	 */
	public static void searchHealth(String key, String type, int pageSize,
			int pageNo, com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("key", key);
		params.put("type", type);
		params.put("pageSize", pageSize);
		params.put("pageNo", pageNo);
		params.put("hasVideo", true);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "search"), params,
				res);
	}

	/**
	 * 模糊检索与联想
	 * 
	 * @param content
	 * @param res
	 */
	public static void getAutoFillGout(String content,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// content is sent under the key key.
		RequestParams params = new RequestParams();
		params.put("key", content);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "autoFillGout"), params,
				res);
	}

	/**
	 * 工具栏
	 * 
	 * @param res
	 */
	public static void getWikiTools(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "wikitools"), params,
				res);
	}

	public static void getMedVideo(String type,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "medvideo"), params,
				res);
	}

	public static void getHealthEcIndex(int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Seeds the form with pageNo through the key/value constructor and posts it to the hapi
		// ecIndex address.
		RequestParams requestParams = new RequestParams("pageNo", pageNo);
		HttpClientManager.post(
				String.format("http://api.example/hapi/%s", "ecIndex"),
				requestParams, res);
	}

	public static void getUserInfoById(Long uid,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Identical request to getUserInfo: GET to the bare getUserInfo name with uid.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		HttpClientManager.get("getUserInfo", params, res);
	}
	
	public static void updateInformation(com.loopj.android.http.AsyncHttpResponseHandler res,
			RequestParams requestParams) {
		// The caller builds the whole form, which goes by GET to the mbapi address, so the caller
		// controls every field.
		HttpClientManager.get(
				String.format("http://api.example/mbapi/%s", "updateInformation"),
				requestParams, res);
	}

	public static void getReadIndex(com.loopj.android.http.AsyncHttpResponseHandler res) {
		// pageSize is fixed at 6, and readTime comes from getReadTime, which stores the current
		// time the first time it finds no stored value.
		RequestParams params = new RequestParams();
		params.put("pageSize", 6);
		params.put("readTime", getReadTime());
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "index_v2"), params,
				res);
	}

	/**
	 * Returns the READ_TIME preference in milliseconds. When none is stored, it saves the current
	 * time and returns it, so later calls return that same value until getMsgIndex overwrites it.
	 */
	public static long getReadTime() {
		long readTime = AppContext.getLong(
				PrefKeys.READ_TIME, 0L);
		// Zero is the default handed to getLong and also serves as the not-yet-set marker.
		if (readTime == 0) {
			readTime = new Date().getTime();
			AppContext.setLongPref(
					PrefKeys.READ_TIME, readTime);
		}
		return readTime;
	}

	public static void getGoutIndex(String time,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// time is a string the caller has already formatted, sent as monitorTime.
		RequestParams params = new RequestParams();
		params.put("monitorTime", time);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "goutIndex"), params,
				res);
	}

	public static void postGapiPath(String path, RequestParams params,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// path is appended after the gapi segment, so passing saveGout reaches the same address as
		// saveGout below.
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", path), params, res);
	}

	/**
	 * 获取最近的一次监测数据
	 * @param createTime
	 * @param res
	 */
	public static void getGout(Date createTime,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Puts the Date object itself rather than a formatted string, unlike getGoutList, so its
		// form value is whatever RequestParams makes of a Date.
		params.put("createTime", createTime);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "getGout"), params,
				res);
	}

	/**
	 * 保存生化指标及日常行为数据
	 * @param state
	 * @param actions
	 * @param ns
	 * @param remark
	 * @param monitorTime
	 * @param res
	 */
	public static void saveGout(String state, String actions, String ns,
			String remark, Date monitorTime, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Every field is optional: empty strings and a null monitorTime are skipped, so calling
		// with everything empty posts an empty form.
		RequestParams params = new RequestParams();
		if (StringUtils.isNotEmpty(state))
			params.put("state", state);
		if (StringUtils.isNotEmpty(actions))
			params.put("actions", actions);
		if (StringUtils.isNotEmpty(ns))
			params.put("ns", ns);
		if (StringUtils.isNotEmpty(remark))
			params.put("remark", remark);
		if (monitorTime != null)
			params.put("monitorTime", monitorTime);
		HttpClientManager
				.post(String.format("http://api.example/gapi/%s", "saveGout"), params,
						res);
	}

	/**
	 * 保存生化指标及日常行为数据
	 * 
	 * @param indexJson
	 * @param uid
	 * @param res
	 */
	public static void saveGoutJson(String indexJson, Long uid,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Same saveGout address as saveGout, but the payload is a single indexJson field plus uid
		// instead of separate fields.
		RequestParams params = new RequestParams();
		params.put("indexJson", indexJson);
		params.put("uid", uid);
		HttpClientManager
				.post(String.format("http://api.example/gapi/%s", "saveGout"), params,
						res);
	}

	/**
	 * 获取监测数据列表
	 * @param from
	 * @param to
	 * @param pageNo
	 * @param res
	 */
	public static void getGoutList(Date from, Date to, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Either bound may be null and is then left out. A bound that is present is formatted as a
		// yyyy-MM-dd HH:mm:ss string, unlike getGout, which passes a Date.
		if (from != null)
			params.put("filter_GED_monitorTime",
					FormatUtils.formatDate(from, "yyyy-MM-dd HH:mm:ss"));
		if (to != null)
			params.put("filter_LTD_monitorTime",
					FormatUtils.formatDate(to, "yyyy-MM-dd HH:mm:ss"));
		params.put("pageNo", pageNo);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "goutList"), params,
				res);
	}

	/**
	 * 健康百科获取数据列表
	 * @param type
	 * @param pageNo
	 * @param res
	 */
	public static void getFoodList(int type, int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// type is an int here, and the page size is fixed at 24.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("pageNo", pageNo);
		params.put("pageSize", 24);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "foodList"), params,
				res);
	}

	/**
	 * 百科食物详情
	 * @param id
	 * @param res
	 */
	public static void getFoodDetail(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "foodDetail"), params,
				res);
	}

	/**
	 * 百科
	 * @param type
	 * @param subType
	 * @param pageNo
	 * @param pageSize
	 * @param res
	 */
	public static void getBaikeIndex(String type, String subType,
			int pageNo, int pageSize, com.loopj.android.http.AsyncHttpResponseHandler res) {
		// type is always sent; subType is added under the lower-case key subtype only when
		// non-empty.
		RequestParams params = new RequestParams();
		params.put("type", type);
		if (StringUtils.isNotEmpty(subType))
			params.put("subtype", subType);

		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "baikeIndex"), params,
				res);
	}

	/**
	 * 为日历获取每月的监测数据
	 * @param date
	 * @param res
	 */
	public static void getGoutMonthData(String date,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// date is a month string the caller has already formatted, sent as month.
		// getGoutMonthDataV2 sends the same field to the _v2 address.
		RequestParams params = new RequestParams();
		params.put("month", date);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "goutMonthData"), params,
				res);
	}

	/**
	 * 获取最新监测数据
	 * @param date
	 * @param res
	 */
	public static void getGoutIndexV2(String date,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Sends the caller's date string as monitorTime to the goutIndex_v2 address.
		RequestParams params = new RequestParams();
		params.put("monitorTime", date);
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "goutIndex_v2"), params,
				res);
	}

	/**
	 * 根据时间获取报告
	 * @param date
	 * @param res
	 */
	public static void getAttachmentsByDay(String date,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// date goes under the key day.
		RequestParams params = new RequestParams();
		params.put("day", date);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"attachmentsByDay"), params, res);

	}

	/**
	 * 根据时间获取日常健康数据
	 * @param date
	 * @param res
	 */
	public static void getGoutDayDataV2(String date,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// The caller's date string is sent as monitorTime.
		params.put("monitorTime", date);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"goutDayData_v2"), params, res);
	}

	/**
	 * 为日历获取每月的监测数据
	 * @param date
	 * @param res
	 */
	public static void getGoutMonthDataV2(String date,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("month", date);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"goutMonthData_v2"), params, res);
	}

	/**
	 * 获取指标历史纪录
	 * 
	 * @param indexId
	 * @param res
	 */
	public static void getIndexChartDatas(Long indexId,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// indexId is forwarded as given; compare getIndexRecord, which substitutes a default when
		// it is null.
		RequestParams params = new RequestParams();
		params.put("indexId", indexId);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"indexChartDatas"), params, res);
	}

	/**
	 * 健康日志 v2.0
	 * @param res
	 */
	public static void getHealthLogV2(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"healthLog_v2"), params, res);
	}

	/**
	 * 获取消息首页
	 * 
	 * @param res
	 */
	public static void getMsgIndex(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// Overwrites READ_TIME with the current time before posting, so later getReadIndex calls
		// send this moment. The write happens even if the request then fails.
		AppContext.setLongPref(
				PrefKeys.READ_TIME, new Date().getTime());
		HttpClientManager.post(
				String.format("http://api.example/gapi/%s", "msgIndex"), params,
				res);
	}

	/**
	 * 获取消息
	 * 
	 * @param type
	 * @param pageno
	 * @param res
	 */
	public static void getApiMessages(String type, int pageno,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Same fields as getMessages, but sent to the api-segment address.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("pageNo", pageno);
		HttpClientManager.post(
				String.format("http://api.example/api/%s", "getMessage"), params,
				res);
	}

	/**
	 * 删除消息
	 * 
	 * @param id
	 * @param res
	 */
	public static void deleteApiMessage(Long id,
			com.topstcn.core.services.callback.ApiCallback res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post(
				String.format("http://api.example/api/%s", "delMessage"), params,
				res);
	}

	/**
	 * 获取指标记录
	 * 
	 * @param res
	 * @param indexId
	 */
	public static void getIndexRecord(com.loopj.android.http.AsyncHttpResponseHandler res,
			Long indexId) {
		RequestParams params = new RequestParams();
		// A null indexId is replaced by the fixed id 48, so the request always carries an indexId.
		params.put("indexId", indexId == null ? Long.valueOf(48L) : indexId);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"IndexRecord"), params, res);
	}

	/**
	 * 为日历获取每月的指标数据
	 * 
	 * @param date
	 * @param res
	 */
	public static void getIndexMonthData(String date, Long indexId,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Both month and indexId are always sent, even when indexId is null.
		RequestParams params = new RequestParams();
		params.put("month", date);
		params.put("indexId", indexId);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"indexMonthData"), params, res);
	}
	
	/**
	 * 根据城市获取健康指数
	 */
	public static void getHealthIndexByCity(
			com.loopj.android.http.AsyncHttpResponseHandler res, String city) {
		// city is sent as given, with no empty check as in getDisIndex.
		RequestParams params = new RequestParams();
		params.put("city", city);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"healthIndex"), params, res);
	}
	
	/**
	 * 获取体检云清单
	 */
	public static void getPhysicalCloud(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"physicalCloud"), params, res);
	}
	/**
	 * 获取体检云详情
	 */
	public static void getPhysicalCloudList(
			com.loopj.android.http.AsyncHttpResponseHandler res, String subType) {
		// subType is sent under the lower-case key subtype.
		RequestParams params = new RequestParams();
		params.put("subtype", subType);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"physicalCloudlist"), params, res);
	}
	public static void getAttachments(int pageNo,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"attachments"), params, res);
	}

	public static void getFoodIndex(int pageno, int type, Long category,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// The comparison below unboxes category, so category must not be null. For example, 5
		// sends category=5, while -1 leaves the field out.
		RequestParams requestParams = new RequestParams();
		requestParams.put("pageNo", pageno);
		requestParams.put("type", type);
		// -1 表示不按分类过滤
		if (category != -1l) {
			requestParams.put("category", category);
		}
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"foodIndex"), requestParams, res);
	}

	public static void getFoodDetailV2(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"foodDetail_v2"), params, res);
	}

	public static void getCookbookTypes(com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"cookbookTypes"), params, res);
	}

	public static void getCookbookDetail(Long id,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpClientManager.post(String.format("http://api.example/gapi/%s",
				"cookbookDetail"), params, res);
	}

	public static void getMindex(
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		// Uses request with a complete gapi address and no form.
		HttpClientManager.request(String.format("http://api.example/gapi/%s",
				"mindex"), res);
	}

	public static void getOrderDetail(Long orderId,
			com.loopj.android.http.AsyncHttpResponseHandler res) {
		RequestParams params = new RequestParams();
		// orderId is sent under the key id to the dapi address, the only endpoint here on that
		// segment.
		params.put("id", orderId);
		HttpClientManager.post(String.format("http://api.example/dapi/%s",
				"orderDetail"), params, res);
	}
}
