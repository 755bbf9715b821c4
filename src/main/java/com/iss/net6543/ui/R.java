package com.iss.net6543.ui;

public final class R {

	public static final class anim {
		public static final int enteralpha = 0x7f040000;
		public static final int exitalpha = 0x7f040001;
		public static final int fading_in = 0x7f040002;
		public static final int fading_out = 0x7f040003;
		public static final int my_alpha_action = 0x7f040004;
		public static final int my_scale_action = 0x7f040005;
		public static final int push_left_in = 0x7f040006;
		public static final int push_left_out = 0x7f040007;
		public static final int push_right_in = 0x7f040008;
		public static final int push_right_out = 0x7f040009;
		public static final int translucent_zoom_exit = 0x7f04000a;
		public static final int translucent_zoom_out = 0x7f04000b;
	}

	public static final class array {
		public static final int category_array = 0x7f090000;
		public static final int features = 0x7f090001;
		public static final int textrue = 0x7f090002;
		public static final int select_font_items = 0x7f090003;
		public static final int array_paytype = 0x7f090004;
		public static final int myservice = 0x7f090005;
	}

	public static final class attr {
		/** ViewFlow */
		public static final int sidebuffer = 0x7f010003;
		/** LabelView */
		public static final int text = 0x7f010000;
		public static final int textColor = 0x7f010001;
		public static final int textSize = 0x7f010002;
		/** CircleFlowIndicator */
		public static final int activeColor = 0x7f010004;
		public static final int inactiveColor = 0x7f010005;
		public static final int radius = 0x7f010006;
		public static final int centered = 0x7f010007;
		public static final int fadeOut = 0x7f010008;
		public static final int inactiveType = 0x7f010009;
		public static final int activeType = 0x7f01000a;
		public static final int circleSeparation = 0x7f01000b;
		public static final int activeRadius = 0x7f01000c;
	}

	public static final class color {
		public static final int all_bg_color = 0x7f070000;
		public static final int pric_color_2 = 0x7f070001;
		public static final int home_point_bg_color = 0x7f070002;
		public static final int aliceBlue = 0x7f070003;
		public static final int black = 0x7f070004;
		public static final int plantationwhite = 0x7f070005;
		public static final int whitenoe = 0x7f070006;
		public static final int smilered = 0x7f070007;
		public static final int space_line = 0x7f070008;
		public static final int others_color = 0x7f070009;
		public static final int whitetwo1 = 0x7f07000a;
		public static final int listview_press = 0x7f07000b;
		public static final int price_color = 0x7f07000c;
		public static final int white = 0x7f07000d;
		public static final int textColor = 0x7f07000e;
		public static final int pressed = 0x7f07000f;
		public static final int orange_line = 0x7f070010;
		public static final int selected = 0x7f070011;
		public static final int text_color = 0x7f070012;
		public static final int contents_text = 0x7f070013;
		public static final int encode_view = 0x7f070014;
		public static final int help_button_view = 0x7f070015;
		public static final int help_view = 0x7f070016;
		public static final int possible_result_points = 0x7f070017;
		public static final int result_image_border = 0x7f070018;
		public static final int result_minor_text = 0x7f070019;
		public static final int result_points = 0x7f07001a;
		public static final int result_text = 0x7f07001b;
		public static final int result_view = 0x7f07001c;
		public static final int sbc_header_text = 0x7f07001d;
		public static final int sbc_header_view = 0x7f07001e;
		public static final int sbc_list_item = 0x7f07001f;
		public static final int sbc_layout_view = 0x7f070020;
		public static final int sbc_page_number_text = 0x7f070021;
		public static final int sbc_snippet_text = 0x7f070022;
		public static final int share_text = 0x7f070023;
		public static final int share_view = 0x7f070024;
		public static final int status_view = 0x7f070025;
		public static final int status_text = 0x7f070026;
		public static final int viewfinder_frame = 0x7f070027;
		public static final int viewfinder_laser = 0x7f070028;
		public static final int viewfinder_mask = 0x7f070029;
		public static final int listView_lines = 0x7f07002a;
		public static final int listView_TRANSPARENT = 0x7f07002b;
		public static final int home_bg_color = 0x7f07002c;
		public static final int bg_color = 0x7f07002d;
		public static final int style_text_color = 0x7f07002e;
		public static final int fabric_item_color_f = 0x7f07002f;
		public static final int fabric_item_text_f = 0x7f070030;
		public static final int fabric_item_color_s = 0x7f070031;
		public static final int fabric_item_text_s = 0x7f070032;
		public static final int cotent_text_color = 0x7f070033;
		public static final int listviwe_divider_color = 0x7f070034;
		public static final int f_item_color = 0x7f070035;
		public static final int s_item_color = 0x7f070036;
		public static final int color_for_bg_white = 0x7f070037;
		public static final int color_cx_bg_1 = 0x7f070038;
		public static final int color_cx_bg_2 = 0x7f070039;
		public static final int color_customization_price = 0x7f07003a;
		public static final int half_transparent = 0x7f07003b;
		public static final int c_stats_item = 0x7f07003c;
		public static final int text_listview_top_bg = 0x7f07003d;
		public static final int transparent = 0x7f07003e;
		public static final int bg_syj_selected = 0x7f07003f;
		public static final int ColorBlack = 0x7f070040;
		public static final int NewsPagesColor = 0x7f070041;
		public static final int color_radiobutton = 0x7f070042;
	}

	public static final class dimen {
		public static final int list_image_width = 0x7f080000;
		public static final int list_image_height = 0x7f080001;
		public static final int list_small_height = 0x7f080002;
		public static final int list_big_width = 0x7f080003;
		public static final int list_big_height = 0x7f080004;
		public static final int activity_horizontal_margin = 0x7f080005;
		public static final int activity_vertical_margin = 0x7f080006;
		public static final int normal_font_size = 0x7f080007;
		public static final int normal_size = 0x7f080008;
		public static final int bottom_height = 0x7f080009;
		public static final int top_height = 0x7f08000a;
		public static final int top_bottom_margin = 0x7f08000b;
		public static final int nm_height = 0x7f08000c;
		public static final int low_height = 0x7f08000d;
		public static final int d_stats_item_height = 0x7f08000e;
	}

	public static final class drawable {
		public static final int _xz001 = 0x7f020000;
		public static final int _xz002 = 0x7f020001;
		public static final int _xz003 = 0x7f020002;
		public static final int _xz004 = 0x7f020003;
		public static final int _xz005 = 0x7f020004;
		public static final int _xz006 = 0x7f020005;
		public static final int _xz007 = 0x7f020006;
		public static final int _xz008 = 0x7f020007;
		public static final int _xz009 = 0x7f020008;
		public static final int _xz010 = 0x7f020009;
		public static final int _xz011 = 0x7f02000a;
		public static final int _xz012 = 0x7f02000b;
		public static final int _zodiac001 = 0x7f02000c;
		public static final int _zodiac002 = 0x7f02000d;
		public static final int _zodiac003 = 0x7f02000e;
		public static final int _zodiac004 = 0x7f02000f;
		public static final int _zodiac005 = 0x7f020010;
		public static final int _zodiac006 = 0x7f020011;
		public static final int _zodiac007 = 0x7f020012;
		public static final int _zodiac008 = 0x7f020013;
		public static final int _zodiac009 = 0x7f020014;
		public static final int _zodiac010 = 0x7f020015;
		public static final int _zodiac011 = 0x7f020016;
		public static final int _zodiac012 = 0x7f020017;
		public static final int about = 0x7f020018;
		public static final int account_back = 0x7f020019;
		public static final int account_check = 0x7f02001a;
		public static final int account_consume = 0x7f02001b;
		public static final int account_front = 0x7f02001c;
		public static final int account_help = 0x7f02001d;
		public static final int account_look = 0x7f02001e;
		public static final int account_put = 0x7f02001f;
		public static final int ad_point_focus = 0x7f020020;
		public static final int ad_point_nm = 0x7f020021;
		public static final int add_save = 0x7f020022;
		public static final int address_show_back = 0x7f020023;
		public static final int adloading = 0x7f020024;
		public static final int advanced_icon = 0x7f020025;
		public static final int android = 0x7f020026;
		public static final int android_address_lines = 0x7f020027;
		public static final int android_gjdzp_bg = 0x7f020028;
		public static final int android_takepic_shopcar = 0x7f020029;
		public static final int app_frame_bg = 0x7f02002a;
		public static final int background = 0x7f02002b;
		public static final int badge_ifaux = 0x7f02002c;
		public static final int bg_layer_apache = 0x7f02002d;
		public static final int bottom_bg_last = 0x7f02002e;
		public static final int btn_bg_1 = 0x7f02002f;
		public static final int btn_bg_2 = 0x7f020030;
		public static final int button_background = 0x7f020031;
		public static final int button_bg_right = 0x7f020032;
		public static final int c_short = 0x7f020033;
		public static final int category_line = 0x7f020034;
		public static final int circle_x = 0x7f020035;
		public static final int circle_x_border = 0x7f020036;
		public static final int circle_y = 0x7f020037;
		public static final int circle_y_border = 0x7f020038;
		public static final int class_bg = 0x7f020039;
		public static final int commit_checked = 0x7f02003a;
		public static final int company_info = 0x7f02003b;
		public static final int condition_bg = 0x7f02003c;
		public static final int cxprice_bg1 = 0x7f02003d;
		public static final int cxprice_bg2 = 0x7f02003e;
		public static final int embroid_line_bg = 0x7f02003f;
		public static final int embroid_spring_bg = 0x7f020040;
		public static final int fabric_editext_bg = 0x7f020041;
		public static final int fit_checked = 0x7f020042;
		public static final int fit_nm = 0x7f020043;
		public static final int four_bg = 0x7f020044;
		public static final int ic_launcher = 0x7f020045;
		public static final int icon = 0x7f020046;
		public static final int image_stroke = 0x7f020047;
		public static final int imageview_userlogin_checked = 0x7f020048;
		public static final int imageview_userlogin_checknor = 0x7f020049;
		public static final int ironing_service_icon = 0x7f02004a;
		public static final int line = 0x7f02004b;
		public static final int listview_bg = 0x7f02004c;
		public static final int listview_bg2 = 0x7f02004d;
		public static final int listview_history = 0x7f02004e;
		public static final int login_input = 0x7f02004f;
		public static final int login_input_bg = 0x7f020050;
		public static final int logo = 0x7f020051;
		public static final int loose_checked = 0x7f020052;
		public static final int loose_nm = 0x7f020053;
		public static final int main_bottom_bg = 0x7f020054;
		public static final int main_bottom_bg1 = 0x7f020055;
		public static final int main_bottom_bg_test = 0x7f020056;
		public static final int main_pages_wemanbz = 0x7f020057;
		public static final int mhomepage_pic_account = 0x7f020058;
		public static final int mhomepage_pic_service = 0x7f020059;
		public static final int mhomepage_pic_shoppingcar = 0x7f02005a;
		public static final int mstyle_gaoji_bottom = 0x7f02005b;
		public static final int mstyle_select_bottom = 0x7f02005c;
		public static final int my_border = 0x7f02005d;
		public static final int my_wardrobe_bg = 0x7f02005e;
		public static final int order_empty = 0x7f02005f;
		public static final int pagebackground = 0x7f020060;
		public static final int pass_word = 0x7f020061;
		public static final int phone = 0x7f020062;
		public static final int phone_line = 0x7f020063;
		public static final int photo_st = 0x7f020064;
		public static final int photo_st_2 = 0x7f020065;
		public static final int photo_st_3 = 0x7f020066;
		public static final int pic_bottom_line = 0x7f020067;
		public static final int picture_prompt = 0x7f020068;
		public static final int point_focus = 0x7f020069;
		public static final int point_nm = 0x7f02006a;
		public static final int point_xml = 0x7f02006b;
		public static final int products_embro_edit = 0x7f02006c;
		public static final int products_embro_looktf_max = 0x7f02006d;
		public static final int products_embro_lookxkcenter = 0x7f02006e;
		public static final int products_embro_lookxkleft = 0x7f02006f;
		public static final int products_embro_lookxkright = 0x7f020070;
		public static final int products_embro_lookyfbg = 0x7f020071;
		public static final int products_embro_lookyxk = 0x7f020072;
		public static final int products_embro_lookyxm = 0x7f020073;
		public static final int products_embro_xkbg = 0x7f020074;
		public static final int products_selected_bg = 0x7f020075;
		public static final int rating = 0x7f020076;
		public static final int rating_bar_full = 0x7f020077;
		public static final int rating_show = 0x7f020078;
		public static final int roiad_check = 0x7f020079;
		public static final int roiadfalse = 0x7f02007a;
		public static final int roiadtrue = 0x7f02007b;
		public static final int sales_promotion = 0x7f02007c;
		public static final int scan_search = 0x7f02007d;
		public static final int scrollbg_icon = 0x7f02007e;
		public static final int selector_item_youhui = 0x7f02007f;
		public static final int send_successp = 0x7f020080;
		public static final int sending_progressbar = 0x7f020081;
		public static final int shape_circle_bg = 0x7f020082;
		public static final int shape_circlepress_bg = 0x7f020083;
		public static final int shape_pay_type = 0x7f020084;
		public static final int share_four_b = 0x7f020085;
		public static final int shop_ed_checked = 0x7f020086;
		public static final int shop_ed_nm = 0x7f020087;
		public static final int slim_checked = 0x7f020088;
		public static final int slim_nm = 0x7f020089;
		public static final int sndplay = 0x7f02008a;
		public static final int sndstop = 0x7f02008b;
		public static final int style_android = 0x7f02008c;
		public static final int style_big = 0x7f02008d;
		public static final int style_big_down = 0x7f02008e;
		public static final int style_big_up = 0x7f02008f;
		public static final int style_button = 0x7f020090;
		public static final int style_list = 0x7f020091;
		public static final int style_list_down = 0x7f020092;
		public static final int style_list_up = 0x7f020093;
		public static final int style_siml = 0x7f020094;
		public static final int style_siml_down = 0x7f020095;
		public static final int style_siml_up = 0x7f020096;
		public static final int syj_btn3 = 0x7f020097;
		public static final int syj_btn5 = 0x7f020098;
		public static final int syj_btn6 = 0x7f020099;
		public static final int syj_guide = 0x7f02009a;
		public static final int thinking = 0x7f02009b;
		public static final int ui_account_cqyl = 0x7f02009c;
		public static final int ui_account_xfyl = 0x7f02009d;
		public static final int ui_arrow_down_checked = 0x7f02009e;
		public static final int ui_arrow_down_nm = 0x7f02009f;
		public static final int ui_arrow_up = 0x7f0200a0;
		public static final int ui_bg_account_ddgl = 0x7f0200a1;
		public static final int ui_bg_account_ddgl_nm = 0x7f0200a2;
		public static final int ui_bg_account_ddgl_pressed = 0x7f0200a3;
		public static final int ui_bg_account_history = 0x7f0200a4;
		public static final int ui_bg_account_history_nm = 0x7f0200a5;
		public static final int ui_bg_account_history_pressed = 0x7f0200a6;
		public static final int ui_bg_account_youhui = 0x7f0200a7;
		public static final int ui_bg_account_youhui_nm = 0x7f0200a8;
		public static final int ui_bg_account_youhui_pressed = 0x7f0200a9;
		public static final int ui_bg_account_zhgl = 0x7f0200aa;
		public static final int ui_bg_category_nm = 0x7f0200ab;
		public static final int ui_bg_category_pressed = 0x7f0200ac;
		public static final int ui_bg_email = 0x7f0200ad;
		public static final int ui_bg_oldcustom = 0x7f0200ae;
		public static final int ui_bg_pay_account = 0x7f0200af;
		public static final int ui_bg_pay_dgq = 0x7f0200b0;
		public static final int ui_bg_pay_hdfk = 0x7f0200b1;
		public static final int ui_bg_pay_vip = 0x7f0200b2;
		public static final int ui_bg_phone = 0x7f0200b3;
		public static final int ui_bg_photo = 0x7f0200b4;
		public static final int ui_bg_share_fav = 0x7f0200b5;
		public static final int ui_bg_share_shopping = 0x7f0200b6;
		public static final int ui_bg_share_weibo = 0x7f0200b7;
		public static final int ui_bg_share_weixin = 0x7f0200b8;
		public static final int ui_body_model = 0x7f0200b9;
		public static final int ui_bottom_next = 0x7f0200ba;
		public static final int ui_bottom_pre = 0x7f0200bb;
		public static final int ui_category_bg = 0x7f0200bc;
		public static final int ui_category_bg_right = 0x7f0200bd;
		public static final int ui_category_radio_bg = 0x7f0200be;
		public static final int ui_cell_nm = 0x7f0200bf;
		public static final int ui_checkbox_bg = 0x7f0200c0;
		public static final int ui_del = 0x7f0200c1;
		public static final int ui_ed_left = 0x7f0200c2;
		public static final int ui_fabirc_acc_bottom = 0x7f0200c3;
		public static final int ui_fabirc_acc_search = 0x7f0200c4;
		public static final int ui_fabric_acc_bg = 0x7f0200c5;
		public static final int ui_fav = 0x7f0200c6;
		public static final int ui_fav_close = 0x7f0200c7;
		public static final int ui_fav_nm = 0x7f0200c8;
		public static final int ui_fav_pressed = 0x7f0200c9;
		public static final int ui_goto_left = 0x7f0200ca;
		public static final int ui_guide = 0x7f0200cb;
		public static final int ui_hdfk_car = 0x7f0200cc;
		public static final int ui_head_model = 0x7f0200cd;
		public static final int ui_home_normal = 0x7f0200ce;
		public static final int ui_home_pressed = 0x7f0200cf;
		public static final int ui_left_right = 0x7f0200d0;
		public static final int ui_logo_sy = 0x7f0200d1;
		public static final int ui_mail_nm = 0x7f0200d2;
		public static final int ui_mail_nm_pressed = 0x7f0200d3;
		public static final int ui_more_nm = 0x7f0200d4;
		public static final int ui_more_presed = 0x7f0200d5;
		public static final int ui_myphone = 0x7f0200d6;
		public static final int ui_next_normal = 0x7f0200d7;
		public static final int ui_next_pressed = 0x7f0200d8;
		public static final int ui_oldc_nm = 0x7f0200d9;
		public static final int ui_oldc_pressed = 0x7f0200da;
		public static final int ui_pay_account_checked = 0x7f0200db;
		public static final int ui_pay_account_nm = 0x7f0200dc;
		public static final int ui_pay_dgq_checked = 0x7f0200dd;
		public static final int ui_pay_dgq_nm = 0x7f0200de;
		public static final int ui_pay_hdfk_checked = 0x7f0200df;
		public static final int ui_pay_hdfk_nm = 0x7f0200e0;
		public static final int ui_pay_vip_checked = 0x7f0200e1;
		public static final int ui_pay_vip_nm = 0x7f0200e2;
		public static final int ui_phone_nm = 0x7f0200e3;
		public static final int ui_phone_pressed = 0x7f0200e4;
		public static final int ui_photo_font = 0x7f0200e5;
		public static final int ui_photo_nm = 0x7f0200e6;
		public static final int ui_photo_pre = 0x7f0200e7;
		public static final int ui_photo_pressed = 0x7f0200e8;
		public static final int ui_photo_slide = 0x7f0200e9;
		public static final int ui_pop_shopping_nm = 0x7f0200ea;
		public static final int ui_pop_shopping_pressed = 0x7f0200eb;
		public static final int ui_pre_noraml = 0x7f0200ec;
		public static final int ui_pre_pressed = 0x7f0200ed;
		public static final int ui_price_down = 0x7f0200ee;
		public static final int ui_price_nm = 0x7f0200ef;
		public static final int ui_price_up = 0x7f0200f0;
		public static final int ui_sale_nm = 0x7f0200f1;
		public static final int ui_scan_nm = 0x7f0200f2;
		public static final int ui_scan_pressed = 0x7f0200f3;
		public static final int ui_select_more = 0x7f0200f4;
		public static final int ui_share_btn = 0x7f0200f5;
		public static final int ui_share_other_nm = 0x7f0200f6;
		public static final int ui_share_other_pressed = 0x7f0200f7;
		public static final int ui_share_others = 0x7f0200f8;
		public static final int ui_sharebtn_nm = 0x7f0200f9;
		public static final int ui_shop_delete = 0x7f0200fa;
		public static final int ui_shop_delete_top = 0x7f0200fb;
		public static final int ui_shop_list_line = 0x7f0200fc;
		public static final int ui_shop_xxbc = 0x7f0200fd;
		public static final int ui_shoppingcar_normal = 0x7f0200fe;
		public static final int ui_shoppingcar_pressed = 0x7f0200ff;
		public static final int ui_sound_selector = 0x7f020100;
		public static final int ui_speaklove = 0x7f020101;
		public static final int ui_syj_bg1 = 0x7f020102;
		public static final int ui_syj_top = 0x7f020103;
		public static final int ui_time_down = 0x7f020104;
		public static final int ui_time_nm = 0x7f020105;
		public static final int ui_time_up = 0x7f020106;
		public static final int ui_top_home = 0x7f020107;
		public static final int ui_top_more = 0x7f020108;
		public static final int ui_top_scan = 0x7f020109;
		public static final int ui_top_shoppingcar = 0x7f02010a;
		public static final int ui_topbg = 0x7f02010b;
		public static final int ui_voice_nm = 0x7f02010c;
		public static final int ui_webo_nm = 0x7f02010d;
		public static final int ui_webo_pressed = 0x7f02010e;
		public static final int ui_weixin_nm = 0x7f02010f;
		public static final int ui_weixin_pressed = 0x7f020110;
		public static final int ui_youhui_tag = 0x7f020111;
		public static final int wardrobe_order = 0x7f020112;
		public static final int wardrobe_sc = 0x7f020113;
		public static final int whitetwo = 0x7f0201a9;
		public static final int xz001 = 0x7f020114;
		public static final int xz001_pressed = 0x7f020115;
		public static final int xz002 = 0x7f020116;
		public static final int xz002_pressed = 0x7f020117;
		public static final int xz003 = 0x7f020118;
		public static final int xz003_pressed = 0x7f020119;
		public static final int xz004 = 0x7f02011a;
		public static final int xz004_pressed = 0x7f02011b;
		public static final int xz005 = 0x7f02011c;
		public static final int xz005_pressed = 0x7f02011d;
		public static final int xz006 = 0x7f02011e;
		public static final int xz006_pressed = 0x7f02011f;
		public static final int xz007 = 0x7f020120;
		public static final int xz007_pressed = 0x7f020121;
		public static final int xz008 = 0x7f020122;
		public static final int xz008_pressed = 0x7f020123;
		public static final int xz009 = 0x7f020124;
		public static final int xz009_pressed = 0x7f020125;
		public static final int xz010 = 0x7f020126;
		public static final int xz010_pressed = 0x7f020127;
		public static final int xz011 = 0x7f020128;
		public static final int xz011_pressed = 0x7f020129;
		public static final int xz012 = 0x7f02012a;
		public static final int xz012_pressed = 0x7f02012b;
		public static final int xz_bg_001 = 0x7f02012c;
		public static final int xz_bg_002 = 0x7f02012d;
		public static final int xz_bg_003 = 0x7f02012e;
		public static final int xz_bg_004 = 0x7f02012f;
		public static final int xz_bg_005 = 0x7f020130;
		public static final int xz_bg_006 = 0x7f020131;
		public static final int xz_bg_007 = 0x7f020132;
		public static final int xz_bg_008 = 0x7f020133;
		public static final int xz_bg_009 = 0x7f020134;
		public static final int xz_bg_010 = 0x7f020135;
		public static final int xz_bg_011 = 0x7f020136;
		public static final int xz_bg_012 = 0x7f020137;
		public static final int yyasp_bg_camera_btn_bottom_left_1 = 0x7f020138;
		public static final int yyasp_bg_camera_btn_bottom_left_2 = 0x7f020139;
		public static final int yyasp_bg_camera_btn_bottom_line = 0x7f02013a;
		public static final int yyasp_bg_camera_btn_bottom_right_1 = 0x7f02013b;
		public static final int yyasp_bg_camera_btn_bottom_right_2 = 0x7f02013c;
		public static final int yyasp_bg_camera_btn_camera_1 = 0x7f02013d;
		public static final int yyasp_bg_camera_btn_camera_2 = 0x7f02013e;
		public static final int yyasp_bg_camera_line = 0x7f02013f;
		public static final int yyasp_bg_clothing_btn_camera_1 = 0x7f020140;
		public static final int yyasp_bg_clothing_btn_camera_2 = 0x7f020141;
		public static final int yyasp_bg_clothing_btn_change_1 = 0x7f020142;
		public static final int yyasp_bg_clothing_btn_change_2 = 0x7f020143;
		public static final int yyasp_bg_clothing_btn_change_fat_1 = 0x7f020144;
		public static final int yyasp_bg_clothing_btn_change_fat_2 = 0x7f020145;
		public static final int yyasp_bg_clothing_btn_change_high_1 = 0x7f020146;
		public static final int yyasp_bg_clothing_btn_change_high_2 = 0x7f020147;
		public static final int yyasp_bg_clothing_btn_change_left_1 = 0x7f020148;
		public static final int yyasp_bg_clothing_btn_change_left_2 = 0x7f020149;
		public static final int yyasp_bg_clothing_btn_change_right_1 = 0x7f02014a;
		public static final int yyasp_bg_clothing_btn_change_right_2 = 0x7f02014b;
		public static final int yyasp_bg_clothing_btn_change_short_1 = 0x7f02014c;
		public static final int yyasp_bg_clothing_btn_change_short_2 = 0x7f02014d;
		public static final int yyasp_bg_clothing_btn_change_thin_1 = 0x7f02014e;
		public static final int yyasp_bg_clothing_btn_change_thin_2 = 0x7f02014f;
		public static final int yyasp_bg_clothing_btn_clothing_1 = 0x7f020150;
		public static final int yyasp_bg_clothing_btn_clothing_2 = 0x7f020151;
		public static final int yyasp_bg_clothing_btn_order_1 = 0x7f020152;
		public static final int yyasp_bg_clothing_btn_order_2 = 0x7f020153;
		public static final int yyasp_bg_clothing_btn_save_1 = 0x7f020154;
		public static final int yyasp_bg_clothing_btn_save_2 = 0x7f020155;
		public static final int yyasp_bg_clothing_btn_share_1 = 0x7f020156;
		public static final int yyasp_bg_clothing_btn_share_2 = 0x7f020157;
		public static final int yyasp_bg_clothing_btn_share_friend_1 = 0x7f020158;
		public static final int yyasp_bg_clothing_btn_share_friend_2 = 0x7f020159;
		public static final int yyasp_bg_clothing_btn_share_qq_1 = 0x7f02015a;
		public static final int yyasp_bg_clothing_btn_share_qq_2 = 0x7f02015b;
		public static final int yyasp_bg_clothing_btn_share_qqwb_1 = 0x7f02015c;
		public static final int yyasp_bg_clothing_btn_share_qqwb_2 = 0x7f02015d;
		public static final int yyasp_bg_clothing_btn_share_sina_1 = 0x7f02015e;
		public static final int yyasp_bg_clothing_btn_share_sina_2 = 0x7f02015f;
		public static final int yyasp_bg_clothing_btn_share_wx_1 = 0x7f020160;
		public static final int yyasp_bg_clothing_btn_share_wx_2 = 0x7f020161;
		public static final int yyasp_bg_clothing_loading = 0x7f020162;
		public static final int yyasp_bg_start_bottom_1 = 0x7f020163;
		public static final int yyasp_bg_start_bottom_2 = 0x7f020164;
		public static final int yyasp_bg_start_pg = 0x7f020165;
		public static final int yyasp_bg_start_top_center = 0x7f020166;
		public static final int yyasp_bg_start_top_left = 0x7f020167;
		public static final int yyasp_bg_start_top_right = 0x7f020168;
		public static final int yyasp_bg_start_top_title = 0x7f020169;
		public static final int yyasp_btn_camera_btn_camera_1 = 0x7f02016a;
		public static final int yyasp_btn_camera_btn_camera_2 = 0x7f02016b;
		public static final int yyasp_clickColor = 0x7f0201ab;
		public static final int yyasp_click_bg_camera_btn_bottom_left = 0x7f02016c;
		public static final int yyasp_click_bg_camera_btn_bottom_right = 0x7f02016d;
		public static final int yyasp_click_bg_camera_btn_camera = 0x7f02016e;
		public static final int yyasp_click_bg_clothing_btn_camera = 0x7f02016f;
		public static final int yyasp_click_bg_clothing_btn_camera2 = 0x7f020170;
		public static final int yyasp_click_bg_clothing_btn_change = 0x7f020171;
		public static final int yyasp_click_bg_clothing_btn_change_fat = 0x7f020172;
		public static final int yyasp_click_bg_clothing_btn_change_high = 0x7f020173;
		public static final int yyasp_click_bg_clothing_btn_change_left = 0x7f020174;
		public static final int yyasp_click_bg_clothing_btn_change_right = 0x7f020175;
		public static final int yyasp_click_bg_clothing_btn_change_short = 0x7f020176;
		public static final int yyasp_click_bg_clothing_btn_change_thin = 0x7f020177;
		public static final int yyasp_click_bg_clothing_btn_clothing = 0x7f020178;
		public static final int yyasp_click_bg_clothing_btn_order = 0x7f020179;
		public static final int yyasp_click_bg_clothing_btn_save = 0x7f02017a;
		public static final int yyasp_click_bg_clothing_btn_share = 0x7f02017b;
		public static final int yyasp_click_bg_clothing_btn_share_friend = 0x7f02017c;
		public static final int yyasp_click_bg_clothing_btn_share_qq = 0x7f02017d;
		public static final int yyasp_click_bg_clothing_btn_share_qqwb = 0x7f02017e;
		public static final int yyasp_click_bg_clothing_btn_share_sina = 0x7f02017f;
		public static final int yyasp_click_bg_clothing_btn_share_wx = 0x7f020180;
		public static final int yyasp_click_bg_start_bottom = 0x7f020181;
		public static final int yyasp_click_bg_textcolor = 0x7f020182;
		public static final int yyasp_click_bg_textcolor2 = 0x7f020183;
		public static final int yyasp_enableColor = 0x7f0201aa;
		public static final int yyasp_whiteColor = 0x7f0201ac;
		public static final int zodiac001 = 0x7f020184;
		public static final int zodiac001_pressed = 0x7f020185;
		public static final int zodiac002 = 0x7f020186;
		public static final int zodiac002_pressed = 0x7f020187;
		public static final int zodiac003 = 0x7f020188;
		public static final int zodiac003_pressed = 0x7f020189;
		public static final int zodiac004 = 0x7f02018a;
		public static final int zodiac004_pressed = 0x7f02018b;
		public static final int zodiac005 = 0x7f02018c;
		public static final int zodiac005_pressed = 0x7f02018d;
		public static final int zodiac006 = 0x7f02018e;
		public static final int zodiac006_pressed = 0x7f02018f;
		public static final int zodiac007 = 0x7f020190;
		public static final int zodiac007_pressed = 0x7f020191;
		public static final int zodiac008 = 0x7f020192;
		public static final int zodiac008_pressed = 0x7f020193;
		public static final int zodiac009 = 0x7f020194;
		public static final int zodiac009_pressed = 0x7f020195;
		public static final int zodiac010 = 0x7f020196;
		public static final int zodiac010_pressed = 0x7f020197;
		public static final int zodiac011 = 0x7f020198;
		public static final int zodiac011_pressed = 0x7f020199;
		public static final int zodiac012 = 0x7f02019a;
		public static final int zodiac012_pressed = 0x7f02019b;
		public static final int zodiac_bg_001 = 0x7f02019c;
		public static final int zodiac_bg_002 = 0x7f02019d;
		public static final int zodiac_bg_003 = 0x7f02019e;
		public static final int zodiac_bg_004 = 0x7f02019f;
		public static final int zodiac_bg_005 = 0x7f0201a0;
		public static final int zodiac_bg_006 = 0x7f0201a1;
		public static final int zodiac_bg_007 = 0x7f0201a2;
		public static final int zodiac_bg_008 = 0x7f0201a3;
		public static final int zodiac_bg_009 = 0x7f0201a4;
		public static final int zodiac_bg_010 = 0x7f0201a5;
		public static final int zodiac_bg_011 = 0x7f0201a6;
		public static final int zodiac_bg_012 = 0x7f0201a7;
		public static final int zoom_bg = 0x7f0201a8;
	}

	public static final class id {
		public static final int ACLastlogininfo = 0x7f06002f;
		public static final int ACLine1 = 0x7f060034;
		public static final int ACLine2 = 0x7f060035;
		public static final int ACLine3 = 0x7f060037;
		public static final int ACLinearConsume = 0x7f060036;
		public static final int ACLinearHelp = 0x7f060038;
		public static final int ACLinearLook = 0x7f060032;
		public static final int ACLinearPut = 0x7f060031;
		public static final int ACMembership = 0x7f06002e;
		public static final int ACRelative = 0x7f060033;
		public static final int ACYueTextView = 0x7f060030;
		public static final int APListView = 0x7f060020;
		public static final int APPrompt = 0x7f060021;
		public static final int APRadioBuutonLeft = 0x7f06001e;
		public static final int APRadioBuutonRight = 0x7f06001f;
		public static final int APRadioGroup = 0x7f06001d;
		public static final int ARButtonPush = 0x7f06002c;
		public static final int ARButtonScanin = 0x7f06002d;
		public static final int ARCardnum = 0x7f060028;
		public static final int ARCardpass = 0x7f06002a;
		public static final int ARMembership = 0x7f060026;
		public static final int ARText = 0x7f060027;
		public static final int ARText2 = 0x7f060029;
		public static final int Collimation = 0x7f060256;
		public static final int HistoryListView = 0x7f0600c5;
		public static final int History_ListViewDate = 0x7f0600cc;
		public static final int History_ListViewImage = 0x7f0600c7;
		public static final int History_ListViewPrice = 0x7f0600cb;
		public static final int History_ListViewTitle = 0x7f0600c9;
		public static final int History_NoData = 0x7f0600c6;
		public static final int History_Price = 0x7f0600ca;
		public static final int IroningPrompt = 0x7f0601c6;
		public static final int IroningServiceISNeedMT = 0x7f0601c2;
		public static final int IroningServiceISNeedMT01 = 0x7f0601c3;
		public static final int IroningServiceISNeedMT02 = 0x7f0601c4;
		public static final int IroningServiceMTBtn = 0x7f0601ca;
		public static final int IroningServiceMTImg = 0x7f0601c9;
		public static final int IroningServiceMTLayout = 0x7f0601c5;
		public static final int IroningServicePrice = 0x7f0601c8;
		public static final int IroningServicePriceName = 0x7f0601c7;
		public static final int More_Logout = 0x7f060112;
		public static final int More_MenuFeedBack = 0x7f060110;
		public static final int More_Update = 0x7f060111;
		public static final int PSAdvCustomLZ = 0x7f06019c;
		public static final int PSAdvCustomLayoutLK = 0x7f06019b;
		public static final int PSAdvCustomLayoutXK = 0x7f06019d;
		public static final int PSAdvCustomXK = 0x7f06019e;
		public static final int PSChoiceManyGallery = 0x7f06019f;
		public static final int PSChoiceManyName = 0x7f0601a0;
		public static final int PSChoiceManyPrice = 0x7f0601a1;
		public static final int PSChoiceOneName = 0x7f0601a3;
		public static final int PSChoiceOnePic = 0x7f0601a2;
		public static final int PSChoiceOnePrice = 0x7f0601a4;
		public static final int PSChoiceTwoLayoutOne = 0x7f0601a7;
		public static final int PSChoiceTwoLayoutTwo = 0x7f0601aa;
		public static final int PSChoiceTwoNameOne = 0x7f0601a8;
		public static final int PSChoiceTwoNameTwo = 0x7f0601ab;
		public static final int PSChoiceTwoPicOne = 0x7f0601a5;
		public static final int PSChoiceTwoPicTwo = 0x7f0601a6;
		public static final int PSChoiceTwoPriceOne = 0x7f0601a9;
		public static final int PSChoiceTwoPriceTwo = 0x7f0601ac;
		public static final int PSEmbroidFontName = 0x7f0601b3;
		public static final int PSEmbroidGridView = 0x7f0601c1;
		public static final int PSEmbroidGridViewTitle = 0x7f0601bf;
		public static final int PSEmbroidGridViewTitleEN = 0x7f0601c0;
		public static final int PSEmbroidISNeedTB01 = 0x7f0601b7;
		public static final int PSEmbroidISNeedTB02 = 0x7f0601b8;
		public static final int PSEmbroidISNeedXM = 0x7f0601ae;
		public static final int PSEmbroidISNeedXM01 = 0x7f0601af;
		public static final int PSEmbroidISNeedXM02 = 0x7f0601b0;
		public static final int PSEmbroidLookImg = 0x7f0601be;
		public static final int PSEmbroidLookImgMax = 0x7f0601bd;
		public static final int PSEmbroidLookText = 0x7f0601bb;
		public static final int PSEmbroidLookTextMin = 0x7f0601bc;
		public static final int PSEmbroidNameBody = 0x7f0601b2;
		public static final int PSEmbroidNameOther = 0x7f0601b6;
		public static final int PSEmbroidSXBtn = 0x7f0601ee;
		public static final int PSEmbroidSXImg = 0x7f0601ed;
		public static final int PSEmbroidScroll = 0x7f0601ad;
		public static final int PSEmbroidXMEdit = 0x7f0601b4;
		public static final int PSEmbroidXMServiceSX = 0x7f0601ec;
		public static final int PSEmbroidXMServiceXZ = 0x7f0601f0;
		public static final int PSEmbroidXZBtn = 0x7f0601f2;
		public static final int PSEmbroidXZImg = 0x7f0601f1;
		public static final int PSEmbroiderLook = 0x7f0601ba;
		public static final int PSInputBodyInfoRise = 0x7f0601dd;
		public static final int PSInputBodyInfoWeig = 0x7f0601de;
		public static final int PSLookPhotoButtonCal = 0x7f0601dc;
		public static final int PSLookPhotoButtonOK = 0x7f0601db;
		public static final int PSLookPhotoEdit01 = 0x7f0601d9;
		public static final int PSLookPhotoEdit02 = 0x7f0601da;
		public static final int PSMainDown = 0x7f060192;
		public static final int PSMainLinearLayout = 0x7f0601cb;
		public static final int PSMainProgressBar = 0x7f0601cc;
		public static final int PSMainSenior = 0x7f0601d0;
		public static final int PSMainTitle = 0x7f060072;
		public static final int PSMainUp = 0x7f060074;
		public static final int PSMain_InfoBody = 0x7f0601d5;
		public static final int PSMain_NameBody = 0x7f0601d4;
		public static final int PSPhotos = 0x7f0601d1;
		public static final int PSPhotosModifInfo = 0x7f0601d8;
		public static final int PSPhotosPic01 = 0x7f0601d2;
		public static final int PSPhotosPic02 = 0x7f0601d3;
		public static final int PSPhotosPic03 = 0x7f060215;
		public static final int PSPhotosUserHigh = 0x7f0601d6;
		public static final int PSPhotosUserTizh = 0x7f0601d7;
		public static final int PSShowImageGallery = 0x7f0601e3;
		public static final int PSShowImagePrice = 0x7f0601e2;
		public static final int PSShowImageStyle = 0x7f0601e1;
		public static final int PSVersionLoose01 = 0x7f0601e4;
		public static final int PSVersionLoose02 = 0x7f0601e6;
		public static final int PSVersionLoose03 = 0x7f0601e8;
		public static final int PhotoTypeForOldCustom = 0x7f06018e;
		public static final int PhotoTypeSelectGG = 0x7f060191;
		public static final int PhotoTypeSelectPM = 0x7f06018c;
		public static final int PhotoTypeSelectZC = 0x7f06018d;
		public static final int Service_Commitment = 0x7f06010f;
		public static final int ShoppingCarLayout01 = 0x7f060237;
		public static final int ShoppingCarLayout02 = 0x7f06023a;
		public static final int ShoppingMessage = 0x7f060239;
		public static final int about_scrollview = 0x7f06000f;
		public static final int accountManagement = 0x7f060015;
		public static final int android_address_back = 0x7f060084;
		public static final int android_address_next = 0x7f060085;
		public static final int android_frameLayout_linehz = 0x7f06025e;
		public static final int android_ordersmanager_imageview = 0x7f06014c;
		public static final int audioDesignTitle = 0x7f060087;
		public static final int audioDesignTitleLayout = 0x7f060086;
		public static final int auto_focus = 0x7f060002;
		public static final int bottom_layout = 0x7f0600f6;
		public static final int browsingHistory = 0x7f060014;
		public static final int btnCamera = 0x7f06028c;
		public static final int btnCamera2 = 0x7f06028b;
		public static final int btnChange = 0x7f0602a5;
		public static final int btnChangeFat = 0x7f06029a;
		public static final int btnChangeHigh = 0x7f060298;
		public static final int btnChangeLeft = 0x7f060296;
		public static final int btnChangeRight = 0x7f060297;
		public static final int btnChangeShort = 0x7f060299;
		public static final int btnChangeThin = 0x7f06029b;
		public static final int btnClothing = 0x7f0602a4;
		public static final int btnEnter = 0x7f0602a8;
		public static final int btnOK = 0x7f06028f;
		public static final int btnOrder = 0x7f0602a7;
		public static final int btnReCamera = 0x7f06028e;
		public static final int btnShare = 0x7f0602a6;
		public static final int btnShareFriend = 0x7f0602a2;
		public static final int btnShareQQ = 0x7f0602a0;
		public static final int btnShareQQWB = 0x7f06029f;
		public static final int btnShareSina = 0x7f06029e;
		public static final int btnShareWX = 0x7f0602a1;
		public static final int btnTwo = 0x7f06028d;
		public static final int btn_age = 0x7f060046;
		public static final int btn_bg_list = 0x7f060207;
		public static final int btn_career = 0x7f060049;
		public static final int btn_hw_info = 0x7f06003b;
		public static final int btn_music_list = 0x7f060208;
		public static final int btn_next = 0x7f060251;
		public static final int btn_paytype = 0x7f06023b;
		public static final int btn_photo1 = 0x7f060216;
		public static final int btn_photo2 = 0x7f060217;
		public static final int btn_photo3 = 0x7f060218;
		public static final int btn_pre = 0x7f060250;
		public static final int btn_pyq_wx = 0x7f060229;
		public static final int btn_room_share = 0x7f06020a;
		public static final int btn_search = 0x7f0600e8;
		public static final int btn_shop_body = 0x7f060039;
		public static final int btn_sina = 0x7f060227;
		public static final int btn_sound = 0x7f060209;
		public static final int btn_test = 0x7f060264;
		public static final int btn_wx = 0x7f060228;
		public static final int btn_zhye_use = 0x7f060243;
		public static final int button_AboutUs = 0x7f0600fa;
		public static final int button_AccountManagement = 0x7f0600f9;
		public static final int button_More = 0x7f0600fd;
		public static final int button_ProLibrary = 0x7f0600f5;
		public static final int button_ServicePromise = 0x7f0600fb;
		public static final int button_ShoppingCar = 0x7f0600f7;
		public static final int button_UpDate = 0x7f0600fc;
		public static final int button_UserLogin_Cancle = 0x7f06027f;
		public static final int button_UserLogin_OK = 0x7f06027e;
		public static final int button_email_cancle = 0x7f060090;
		public static final int button_email_commit = 0x7f060091;
		public static final int button_email_register_cancle = 0x7f060095;
		public static final int button_email_register_register = 0x7f060096;
		public static final int button_neworders = 0x7f06013f;
		public static final int button_ok = 0x7f06006c;
		public static final int button_oldorders = 0x7f06013e;
		public static final int button_reset = 0x7f06006b;
		public static final int button_room = 0x7f0600f4;
		public static final int button_userRegist_Cancle = 0x7f060201;
		public static final int button_userRegist_OK = 0x7f060202;
		public static final int button_userforget_Cancle = 0x7f0600c2;
		public static final int button_userforget_OK = 0x7f0600c3;
		public static final int choice_more = 0x7f0600a3;
		public static final int choice_new = 0x7f0600a1;
		public static final int choice_price = 0x7f0600a0;
		public static final int choice_top = 0x7f06009b;
		public static final int choice_volume = 0x7f0600a2;
		public static final int close = 0x7f0601df;
		public static final int clothingViews = 0x7f060294;
		public static final int co_editText_address = 0x7f060070;
		public static final int co_editText_linkMan = 0x7f06006e;
		public static final int co_editText_photoNum = 0x7f06006f;
		public static final int co_editText_remark = 0x7f060071;
		public static final int con_add_addr = 0x7f06007c;
		public static final int con_add_mname = 0x7f06007a;
		public static final int con_add_mtel = 0x7f06007b;
		public static final int con_add_rem = 0x7f06007d;
		public static final int cx_price = 0x7f0601b9;
		public static final int cz_detail = 0x7f06026b;
		public static final int decode = 0x7f060003;
		public static final int decode_failed = 0x7f060004;
		public static final int decode_succeeded = 0x7f060005;
		public static final int designTitle = 0x7f06008a;
		public static final int designTitleLayout = 0x7f060089;
		public static final int editText_address = 0x7f060082;
		public static final int editText_email_register_addr = 0x7f060092;
		public static final int editText_email_register_checkpass = 0x7f060094;
		public static final int editText_email_register_pass = 0x7f060093;
		public static final int editText_email_text = 0x7f06008f;
		public static final int editText_forget_name = 0x7f0600bd;
		public static final int editText_forget_pass = 0x7f0600be;
		public static final int editText_forget_veri = 0x7f0600c1;
		public static final int editText_linkMan = 0x7f060080;
		public static final int editText_photoNum = 0x7f060081;
		public static final int editText_remark = 0x7f060083;
		public static final int editText_setpass = 0x7f060238;
		public static final int editText_userRegist_checkpass = 0x7f0601fd;
		public static final int editText_userRegist_name = 0x7f0601fb;
		public static final int editText_userRegist_pass = 0x7f0601fc;
		public static final int editText_user_veri = 0x7f0601fe;
		public static final int editText_usrlogin_name = 0x7f060279;
		public static final int editText_usrlogin_pass = 0x7f06027a;
		public static final int editText_veri_pass = 0x7f0600bf;
		public static final int encode_failed = 0x7f060006;
		public static final int encode_succeeded = 0x7f060007;
		public static final int enshrineHistory = 0x7f060017;
		public static final int enshrineRecover = 0x7f060019;
		public static final int enshrineYouhui = 0x7f060018;
		public static final int et_h = 0x7f060041;
		public static final int et_love_content = 0x7f06024b;
		public static final int et_name = 0x7f06003e;
		public static final int et_try_name = 0x7f060214;
		public static final int et_w = 0x7f060043;
		public static final int fabric_big_image = 0x7f060097;
		public static final int fabric_big_price = 0x7f060099;
		public static final int fabric_big_style = 0x7f060098;
		public static final int fabric_list_popws = 0x7f0600bc;
		public static final int fabric_listitem_chhe = 0x7f0600ac;
		public static final int fabric_listitem_huaxin = 0x7f0600ad;
		public static final int fabric_listitem_jijie = 0x7f0600ab;
		public static final int fabric_listitem_much = 0x7f0600aa;
		public static final int fabric_listitem_popup = 0x7f0600a9;
		public static final int fabric_listitem_shecai = 0x7f0600ae;
		public static final int fabric_listitem_sjbtn = 0x7f0600af;
		public static final int fabric_one_image = 0x7f0600b2;
		public static final int fabric_one_layout = 0x7f0600b0;
		public static final int fabric_one_price = 0x7f0600b4;
		public static final int fabric_one_search = 0x7f0600b5;
		public static final int fabric_one_style = 0x7f0600b3;
		public static final int fabric_two_image = 0x7f0600b8;
		public static final int fabric_two_layout = 0x7f0600b6;
		public static final int fabric_two_price = 0x7f0600ba;
		public static final int fabric_two_search = 0x7f0600bb;
		public static final int fabric_two_style = 0x7f0600b9;
		public static final int fat_radio = 0x7f0601e5;
		public static final int fav = 0x7f0601cd;
		public static final int fav_close = 0x7f0601ce;
		public static final int feedBack_Cancel = 0x7f06010e;
		public static final int feedBack_ContactWay = 0x7f06010b;
		public static final int feedBack_Content = 0x7f06010a;
		public static final int feedBack_Kind = 0x7f060108;
		public static final int feedBack_Reset = 0x7f06010c;
		public static final int feedBack_Submit = 0x7f06010d;
		public static final int feedback_Spinner = 0x7f060109;
		public static final int fill = 0x7f060001;
		public static final int fit_radio = 0x7f0601e7;
		public static final int fl_model = 0x7f06020b;
		public static final int forOldCustomText = 0x7f06018f;
		public static final int forOldCustomText1 = 0x7f060190;
		public static final int framelayout_lineh = 0x7f06025f;
		public static final int framelayout_linehK = 0x7f060260;
		public static final int framelayout_lines = 0x7f060262;
		public static final int framelayout_linesK = 0x7f060263;
		public static final int framelayout_linesz = 0x7f060261;
		public static final int history_bg = 0x7f0600c8;
		public static final int hx_detail = 0x7f060271;
		public static final int imageView1 = 0x7f060289;
		public static final int imageView_UserAutoLogin = 0x7f06027c;
		public static final int imageView_UserRegistAutoLogin = 0x7f060200;
		public static final int imageView_flexible = 0x7f0600f2;
		public static final int image_show = 0x7f060010;
		public static final int imgBut_button_layout = 0x7f06025a;
		public static final int imgBut_finish = 0x7f06025b;
		public static final int imgBut_photo_view = 0x7f06025c;
		public static final int imgBut_repeat = 0x7f06025d;
		public static final int imgClothing = 0x7f060292;
		public static final int imgPerson = 0x7f060291;
		public static final int imgPhoto = 0x7f06028a;
		public static final int item_discount = 0x7f0600dc;
		public static final int item_payyouhui_rb = 0x7f0600d9;
		public static final int item_qbh = 0x7f0600da;
		public static final int item_qlx = 0x7f0600db;
		public static final int item_youhui_code = 0x7f0600df;
		public static final int item_youhui_iv = 0x7f0600de;
		public static final int item_youhui_tv1 = 0x7f0600e1;
		public static final int item_youhui_tv2 = 0x7f0600e2;
		public static final int item_youhui_tv3 = 0x7f0600e3;
		public static final int item_youhui_type = 0x7f0600e0;
		public static final int item_yxq = 0x7f0600dd;
		public static final int iv_back_local_room = 0x7f060213;
		public static final int iv_local_room = 0x7f060212;
		public static final int iv_love_lb = 0x7f06024c;
		public static final int iv_model_bg = 0x7f06020c;
		public static final int iv_model_body = 0x7f06020f;
		public static final int iv_model_head = 0x7f06020e;
		public static final int iv_model_pre_bg = 0x7f06020d;
		public static final int iv_try_room = 0x7f060211;
		public static final int launch_product_query = 0x7f060008;
		public static final int layerChange = 0x7f060295;
		public static final int layerClothing = 0x7f060293;
		public static final int layerSaved = 0x7f06029c;
		public static final int layerShare = 0x7f06029d;
		public static final int layout_bottom_view = 0x7f0600f3;
		public static final int layout_shopping = 0x7f060012;
		public static final int layout_top = 0x7f060184;
		public static final int linearBottom = 0x7f0602a3;
		public static final int linearLayout_address = 0x7f060079;
		public static final int linear_History = 0x7f0600c4;
		public static final int linear_UserLongin = 0x7f06013c;
		public static final int linear_layout1 = 0x7f06022a;
		public static final int linear_layout2 = 0x7f06022b;
		public static final int linear_layout3 = 0x7f06022c;
		public static final int linear_try = 0x7f060265;
		public static final int listLinearLayout = 0x7f0600a8;
		public static final int list_item_1 = 0x7f06024d;
		public static final int list_item_3 = 0x7f06024e;
		public static final int ll_model_clothingViews = 0x7f060210;
		public static final int loginImageView = 0x7f0600f0;
		public static final int loginMarquee = 0x7f0600f1;
		public static final int lookorder = 0x7f060076;
		public static final int mVideoView = 0x7f060088;
		public static final int maccount_center_bottom = 0x7f06002b;
		public static final int maccountdetail_bg = 0x7f060022;
		public static final int maccountdetail_cardnum = 0x7f060023;
		public static final int maccountdetail_pushcash = 0x7f060024;
		public static final int maccountdetail_time = 0x7f060025;
		public static final int main_pages_conlay = 0x7f0600ff;
		public static final int main_pages_img = 0x7f0600fe;
		public static final int main_pages_stylecontent = 0x7f060101;
		public static final int main_pages_stylename = 0x7f060100;
		public static final int mcat_cz = 0x7f06026a;
		public static final int mcat_hx = 0x7f060270;
		public static final int mcat_price = 0x7f060268;
		public static final int mcat_season = 0x7f060272;
		public static final int mcat_tx = 0x7f06026c;
		public static final int mcat_type = 0x7f060266;
		public static final int mcat_zd = 0x7f06026e;
		public static final int mcategory_detail_exist = 0x7f060063;
		public static final int mcategory_detail_listview = 0x7f060062;
		public static final int mcategory_detail_title = 0x7f060060;
		public static final int mcategory_item_detail = 0x7f06005e;
		public static final int mcategory_item_title = 0x7f06005d;
		public static final int mcategory_rel = 0x7f060064;
		public static final int mcategory_search = 0x7f060065;
		public static final int mcategory_search_clear = 0x7f060066;
		public static final int mchoice_center = 0x7f06009f;
		public static final int mchoice_list = 0x7f0600a5;
		public static final int mchoice_notdata = 0x7f0600a6;
		public static final int mchoice_progres = 0x7f0600a7;
		public static final int mchoice_view = 0x7f0600a4;
		public static final int mdesign_gallery = 0x7f06008b;
		public static final int menu_ProLibrary_About = 0x7f0601f7;
		public static final int menu_ProLibrary_BrowseRecord = 0x7f0601f5;
		public static final int menu_ProLibrary_Exit = 0x7f0601f8;
		public static final int menu_ProLibrary_Feedback = 0x7f0601f6;
		public static final int menu_ProLibrary_Logout = 0x7f0601fa;
		public static final int menu_ProLibrary_Search = 0x7f0601f3;
		public static final int menu_ProLibrary_Setting = 0x7f0601f4;
		public static final int menu_proLibray_ChangePass = 0x7f0601f9;
		public static final int mfabric_2_capture = 0x7f060198;
		public static final int mfabric_2_editext = 0x7f06009c;
		public static final int mfabric_2_search = 0x7f06009d;
		public static final int mfabric_2_voice = 0x7f06009e;
		public static final int mfabric_goods_category = 0x7f06001b;
		public static final int mfabric_listviewitem_linear = 0x7f060103;
		public static final int mfabric_mainpage = 0x7f06001a;
		public static final int mfabric_scan = 0x7f06009a;
		public static final int mfabric_shoppingcar = 0x7f06001c;
		public static final int mfootview_end = 0x7f0600e6;
		public static final int mfootview_pro = 0x7f0600e5;
		public static final int mfootview_text = 0x7f0600e4;
		public static final int mframelayout = 0x7f060059;
		public static final int mhome_activity_Text = 0x7f0600d1;
		public static final int mhome_activity_gridview = 0x7f0600d2;
		public static final int mhome_scroller = 0x7f06019a;
		public static final int mhome_scroller_1 = 0x7f0600ce;
		public static final int mhome_searBtn = 0x7f0600cd;
		public static final int mhome_temp_gridview = 0x7f0600d0;
		public static final int mhome_temp_pro = 0x7f0600d3;
		public static final int mhome_temp_scroller = 0x7f0600cf;
		public static final int mhomepage_items_image = 0x7f0600d7;
		public static final int mhomepage_items_linear = 0x7f0600d4;
		public static final int mhomepage_items_name = 0x7f0600d8;
		public static final int mimageview = 0x7f0600d5;
		public static final int mlinear_layout = 0x7f0601e0;
		public static final int mlinear_layout_pre_next = 0x7f060158;
		public static final int mlist_delete = 0x7f06023f;
		public static final int mlist_imageview = 0x7f060102;
		public static final int mlist_mprice = 0x7f060106;
		public static final int mlist_mprice_detail = 0x7f060107;
		public static final int mlist_name = 0x7f060104;
		public static final int mlist_price_pre = 0x7f06023d;
		public static final int mlist_seller = 0x7f060105;
		public static final int mlist_xmlayout = 0x7f06023c;
		public static final int mlist_xmprice = 0x7f06023e;
		public static final int mlist_youhui = 0x7f060248;
		public static final int mpayforment_MTprice = 0x7f060171;
		public static final int mpayforment_XMprice = 0x7f060170;
		public static final int mpayforment_kdzfjg = 0x7f060175;
		public static final int mpayforment_mtLayout = 0x7f060154;
		public static final int mpayforment_mtprice = 0x7f060155;
		public static final int mpayforment_next = 0x7f060183;
		public static final int mpayforment_nowPrice = 0x7f060157;
		public static final int mpayforment_pic = 0x7f06014e;
		public static final int mpayforment_pre = 0x7f060182;
		public static final int mpayforment_price = 0x7f060150;
		public static final int mpayforment_select = 0x7f06017d;
		public static final int mpayforment_shopyuee = 0x7f060151;
		public static final int mpayforment_tip = 0x7f060174;
		public static final int mpayforment_title = 0x7f06017b;
		public static final int mpayforment_user = 0x7f06014f;
		public static final int mpayforment_vip = 0x7f060172;
		public static final int mpayforment_vip_remain = 0x7f060173;
		public static final int mpayforment_xmLayout = 0x7f060152;
		public static final int mpayforment_xmprice = 0x7f060153;
		public static final int mpayforment_yuee = 0x7f060156;
		public static final int mpayinput_auto_cardnum = 0x7f06016a;
		public static final int mpayinput_auto_info = 0x7f060168;
		public static final int mpayinput_auto_pass = 0x7f06016d;
		public static final int mpayinput_auto_scan = 0x7f06016b;
		public static final int mpayinput_btn = 0x7f06016e;
		public static final int mpayinput_getlastcardnum = 0x7f06015f;
		public static final int mpayinput_getlastinfo = 0x7f06015c;
		public static final int mpayinput_getlastpass = 0x7f060161;
		public static final int mpayinput_inputcardnum = 0x7f060165;
		public static final int mpayinput_inputinfo = 0x7f060162;
		public static final int mpayinput_inputpass = 0x7f060167;
		public static final int mpayinput_next = 0x7f06015a;
		public static final int mpayinput_progress = 0x7f06015b;
		public static final int mpayinput_result = 0x7f06016f;
		public static final int mpayinput_title = 0x7f06014d;
		public static final int mpayintput_pre = 0x7f060159;
		public static final int mpop_payment_account = 0x7f060181;
		public static final int mpop_payment_default = 0x7f06017e;
		public static final int mpop_payment_dic_coupon = 0x7f06017f;
		public static final int mpop_payment_vip = 0x7f060180;
		public static final int mpop_win_add_title = 0x7f060067;
		public static final int mpop_window_firstpage = 0x7f06005f;
		public static final int mpop_window_shoppincar = 0x7f060061;
		public static final int mstyle_mainpage = 0x7f060011;
		public static final int mstyle_shoppingcar = 0x7f060013;
		public static final int mstyle_title = 0x7f060077;
		public static final int mtext = 0x7f0600d6;
		public static final int mtype_of_payment = 0x7f06017c;
		public static final int muser_forget_getveri = 0x7f0600c0;
		public static final int muser_regist_getveri = 0x7f0601ff;
		public static final int muserlogin_foget_pass = 0x7f06027b;
		public static final int newchangepass = 0x7f060069;
		public static final int num_show = 0x7f0600f8;
		public static final int oldchangepass = 0x7f060068;
		public static final int one_image_layout = 0x7f0600b1;
		public static final int orderManagement = 0x7f060016;
		public static final int order_address = 0x7f060146;
		public static final int order_bg = 0x7f060143;
		public static final int order_contact = 0x7f060145;
		public static final int order_empty_button = 0x7f06013b;
		public static final int order_empty_image = 0x7f06013a;
		public static final int order_empty_tip = 0x7f060236;
		public static final int order_text_show = 0x7f060142;
		public static final int order_time_btn = 0x7f06013d;
		public static final int ordered_Address = 0x7f060131;
		public static final int ordered_AddressStr = 0x7f060132;
		public static final int ordered_CommodityPic = 0x7f060116;
		public static final int ordered_Delete = 0x7f060138;
		public static final int ordered_DownImageLayout = 0x7f060137;
		public static final int ordered_DownLayout = 0x7f06012c;
		public static final int ordered_Name = 0x7f06012d;
		public static final int ordered_NameStr = 0x7f06012e;
		public static final int ordered_OrderNum = 0x7f060135;
		public static final int ordered_OrderNumStr = 0x7f060136;
		public static final int ordered_Remark = 0x7f060133;
		public static final int ordered_RemarkStr = 0x7f060134;
		public static final int ordered_TelNum = 0x7f06012f;
		public static final int ordered_TelNumStr = 0x7f060130;
		public static final int ordered_bussPrice = 0x7f060118;
		public static final int ordered_empty = 0x7f060139;
		public static final int ordered_fabricMaterial = 0x7f06011d;
		public static final int ordered_fabricMaterialText = 0x7f06011c;
		public static final int ordered_fabricName = 0x7f06011b;
		public static final int ordered_fabricNumber = 0x7f06011a;
		public static final int ordered_fabricNumberText = 0x7f060119;
		public static final int ordered_fabricStyle = 0x7f06011f;
		public static final int ordered_fabricStyleText = 0x7f06011e;
		public static final int ordered_main = 0x7f060115;
		public static final int ordered_mtfwlayout = 0x7f060127;
		public static final int ordered_mtprice = 0x7f06012b;
		public static final int ordered_mtpriceText = 0x7f06012a;
		public static final int ordered_mtstyle = 0x7f060128;
		public static final int ordered_mtstyleValue = 0x7f060129;
		public static final int ordered_relativeLayout = 0x7f060117;
		public static final int ordered_xmname = 0x7f060123;
		public static final int ordered_xmnameValue = 0x7f060124;
		public static final int ordered_xmprice = 0x7f060126;
		public static final int ordered_xmpriceText = 0x7f060125;
		public static final int ordered_xmstyle = 0x7f060121;
		public static final int ordered_xmstyleValue = 0x7f060122;
		public static final int ordered_xmtflayout = 0x7f060120;
		public static final int ordernumber = 0x7f060144;
		public static final int orderprices = 0x7f060147;
		public static final int orderprices_show = 0x7f060148;
		public static final int orders_list = 0x7f060141;
		public static final int ordertime = 0x7f06014b;
		public static final int pay_item_account = 0x7f06018b;
		public static final int pay_item_dgq = 0x7f060189;
		public static final int pay_item_hdfk = 0x7f060187;
		public static final int pay_item_vip = 0x7f06018a;
		public static final int pay_item_youhuiquan = 0x7f060188;
		public static final int picterLinearLayout = 0x7f060257;
		public static final int picterProgressBar = 0x7f060258;
		public static final int picterTextView = 0x7f060259;
		public static final int pop_register_email = 0x7f060194;
		public static final int pop_register_phone = 0x7f060193;
		public static final int preview_view = 0x7f06005a;
		public static final int price_detail = 0x7f060269;
		public static final int progressBar = 0x7f06021d;
		public static final int progressBar2 = 0x7f0602a9;
		public static final int progressBar_success = 0x7f060220;
		public static final int prompt_scroll_text = 0x7f060199;
		public static final int quit = 0x7f060009;
		public static final int radioBUtton_last = 0x7f060078;
		public static final int radioBUtton_new = 0x7f06007f;
		public static final int rb = 0x7f060278;
		public static final int rb_hdfk = 0x7f060245;
		public static final int relativeLayout2 = 0x7f060290;
		public static final int restart_preview = 0x7f06000a;
		public static final int result_btn = 0x7f060253;
		public static final int result_msg = 0x7f060252;
		public static final int return_scan_result = 0x7f06000b;
		public static final int rl_h = 0x7f060195;
		public static final int rl_shop_age = 0x7f060044;
		public static final int rl_shop_career = 0x7f060047;
		public static final int rl_shop_h = 0x7f06003f;
		public static final int rl_shop_name = 0x7f06003c;
		public static final int rl_shop_w = 0x7f060042;
		public static final int scanlayout_num = 0x7f060169;
		public static final int scanlayout_pass = 0x7f06016c;
		public static final int scroll_layout = 0x7f0600e7;
		public static final int sdlayout = 0x7f060164;
		public static final int search_book_contents_failed = 0x7f06000c;
		public static final int search_book_contents_succeeded = 0x7f06000d;
		public static final int season_cq = 0x7f060275;
		public static final int season_d = 0x7f060277;
		public static final int season_detail = 0x7f060273;
		public static final int season_item_content = 0x7f06021b;
		public static final int season_item_title = 0x7f06021a;
		public static final int season_list = 0x7f060219;
		public static final int season_others = 0x7f060274;
		public static final int season_x = 0x7f060276;
		public static final int share = 0x7f0601cf;
		public static final int shop_addr_detail = 0x7f06003a;
		public static final int shop_ed_bz = 0x7f060058;
		public static final int shop_ed_lxdh = 0x7f060052;
		public static final int shop_ed_lxdz = 0x7f060055;
		public static final int shop_f_bz = 0x7f060057;
		public static final int shop_f_lxdh = 0x7f060051;
		public static final int shop_f_lxdz = 0x7f060054;
		public static final int shop_f_lxr = 0x7f06004e;
		public static final int shop_list_parentsview = 0x7f060231;
		public static final int shop_ll_bottom = 0x7f060240;
		public static final int shop_lxr = 0x7f06004f;
		public static final int shop_modify_addr_show = 0x7f06004a;
		public static final int shop_modify_addrinfo = 0x7f06004c;
		public static final int shop_modify_showview = 0x7f06004b;
		public static final int shop_r_bz = 0x7f060056;
		public static final int shop_r_lxdh = 0x7f060050;
		public static final int shop_r_lxdz = 0x7f060053;
		public static final int shop_r_lxr = 0x7f06004d;
		public static final int shop_showaccount = 0x7f060241;
		public static final int shop_showhdfk = 0x7f060244;
		public static final int shop_showlist = 0x7f060230;
		public static final int shop_zhye = 0x7f060242;
		public static final int shoppingCar_ButtonLayout = 0x7f060233;
		public static final int shoppingCar_GoOnShopping = 0x7f060234;
		public static final int shoppingCar_GridView = 0x7f060232;
		public static final int shoppingCar_SureShopping = 0x7f060235;
		public static final int shoppingCar_TitleLayout = 0x7f06022d;
		public static final int shoppingCar_TitletextView = 0x7f060114;
		public static final int shoppingCar_addr = 0x7f06022f;
		public static final int shoppingcar_rl_guide = 0x7f060247;
		public static final int shoppingcar_scrollview = 0x7f06022e;
		public static final int showPicture = 0x7f060073;
		public static final int show_listView = 0x7f060140;
		public static final int slim_radio = 0x7f0601e9;
		public static final int space_1 = 0x7f06015d;
		public static final int space_2 = 0x7f060163;
		public static final int stats_detail_line = 0x7f0600ed;
		public static final int stats_item_head = 0x7f0600ea;
		public static final int stats_list_layout = 0x7f0600e9;
		public static final int stats_listview = 0x7f0600ef;
		public static final int stats_not_found = 0x7f0600ee;
		public static final int stats_value1 = 0x7f0600eb;
		public static final int stats_value3 = 0x7f0600ec;
		public static final int stroke = 0x7f060000;
		public static final int submitOrder_text = 0x7f06021e;
		public static final int submit_fail = 0x7f060221;
		public static final int submit_order = 0x7f06021c;
		public static final int submitfail_Back = 0x7f060225;
		public static final int submitfail_ReTest = 0x7f060226;
		public static final int submitfail_TelNum = 0x7f060222;
		public static final int submitfail_TelNumStr = 0x7f060223;
		public static final int submitfail_text = 0x7f060224;
		public static final int submitsuccess_Layout = 0x7f06021f;
		public static final int sum_payfor = 0x7f060149;
		public static final int sumit_go = 0x7f060075;
		public static final int sumorder = 0x7f06014a;
		public static final int surface_camera = 0x7f060255;
		public static final int sxlayoutview = 0x7f0601eb;
		public static final int tableLayout_address = 0x7f06006d;
		public static final int tack_picture_relative = 0x7f060254;
		public static final int temp_gridview = 0x7f060113;
		public static final int textVIew_modification = 0x7f06007e;
		public static final int textView_userLoin_titleText = 0x7f06000e;
		public static final int text_user_autologin = 0x7f06027d;
		public static final int tv_des1 = 0x7f060204;
		public static final int tv_des2 = 0x7f060205;
		public static final int tv_h_unit = 0x7f060196;
		public static final int tv_last_accounts = 0x7f060246;
		public static final int tv_love_sound = 0x7f060249;
		public static final int tv_love_tip = 0x7f06024a;
		public static final int tv_pay_detail = 0x7f060186;
		public static final int tv_realname = 0x7f060203;
		public static final int tv_sbimage = 0x7f06024f;
		public static final int tv_shop_age = 0x7f060045;
		public static final int tv_shop_career = 0x7f060048;
		public static final int tv_shop_f_lxr = 0x7f060040;
		public static final int tv_shop_name = 0x7f06003d;
		public static final int tv_w_unit = 0x7f060197;
		public static final int tv_webcar_commiting = 0x7f060281;
		public static final int tv_ys = 0x7f060206;
		public static final int two_image_layout = 0x7f0600b7;
		public static final int two_newchangpass = 0x7f06006a;
		public static final int tx_detail = 0x7f06026d;
		public static final int txtResult = 0x7f06005c;
		public static final int type_detail = 0x7f060267;
		public static final int videoDesignTitle = 0x7f06008d;
		public static final int videoDesignTitleLayout = 0x7f06008c;
		public static final int videoview = 0x7f06008e;
		public static final int view_love_line = 0x7f0601b5;
		public static final int viewfinder_view = 0x7f06005b;
		public static final int viplayout = 0x7f060166;
		public static final int vs_pay_layout = 0x7f060185;
		public static final int vs_webcar_content = 0x7f060280;
		public static final int xingzuo_layout = 0x7f0601ea;
		public static final int xlistview_footer_content = 0x7f060282;
		public static final int xlistview_footer_hint_textview = 0x7f060284;
		public static final int xlistview_footer_progressbar = 0x7f060283;
		public static final int xlistview_header_btn1 = 0x7f060286;
		public static final int xlistview_header_btn2 = 0x7f060287;
		public static final int xlistview_header_btn3 = 0x7f060288;
		public static final int xlistview_header_content = 0x7f060285;
		public static final int xm_price = 0x7f0601b1;
		public static final int xzlayoutview = 0x7f0601ef;
		public static final int youhui_back = 0x7f060177;
		public static final int youhui_bottom_layout = 0x7f060176;
		public static final int youhui_enter = 0x7f060178;
		public static final int youhui_list = 0x7f060179;
		public static final int youhui_notfound = 0x7f06017a;
		public static final int zd_detail = 0x7f06026f;
		public static final int zdlayout_num = 0x7f06015e;
		public static final int zdlayout_pass = 0x7f060160;
	}

	public static final class layout {
		public static final int aboutjim = 0x7f030000;
		public static final int account_center = 0x7f030001;
		public static final int account_preview = 0x7f030002;
		public static final int account_preview_items = 0x7f030003;
		public static final int account_recharge = 0x7f030004;
		public static final int accountcontrol = 0x7f030005;
		public static final int address_add = 0x7f030006;
		public static final int capture_scan = 0x7f030007;
		public static final int category_itemxml = 0x7f030008;
		public static final int categoryxml = 0x7f030009;
		public static final int changepass = 0x7f03000a;
		public static final int co_address = 0x7f03000b;
		public static final int commit_result_ok = 0x7f03000c;
		public static final int commit_result_syj = 0x7f03000d;
		public static final int contact_address = 0x7f03000e;
		public static final int designthinking_audio = 0x7f03000f;
		public static final int designthinking_pic = 0x7f030010;
		public static final int designthinking_video = 0x7f030011;
		public static final int email_findpass = 0x7f030012;
		public static final int email_register = 0x7f030013;
		public static final int fabric_big_item = 0x7f030014;
		public static final int fabric_choice = 0x7f030015;
		public static final int fabric_listitem_advan = 0x7f030016;
		public static final int fabric_small_item = 0x7f030017;
		public static final int fabric_voidepopw = 0x7f030018;
		public static final int forgetpasswordxml = 0x7f030019;
		public static final int history = 0x7f03001a;
		public static final int history_listviewitem = 0x7f03001b;
		public static final int home_temp = 0x7f03001c;
		public static final int home_temp_gridview_left_item = 0x7f03001d;
		public static final int home_temp_gridview_right_item = 0x7f03001e;
		public static final int homepage_items_xml = 0x7f03001f;
		public static final int item_payouhui = 0x7f030020;
		public static final int item_youhuiquan = 0x7f030021;
		public static final int list_footview = 0x7f030022;
		public static final int list_item = 0x7f030023;
		public static final int local_room = 0x7f030024;
		public static final int logo = 0x7f030025;
		public static final int lookphotos_image = 0x7f030026;
		public static final int main = 0x7f030027;
		public static final int main_pages_show_item = 0x7f030028;
		public static final int mlistviewitem = 0x7f030029;
		public static final int more_feedback = 0x7f03002a;
		public static final int more_menu = 0x7f03002b;
		public static final int my_wardrobe = 0x7f03002c;
		public static final int ordered = 0x7f03002d;
		public static final int orders_manager = 0x7f03002e;
		public static final int orderslist_item = 0x7f03002f;
		public static final int pay_account_details = 0x7f030030;
		public static final int pay_input_scan = 0x7f030031;
		public static final int pay_input_vip_result = 0x7f030032;
		public static final int pay_youhuiquan = 0x7f030033;
		public static final int payforment = 0x7f030034;
		public static final int payment_method = 0x7f030035;
		public static final int payment_method1 = 0x7f030036;
		public static final int payment_method2 = 0x7f030037;
		public static final int paytype_select = 0x7f030038;
		public static final int photo_type_select = 0x7f030039;
		public static final int pop_register = 0x7f03003a;
		public static final int product_body_info = 0x7f03003b;
		public static final int product_category = 0x7f03003c;
		public static final int product_category_left_item = 0x7f03003d;
		public static final int product_category_right_item = 0x7f03003e;
		public static final int products_advancustom = 0x7f03003f;
		public static final int products_choice_many = 0x7f030040;
		public static final int products_choice_one = 0x7f030041;
		public static final int products_choice_two = 0x7f030042;
		public static final int products_embroidname = 0x7f030043;
		public static final int products_embroidname_itemlook = 0x7f030044;
		public static final int products_embroidname_itemxz = 0x7f030045;
		public static final int products_ironing = 0x7f030046;
		public static final int products_main = 0x7f030047;
		public static final int products_photos = 0x7f030048;
		public static final int products_photos_item = 0x7f030049;
		public static final int products_riseweight = 0x7f03004a;
		public static final int products_showimage = 0x7f03004b;
		public static final int products_versionchoicexml = 0x7f03004c;
		public static final int products_xingzuo = 0x7f03004d;
		public static final int prolibrary_menu = 0x7f03004e;
		public static final int promotions_choices = 0x7f03004f;
		public static final int registuser = 0x7f030050;
		public static final int room_activity = 0x7f030051;
		public static final int room_look_photos = 0x7f030052;
		public static final int season_main = 0x7f030053;
		public static final int seasondetail = 0x7f030054;
		public static final int senddingdan = 0x7f030055;
		public static final int share_more_style = 0x7f030056;
		public static final int share_style = 0x7f030057;
		public static final int shoppingcar = 0x7f030058;
		public static final int shoppingcar_dialogxml = 0x7f030059;
		public static final int shoppingcar_guide = 0x7f03005a;
		public static final int shoppingcar_listitem = 0x7f03005b;
		public static final int shoppingcar_pay_show = 0x7f03005c;
		public static final int shoppingcar_web_listitem = 0x7f03005d;
		public static final int speak_love = 0x7f03005e;
		public static final int stats_item = 0x7f03005f;
		public static final int submit_images = 0x7f030060;
		public static final int submit_web_order = 0x7f030061;
		public static final int sucess_result = 0x7f030062;
		public static final int take_picture = 0x7f030063;
		public static final int take_room_picture = 0x7f030064;
		public static final int test = 0x7f030065;
		public static final int try_room = 0x7f030066;
		public static final int ui_category_xml = 0x7f030067;
		public static final int ui_radio = 0x7f030068;
		public static final int user_enshrine = 0x7f030069;
		public static final int userlogin = 0x7f03006a;
		public static final int web_shoppingcar = 0x7f03006b;
		public static final int xlistview_footer = 0x7f03006c;
		public static final int xlistview_header = 0x7f03006d;
		public static final int yyasp_activity_camera = 0x7f03006e;
		public static final int yyasp_activity_clothingroom = 0x7f03006f;
		public static final int yyasp_activity_start = 0x7f030070;
		public static final int yyasp_dialog_running = 0x7f030071;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
	}

	public static final class string {
		public static final int Notice_Message_01 = 0x7f0a0000;
		public static final int Notice_Message_02 = 0x7f0a0001;
		public static final int Notice_Message_03 = 0x7f0a0002;
		public static final int Notice_Message_04 = 0x7f0a0003;
		public static final int Notice_Message_05 = 0x7f0a0004;
		public static final int Notice_Message_06 = 0x7f0a0005;
		public static final int app_name = 0x7f0a0006;
		public static final int mfabric_string_hint = 0x7f0a0007;
		public static final int More = 0x7f0a0008;
		public static final int MoreStr = 0x7f0a0009;
		public static final int NOMoreStr = 0x7f0a000a;
		public static final int FeedBack = 0x7f0a000b;
		public static final int FeedBack_Submit = 0x7f0a000c;
		public static final int FeedBack_Reset = 0x7f0a000d;
		public static final int FeedBack_Cancel = 0x7f0a000e;
		public static final int FeedBack_Kind = 0x7f0a000f;
		public static final int FeedBack_Content = 0x7f0a0010;
		public static final int FeedBack_ContactWay = 0x7f0a0011;
		public static final int More_MyCollection = 0x7f0a0012;
		public static final int More_Update = 0x7f0a0013;
		public static final int More_FeedBack = 0x7f0a0014;
		public static final int More_About = 0x7f0a0015;
		public static final int Service_Commitment = 0x7f0a0016;
		public static final int Exit = 0x7f0a0017;
		public static final int MakeSureExit = 0x7f0a0018;
		public static final int Sure = 0x7f0a0019;
		public static final int Cancel = 0x7f0a001a;
		public static final int TitleBar = 0x7f0a001b;
		public static final int HomeButton_News = 0x7f0a001c;
		public static final int HomeButton_NewPhotos = 0x7f0a001d;
		public static final int HomeButton_ProLibrary = 0x7f0a001e;
		public static final int HomeButton_About = 0x7f0a001f;
		public static final int HomeButton_ProductSearch = 0x7f0a0020;
		public static final int HomeButton_VIP = 0x7f0a0021;
		public static final int HomeButton_Order = 0x7f0a0022;
		public static final int HomeButton_More = 0x7f0a0023;
		public static final int HomeLoadEnd = 0x7f0a0024;
		public static final int menu_ProLibrary_More = 0x7f0a0025;
		public static final int menu_ProLibrary_Feedback = 0x7f0a0026;
		public static final int menu_ProLibrary_Exit = 0x7f0a0027;
		public static final int menu_ProLibrary_FeedBack_Reset = 0x7f0a0028;
		public static final int menu_ProLibrary_FeedBack_Cancel = 0x7f0a0029;
		public static final int menu_ProLibrary_FeedBack_Kind = 0x7f0a002a;
		public static final int menu_ProLibrary_FeedBack_Content = 0x7f0a002b;
		public static final int menu_ProLibrary_Search = 0x7f0a002c;
		public static final int menu_ProLibrary_EasyBuy = 0x7f0a002d;
		public static final int menu_ProLibrary_Setting = 0x7f0a002e;
		public static final int menu_proLibrary_changepass = 0x7f0a002f;
		public static final int menu_proLibrary_logout = 0x7f0a0030;
		public static final int menu_ProLibrary_About = 0x7f0a0031;
		public static final int about_pic = 0x7f0a0032;
		public static final int changepassTitle = 0x7f0a0033;
		public static final int oldpassword = 0x7f0a0034;
		public static final int newpassword = 0x7f0a0035;
		public static final int newTwopassword = 0x7f0a0036;
		public static final int clewoldpass = 0x7f0a0037;
		public static final int clewnewpass = 0x7f0a0038;
		public static final int reset = 0x7f0a0039;
		public static final int ok = 0x7f0a003a;
		public static final int login_title = 0x7f0a003b;
		public static final int login_regist = 0x7f0a003c;
		public static final int login_back = 0x7f0a003d;
		public static final int login_user = 0x7f0a003e;
		public static final int login_clewuser = 0x7f0a003f;
		public static final int login_pass = 0x7f0a0040;
		public static final int login_clewpass = 0x7f0a0041;
		public static final int login_self = 0x7f0a0042;
		public static final int login_toast_abnormal = 0x7f0a0043;
		public static final int login_toast_b = 0x7f0a0044;
		public static final int login_toast_a = 0x7f0a0045;
		public static final int login_toast_sucess = 0x7f0a0046;
		public static final int login_toast_allinfo = 0x7f0a0047;
		public static final int login_toast_rightphone = 0x7f0a0048;
		public static final int login_loginfail = 0x7f0a0049;
		public static final int login_fogetpass = 0x7f0a004a;
		public static final int login_loginfail_server = 0x7f0a004b;
		public static final int regist_commit = 0x7f0a004c;
		public static final int regist_title = 0x7f0a004d;
		public static final int regist_user = 0x7f0a004e;
		public static final int regist_clewuser = 0x7f0a004f;
		public static final int regist_pass = 0x7f0a0050;
		public static final int regist_clewpass = 0x7f0a0051;
		public static final int regist_login = 0x7f0a0052;
		public static final int regist_toast_abnormal = 0x7f0a0053;
		public static final int regist_toast_b = 0x7f0a0054;
		public static final int regist_toast_a = 0x7f0a0055;
		public static final int regist_toast_success = 0x7f0a0056;
		public static final int regist_toast_connectionfailed = 0x7f0a0057;
		public static final int regist_toast_allinfo = 0x7f0a0058;
		public static final int regist_toast_rightphone = 0x7f0a0059;
		public static final int regist_toast_passlength = 0x7f0a005a;
		public static final int changepass_toast_abnormal = 0x7f0a005b;
		public static final int changepass_toast_changefail = 0x7f0a005c;
		public static final int changepass_toast_changesuccess = 0x7f0a005d;
		public static final int changepass_toast_allinfo = 0x7f0a005e;
		public static final int changepass_toast_passlengthone = 0x7f0a005f;
		public static final int changepass_toast_passlengthtwo = 0x7f0a0060;
		public static final int orders_old = 0x7f0a0061;
		public static final int orders_new = 0x7f0a0062;
		public static final int orders_dilog = 0x7f0a0063;
		public static final int orders_manage_number = 0x7f0a0064;
		public static final int orders_manage_phoneman = 0x7f0a0065;
		public static final int orders_manage_phone = 0x7f0a0066;
		public static final int orders_manage_many = 0x7f0a0067;
		public static final int orders_manage_price = 0x7f0a0068;
		public static final int orders_manage_pricetag = 0x7f0a0069;
		public static final int orders_manage_nowPice = 0x7f0a006a;
		public static final int orders_manage_sumttime = 0x7f0a006b;
		public static final int pro_goodsearch = 0x7f0a006c;
		public static final int pro_cator_tip = 0x7f0a006d;
		public static final int pro_welcome = 0x7f0a006e;
		public static final int pro_notfound = 0x7f0a006f;
		public static final int pro_barnofound = 0x7f0a0070;
		public static final int pro_nownotfound = 0x7f0a0071;
		public static final int result_failed = 0x7f0a0072;
		public static final int result_failed_why = 0x7f0a0073;
		public static final int result_succeeded = 0x7f0a0074;
		public static final int pro_query = 0x7f0a0075;
		public static final int pro_close = 0x7f0a0076;
		public static final int pro_yes = 0x7f0a0077;
		public static final int pro_addto_shoppingcar = 0x7f0a0078;
		public static final int pro_no = 0x7f0a0079;
		public static final int pro_scan = 0x7f0a007a;
		public static final int pro_scan_text = 0x7f0a007b;
		public static final int pro_scan_text_ = 0x7f0a007c;
		public static final int fab_yourquery_notfound = 0x7f0a007d;
		public static final int fab_sth_isloading = 0x7f0a007e;
		public static final int fab_db_geterrors = 0x7f0a007f;
		public static final int fab_loading = 0x7f0a0080;
		public static final int fab_hassell = 0x7f0a0081;
		public static final int fab_price = 0x7f0a0082;
		public static final int fab_failed = 0x7f0a0083;
		public static final int fab_reload = 0x7f0a0084;
		public static final int fab_frequent = 0x7f0a0085;
		public static final int show_more = 0x7f0a0086;
		public static final int fab_end = 0x7f0a0087;
		public static final int money_icon = 0x7f0a0088;
		public static final int sty_title = 0x7f0a0089;
		public static final int sty_freindtip = 0x7f0a008a;
		public static final int sty_highset = 0x7f0a008b;
		public static final int sty_open = 0x7f0a008c;
		public static final int sty_banxing = 0x7f0a008d;
		public static final int sty_zoom = 0x7f0a008e;
		public static final int sty_loose = 0x7f0a008f;
		public static final int sty_fit = 0x7f0a0090;
		public static final int sty_slim = 0x7f0a0091;
		public static final int sty_xiuming = 0x7f0a0092;
		public static final int sty_cotract = 0x7f0a0093;
		public static final int sty_last_add = 0x7f0a0094;
		public static final int sty_input_add = 0x7f0a0095;
		public static final int sty_default_type = 0x7f0a0096;
		public static final int sty_personalname = 0x7f0a0097;
		public static final int sty_personaltel = 0x7f0a0098;
		public static final int sty_personaladd = 0x7f0a0099;
		public static final int sty_personalrem = 0x7f0a009a;
		public static final int sty_personal_add_detail = 0x7f0a009b;
		public static final int sty_select_banxing = 0x7f0a009c;
		public static final int sty_inputyourname = 0x7f0a009d;
		public static final int sty_inpuyourtel = 0x7f0a009e;
		public static final int sty_telerror = 0x7f0a009f;
		public static final int sty_inputaddr = 0x7f0a00a0;
		public static final int sty_add_pic_addr = 0x7f0a00a1;
		public static final int sty_addto_shoppingcar_error = 0x7f0a00a2;
		public static final int sty_nofound_addr = 0x7f0a00a3;
		public static final int sty_not_inputaddr = 0x7f0a00a4;
		public static final int sty_select_font = 0x7f0a00a5;
		public static final int sty_noneed_xiuming = 0x7f0a00a6;
		public static final int sty_need_xiuming = 0x7f0a00a7;
		public static final int sty_xiukou_name = 0x7f0a00a8;
		public static final int sty_xiukou_font = 0x7f0a00a9;
		public static final int sty_daikou_name = 0x7f0a00aa;
		public static final int sty_mpre = 0x7f0a00ab;
		public static final int sty_mnext = 0x7f0a00ac;
		public static final int sty_backtomain = 0x7f0a00ad;
		public static final int sty_notsave = 0x7f0a00ae;
		public static final int sty_payment_type = 0x7f0a00af;
		public static final int sty_payment_default = 0x7f0a00b0;
		public static final int sty_payment_diccoupon = 0x7f0a00b1;
		public static final int sty_payment_vip = 0x7f0a00b2;
		public static final int sty_payment_account = 0x7f0a00b3;
		public static final int sty_payment_suoming = 0x7f0a00b4;
		public static final int sty_new_slow = 0x7f0a00b5;
		public static final int spinnerTitle = 0x7f0a00b6;
		public static final int net_title = 0x7f0a00b7;
		public static final int net_tip = 0x7f0a00b8;
		public static final int logo_net_exit = 0x7f0a00b9;
		public static final int net_setting = 0x7f0a00ba;
		public static final int shoppingCar_GoOnShopping_strs = 0x7f0a00bb;
		public static final int shoppingCar_SureShopping_strs = 0x7f0a00bc;
		public static final int shoppingCar_Money_strs = 0x7f0a00bd;
		public static final int shoppingCar_Address_strs = 0x7f0a00be;
		public static final int shoppingCar_but_repeat = 0x7f0a00bf;
		public static final int shoppingCar_but_next_look_photo = 0x7f0a00c0;
		public static final int shoppingCar_goto = 0x7f0a00c1;
		public static final int price = 0x7f0a00c2;
		public static final int menu_ProLibrary_BrowseRecord = 0x7f0a00c3;
		public static final int history_No_Data = 0x7f0a00c4;
		public static final int history_data = 0x7f0a00c5;
		public static final int history_symbol = 0x7f0a00c6;
		public static final int enshrine_price = 0x7f0a00c7;
		public static final int menu_ProLibrary_EnshrineRecord = 0x7f0a00c8;
		public static final int enshrine_No_Data = 0x7f0a00c9;
		public static final int enshrine_data = 0x7f0a00ca;
		public static final int enshrine_symbol = 0x7f0a00cb;
		public static final int more_feedBack_content = 0x7f0a00cc;
		public static final int more_feedBack_Mode = 0x7f0a00cd;
		public static final int more_feedBack_abnormal = 0x7f0a00ce;
		public static final int more_feedBack_failure = 0x7f0a00cf;
		public static final int more_feedBack_success = 0x7f0a00d0;
		public static final int more_feedBack_connection_failed = 0x7f0a00d1;
		public static final int more_feedBack_Wait = 0x7f0a00d2;
		public static final int dialog_photo_high = 0x7f0a00d3;
		public static final int dialog_photo_text_high = 0x7f0a00d4;
		public static final int dialog_photo_cm = 0x7f0a00d5;
		public static final int dialog_photo_next = 0x7f0a00d6;
		public static final int install = 0x7f0a00d7;
		public static final int download = 0x7f0a00d8;
		public static final int announcement = 0x7f0a00d9;
		public static final int select_dialog = 0x7f0a00da;
		public static final int select_dialog1 = 0x7f0a00db;
		public static final int alert_dialog_cancel = 0x7f0a00dc;
		public static final int take_chatto_text_normal = 0x7f0a00dd;
		public static final int take_chatto_text2_normal = 0x7f0a00de;
		public static final int take_high_text = 0x7f0a00df;
		public static final int takePicModification_text = 0x7f0a00e0;
		public static final int takePic_return_text = 0x7f0a00e1;
		public static final int takePic_next_text = 0x7f0a00e2;
		public static final int payforment_price = 0x7f0a00e3;
		public static final int payforment_vip = 0x7f0a00e4;
		public static final int payforment_vip_remain = 0x7f0a00e5;
		public static final int payforment_vip_kdzfjg = 0x7f0a00e6;
		public static final int payforment_need_pay = 0x7f0a00e7;
		public static final int payforment_uh = 0x7f0a00e8;
		public static final int payforment_uh_remain = 0x7f0a00e9;
		public static final int pic_see = 0x7f0a00ea;
		public static final int address = 0x7f0a00eb;
		public static final int address_photo = 0x7f0a00ec;
		public static final int address_f = 0x7f0a00ed;
		public static final int address_r = 0x7f0a00ee;
		public static final int service_tel = 0x7f0a00ef;
		public static final int waitforamoment = 0x7f0a00f0;
		public static final int xlistview_header_hint_normal = 0x7f0a00f1;
		public static final int xlistview_header_hint_ready = 0x7f0a00f2;
		public static final int xlistview_header_hint_loading = 0x7f0a00f3;
		public static final int xlistview_header_last_time = 0x7f0a00f4;
		public static final int xlistview_footer_hint_normal = 0x7f0a00f5;
		public static final int xlistview_footer_hint_ready = 0x7f0a00f6;
		public static final int shoppingcar_dialog_online = 0x7f0a00f7;
		public static final int shoppingcar_dialog_message = 0x7f0a00f8;
		public static final int Product_Category_tag01 = 0x7f0a00f9;
		public static final int Product_Category_tag02 = 0x7f0a00fa;
		public static final int Product_Category_tag03 = 0x7f0a00fb;
		public static final int Product_Category_tag04 = 0x7f0a00fc;
		public static final int Product_Category_tag05 = 0x7f0a00fd;
		public static final int Product_Category_tag06 = 0x7f0a00fe;
		public static final int Product_Category_tag07 = 0x7f0a00ff;
		public static final int Product_Category_tag08 = 0x7f0a0100;
		public static final int Product_Category_tag08_lab01 = 0x7f0a0101;
		public static final int Product_Category_tag08_lab02 = 0x7f0a0102;
		public static final int Product_Category_tag08_lab03 = 0x7f0a0103;
		public static final int Product_Category_tag08_lab04 = 0x7f0a0104;
		public static final int Product_Category_tag08_lab05 = 0x7f0a0105;
		public static final int Product_Category_tag08_lab06 = 0x7f0a0106;
		public static final int Product_Category_tag08_lab07 = 0x7f0a0107;
		public static final int apknotfound = 0x7f0a0108;
		public static final int APK_Notice_Message_01 = 0x7f0a0109;
		public static final int APK_Notice_Message_02 = 0x7f0a010a;
		public static final int APK_Notice_Message_03 = 0x7f0a010b;
		public static final int APK_Notice_Message_04 = 0x7f0a010c;
		public static final int APK_Notice_Message_05 = 0x7f0a010d;
		public static final int APK_Notice_Message_06 = 0x7f0a010e;
		public static final int APK_Notice_Message_07 = 0x7f0a010f;
		public static final int APK_Notice_Message_08 = 0x7f0a0110;
		public static final int APK_Notice_Message_09 = 0x7f0a0111;
		public static final int APK_Notice_Message_10 = 0x7f0a0112;
		public static final int APK_Notice_Message_11 = 0x7f0a0113;
		public static final int APK_Notice_Message_12 = 0x7f0a0114;
		public static final int Remake_Image_01 = 0x7f0a0115;
		public static final int Remake_Image_02 = 0x7f0a0116;
		public static final int Remake_Image_03 = 0x7f0a0117;
		public static final int Remake_Image_04 = 0x7f0a0118;
		public static final int Remake_Image_05 = 0x7f0a0119;
		public static final int Remake_Image_06 = 0x7f0a011a;
		public static final int User_Find_Pass_01 = 0x7f0a011b;
		public static final int User_Find_Pass_02 = 0x7f0a011c;
		public static final int User_Find_Pass_03 = 0x7f0a011d;
		public static final int User_Find_Pass_04 = 0x7f0a011e;
		public static final int User_Find_Pass_05 = 0x7f0a011f;
		public static final int User_Find_Pass_06 = 0x7f0a0120;
		public static final int User_Find_Pass_07 = 0x7f0a0121;
		public static final int User_Find_Pass_08 = 0x7f0a0122;
		public static final int User_Find_Pass_09 = 0x7f0a0123;
		public static final int User_Find_Pass_10 = 0x7f0a0124;
		public static final int User_Find_Pass_11 = 0x7f0a0125;
		public static final int User_Find_Pass_12 = 0x7f0a0126;
		public static final int User_Find_Pass_13 = 0x7f0a0127;
		public static final int User_Find_Pass_14 = 0x7f0a0128;
		public static final int User_Find_Pass_15 = 0x7f0a0129;
		public static final int User_Ordered_delfail = 0x7f0a012a;
		public static final int User_Ordered_delsucc = 0x7f0a012b;
		public static final int User_Ordered_prompt = 0x7f0a012c;
		public static final int User_Ordered_delinfo = 0x7f0a012d;
		public static final int User_Ordered_ok = 0x7f0a012e;
		public static final int User_Ordered_cancel = 0x7f0a012f;
		public static final int action_settings = 0x7f0a0130;
		public static final int yyasp_running = 0x7f0a0131;
		public static final int yyasp_recamera = 0x7f0a0132;
		public static final int yyasp_ok = 0x7f0a0133;
		public static final int yyasp_saved = 0x7f0a0134;
		public static final int yyasp_toLeft = 0x7f0a0135;
		public static final int yyasp_toRight = 0x7f0a0136;
		public static final int yyasp_toHigh = 0x7f0a0137;
		public static final int yyasp_toShort = 0x7f0a0138;
		public static final int yyasp_toFat = 0x7f0a0139;
		public static final int yyasp_toThin = 0x7f0a013a;
		public static final int yyasp_enterin = 0x7f0a013b;
		public static final int yyasp_howUse = 0x7f0a013c;
		public static final int yyasp_clothing = 0x7f0a013d;
		public static final int yyasp_change = 0x7f0a013e;
		public static final int yyasp_camera = 0x7f0a013f;
		public static final int yyasp_save = 0x7f0a0140;
		public static final int yyasp_share = 0x7f0a0141;
		public static final int yyasp_order = 0x7f0a0142;
		public static final int browsing_history = 0x7f0a0143;
		public static final int account_management = 0x7f0a0144;
		public static final int order_management = 0x7f0a0145;
		public static final int enshrine_history = 0x7f0a0146;
		public static final int style_tips = 0x7f0a0147;
		public static final int error_goshopping = 0x7f0a0148;
		public static final int discount_unit = 0x7f0a0149;
		public static final int errcode_success = 0x7f0a014a;
		public static final int errcode_cancel = 0x7f0a014b;
		public static final int errcode_deny = 0x7f0a014c;
		public static final int errcode_unknown = 0x7f0a014d;
		public static final int str_webcar_commiting = 0x7f0a014e;
		public static final int str_webcar_result_ok = 0x7f0a014f;
		public static final int str_pay_type = 0x7f0a0150;
		public static final int str_commit_error = 0x7f0a0151;
		public static final int str_youhui_discount = 0x7f0a0152;
		public static final int str_youhui_enddate = 0x7f0a0153;
		public static final int str_youhui_usetime = 0x7f0a0154;
		public static final int str_youhui_useproduct = 0x7f0a0155;
		public static final int str_youhui_qbh = 0x7f0a0156;
		public static final int str_youhui_qlx = 0x7f0a0157;
		public static final int str_youhui_yxq = 0x7f0a0158;
		public static final int str_shoppingcar_zhye = 0x7f0a0159;
		public static final int str_shoppingcar_last = 0x7f0a015a;
		public static final int str_account_use = 0x7f0a015b;
		public static final int str_account_notuse = 0x7f0a015c;
		public static final int result_net_error = 0x7f0a015d;
		public static final int result_submit_server_error = 0x7f0a015e;
		public static final int str_room_desc = 0x7f0a015f;
	}

	public static final class style {
		public static final int dialog_menu = 0x7f0b0000;
		public static final int AppBaseTheme = 0x7f0b0001;
		public static final int AppTheme = 0x7f0b0002;
		public static final int YYASP_Theme = 0x7f0b0003;
		public static final int dialog = 0x7f0b0004;
		public static final int Dialog = 0x7f0b0005;
		public static final int Dialog_Fullscreen = 0x7f0b0006;
		public static final int app_title = 0x7f0b0007;
		public static final int Dialog_Anim = 0x7f0b0008;
		public static final int layout_title = 0x7f0b0009;
		public static final int text_color_black = 0x7f0b000a;
		public static final int line_vertical = 0x7f0b000b;
		public static final int android_button_style = 0x7f0b000c;
		public static final int android_button_style_pop = 0x7f0b000d;
		public static final int android_button_min_style = 0x7f0b000e;
		public static final int contact_address_style = 0x7f0b000f;
		public static final int AnimationPopupWindow = 0x7f0b0010;
		public static final int AnimationWindows = 0x7f0b0011;
		public static final int ImageListStyle = 0x7f0b0012;
		public static final int MyRatingBar = 0x7f0b0013;
		public static final int ui_bottom_pre_next_style = 0x7f0b0014;
		public static final int ui_bottom_pre_style = 0x7f0b0015;
		public static final int ui_bottom_next_style = 0x7f0b0016;
		public static final int ui_bottom_top_style = 0x7f0b0017;
		public static final int ui_radiobtn_style = 0x7f0b0018;
		public static final int ui_radiobtn_style_1 = 0x7f0b0019;
		public static final int ui_radio_drawleft_style = 0x7f0b001a;
		public static final int ui_btn_style = 0x7f0b001b;
		public static final int ui_btn_short_style = 0x7f0b001c;
		public static final int ui_top_bg_style = 0x7f0b001d;
		public static final int ui_top_textview_style = 0x7f0b001e;
		public static final int ui_top_btn_style = 0x7f0b001f;
		public static final int ui_top_home_btn_style = 0x7f0b0020;
		public static final int ui_top_shoppingcar_btn_style = 0x7f0b0021;
		public static final int ui_top_scan_btn_style = 0x7f0b0022;
		public static final int ui_category_btn = 0x7f0b0023;
		public static final int ui_others_btn = 0x7f0b0024;
		public static final int ui_rgroup = 0x7f0b0025;
		public static final int ui_style_price_color = 0x7f0b0026;
		public static final int ui_popwin_style = 0x7f0b0027;
		public static final int ui_ed_bg = 0x7f0b0028;
		public static final int ui_listview_item_style = 0x7f0b0029;
		public static final int ui_login_regiser_ed_style = 0x7f0b002a;
		public static final int Animation = 0x7f0b002b;
		public static final int Animation_Translucent = 0x7f0b002c;
		public static final int Theme_HalfTranslucent = 0x7f0b002d;
		public static final int textcolor = 0x7f0b002e;
		public static final int itemStyle = 0x7f0b002f;
		public static final int itemParentStyle = 0x7f0b0030;
	}

	public static final class styleable {
		/**
		 * Attributes that can be used with a CircleFlowIndicator.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_activeColor com.iss.net6543.ui:activeColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_activeRadius com.iss.net6543.ui:activeRadius}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_activeType com.iss.net6543.ui:activeType}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_centered com.iss.net6543.ui:centered}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_circleSeparation com.iss.net6543.ui:circleSeparation}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_fadeOut com.iss.net6543.ui:fadeOut}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_inactiveColor com.iss.net6543.ui:inactiveColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_inactiveType com.iss.net6543.ui:inactiveType}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #CircleFlowIndicator_radius com.iss.net6543.ui:radius}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #CircleFlowIndicator_activeColor
		 * @see #CircleFlowIndicator_activeRadius
		 * @see #CircleFlowIndicator_activeType
		 * @see #CircleFlowIndicator_centered
		 * @see #CircleFlowIndicator_circleSeparation
		 * @see #CircleFlowIndicator_fadeOut
		 * @see #CircleFlowIndicator_inactiveColor
		 * @see #CircleFlowIndicator_inactiveType
		 * @see #CircleFlowIndicator_radius
		 */
		public static final int[] CircleFlowIndicator = { 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
				0x7f01000a, 0x7f01000b, 0x7f01000c };
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_centered = 3;
		public static final int CircleFlowIndicator_fadeOut = 4;
		public static final int CircleFlowIndicator_inactiveType = 5;
		public static final int CircleFlowIndicator_activeType = 6;
		public static final int CircleFlowIndicator_circleSeparation = 7;
		public static final int CircleFlowIndicator_activeRadius = 8;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
		 * attribute's value can be found in the {@link #Gallery1} array.
		 * 
		 * 
		 * @attr name android:galleryItemBackground
		 */
		public static final int Gallery1_android_galleryItemBackground = 0;
		/**
		 * Attributes that can be used with a Gallery1.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #Gallery1_android_galleryItemBackground android:galleryItemBackground}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #Gallery1_android_galleryItemBackground
		 */
		public static final int[] Gallery1 = { 0x0101004c };
		/**
		 * Attributes that can be used with a LabelView.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #LabelView_text com.iss.net6543.ui:text}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #LabelView_textColor com.iss.net6543.ui:textColor}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #LabelView_textSize com.iss.net6543.ui:textSize}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #LabelView_text
		 * @see #LabelView_textColor
		 * @see #LabelView_textSize
		 */
		public static final int[] LabelView = { 0x7f010000, 0x7f010001,
				0x7f010002 };
		public static final int LabelView_text = 0;
		public static final int LabelView_textColor = 1;
		public static final int LabelView_textSize = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#preferenceLayoutChild}
		 * attribute's value can be found in the {@link #TogglePrefAttrs} array.
		 * 
		 * 
		 * @attr name android:preferenceLayoutChild
		 */
		public static final int TogglePrefAttrs_android_preferenceLayoutChild = 0;
		/**
		 * Attributes that can be used with a TogglePrefAttrs.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #TogglePrefAttrs_android_preferenceLayoutChild android:preferenceLayoutChild}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #TogglePrefAttrs_android_preferenceLayoutChild
		 */
		public static final int[] TogglePrefAttrs = { 0x01010094 };
		/**
		 * Attributes that can be used with a ViewFlow.
		 * <p>
		 * Includes the following attributes:
		 * <p>
		 * <table> <colgroup align="left" /> <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr>
		 * <tr>
		 * <td><code>{@link #ViewFlow_sidebuffer com.iss.net6543.ui:sidebuffer}</code>
		 * </td>
		 * <td></td>
		 * </tr>
		 * </table>
		 * 
		 * @see #ViewFlow_sidebuffer
		 */
		public static final int[] ViewFlow = { 0x7f010003 };
		public static final int ViewFlow_sidebuffer = 0;
	}
}
