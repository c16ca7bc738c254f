package com.elvefen.banjiu.uc;

public final class R {
	
	public static final class anim {
		public static final int lebian_center_animator = 0x7f040000;
		public static final int lebian_inner_animator = 0x7f040001;
		public static final int lebian_outer_animator = 0x7f040002;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int ggsop_all_item_bg_pressed = 0x7f060005;
		public static final int ggsop_all_title_pressed = 0x7f060004;
		public static final int ggsop_btn_pressed_bg = 0x7f06000a;
		public static final int ggsop_default_background = 0x7f060003;
		public static final int ggsop_font_color_black = 0x7f06000c;
		public static final int ggsop_font_color_gray = 0x7f06000e;
		public static final int ggsop_font_color_orange = 0x7f06000f;
		public static final int ggsop_font_color_white = 0x7f06000d;
		public static final int ggsop_line_color_gray = 0x7f060010;
		public static final int ggsop_list_divider_color = 0x7f060001;
		public static final int ggsop_list_item_bg_pressed = 0x7f060006;
		public static final int ggsop_list_item_subtitle_normal = 0x7f060008;
		public static final int ggsop_list_item_title = 0x7f060011;
		public static final int ggsop_list_item_title_normal = 0x7f060007;
		public static final int ggsop_list_number_bg_n = 0x7f06000b;
		public static final int ggsop_option_normal_bg = 0x7f060009;
		public static final int ggsop_title_text = 0x7f060002;
		public static final int ggsop_transparent = 0x7f060000;
	}
	public static final class drawable {
		public static final int arrow = 0x7f020000;
		public static final int gamepad = 0x7f020001;
		public static final int ggsop_blue_button_normal = 0x7f020002;
		public static final int ggsop_blue_button_press = 0x7f020003;
		public static final int ggsop_btn_close = 0x7f020004;
		public static final int ggsop_btn_i_know = 0x7f020005;
		public static final int ggsop_btn_notice_confirm = 0x7f020006;
		public static final int ggsop_btn_selector = 0x7f020007;
		public static final int ggsop_dialog_bottom = 0x7f020008;
		public static final int ggsop_dialog_full = 0x7f020009;
		public static final int ggsop_dialog_middle = 0x7f02000a;
		public static final int ggsop_dialog_top = 0x7f02000b;
		public static final int ggsop_divider_horizontal = 0x7f02000c;
		public static final int ggsop_icon_arrow = 0x7f02000d;
		public static final int ggsop_list_item_bg = 0x7f02000e;
		public static final int ggsop_notice_bg = 0x7f02000f;
		public static final int ggsop_notice_btn_bg_d = 0x7f020010;
		public static final int ggsop_notice_btn_bg_n = 0x7f020011;
		public static final int ggsop_notice_btn_close_d = 0x7f020012;
		public static final int ggsop_notice_btn_close_n = 0x7f020013;
		public static final int ggsop_notice_text_i_know_d = 0x7f020014;
		public static final int ggsop_notice_text_i_know_n = 0x7f020015;
		public static final int ggsop_notice_title = 0x7f020016;
		public static final int ggsop_pop_up_box_bg = 0x7f020017;
		public static final int ggsop_pop_up_box_input_box = 0x7f020018;
		public static final int ggsop_pop_up_box_warning = 0x7f020019;
		public static final int ggsop_pop_up_top = 0x7f02001a;
		public static final int ggsop_title_bg = 0x7f02001b;
		public static final int icon = 0x7f02001c;
		public static final int lebian_background = 0x7f02001d;
		public static final int lebian_barcolor = 0x7f02001e;
		public static final int lebian_btn_negative_normal = 0x7f02001f;
		public static final int lebian_btn_negative_pressed = 0x7f020020;
		public static final int lebian_btn_positive_normal = 0x7f020021;
		public static final int lebian_btn_positive_pressed = 0x7f020022;
		public static final int lebian_center = 0x7f020023;
		public static final int lebian_center_img = 0x7f020024;
		public static final int lebian_check_box_bg = 0x7f020025;
		public static final int lebian_checkbox_bg_checked = 0x7f020026;
		public static final int lebian_checkbox_bg_normal = 0x7f020027;
		public static final int lebian_dialog_button_negative = 0x7f020028;
		public static final int lebian_dialog_button_positive = 0x7f020029;
		public static final int lebian_dialog_transparent_bg = 0x7f02002a;
		public static final int lebian_down_center = 0x7f02002b;
		public static final int lebian_download_cancel = 0x7f02002c;
		public static final int lebian_download_pause = 0x7f02002d;
		public static final int lebian_download_resume = 0x7f02002e;
		public static final int lebian_footer = 0x7f02002f;
		public static final int lebian_header = 0x7f020030;
		public static final int lebian_inner_circle = 0x7f020031;
		public static final int lebian_main_background_normal = 0x7f020032;
		public static final int lebian_outer_circle = 0x7f020033;
		public static final int lebian_progress_bar= 0x7f020034;
		public static final int lebian_progress_bar_bg= 0x7f020035;
		public static final int push_icon = 0x7f020036;
	}
	public static final class id {
		public static final int alertTitle = 0x7f090005;
		public static final int btn_close = 0x7f090019;
		public static final int btn_confirm = 0x7f09001b;
		public static final int button1 = 0x7f09000d;
		public static final int button2 = 0x7f090011;
		public static final int button3 = 0x7f09000f;
		public static final int buttonPanel = 0x7f09000a;
		public static final int centerBottomDivider = 0x7f09000b;
		public static final int contentPanel = 0x7f090006;
		public static final int customPanel = 0x7f090009;
		public static final int html_view = 0x7f09001e;
		public static final int icon = 0x7f090004;
		public static final int image_message = 0x7f09001d;
		public static final int layoutMain = 0x7f090015;
		public static final int layout_main = 0x7f090017;
		public static final int lebian_center_icon = 0x7f090038;
		public static final int lebian_check_box = 0x7f090024;
		public static final int lebian_check_box_layout = 0x7f090023;
		public static final int lebian_content = 0x7f090021;
		public static final int lebian_dialog_layout = 0x7f09001f;
		public static final int lebian_firstProgressBar = 0x7f09002f;
		public static final int lebian_inner_icon = 0x7f090037;
		public static final int lebian_layout_progress = 0x7f090032;
		public static final int lebian_message = 0x7f090022;
		public static final int lebian_negativeButton = 0x7f090025;
		public static final int lebian_note_down_stop = 0x7f09002b;
		public static final int lebian_note_down_tv = 0x7f09002a;
		public static final int lebian_note_down_type = 0x7f09002d;
		public static final int lebian_note_download_pb = 0x7f09002e;
		public static final int lebian_note_image = 0x7f090027;
		public static final int lebian_note_progress_layout = 0x7f090028;
		public static final int lebian_note_progress_text = 0x7f090029;
		public static final int lebian_note_progress_bar = 0x7f09002c;
		public static final int lebian_outer_icon = 0x7f090036;
		public static final int lebian_positiveButton = 0x7f090026;
		public static final int lebian_progressBar = 0x7f090033;
		public static final int lebian_progress_dialog_root = 0x7f090035;
		public static final int lebian_text_first = 0x7f090030;
		public static final int lebian_text_progress = 0x7f090034;
		public static final int lebian_text_status = 0x7f090031;
		public static final int lebian_title = 0x7f090020;
		public static final int leftSpacer = 0x7f09000c;
		public static final int loadingProgressDialogMessage = 0x7f090014;
		public static final int message = 0x7f090008;
		public static final int parentPanel = 0x7f090002;
		public static final int progressBar1 = 0x7f090013;
		public static final int relative = 0x7f090000;
		public static final int rightSpacer = 0x7f090012;
		public static final int scrollView = 0x7f090007;
		public static final int separateline1 = 0x7f09000e;
		public static final int separateline2 = 0x7f090010;
		public static final int textMessage = 0x7f090016;
		public static final int text_message = 0x7f09001c;
		public static final int text_title = 0x7f090018;
		public static final int topPanel = 0x7f090003;
		public static final int videoPlayer = 0x7f090001;
		public static final int viewFlipperContent = 0x7f09001a;
	}
	public static final class layout {
		public static final int activity_cocos2dx_video = 0x7f030000;
		public static final int gamepad = 0x7f030001;
		public static final int ggsop_alert_dialog = 0x7f030002;
		public static final int ggsop_loading_progress_dialog = 0x7f030003;
		public static final int ggsop_login_weixin_activity = 0x7f030004;
		
		public static final int ggsop_notice_dialog = 0x7f030005;
		
		public static final int lebian_dialog = 0x7f030006;
		public static final int lebian_dl_notification = 0x7f030007;
		public static final int lebian_first_start = 0x7f030008;
		public static final int lebian_next_chapter = 0x7f030009;
		public static final int lebian_progress_dialog = 0x7f03000a;
	}
	public static final class raw {
		public static final int lebian_releaseid = 0x7f050000;
	}
	public static final class string {
		public static final int app_name = 0x7f07005b; // the name of the application
		public static final int g_class_name = 0x7f07005c; // the class name of the application

		public static final int ggsop_loading = 0x7f070001;
		public static final int ggsop_network_not_available = 0x7f070000;
		public static final int ggsop_connecting = 0x7f070002;
		public static final int ggsop_btn_confirm = 0x7f070003;
		public static final int ggsop_btn_cancel = 0x7f070004;
		public static final int ggsop_logining = 0x7f070005;

		public static final int ggsop_upgrade_hint_title = 0x7f070006;
		public static final int ggsop_upgrade_hint_message = 0x7f070007;
		public static final int ggsop_upgrade_hint_button = 0x7f070008;
		public static final int ggsop_upgrade_download_package = 0x7f070009;

		public static final int lebian_app_name = 0x7f07000a;
		public static final int lebian_exit_dialog_titile = 0x7f07000b;
		public static final int lebian_exit_dialog_titile2 = 0x7f07000c;
		public static final int lebian_exit_dialog_yes = 0x7f07000d;
		public static final int lebian_exit_dialog_no = 0x7f07000e;
		public static final int lebian_download_finished = 0x7f070010;
		public static final int lebian_hint = 0x7f070011;
		public static final int lebian_download_later = 0x7f070012;
		public static final int lebian_download_now = 0x7f070013;
		public static final int lebian_please_wait = 0x7f070015;
		public static final int lebian_downloading_new_ver = 0x7f070014;
		public static final int lebian_version_size = 0x7f070016;
		public static final int lebian_thanks_for_upgrade = 0x7f070017;
		public static final int lebian_loading_data = 0x7f070019;
		public static final int lebian_switch_to_bg = 0x7f070018;
		public static final int lebian_download_progress = 0x7f07001a;
		public static final int lebian_enable_internet_access = 0x7f07001c;
		public static final int lebian_enable_now = 0x7f07001d;
		public static final int lebian_network_error = 0x7f07001b;
		public static final int lebian_quit_game = 0x7f07001e;
		public static final int lebian_loading = 0x7f07001f;
		public static final int lebian_starting = 0x7f070020;
		public static final int lebian_new_lang_detected = 0x7f070021;
		public static final int lebian_process_ongoing = 0x7f070022;
		public static final int lebian_not_enought_space = 0x7f070023;
		public static final int lebian_storage_space_requirement = 0x7f070024;
		public static final int lebian_storage_space_requirement_dload = 0x7f070025;
		public static final int lebian_storage_sd = 0x7f070026;
		public static final int lebian_storage_phone = 0x7f070027;
		public static final int lebian_downloading = 0x7f07000f;
		public static final int lebian_downloaded_current = 0x7f070059;
		public static final int lebian_downloaded_next = 0x7f07005a;
		public static final int lebian_install_yes = 0x7f070055;
		public static final int lebian_downloaded_message_body = 0x7f070058;
		public static final int lebian_no_update = 0x7f070057;
		public static final int lebian_install_next_time = 0x7f070056;
		public static final int lebian_update_available = 0x7f070053;
		public static final int lebian_update_available_update_hint_size = 0x7f070052;
		public static final int lebian_update_available_force_update_hint_size = 0x7f070051;
		public static final int lebian_update_available_update_hint = 0x7f070050;
		public static final int lebian_update_available_force_update_hint = 0x7f07004f;
		public static final int lebian_button_ok = 0x7f07004d;
		public static final int lebian_button_cancel = 0x7f07004e;
		public static final int lebian_do_you_want_to_retry = 0x7f07004c;
		public static final int lebian_ds_error_create_dir_failed = 0x7f07004a;
		public static final int lebian_ds_error_dload_failed = 0x7f07004b;
		public static final int lebian_space_not_enough_error = 0x7f070049;
		public static final int lebian_cur_version_no_prompt = 0x7f070048;
		public static final int lebian_next_no_prompt = 0x7f070047;
		public static final int lebian_dl_dl_failed = 0x7f070029;
		public static final int lebian_dl_dl_without_wifi = 0x7f07002a;
		public static final int lebian_dl_dl_without_wifi_background = 0x7f07002b;
		public static final int lebian_dl_dl_background = 0x7f070028;
		public static final int lebian_dl_update_without_wifi = 0x7f07002c;
		public static final int lebian_dl_update_wifi = 0x7f07002d;
		public static final int lebian_dl_space_not_enough = 0x7f07002e;
		public static final int lebian_dl_ask_update = 0x7f07002f;
		public static final int lebian_dl_status_connecting = 0x7f070030;
		public static final int lebian_dl_status_reconnecting = 0x7f070031;
		public static final int lebian_dl_status_downloading = 0x7f070032;
		public static final int lebian_dl_status_updating = 0x7f070033;
		public static final int lebian_dl_status_downloaded = 0x7f070034;
		public static final int lebian_dl_status_downloaded_install = 0x7f070035;
		public static final int lebian_dl_status_no_network = 0x7f070036;
		public static final int lebian_dl_status_extract = 0x7f070037;
		public static final int lebian_dl_unfinished_dl = 0x7f070038;
		public static final int lebian_dl_unfinished_dl_without_wifi = 0x7f070039;
		public static final int lebian_uninstall_dialog_titile = 0x7f07003a;
		public static final int lebian_first_time_start = 0x7f07003b;
		public static final int lebian_loading_pls_wait = 0x7f07003c;
		public static final int lebian_err_connect_to_server = 0x7f07003e;
		public static final int lebian_error = 0x7f07003d;
		public static final int lebian_Download_Error_retry = 0x7f070046;
		public static final int lebian_Download_Error = 0x7f070045;
		public static final int lebian_MD5_mismatch = 0x7f07003f;
		public static final int lebian_MD5_of_original_file_mismatch = 0x7f070040;
		public static final int lebian_space_not_enough_for_generating_new_apk_file = 0x7f070041;
		public static final int lebian_apply_patch_failed = 0x7f070042;
		public static final int lebian_new_file_md5_mismatch = 0x7f070043;
		public static final int lebian_rename_file_failed = 0x7f070044;
		public static final int lebian_download_background = 0x7f070054;
	
	}
	
	 public static final class style {

		    public static final int ggsop_SettingItem = 0x7f080000;
		    
		    public static final int ggsop_ListItemDivider = 0x7f080001;
		    public static final int ggsop_ListItemDivider_Light = 0x7f080002;
		    
		    public static final int ggsop_AlertDialogMessage = 0x7f080003;
		    public static final int ggsop_AlertDialogButton = 0x7f080004;
		    
		    public static final int ggsop_Text_Hint = 0x7f080005;
		    public static final int ggsop_Text_Title = 0x7f080006;
		    public static final int ggsop_Text_Special = 0x7f080007;
		    
		    public static final int lebian_main_app_theme = 0x7f080008;
		    public static final int lebian_activity_proxy = 0x7f080009;// for activity proxy
		    public static final int lebian_activity_proxy_t = 0x7f08000a;// for activity proxy
		    
		    public static final int lebian_DialogText = 0X7f08000b;
		    public static final int lebian_DialogText_Title = 0X7f08000c;
		    public static final int lebian_DialogText_Button = 0X7f08000d;
		    public static final int lebian_checkbox = 0X7f08000e;
		    public static final int lebian_dialog_theme = 0X7f08000f;
		    public static final int GamePadDialog = 0X7f080010;
	}

}
