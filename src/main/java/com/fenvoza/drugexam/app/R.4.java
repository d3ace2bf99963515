package com.fenvoza.drugexam.app;

/**
 * 此文件是一个R类 提供程序中所用到的一些id，如Activity的Layout的id，Menu的id等
 * 
 */
public final class R {

	public static final class string {

		public static final int app_name = 0x7f060019;
		public static final int btn_begin_answer = 0x7f06004d;
		public static final int btn_buy = 0x7f06006c;
		public static final int btn_cancle = 0x7f06004c;
		public static final int btn_continue_answer = 0x7f06004e;
		public static final int btn_delete = 0x7f060054;
		public static final int btn_delete_courseware = 0x7f060055;
		public static final int btn_delete_courseware_confirmation = 0x7f060056;
		public static final int btn_direct_submit = 0x7f060050;
		public static final int btn_download_online = 0x7f060053;
		public static final int btn_know = 0x7f060048;
		public static final int btn_no_prompt = 0x7f060049;
		public static final int btn_ok = 0x7f06004b;
		public static final int btn_play = 0x7f060052;
		public static final int btn_quit = 0x7f06004a;
		public static final int btn_refresh_answer = 0x7f06004f;
		public static final int btn_settext_courseware_jy_lasttime = 0x7f06005f;
		public static final int btn_settext_courseware_jy_name = 0x7f06005e;
		public static final int btn_settext_courseware_paper_name = 0x7f06005b;
		public static final int btn_settext_courseware_paper_status = 0x7f06005d;
		public static final int btn_settext_courseware_paper_total = 0x7f06005c;
		public static final int btn_settext_courseware_video_length = 0x7f060059;
		public static final int btn_settext_courseware_video_name = 0x7f060057;
		public static final int btn_settext_courseware_video_note = 0x7f06005a;
		public static final int btn_settext_courseware_video_schedule = 0x7f060058;
		public static final int btn_show_answer_details = 0x7f060051;
		public static final int buy_book = 0x7f060073;
		public static final int buy_course = 0x7f060072;
		public static final int buy_paper = 0x7f060074;
		public static final int buy_question = 0x7f060075;
		public static final int cancel = 0x7f060007;
		public static final int cancel_install_alipay = 0x7f06000e;
		public static final int cancel_install_msp = 0x7f06000d;
		public static final int chapter_title = 0x7f060083;
		public static final int choose_examtype = 0x7f060079;
		public static final int close = 0x7f06006a;
		public static final int coach_schedule_local = 0x7f060047;
		public static final int coach_schedule_online = 0x7f060046;
		public static final int confirm_title = 0x7f060005;
		public static final int content_description_icon = 0x7f060008;
		public static final int desc = 0x7f060066;
		public static final int download = 0x7f06000b;
		public static final int download_fail = 0x7f06000c;
		public static final int ensure = 0x7f060006;
		public static final int exit_press_back_twice_message = 0x7f06001a;
		public static final int hello_world = 0x7f060068;
		public static final int home_page = 0x7f060071;
		public static final int install_alipay = 0x7f060011;
		public static final int install_msp = 0x7f060010;
		public static final int load_over = 0x7f060018;
		public static final int local_examtype = 0x7f06007c;
		public static final int look_online = 0x7f06008a;
		public static final int mediacontroller_play_pause = 0x7f060004;
		public static final int message_activiate_local = 0x7f060035;
		public static final int message_choose_user = 0x7f060025;
		public static final int message_logining = 0x7f060026;
		public static final int message_loading = 0x7f060028;
		public static final int message_login_fail = 0x7f060027;
		public static final int message_downloaded = 0x7f060029;
		public static final int message_downloading = 0x7f06002a;
		public static final int message_paper_not_exist = 0x7f06002b;
		public static final int message_wong_paper_not_exist = 0x7f06002c;
		public static final int message_courseware_not_provide_download = 0x7f06002d;
		public static final int message_courseware_not_provide_play = 0x7f06002e;
		public static final int message_courseware_local_dn = 0x7f06002f;
		public static final int message_courseware_local_jy = 0x7f060030;
		public static final int message_courseware_local_video = 0x7f060031;
		public static final int message_submitting = 0x7f060032;
		public static final int message_submit_ok = 0x7f060033;
		public static final int message_submit_fail = 0x7f060034;
		public static final int message_isactiviate = 0x7f060036;
		public static final int message_no_sdcard = 0x7f060037;
		public static final int message_no_net = 0x7f060038;
		public static final int message_get_data_fail = 0x7f060039;
		public static final int message_net_fail = 0x7f06003a;
		public static final int message_setting_not_allow_download = 0x7f06003b;
		public static final int message_setting_not_allow_play = 0x7f06003c;
		public static final int message_no_class = 0x7f06003d;
		public static final int message_have_class_local = 0x7f06003e;
		public static final int message_read_local = 0x7f06003f;
		public static final int message_have_class_online = 0x7f060040;
		public static final int message_no_purchase_anything = 0x7f060041;
		public static final int message_no_protocol = 0x7f060042;
		public static final int message_time_up = 0x7f060043;
		public static final int message_delete_courseware = 0x7f060044;
		public static final int msg_network = 0x7f06006b;
		public static final int msg_twice_to_finish = 0x7f060022;
		public static final int my_order = 0x7f060084;
		public static final int no_data = 0x7f060080;
		public static final int no_local_data = 0x7f06007e;
		public static final int no_paper = 0x7f06006d;
		public static final int no_points = 0x7f06007b;
		public static final int order_name = 0x7f060086;
		public static final int order_num = 0x7f060085;
		public static final int order_time = 0x7f060087;
		public static final int paper_undownload_local = 0x7f060045;
		public static final int plan_review = 0x7f060077;
		public static final int play_free = 0x7f060078;
		public static final int point = 0x7f060076;
		public static final int point_list = 0x7f06007a;
		public static final int point_no_permission = 0x7f06006e;
		public static final int processing = 0x7f06000a;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060015;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060017;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060016;
		public static final int pull_to_refresh_pull_label = 0x7f060012;
		public static final int pull_to_refresh_refreshing_label = 0x7f060014;
		public static final int pull_to_refresh_release_label = 0x7f060013;
		public static final int pull_to_refresh_tap_label = 0x7f060023;
		public static final int pull_to_refresh_update = 0x7f060024;
		public static final int ques_start = 0x7f060088;
		public static final int redo = 0x7f06000f;
		public static final int refresh = 0x7f060009;
		public static final int remote_call_failed = 0x7f060065;
		public static final int review_permission_one = 0x7f06006f;
		public static final int review_permission_two = 0x7f060070;
		public static final int reviewed = 0x7f06007d;
		public static final int shop_online = 0x7f060089;
		public static final int soft_update_cancel = 0x7f060021;
		public static final int soft_update_info = 0x7f06001d;
		public static final int soft_update_later = 0x7f06001f;
		public static final int soft_update_no = 0x7f06001b;
		public static final int soft_update_title = 0x7f06001c;
		public static final int soft_update_updatebtn = 0x7f06001e;
		public static final int soft_updating = 0x7f060020;
		public static final int text_head_title_activiate = 0x7f060064;
		public static final int text_head_title_organ = 0x7f060060;
		public static final int text_head_title_paper = 0x7f060061;
		public static final int text_head_title_question_list = 0x7f060063;
		public static final int text_head_title_re = 0x7f060062;
		public static final int title_activity_v2_answer_result_actitvity = 0x7f060081;
		public static final int title_activity_v2_media_play_actiity = 0x7f060069;
		public static final int title_activity_v2_paper_explorer = 0x7f060082;
		public static final int title_activity_v2_web_view = 0x7f060067;

		public static final int today_task = 0x7f06007f;
		public static final int umeng_example_home_btn_plus = 0x7f060099;
		public static final int umeng_socialize_cancel_btn_str = 0x7f06009c;
		public static final int umeng_socialize_content_hint = 0x7f06009b;
		public static final int umeng_socialize_female = 0x7f06009e;
		public static final int umeng_socialize_mail = 0x7f0600a1;
		public static final int umeng_socialize_male = 0x7f06009f;
		public static final int umeng_socialize_send_btn_str = 0x7f06009d;
		public static final int umeng_socialize_share = 0x7f0600a0;
		public static final int umeng_socialize_sina = 0x7f0600a3;
		public static final int umeng_socialize_sms = 0x7f0600a2;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f060098;
		public static final int umeng_socialize_text_alipay_key = 0x7f0600b5;
		public static final int umeng_socialize_text_dingding_key = 0x7f0600b9;
		public static final int umeng_socialize_text_douban_key = 0x7f060094;
		public static final int umeng_socialize_text_dropbox_key = 0x7f0600bb;
		public static final int umeng_socialize_text_evernote_key = 0x7f0600a7;
		public static final int umeng_socialize_text_facebook_key = 0x7f0600a9;
		public static final int umeng_socialize_text_facebookmessager_key = 0x7f0600aa;
		public static final int umeng_socialize_text_flickr_key = 0x7f0600b3;
		public static final int umeng_socialize_text_foursquare_key = 0x7f0600b0;
		public static final int umeng_socialize_text_googleplus_key = 0x7f0600b7;
		public static final int umeng_socialize_text_instagram_key = 0x7f0600ac;
		public static final int umeng_socialize_text_kakao_key = 0x7f0600b6;
		public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f0600a6;
		public static final int umeng_socialize_text_line_key = 0x7f0600b2;
		public static final int umeng_socialize_text_linkedin_key = 0x7f0600af;
		public static final int umeng_socialize_text_more_key = 0x7f0600b8;
		public static final int umeng_socialize_text_pinterest_key = 0x7f0600ad;
		public static final int umeng_socialize_text_pocket_key = 0x7f0600ae;
		public static final int umeng_socialize_text_qq_key = 0x7f060091;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f060092;
		public static final int umeng_socialize_text_renren_key = 0x7f060093;
		public static final int umeng_socialize_text_sina_key = 0x7f060090;
		public static final int umeng_socialize_text_tencent_key = 0x7f06008e;
		public static final int umeng_socialize_text_tumblr_key = 0x7f0600b4;
		public static final int umeng_socialize_text_twitter_key = 0x7f0600ab;
		public static final int umeng_socialize_text_vkontakte_key = 0x7f0600ba;
		public static final int umeng_socialize_text_waitting_share = 0x7f06009a;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f060096;
		public static final int umeng_socialize_text_weixin_fav_key = 0x7f060097;
		public static final int umeng_socialize_text_weixin_key = 0x7f060095;
		public static final int umeng_socialize_text_wenxin_fav = 0x7f06008f;
		public static final int umeng_socialize_text_whatsapp_key = 0x7f0600b1;
		public static final int umeng_socialize_text_ydnote_key = 0x7f0600a8;
		public static final int umeng_socialize_text_yixin_key = 0x7f0600a4;
		public static final int umeng_socialize_text_yixincircle_key = 0x7f0600a5;
		public static final int v2_btn_download_online = 0x7f06008d;
		public static final int v2_local_play = 0x7f06008c;
		public static final int v2_online_play = 0x7f06008b;
		public static final int vitamio_videoview_error_button = 0x7f060003;
		public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f060001;
		public static final int vitamio_videoview_error_text_unknown = 0x7f060002;
		public static final int vitamio_videoview_error_title = 0x7f060000;

	}

	public static final class style {
		public static final int ACPLDialog = 0x7f07002a;
		public static final int AlertDialog = 0x7f070004;
		public static final int Animations = 0x7f070005;
		public static final int Animations_PopDownMenu = 0x7f070006;
		public static final int Animations_PopDownMenu_Center = 0x7f070007;
		public static final int Animations_PopDownMenu_Left = 0x7f070008;
		public static final int Animations_PopDownMenu_Reflect = 0x7f07000a;
		public static final int Animations_PopDownMenu_Right = 0x7f070009;
		public static final int Animations_PopUpMenu = 0x7f07000b;
		public static final int Animations_PopUpMenu_Center = 0x7f07000c;
		public static final int Animations_PopUpMenu_Left = 0x7f07000d;
		public static final int Animations_PopUpMenu_Reflect = 0x7f07000f;
		public static final int Animations_PopUpMenu_Right = 0x7f07000e;
		public static final int AppBaseTheme = 0x7f070002;

		public static final int AppTheme = 0x7f070003;

		public static final int MediaController_SeekBar = 0x7f070000;
		public static final int MediaController_Text = 0x7f070001;
		public static final int NotificationText = 0x7f070026;
		public static final int NotificationTitle = 0x7f070027;
		public static final int ProgressStyleSmall = 0x7f070029;
		public static final int Theme_UMDefault = 0x7f070030;
		public static final int Theme_UMDialog = 0x7f07002f;
		public static final int Transparent = 0x7f070012;
		public static final int alertdialog_style_one = 0x7f070021;
		public static final int button_style_one = 0x7f070022;
		public static final int checkbox_style_one = 0x7f070025;
		public static final int detail_head_title = 0x7f070019;
		public static final int footbar = 0x7f070015;
		public static final int head_btn = 0x7f070014;
		public static final int hometext_style_one = 0x7f070028;
		public static final int image_style_one = 0x7f07001c;
		public static final int imagebutton_style_one = 0x7f070023;
		public static final int listview_style_one = 0x7f07001d;
		public static final int main_footbar_cutline = 0x7f070018;
		public static final int main_footbar_image = 0x7f070017;
		public static final int main_footbar_radio = 0x7f070016;
		public static final int main_head_title = 0x7f070011;
		public static final int myErrQuestionInfoStyle = 0x7f070013;
		public static final int notitle = 0x7f070010;
		public static final int radiobutton_style_one = 0x7f07001f;
		public static final int radiobutton_style_setting = 0x7f070020;
		public static final int scrollview_style_one = 0x7f07001e;
		public static final int seekbar_style_one = 0x7f070024;
		public static final int text_style_one = 0x7f07001a;
		public static final int text_style_two = 0x7f07001b;
		public static final int umeng_socialize_action_bar_item_im = 0x7f07002c;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f07002d;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f07002b;
		public static final int umeng_socialize_divider = 0x7f070031;
		public static final int umeng_socialize_edit_padding = 0x7f070033;
		public static final int umeng_socialize_list_item = 0x7f070032;
		public static final int umeng_socialize_popup_dialog = 0x7f07002e;

	}

	public static final class styleable {
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int RoundProgressBar_max = 5;
		public static final int RoundProgressBar_roundColor = 0;
		public static final int RoundProgressBar_roundProgressColor = 1;
		public static final int RoundProgressBar_roundWidth = 2;
		public static final int RoundProgressBar_style = 7;
		public static final int RoundProgressBar_textColor = 3;
		public static final int RoundProgressBar_textIsDisplayable = 6;
		public static final int RoundProgressBar_textSize = 4;
		public static final int SegmentControl_android_textSize = 0;
		public static final int SegmentControl_boundWidth = 6;
		public static final int SegmentControl_colors = 2;
		public static final int SegmentControl_cornerRadius = 1;
		public static final int SegmentControl_direction = 5;
		public static final int SegmentControl_gaps = 8;
		public static final int SegmentControl_horizonGap = 9;
		public static final int SegmentControl_separatorWidth = 7;
		public static final int SegmentControl_textSelectedColors = 3;
		public static final int SegmentControl_texts = 4;
		public static final int SegmentControl_verticalGap = 10;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int[] PullToRefresh = { 
				0x7f01000e, 0x7f01000f, 0x7f010010, 
				0x7f010011, 0x7f010012, 0x7f010013, 
				0x7f010014, 0x7f010015, 0x7f010016, 
				0x7f010017, 0x7f010018, 0x7f010019, 
				0x7f01001a, 0x7f01001b, 0x7f01001c, 
				0x7f01001d, 0x7f01001e, 0x7f01001f, 
				0x7f010020
		};
		public static final int[] RoundProgressBar = { 
				0x7f01002b, 0x7f01002c, 0x7f01002d, 
				0x7f01002e, 0x7f01002f, 0x7f010030, 
				0x7f010031, 0x7f010032
		};
		public static final int[] SegmentControl = { 
				0x01010095, 0x7f010021, 0x7f010022, 
				0x7f010023, 0x7f010024, 0x7f010025, 
				0x7f010026, 0x7f010027, 0x7f010028, 
				0x7f010029, 0x7f01002a
		};
		public static final int[] SlidingMenu = { 
				0x7f010000, 0x7f010001, 0x7f010002, 
				0x7f010003, 0x7f010004, 0x7f010005, 
				0x7f010006, 0x7f010007, 0x7f010008, 
				0x7f010009, 0x7f01000a, 0x7f01000b, 
				0x7f01000c, 0x7f01000d
		};
	}
}
