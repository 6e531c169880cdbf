/*
 * Catalogues the app's pages, each as an enum constant with an integer id, a string resource id
 * for its title and the fragment class that shows the page. A caller can store or pass around the
 * integer and later turn it back into the constant with getPageByValue, then read the title and
 * class from it. The three fields are set once per constant by the constructor, but public setters
 * can overwrite them. Because each constant is a single shared instance, such a change is seen by
 * every later reader in the process. Several ids point at the same fragment class, so the id or
 * constant, not the class, is what tells those pages apart.
 */
package com.zennorix.health.model;

import com.zennorix.gout.R;
import com.zennorix.health.ui.bbs.BBSCreateFragment;
import com.zennorix.health.ui.bbs.BBSDetailFragment;
import com.zennorix.health.ui.bbs.BBSIndexFragment;
import com.zennorix.health.ui.bbs.BBSListFragment;
import com.zennorix.health.ui.discover.CityFragment;
import com.zennorix.health.ui.doctor.CreateQuestionFragment;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.ui.doctor.DoctorChooseFragment;
import com.zennorix.health.ui.doctor.DoctorDetailFragment;
import com.zennorix.health.ui.doctor.DoctorEvaluateFragment;
import com.zennorix.health.ui.doctor.DoctorIndexV2Fragment;
import com.zennorix.health.ui.doctor.DoctorOrderPayFragment;
import com.zennorix.health.ui.doctor.MyServiceFragment;
import com.zennorix.health.ui.doctor.RecordAddFragment;
import com.zennorix.health.ui.doctor.RecordChooseFragment;
import com.zennorix.health.ui.gout.fragment.ExperienceWebViewFragment;
import com.zennorix.health.ui.gout.fragment.FoodDetailFragment;
import com.zennorix.health.ui.gout.fragment.FoodViewPagerFragment;
import com.zennorix.health.ui.gout.fragment.GoutCommonInputFragment;
import com.zennorix.health.ui.gout.fragment.GoutFragment;
import com.zennorix.health.ui.gout.fragment.GoutHistoryFragment;
import com.zennorix.health.ui.gout.fragment.GoutRemarkInputFragment;
import com.zennorix.health.ui.gout.fragment.GoutUploadInputFragment;
import com.zennorix.health.ui.gout.fragment.NSFragment;
import com.zennorix.health.ui.gout.fragment.center.DocumentFragment;
import com.zennorix.health.ui.gout.fragment.center.PhysicalCloudIndexFragment;
import com.zennorix.health.ui.gout.fragment.center.PhysicalCloudListFragment;
import com.zennorix.health.ui.gout.fragment.cookbook.CookBookViewPagerFragment;
import com.zennorix.health.ui.gout.fragment.cookbook.CookbookWebViewFragment;
import com.zennorix.health.ui.gout.fragment.food.FoodDetailWebViewFragment;
import com.zennorix.health.ui.gout.fragment.food.FoodListViewPagerFragment;
import com.zennorix.health.ui.gout.fragment.record.FoodInputFragment;
import com.zennorix.health.ui.gout.fragment.record.HabitCheckinFragment;
import com.zennorix.health.ui.gout.fragment.record.HabitRecordViewPageFragment;
import com.zennorix.health.ui.gout.fragment.record.IndicatorInputFragment;
import com.zennorix.health.ui.gout.fragment.record.IndicatorRecordViewPageFragment;
import com.zennorix.health.ui.me.EditUserInfoFragment;
import com.zennorix.health.ui.me.GatherUserInfoFragment;
import com.zennorix.health.ui.me.MyHomeViewPageFragment;
import com.zennorix.health.ui.me.MyInfoFragment;
import com.zennorix.health.ui.me.UserExtendInfoFragment;
import com.zennorix.health.ui.me.UserFavsFragment;
import com.zennorix.health.ui.me.UserHistoryFragment;
import com.zennorix.health.ui.me.UserMessagesPagerFragment;
import com.zennorix.health.ui.me.UserOrdersPagerFragment;
import com.zennorix.health.ui.me.UserPostsPagerFragment;
import com.zennorix.health.ui.message.fragment.MessageIndexFragment;
import com.zennorix.health.ui.message.fragment.MessageListFragment;
import com.zennorix.health.ui.news.fragment.NewsChannelFragment;
import com.zennorix.health.ui.news.fragment.SpecialFragment;
import com.zennorix.health.ui.news.fragment.viewpager.DownloaderViewPagerFragment;
import com.zennorix.health.ui.search.fragment.SearchFragment;
import com.zennorix.health.ui.search.fragment.SearchMoreFragment;
import com.zennorix.health.ui.search.fragment.SearchResultAllFragment;
import com.zennorix.health.ui.setting.AboutFragment;
import com.zennorix.health.ui.setting.FeedBackFragment;
import com.zennorix.health.ui.setting.SettingsFragment;
import com.zennorix.health.ui.shop.fragment.CartFragment;
import com.zennorix.health.ui.shop.fragment.CouponFragment;
import com.zennorix.health.ui.shop.fragment.DeliveryListFragment;
import com.zennorix.health.ui.shop.fragment.OrderConfirmFragment;
import com.zennorix.health.ui.shop.fragment.OrderDetailFragment;
import com.zennorix.health.ui.shop.fragment.OrderEvaluateFragment;
import com.zennorix.health.ui.shop.fragment.OrderEvaluateListFragment;
import com.zennorix.health.ui.shop.fragment.OrderPayFragment;
import com.zennorix.health.ui.shop.fragment.ProductDetailFragment;
import com.zennorix.health.ui.shop.fragment.ReceiverEditFragment;
import com.zennorix.health.ui.shop.fragment.ReceiverFragment;
import com.zennorix.health.ui.shop.fragment.ShopIndexFragment;
import com.zennorix.health.ui.shop.fragment.ShopListFragment;
import com.zennorix.health.ui.system.BrowserFragment;
import com.zennorix.health.ui.tools.fragment.GuideTypeDrugstoreFragment;
import com.zennorix.health.ui.tools.fragment.GuideTypeGridFragment;
import com.zennorix.health.ui.tools.fragment.GuideTypeTabsViewPagerFragment;
import com.zennorix.health.ui.tools.fragment.ToolsIndexFragment;
import com.zennorix.health.ui.video.MedVideoListFragment;

/**
 * 简单返回的页面枚举
 */
public enum SimpleBackPage {
	/**
	 * This entry and the two at values 2 and 4 carry only an id: their title is 0 and their class
	 * is null. getTitle and getClz return exactly that for them, so any code that builds a page
	 * from the class gets null for these three ids.
	 */
	USER_CENTER(1,0,null),//用户中心
	TWEET_LIKE_USER_LIST(2,0,null),//转发的用户列表
	/**
	 * The browser page shows the app name as its title; any other title has to come through
	 * setTitle.
	 */
	BROWSER(3, R.string.app_name, BrowserFragment.class),//浏览器
	TWEET_TOPIC_LIST(4,0,null),//话题列表

	/**
	 * Ids 5 to 8 are in the same order as their declarations, but the sequence is not contiguous
	 * overall.
	 */
	MY_INFO(5, R.string.actionbar_title_my_information, MyInfoFragment.class),//MyInfoActivity
	ABOUT_ZENNORIX(6, R.string.actionbar_title_about_us, AboutFragment.class),//首页菜单 关于我们
	FEED_BACK(7, R.string.actionbar_title_feedback, FeedBackFragment.class),//首页菜单 意见反馈
	SETTING(8, R.string.actionbar_title_setting, SettingsFragment.class),//每个页面的菜单选项 设置

    /**
     * Ids jump from 8 to 10, and 9 is never declared. Ids 25, 27 and 28 are also unused, so
     * getPageByValue returns null for any of them.
     */
    SEARCH(10,R.string.actionbar_title_search,SearchFragment.class),//搜索

    /**
     * 购物车
     */
    ShoppingCart(11, R.string.actionbar_title_shoppingCart, CartFragment.class),//每个页面的菜单选项 购物车

	/**
	 * 话题列表
	 */
	BBSLIST(12, R.string.actionbar_title_topiclist, BBSListFragment.class),//每个页面的菜单选项 话题列表
	/**
	 * 商品详情
	 */
	PRODUCT_DETAIL(13, R.string.actionbar_title_product_detail, ProductDetailFragment.class),//产品详情页

	/**
	 * 话题详情
	 */
	BBSdetail(14, R.string.actionbar_title_topicdetail, BBSDetailFragment.class),//每个页面的菜单选项 话题详情

	/**
	 * 确认订单
	 */
	OrderConfirmFragment(15, R.string.actionbar_title_order_confirm, OrderConfirmFragment.class),//确认订单

	/**
	 * 收货人列表
	 */
	Receiver(16, R.string.actionbar_title_receiver, ReceiverFragment.class),
	/**
	 * 收货人信息
	 */
	ReceiverEdit(17, R.string.actionbar_title_receiver_edit, ReceiverEditFragment.class),
	/**
	 * 订单详情
	 */
	OrderDetail(18, R.string.actionbar_title_order_detail, OrderDetailFragment.class),
	/**
	 * 订单支付
	 */
	OrderPay(19, R.string.actionbar_title_order_pay, OrderPayFragment.class),

	/**
	 * The space before the parenthesis is only formatting; this constant is built like the others,
	 * with id 20.
	 */
	UserOrders (20, R.string.actionbar_title_user_order, UserOrdersPagerFragment.class),//我的订单
	/**
	 * Uses the same order-evaluate title string as ORDEREVALUATE at id 42, but a different
	 * fragment class, the list rather than the single-order form.
	 */
	OrderListEvaluate(21, R.string.actionbar_title_order_evaluate, OrderEvaluateListFragment.class),

	/**
	 *我的帖子列表
	 */
	MY_POST(22, R.string.actionbar_title_my_post, UserPostsPagerFragment.class),//我的帖子列表
	/**
	 *我的收藏列表
	 */
	MY_FAV(23, R.string.actionbar_title_my_fav, UserFavsFragment.class),//我的收藏列表
	/**
	 * Ids 22 to 24 form the user's post, favourite and message pages, and id 26 comes next after a
	 * gap.
	 */
	MY_MESSAGE(24, R.string.actionbar_title_my_message, UserMessagesPagerFragment.class),//我的消息列表
	/**
	 * 修改个人信息
	 */
	EditUserInfo(26,R.string.actionbar_title_edit_my_info,EditUserInfoFragment.class),//修改个人信息
	/**
	 * 创建话题
	 */
	CREATEBBS(29,R.string.actionbar_title_create_topic,BBSCreateFragment.class),//创建话题
	/**
	 * 我的论坛主页
	 */
	MYHOME(30,R.string.actionbar_title_bbs_my_home,MyHomeViewPageFragment.class),//我的论坛
	/**
	 * 频道
	 */
	CHANNEL(31,R.string.actionbar_title_news_channel,NewsChannelFragment.class),//频道导读


	/**
	 * Shares both its fragment class and its title with SEARCHRESULT_V2 at id 57. Only the id
	 * separates the two pages.
	 */
	SEARCHRESULT(32,R.string.actionbar_title_search_result,SearchResultAllFragment.class),//搜索结果
	MY_HISTORY(33,R.string.actionbar_title_my_history,UserHistoryFragment.class),//我的浏览历史
	MY_EXTEND_INFO(34,R.string.actionbar_title_my_extend_info,UserExtendInfoFragment.class),//补充个人信息
	/**
	 * The city picker is registered under its own id 35 and title, apart from the discover pages
	 * that open it.
	 */
	CITY_SEARCH(35, R.string.actionbar_title_city_select, CityFragment.class),//城市列表
	TOPIC_LIST(36, R.string.actionbar_title_topic_list, SpecialFragment.class),//专题list
	BBS_INDEX(37, R.string.actionbar_title_my_bbs, BBSIndexFragment.class),//论坛首页

	/**
	 * Id 38 is the only drugstore page; the other guide-type pages are WIKITABS and GUIDETYPE_GRID
	 * at 44 and 45.
	 */
	DRUG_STORE(38, R.string.actionbar_title_drug_store, GuideTypeDrugstoreFragment.class),//药店

    /**
     * 商品列表
     */
    SHOPLIST(39, R.string.actionbar_title_shop_list, ShopListFragment.class),//商品列表

	/**
	 * 商品详情
	 */
	SHOPDETAIL(40, R.string.actionbar_title_shop_detail, ProductDetailFragment.class),//商品详情


	/**
	 * The coupon page sits between the shop list and detail pages (39, 40) and the order
	 * evaluation page (42).
	 */
	MYCOUPON(41, R.string.actionbar_title_coupon, CouponFragment.class),//优惠券

	ORDEREVALUATE(42, R.string.actionbar_title_order_evaluate, OrderEvaluateFragment.class),//订单评价
	SHOPINDEX(43, R.string.actionbar_title_shop_index, ShopIndexFragment.class),//商城首页

	/**
	 * WIKITABS and GUIDETYPE_GRID use two different guide-type fragments, a tabbed pager and a
	 * grid, under separate title strings.
	 */
	WIKITABS(44, R.string.actionbar_title_WIKI_TABS, GuideTypeTabsViewPagerFragment.class),//wiki切换页面统一
	GUIDETYPE_GRID(45, R.string.actionbar_title_GRID_TYPE_GRID, GuideTypeGridFragment.class),//wiki切换页面元素定制
	DOWNLOADER(46, R.string.actionbar_title_DOWNLOADER_MANAGER, DownloaderViewPagerFragment.class),//下载器
	/**
	 * Ids 47 to 55 cover the doctor consultation pages: choosing an expert, writing a question,
	 * picking or adding a record, paying, chatting, listing services, evaluating and viewing
	 * details.
	 */
	DOCTORS(47, R.string.actionbar_title_doctor_choose, DoctorChooseFragment.class),//选择专家

	DOCTORS_CREATE_QUESTION(48, R.string.actionbar_title_doctor_create_question, CreateQuestionFragment.class),//创建问题
	RECORD_CHOOSE_LIST(49, R.string.actionbar_title_doctor_choose_record, RecordChooseFragment.class),//选择问病历
	RECORD_ADD(50, R.string.actionbar_title_doctor_choose_add, RecordAddFragment.class),
	QUESTION_PAY(51, R.string.actionbar_title_doctor_pay_service, DoctorOrderPayFragment.class),
	QUESTION_CHAT(52, R.string.actionbar_title_doctor_chat, DoctorChatFragment.class),
	MY_SERVICE(53, R.string.actionbar_title_my_service, MyServiceFragment.class),
	/**
	 * Takes the same title string as MY_SERVICE at id 53, so both pages show one heading unless
	 * setTitle changes it.
	 */
	DOCTOR_EVALUATE(54, R.string.actionbar_title_my_service, DoctorEvaluateFragment.class),

	DOCTOR_DETAIL(55, R.string.actionbar_title_doctor_detail, DoctorDetailFragment.class),//专家详情
	/**
	 * Same fragment and title as SEARCH at id 10. Likewise, PRODUCT_DETAIL (13) and SHOPDETAIL
	 * (40) share ProductDetailFragment, so two ids can open one class.
	 */
	SEARCH_V2(56,R.string.actionbar_title_search,SearchFragment.class),//搜索

	SEARCHRESULT_V2(57,R.string.actionbar_title_search_result,SearchResultAllFragment.class),//搜索结果
	SEARCHRESULT_V2_MORE(58,R.string.actionbar_title_search_result,SearchMoreFragment.class),//搜索更多
	/**
	 * DOCTOR_INDEX, TOOLS_INDEX and MED_VIDEO_LIST reuse the search-result title string, so all
	 * three show that heading by default.
	 */
	DOCTOR_INDEX(59,R.string.actionbar_title_search_result, DoctorIndexV2Fragment.class),//查找专家首页
	TOOLS_INDEX(60,R.string.actionbar_title_search_result, ToolsIndexFragment.class),//工具栏首页
	MED_VIDEO_LIST(61,R.string.actionbar_title_search_result, MedVideoListFragment.class),
	DELIVERY_LIST(62,R.string.actionbar_title_delivery_list, DeliveryListFragment.class),//快递列表

	/**
	 * Every entry from id 63 to the end takes the app name as its title string.
	 */
	GOUT_UPLOAD_INPUT(63,R.string.app_name, GoutUploadInputFragment.class),//痛风大数据
	GOUT_REMARK_INPUT(64,R.string.app_name, GoutRemarkInputFragment.class),//痛风大数据
	GOUT_HISTORY(65,R.string.app_name, GoutHistoryFragment.class),//痛风大数据
	FOOD_VIEW_PAGE(66,R.string.app_name, FoodViewPagerFragment.class),//食物列表
	FOOD_DETAIL(67,R.string.app_name, FoodDetailFragment.class),//食物详情
	GOUT_INPUT(68,R.string.app_name, GoutFragment.class),//痛风大数据
	/**
	 * Uses the same GatherUserInfoFragment as GATHER_USERINFO at id 86, under a different id.
	 */
	USER_DETAIL(69,R.string.app_name, GatherUserInfoFragment.class),//用户详情
	GOUT_NS(70,R.string.app_name, NSFragment.class),
	GOUT_COMMON_INPUT(71,R.string.app_name, GoutCommonInputFragment.class),//通用输入
	HABIT_CHECKIN(72,R.string.app_name, HabitCheckinFragment.class),//生活习惯打卡
	HABIT_CHECKIN_VIEWPAGE(73,R.string.app_name, HabitRecordViewPageFragment.class),//生活习惯打卡记录
	FOOD_INPUT(74,R.string.app_name, FoodInputFragment.class),//食物类搜索输入
	INDICATOR_VIEWPAGE(75,R.string.app_name, IndicatorRecordViewPageFragment.class),//检测指标
	PHYSICAL_CLOUD_INDEX(76,R.string.app_name, PhysicalCloudIndexFragment.class),//个人云首页
	PHYSICAL_CLOUD_LIST(77,R.string.app_name, PhysicalCloudListFragment.class),//个人云列表页
	HEALTH_CENTER_DOCUMENT(78,R.string.app_name, DocumentFragment.class),//健康管理中心病历输入
	MESSAGE_INDEX(79,R.string.app_name, MessageIndexFragment.class),//消息主页
	MESSAGE_List(80,R.string.app_name, MessageListFragment.class),//消息列表
	FOOD_LIST_VIEWPAGER(81,R.string.app_name, FoodListViewPagerFragment.class),//食物列表
	FOOD_DETAIL_V2(82,R.string.app_name, FoodDetailWebViewFragment.class),//食物详情
	COOKBOOK_VIEWPAGER(83,R.string.app_name, CookBookViewPagerFragment.class),//菜谱
	COOKBOOK_WEBVIEW(84,R.string.app_name, CookbookWebViewFragment.class),//菜谱
	EXPERIENCE(85,R.string.app_name, ExperienceWebViewFragment.class),//症状体验
	/**
	 * Same class as USER_DETAIL at id 69; code that treats the two pages differently has to check
	 * the constant or id.
	 */
	GATHER_USERINFO(86,R.string.app_name, GatherUserInfoFragment.class),//提醒诊疗参数
	INDICATOR_INPUT(87,R.string.app_name, IndicatorInputFragment.class),//检查指标输入
	/**
	 * The lone semicolon closes the list of constants so that fields and methods can follow inside
	 * the enum body.
	 */
	;

	// 页面标题
	private int pageTitle;

	// 页面对应的类
	private Class<?> pageClass;
	/**
	 * The numeric id that getPageByValue matches on. The declared ids are all distinct, so a
	 * lookup finds at most one constant unless setValue later adds a duplicate.
	 */
	private int pageValue;

	/**
	 * Runs once per constant when the enum class initialises, storing the id, the title resource
	 * and the class exactly as written in the list above.
	 */
	private SimpleBackPage(int value, int title, Class<?> clz) {
		pageValue = value;
		pageTitle = title;
		pageClass = clz;
	}

	/**
	 * Returns a string resource id, not text; 0 for the three entries that have no title.
	 */
	public int getTitle() {
		return pageTitle;
	}

	/**
	 * Overwrites the title on the shared constant. For example, calling BROWSER.setTitle(x)
	 * changes the title every later BROWSER lookup returns, not just the current page's.
	 */
	public void setTitle(int pageTitle) {
		this.pageTitle = pageTitle;
	}

	/**
	 * May return null for ids 1, 2 and 4; every other constant returns a fragment class.
	 */
	public Class<?> getClz() {
		return pageClass;
	}

	/**
	 * Replaces the page class for every later reader of this constant, including pages opened by
	 * id through getPageByValue.
	 */
	public void setClz(Class<?> pageClass) {
		this.pageClass = pageClass;
	}

	/**
	 * Returns the id from the constructor, or the last value passed to setValue.
	 */
	public int getValue() {
		return pageValue;
	}

	/**
	 * Changes how getPageByValue resolves. If BROWSER (3) were set to 10, getPageByValue(10) would
	 * return BROWSER, because BROWSER is declared before SEARCH and the loop returns the first
	 * match. getPageByValue(3) would then return null.
	 */
	public void setValue(int pageValue) {
		this.pageValue = pageValue;
	}

	/**
	 * Resolves an id back to its constant by a linear scan, so the cost grows with the number of
	 * constants, and each call works on a fresh copy of the values() array.
	 */
	public static SimpleBackPage getPageByValue(int val) {
		// Iterates in declaration order, which decides the winner if two constants ever share an
		// id.
		for (SimpleBackPage page : SimpleBackPage.values()) {
			if (page.getValue() == val)
				return page;
		}
		// Reached for any unknown id, for example 0, 9, 25 or anything above 87 as declared, so
		// callers must check for null before calling getTitle or getClz.
		return null;
	}
}
