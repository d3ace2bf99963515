package com.fenvoza.drugexam.app;

public final class R {
	public static final class attr {
		public static final int gaps = 0x7f010028;
		public static final int horizonGap = 0x7f010029;
		public static final int verticalGap = 0x7f01002a;
		public static final int max = 0x7f010030;
		public static final int texts = 0x7f010024;
		public static final int textSelectedColors = 0x7f010023;
		public static final int selectorDrawable = 0x7f01000d;
		public static final int colors = 0x7f010022;
		public static final int cornerRadius = 0x7f010021;
		public static final int direction = 0x7f010025;
		public static final int separatorWidth = 0x7f010027;
		public static final int boundWidth = 0x7f010026;

		public static final int roundWidth = 0x7f01002d;
		public static final int textIsDisplayable = 0x7f010031;
		public static final int style = 0x7f010032;
		public static final int textColor = 0x7f01002e;
		public static final int textSize = 0x7f01002f;
		public static final int roundColor = 0x7f01002b;
		public static final int roundProgressColor = 0x7f01002c;

		public static final int mode = 0x7f010000;
		public static final int viewAbove = 0x7f010001;
		public static final int viewBehind = 0x7f010002;
		public static final int behindOffset = 0x7f010003;
		public static final int behindWidth = 0x7f010004;
		public static final int behindScrollScale = 0x7f010005;
		public static final int touchModeAbove = 0x7f010006;
		public static final int touchModeBehind = 0x7f010007;
		public static final int shadowDrawable = 0x7f010008;
		public static final int shadowWidth = 0x7f010009;
		public static final int fadeEnabled = 0x7f01000a;
		public static final int fadeDegree = 0x7f01000b;
		public static final int selectorEnabled = 0x7f01000c;

		public static final int ptrRefreshableViewBackground = 0x7f01000e;
		public static final int ptrHeaderBackground = 0x7f01000f;
		public static final int ptrHeaderTextColor = 0x7f010010;
		public static final int ptrHeaderSubTextColor = 0x7f010011;
		public static final int ptrMode = 0x7f010012;
		public static final int ptrShowIndicator = 0x7f010013;
		public static final int ptrDrawable = 0x7f010014;
		public static final int ptrDrawableStart = 0x7f010015;
		public static final int ptrDrawableEnd = 0x7f010016;
		public static final int ptrOverScroll = 0x7f010017;
		public static final int ptrHeaderTextAppearance = 0x7f010018;
		public static final int ptrSubHeaderTextAppearance = 0x7f010019;
		public static final int ptrAnimationStyle = 0x7f01001a;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001b;
		public static final int ptrListViewExtrasEnabled = 0x7f01001c;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01001d;
		public static final int ptrAdapterViewBackground = 0x7f01001e;

		public static final int ptrDrawableTop = 0x7f01001f;
		public static final int ptrDrawableBottom = 0x7f010020;
	}

	public static final class color {

		public static final int TextColorBlack = 0x7f080000;
		public static final int TextColorWhite = 0x7f080001;
		public static final int TextColorGray = 0x7f080002;
		public static final int ToastBgColor = 0x7f080003;
		public static final int textColorforItemTitle = 0x7f080005;
		public static final int bgColor = 0x7f080008;
		public static final int textColorforCheckBox = 0x7f080007;
		public static final int secondbtntextColor = 0x7f080006;
		public static final int downLoadTextNomal = 0x7f080009;
		public static final int downLoadTextPressed = 0x7f08000a;
		public static final int downLoadBackNomal = 0x7f08000b;
		public static final int downLoadBackFocus = 0x7f08000c;
		public static final int downLoadBackPressed = 0x7f08000d;
		public static final int dialog_tiltle_blue = 0x7f08000e;
		public static final int btnColor = 0x7f080004;

		public static final int yellow = 0x7f08001f;
		public static final int gold = 0x7f08001e;
		public static final int red = 0x7f08001d;
		public static final int gray_bj = 0x7f08001c;
		public static final int blue = 0x7f080021;
		public static final int black = 0x7f08001b;
		public static final int white = 0x7f080012;
		public static final int background = 0x7f080011;
		public static final int home_orange = 0x7f08000f;
		public static final int hometextcolor = 0x7f080010;
		public static final int lightfc = 0x7f080013;
		public static final int light_white = 0x7f080014;
		public static final int gray = 0x7f080018;
		public static final int deepgray = 0x7f080019;
		public static final int deepblack = 0x7f08001a;
		public static final int green = 0x7f080020;
		public static final int purple = 0x7f080022;
		public static final int pink = 0x7f080023;
		public static final int orange = 0x7f080024;
		public static final int deep_orange = 0x7f080025;
		public static final int grayslate = 0x7f080027;
		public static final int lemonyellow = 0x7f080026;
		public static final int lightblue = 0x7f080028;
		public static final int lightblue2 = 0x7f080029;
		public static final int lightyellow = 0x7f08002a;
		public static final int head_blue = 0x7f08002b;
		public static final int orange_red = 0x7f08002c;
		public static final int light_green = 0x7f08002d;
		public static final int light_red = 0x7f08002e;
		public static final int full_transparent = 0x7f08002f;
		public static final int half_transparent = 0x7f080030;
		public static final int light_transparent = 0x7f080031;
		public static final int bright_foreground_light = 0x7f080032;
		public static final int bright_foreground_light_inverse = 0x7f080033;
		public static final int bright_foreground_light_disabled = 0x7f080034;
		public static final int dim_foreground_light = 0x7f080035;
		public static final int dim_foreground_light_disabled = 0x7f080036;
		public static final int dim_foreground_light_inverse = 0x7f080037;
		public static final int dim_foreground_light_inverse_disabled = 0x7f080038;
		public static final int face_bg = 0x7f08003b;
		public static final int frame_button_text_nor = 0x7f08003c;
		public static final int frame_button_text_select = 0x7f08003d;
		public static final int listitem_transparent = 0x7f08003e;
		public static final int listitem_black = 0x7f08003f;
		public static final int listitem_white = 0x7f080040;
		public static final int listitem_blue = 0x7f080041;
		public static final int listitem_gray = 0x7f080042;
		public static final int listitem_green = 0x7f080043;
		public static final int listitem_greenyellow = 0x7f080044;
		public static final int listitem_yellow = 0x7f080045;
		public static final int question_gray = 0x7f080046;
		public static final int author_text = 0x7f08003a;
		public static final int avdsearch_text = 0x7f080047;
		public static final int logotext = 0x7f080048;
		public static final int light_gray1 = 0x7f080049;
		public static final int review = 0x7f08004a;
		public static final int task_name = 0x7f08004b;
		public static final int head_text = 0x7f080039;
		public static final int has_answerbg = 0x7f08004c;
		public static final int wrong_answerbg = 0x7f08004d;
		public static final int not_answertv = 0x7f08004e;
		public static final int paperlist_notsel = 0x7f08004f;
		public static final int order_blue = 0x7f080050;
		public static final int light_gray = 0x7f080051;
		public static final int c_eee = 0x7f080015;
		public static final int c_3e6 = 0x7f080016;
		public static final int c_3b4 = 0x7f080017;
		public static final int noselected_tvcolor = 0x7f080053;
		public static final int selector_tvcolor = 0x7f080052;
		public static final int note_color_hav = 0x7f080054;
		public static final int note_color_no = 0x7f080055;
		public static final int course_black = 0x7f080056;
		public static final int course_blue = 0x7f080057;

		public static final int nodone_blue = 0x7f080058;

		public static final int umeng_socialize_color_group = 0x7f08005a;
		public static final int umeng_socialize_comments_bg = 0x7f080059;
		public static final int umeng_socialize_list_item_textcolor = 0x7f08005b;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f08005c;
		public static final int umeng_socialize_divider = 0x7f08005d;
		public static final int umeng_socialize_text_time = 0x7f08005e;
		public static final int umeng_socialize_text_title = 0x7f08005f;
		public static final int umeng_socialize_text_friends_list = 0x7f080060;
		public static final int umeng_socialize_text_share_content = 0x7f080061;
		public static final int umeng_socialize_ucenter_bg = 0x7f080062;
		public static final int umeng_socialize_text_ucenter = 0x7f080063;
		public static final int umeng_socialize_edit_bg = 0x7f080064;
		public static final int umeng_socialize_grid_divider_line = 0x7f080065;
		public static final int umeng_socialize_web_bg = 0x7f080066;
		public static final int umeng_socialize_shareactivity = 0x7f080067;
		public static final int umeng_socialize_shareactivitydefault = 0x7f080068;

	}

	public static final class dimen {
		public static final int indicator_right_padding = 0x7f0a0000;
		public static final int indicator_corner_radius = 0x7f0a0001;
		public static final int indicator_internal_padding = 0x7f0a0002;
		public static final int header_footer_left_right_padding = 0x7f0a0003;
		public static final int header_footer_top_bottom_padding = 0x7f0a0004;

		public static final int activity_horizontal_margin = 0x7f0a0005;
		public static final int activity_vertical_margin = 0x7f0a0006;
		public static final int slidingmenu_offset = 0x7f0a0007;
		public static final int list_padding = 0x7f0a0008;
		public static final int shadow_width = 0x7f0a0009;
		public static final int alphabet_size = 0x7f0a000a;
		public static final int umeng_socialize_pad_window_height = 0x7f0a000b;
		public static final int umeng_socialize_pad_window_width = 0x7f0a000c;
	}

}
