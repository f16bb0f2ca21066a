package info.elrevia;

public final class R {
    public static final class xml {
        public static final int searchable = 2131623936;
        public static final int setting = 2131623937;
    }
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;

        public static final int Corpus_contentProviderUri = 0;
        public static final int Corpus_corpusId = 1;
        public static final int Corpus_corpusVersion = 2;
        public static final int Corpus_documentMaxAgeSecs = 3;
        public static final int Corpus_perAccountTemplate = 4;
        public static final int Corpus_schemaOrgType = 5;
        public static final int Corpus_semanticallySearchable = 6;
        public static final int Corpus_trimmable = 7;

        public static final int FeatureParam_paramName = 0;
        public static final int FeatureParam_paramValue = 1;

        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;


        public static final int GlobalSearchCorpus_allowShortcuts = 0;

        public static final int GlobalSearchSection_sectionContent = 0;
        public static final int GlobalSearchSection_sectionType = 1;

        public static final int GlobalSearch_defaultIntentAction = 0;
        public static final int GlobalSearch_defaultIntentActivity = 1;
        public static final int GlobalSearch_defaultIntentData = 2;
        public static final int GlobalSearch_searchEnabled = 3;
        public static final int GlobalSearch_searchLabel = 4;
        public static final int GlobalSearch_settingsDescription = 5;


        public static final int IMECorpus_inputEnabled = 0;
        public static final int IMECorpus_sourceClass = 1;
        public static final int IMECorpus_toAddressesSection = 2;
        public static final int IMECorpus_userInputSection = 3;
        public static final int IMECorpus_userInputTag = 4;
        public static final int IMECorpus_userInputValue = 5;


        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;


        public static final int SectionFeature_featureType = 0;


        public static final int Section_indexPrefixes = 0;
        public static final int Section_noIndex = 1;
        public static final int Section_schemaOrgProperty = 2;
        public static final int Section_sectionFormat = 3;
        public static final int Section_sectionId = 4;
        public static final int Section_sectionWeight = 5;
        public static final int Section_subsectionSeparator = 6;


        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {2130837504, 2130837505, 2130837506};
        public static final int[] AppDataSearch = {};
        public static final int[] Corpus = {2130837511, 2130837512, 2130837513, 2130837517, 2130837535, 2130837537, 2130837546, 2130837551};
        public static final int[] FeatureParam = {2130837533, 2130837534};
        public static final int[] FontFamily = {2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525};
        public static final int[] FontFamilyFont = {2130837519, 2130837526, 2130837527};
        public static final int[] GlobalSearch = {2130837514, 2130837515, 2130837516, 2130837539, 2130837540, 2130837547};
        public static final int[] GlobalSearchCorpus = {2130837507};
        public static final int[] GlobalSearchSection = {2130837541, 2130837544};
        public static final int[] IMECorpus = {2130837531, 2130837548, 2130837550, 2130837552, 2130837553, 2130837554};
        public static final int[] LoadingImageView = {2130837509, 2130837528, 2130837529};
        public static final int[] Section = {2130837530, 2130837532, 2130837536, 2130837542, 2130837543, 2130837545, 2130837549};
        public static final int[] SectionFeature = {2130837518};
        public static final int[] SignInButton = {2130837508, 2130837510, 2130837538};
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;

        public static final int AppTheme = 2131492865;

        public static final int TextAppearance_Compat_Notification = 2131492866;

        public static final int TextAppearance_Compat_Notification_Info = 2131492867;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492868;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131492869;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131492870;

        public static final int TextAppearance_Compat_Notification_Media = 2131492871;

        public static final int TextAppearance_Compat_Notification_Time = 2131492872;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492873;

        public static final int TextAppearance_Compat_Notification_Title = 2131492874;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492875;

        public static final int Theme_IAPTheme = 2131492876;

        public static final int Widget_Compat_NotificationActionContainer = 2131492877;

        public static final int Widget_Compat_NotificationActionText = 2131492878;

        public static final int iccotheme = 2131492879;

        public static final int my_actionbar_style = 2131492880;

        public static final int my_dropdown_listview = 2131492881;

        public static final int my_popup_menu = 2131492882;

        public static final int my_tab_style = 2131492883;

        public static final int my_tabbar_style = 2131492884;

        public static final int no_actionbar_style = 2131492885;

        public static final int noactionbar = 2131492886;
    }

    public static final class string {
        public static final int action_data = 2131427328;

        public static final int action_settings = 2131427329;

        public static final int app_name = 2131427330;

        public static final int backup = 2131427331;

        public static final int backuped = 2131427332;

        public static final int btn_date = 2131427333;

        public static final int btn_enter = 2131427334;

        public static final int btn_getImage = 2131427335;

        public static final int btn_map = 2131427336;

        public static final int btn_showInput = 2131427337;

        public static final int btn_submit = 2131427338;

        public static final int btn_time = 2131427339;

        public static final int cancel = 2131427340;

        public static final int common_google_play_services_enable_button = 2131427341;

        public static final int common_google_play_services_enable_text = 2131427342;

        public static final int common_google_play_services_enable_title = 2131427343;

        public static final int common_google_play_services_install_button = 2131427344;

        public static final int common_google_play_services_install_text = 2131427345;

        public static final int common_google_play_services_install_title = 2131427346;

        public static final int common_google_play_services_notification_channel_name = 2131427347;

        public static final int common_google_play_services_notification_ticker = 2131427348;

        public static final int common_google_play_services_unknown_issue = 2131427349;

        public static final int common_google_play_services_unsupported_text = 2131427350;

        public static final int common_google_play_services_update_button = 2131427351;

        public static final int common_google_play_services_update_text = 2131427352;

        public static final int common_google_play_services_update_title = 2131427353;

        public static final int common_google_play_services_updating_text = 2131427354;

        public static final int common_google_play_services_wear_update_text = 2131427355;

        public static final int common_open_on_phone = 2131427356;

        public static final int common_signin_button_text = 2131427357;

        public static final int common_signin_button_text_long = 2131427358;

        public static final int confirm_backup = 2131427359;

        public static final int confirm_delete = 2131427360;

        public static final int confirm_restore = 2131427361;

        public static final int data_loading = 2131427362;

        public static final int default_web_client_id = 2131427363;

        public static final int deleted = 2131427364;

        public static final int desc = 2131427365;

        public static final int do_backup = 2131427366;

        public static final int do_restore = 2131427367;

        public static final int end_kakko = 2131427368;

        public static final int error_required = 2131427369;

        public static final int failed = 2131427370;

        public static final int firebase_database_url = 2131427371;

        public static final int ga_trackingId = 2131427372;

        public static final int gcm_defaultSenderId = 2131427373;

        public static final int google_api_key = 2131427374;

        public static final int google_app_id = 2131427375;

        public static final int google_crash_reporting_api_key = 2131427376;

        public static final int google_storage_bucket = 2131427377;

        public static final int heisei = 2131427378;

        public static final int hyphen = 2131427379;

        public static final int lbl_article = 2131427380;

        public static final int lbl_backup = 2131427381;

        public static final int lbl_date = 2131427382;

        public static final int lbl_day = 2131427383;

        public static final int lbl_image1 = 2131427384;

        public static final int lbl_lat = 2131427385;

        public static final int lbl_list_rad_1 = 2131427386;

        public static final int lbl_list_rad_2 = 2131427387;

        public static final int lbl_list_rad_3 = 2131427388;

        public static final int lbl_list_type_1 = 2131427389;

        public static final int lbl_list_type_2 = 2131427390;

        public static final int lbl_list_type_3 = 2131427391;

        public static final int lbl_lng = 2131427392;

        public static final int lbl_month = 2131427393;

        public static final int lbl_passwd = 2131427394;

        public static final int lbl_restore = 2131427395;

        public static final int lbl_score = 2131427396;

        public static final int lbl_title = 2131427397;

        public static final int lbl_url = 2131427398;

        public static final int lbl_usable_mem = 2131427399;

        public static final int lbl_year = 2131427400;

        public static final int location_current = 2131427401;

        public static final int location_reset = 2131427402;

        public static final int login_hint = 2131427403;

        public static final int menu_delete = 2131427404;

        public static final int menu_edit = 2131427405;

        public static final int menu_getImage = 2131427406;

        public static final int menu_location_search = 2131427407;

        public static final int menu_new = 2131427408;

        public static final int menu_save = 2131427409;

        public static final int menu_search = 2131427410;

        public static final int menu_settings = 2131427411;

        public static final int menu_voice = 2131427412;

        public static final int msg_mem_ng = 2131427413;

        public static final int msg_passwd_err = 2131427414;

        public static final int nen = 2131427415;

        public static final int niti = 2131427416;

        public static final int no_backup = 2131427417;

        public static final int no_location_app = 2131427418;

        public static final int no_location_permit = 2131427419;

        public static final int no_title = 2131427420;

        public static final int ok = 2131427421;

        public static final int project_id = 2131427422;

        public static final int reiwa = 2131427423;

        public static final int required = 2131427424;

        public static final int reset = 2131427425;

        public static final int restore = 2131427426;

        public static final int restored = 2131427427;

        public static final int s1 = 2131427428;

        public static final int s2 = 2131427429;

        public static final int s3 = 2131427430;

        public static final int s4 = 2131427431;

        public static final int s5 = 2131427432;

        public static final int s6 = 2131427433;

        public static final int s7 = 2131427434;

        public static final int saved = 2131427435;

        public static final int search_hint = 2131427436;

        public static final int search_label = 2131427437;

        public static final int select = 2131427438;

        public static final int showa = 2131427439;

        public static final int spn_score = 2131427440;

        public static final int star = 2131427441;

        public static final int start_kakko = 2131427442;

        public static final int status_bar_notification_info_overflow = 2131427443;

        public static final int stopped = 2131427444;

        public static final int sum_backup = 2131427445;

        public static final int sum_list_type = 2131427446;

        public static final int sum_location = 2131427447;

        public static final int sum_passwd = 2131427448;

        public static final int sum_required_mem = 2131427449;

        public static final int sum_restore = 2131427450;

        public static final int sum_timestamp = 2131427451;

        public static final int sum_usable_mem = 2131427452;

        public static final int title_exif = 2131427453;

        public static final int title_list_type = 2131427454;

        public static final int title_location = 2131427455;

        public static final int title_other_setting = 2131427456;

        public static final int title_privacy_policy = 2131427457;

        public static final int title_section0 = 2131427458;

        public static final int title_section1 = 2131427459;

        public static final int title_section2 = 2131427460;

        public static final int title_timestamp = 2131427461;

        public static final int tokei = 2131427462;

        public static final int tuki = 2131427463;

        public static final int url = 2131427464;

        public static final int url_privacy_policy = 2131427465;
    }

    public static final class menu {
        public static final int main = 2131361792;

        public static final int regist = 2131361793;

        public static final int show = 2131361794;
    }

    public static final class layout {
        public static final int data = 2131296256;

        public static final int date_time_dialog = 2131296257;

        public static final int datenavi = 2131296258;

        public static final int datepicker = 2131296259;

        public static final int datetimepicker = 2131296260;

        public static final int detail = 2131296261;

        public static final int main = 2131296262;

        public static final int notice = 2131296263;

        public static final int notification_action = 2131296264;

        public static final int notification_action_tombstone = 2131296265;

        public static final int notification_media_action = 2131296266;

        public static final int notification_media_cancel_action = 2131296267;

        public static final int notification_template_big_media = 2131296268;

        public static final int notification_template_big_media_custom = 2131296269;

        public static final int notification_template_big_media_narrow = 2131296270;

        public static final int notification_template_big_media_narrow_custom = 2131296271;

        public static final int notification_template_custom_big = 2131296272;

        public static final int notification_template_icon_group = 2131296273;

        public static final int notification_template_lines_media = 2131296274;

        public static final int notification_template_media = 2131296275;

        public static final int notification_template_media_custom = 2131296276;

        public static final int notification_template_part_chronometer = 2131296277;

        public static final int notification_template_part_time = 2131296278;

        public static final int regist = 2131296279;

        public static final int row0 = 2131296280;

        public static final int row1 = 2131296281;

        public static final int splash = 2131296282;

        public static final int timepicker = 2131296283;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int google_play_services_version = 2131230721;
        public static final int status_bar_notification_info_maxnum = 2131230722;
    }

    public static final class id {
        public static final int CancelDialog = 2131165184;
        public static final int ControlButtons = 2131165185;
        public static final int DatePicker = 2131165186;
        public static final int DateTimeDialog = 2131165187;
        public static final int DateTimePicker = 2131165188;
        public static final int DateTimePickerVS = 2131165189;
        public static final int ResetDateTime = 2131165190;
        public static final int SetDateTime = 2131165191;
        public static final int SwitchToDate = 2131165192;
        public static final int SwitchToTime = 2131165193;
        public static final int TimePicker = 2131165194;
        public static final int ViewSwitchButtons = 2131165195;

        public static final int action0 = 2131165196;

        public static final int action_container = 2131165197;

        public static final int action_data = 2131165198;

        public static final int action_divider = 2131165199;

        public static final int action_image = 2131165200;

        public static final int action_settings = 2131165201;

        public static final int action_text = 2131165202;

        public static final int actions = 2131165203;

        public static final int adjust_height = 2131165204;

        public static final int adjust_width = 2131165205;

        public static final int app_icon = 2131165206;

        public static final int async = 2131165207;

        public static final int auto = 2131165208;

        public static final int blocking = 2131165209;

        public static final int btn_backup = 2131165210;

        public static final int btn_next = 2131165211;

        public static final int btn_prev = 2131165212;

        public static final int btn_restore = 2131165213;

        public static final int cancel_action = 2131165214;

        public static final int chronometer = 2131165215;

        public static final int contact = 2131165216;

        public static final int crash_reporting_present = 2131165217;

        public static final int dark = 2131165218;

        public static final int date = 2131165219;

        public static final int demote_common_words = 2131165220;

        public static final int demote_rfc822_hostnames = 2131165221;

        public static final int detail_footer = 2131165222;

        public static final int email = 2131165223;

        public static final int end_padder = 2131165224;

        public static final int footerLayout = 2131165225;

        public static final int forever = 2131165226;

        public static final int html = 2131165227;

        public static final int ic_location_on = 2131165228;

        public static final int ic_open_in_new = 2131165229;

        public static final int ic_star = 2131165230;

        public static final int icon = 2131165231;

        public static final int icon_group = 2131165232;

        public static final int icon_img_rotate = 2131165233;

        public static final int icon_loc_current = 2131165234;

        public static final int icon_loc_reset = 2131165235;

        public static final int icon_map = 2131165236;

        public static final int icon_only = 2131165237;

        public static final int icon_star = 2131165238;

        public static final int icon_uri = 2131165239;

        public static final int icon_url = 2131165240;

        public static final int img_image1 = 2131165241;

        public static final int index_entity_types = 2131165242;

        public static final int info = 2131165243;

        public static final int instant_message = 2131165244;

        public static final int intent_action = 2131165245;

        public static final int intent_activity = 2131165246;

        public static final int intent_data = 2131165247;

        public static final int intent_data_id = 2131165248;

        public static final int intent_extra_data = 2131165249;

        public static final int italic = 2131165250;

        public static final int large_icon_uri = 2131165251;

        public static final int light = 2131165252;

        public static final int line1 = 2131165253;

        public static final int line3 = 2131165254;

        public static final int match_global_nicknames = 2131165255;

        public static final int media_actions = 2131165256;

        public static final int menu_delete = 2131165257;

        public static final int menu_edit = 2131165258;

        public static final int menu_getImage = 2131165259;

        public static final int menu_location_search = 2131165260;

        public static final int menu_new = 2131165261;

        public static final int menu_save = 2131165262;

        public static final int menu_search = 2131165263;

        public static final int menu_voice = 2131165264;

        public static final int naviLayout = 2131165265;

        public static final int none = 2131165266;

        public static final int normal = 2131165267;

        public static final int notification_background = 2131165268;

        public static final int notification_main_column = 2131165269;

        public static final int notification_main_column_container = 2131165270;

        public static final int omnibox_title_section = 2131165271;

        public static final int omnibox_url_section = 2131165272;

        public static final int pager = 2131165273;

        public static final int plain = 2131165274;

        public static final int rfc822 = 2131165275;

        public static final int right_icon = 2131165276;

        public static final int right_side = 2131165277;

        public static final int spn_score = 2131165278;

        public static final int standard = 2131165279;

        public static final int status_bar_latest_event_content = 2131165280;

        public static final int text = 2131165281;

        public static final int text1 = 2131165282;

        public static final int text2 = 2131165283;

        public static final int thing_proto = 2131165284;

        public static final int time = 2131165285;

        public static final int title = 2131165286;

        public static final int txt_24sekki = 2131165287;

        public static final int txt_article = 2131165288;

        public static final int txt_date = 2131165289;

        public static final int txt_date1 = 2131165290;

        public static final int txt_date2 = 2131165291;

        public static final int txt_date3 = 2131165292;

        public static final int txt_date4 = 2131165293;

        public static final int txt_datenavi = 2131165294;

        public static final int txt_day = 2131165295;

        public static final int txt_heisei = 2131165296;

        public static final int txt_lat = 2131165297;

        public static final int txt_lng = 2131165298;

        public static final int txt_month = 2131165299;

        public static final int txt_msg_mem = 2131165300;

        public static final int txt_proverb = 2131165301;

        public static final int txt_reiwa = 2131165302;

        public static final int txt_required_mem = 2131165303;

        public static final int txt_rikuyo = 2131165304;

        public static final int txt_showa = 2131165305;

        public static final int txt_title = 2131165306;

        public static final int txt_url = 2131165307;

        public static final int txt_usable_mem = 2131165308;

        public static final int txt_version = 2131165309;

        public static final int txt_weekday = 2131165310;

        public static final int txt_year = 2131165311;

        public static final int url = 2131165312;

        public static final int wide = 2131165313;
    }

    public static final class drawable {
        public static final int actionbar_tab_indicator = 2131099648;

        public static final int actionbar_tabbar = 2131099649;

        public static final int ad_selectable_background = 2131099650;

        public static final int bg01 = 2131099651;

        public static final int bg02 = 2131099652;

        public static final int bg03 = 2131099653;

        public static final int bg04 = 2131099654;

        public static final int bg05 = 2131099655;

        public static final int bg06 = 2131099656;

        public static final int bg07 = 2131099657;

        public static final int bg08 = 2131099658;

        public static final int bg09 = 2131099659;

        public static final int bg10 = 2131099660;

        public static final int bg11 = 2131099661;

        public static final int bg12 = 2131099662;

        public static final int bg2tile = 2131099663;

        public static final int bt_left = 2131099664;

        public static final int bt_right = 2131099665;

        public static final int common_full_open_on_phone = 2131099666;

        public static final int common_google_signin_btn_icon_dark = 2131099667;

        public static final int common_google_signin_btn_icon_dark_focused = 2131099668;

        public static final int common_google_signin_btn_icon_dark_normal = 2131099669;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2131099670;

        public static final int common_google_signin_btn_icon_disabled = 2131099671;

        public static final int common_google_signin_btn_icon_light = 2131099672;

        public static final int common_google_signin_btn_icon_light_focused = 2131099673;

        public static final int common_google_signin_btn_icon_light_normal = 2131099674;

        public static final int common_google_signin_btn_icon_light_normal_background = 2131099675;

        public static final int common_google_signin_btn_text_dark = 2131099676;

        public static final int common_google_signin_btn_text_dark_focused = 2131099677;

        public static final int common_google_signin_btn_text_dark_normal = 2131099678;

        public static final int common_google_signin_btn_text_dark_normal_background = 2131099679;

        public static final int common_google_signin_btn_text_disabled = 2131099680;

        public static final int common_google_signin_btn_text_light = 2131099681;

        public static final int common_google_signin_btn_text_light_focused = 2131099682;

        public static final int common_google_signin_btn_text_light_normal = 2131099683;

        public static final int common_google_signin_btn_text_light_normal_background = 2131099684;

        public static final int datenavi_btn = 2131099685;

        public static final int detail_border = 2131099686;

        public static final int dropdown_listview = 2131099687;

        public static final int googleg_disabled_color_18 = 2131099688;

        public static final int googleg_standard_color_18 = 2131099689;

        public static final int ic_btn_speak_now_18 = 2131099690;

        public static final int ic_grade = 2131099691;

        public static final int ic_grade_18 = 2131099692;

        public static final int ic_grade_gray = 2131099693;

        public static final int ic_grade_gray_18 = 2131099694;

        public static final int ic_launcher = 2131099695;

        public static final int ic_location_on = 2131099696;

        public static final int ic_location_on_18 = 2131099697;

        public static final int ic_location_on_gray = 2131099698;

        public static final int ic_location_on_gray_18 = 2131099699;

        public static final int ic_menu_add_18 = 2131099700;

        public static final int ic_menu_delete_18 = 2131099701;

        public static final int ic_menu_edit_18 = 2131099702;

        public static final int ic_menu_gallery_18 = 2131099703;

        public static final int ic_menu_loc_search_18 = 2131099704;

        public static final int ic_menu_save_18 = 2131099705;

        public static final int ic_menu_search_18 = 2131099706;

        public static final int ic_open_in_browser = 2131099707;

        public static final int ic_open_in_new = 2131099708;

        public static final int ic_open_in_new_18 = 2131099709;

        public static final int ic_open_in_new_gray = 2131099710;

        public static final int ic_open_in_new_gray_18 = 2131099711;

        public static final int ic_open_in_new_off = 2131099712;

        public static final int ic_rotate_right = 2131099713;

        public static final int icon = 2131099714;

        public static final int list_item = 2131099715;

        public static final int nophoto = 2131099716;

        public static final int nophoto_m = 2131099717;

        public static final int nophotourl = 2131099718;

        public static final int notification_action_background = 2131099719;

        public static final int notification_bg = 2131099720;

        public static final int notification_bg_low = 2131099721;

        public static final int notification_bg_low_normal = 2131099722;

        public static final int notification_bg_low_pressed = 2131099723;

        public static final int notification_bg_normal = 2131099724;

        public static final int notification_bg_normal_pressed = 2131099725;

        public static final int notification_icon_background = 2131099726;

        public static final int notification_template_icon_bg = 2131099727;

        public static final int notification_template_icon_low_bg = 2131099728;

        public static final int notification_tile_bg = 2131099729;

        public static final int notify_panel_notification_icon_bg = 2131099730;

        public static final int open_in_new_a49ec8 = 2131099731;

        public static final int open_in_new_b64e93 = 2131099732;

        public static final int open_in_new_dddddd = 2131099733;

        public static final int open_in_new_eeeeee = 2131099734;

        public static final int open_in_new_f78225 = 2131099735;

        public static final int place_border = 2131099736;

        public static final int place_del72 = 2131099737;

        public static final int place_now72 = 2131099738;

        public static final int place_off = 2131099739;

        public static final int place_on = 2131099740;

        public static final int splash = 2131099741;

        public static final int sstar0 = 2131099742;

        public static final int sstar1 = 2131099743;

        public static final int sstar2 = 2131099744;

        public static final int sstar3 = 2131099745;

        public static final int sstar4 = 2131099746;

        public static final int sstar5 = 2131099747;

        public static final int star0 = 2131099748;

        public static final int star1 = 2131099749;

        public static final int star2 = 2131099750;

        public static final int star3 = 2131099751;

        public static final int star4 = 2131099752;

        public static final int star5 = 2131099753;

        public static final int tab_selected_focused_icco4 = 2131099754;

        public static final int tab_selected_icco4 = 2131099755;

        public static final int tab_selected_pressed_icco4 = 2131099756;

        public static final int tab_unselected_focused_icco4 = 2131099757;

        public static final int tab_unselected_icco4 = 2131099758;

        public static final int tab_unselected_pressed_icco4 = 2131099759;

        public static final int text_border = 2131099760;

        public static final int text_border_cal = 2131099761;

        public static final int tilebg = 2131099762;

        public static final int tokei = 2131099763;

        public static final int tokei_30 = 2131099764;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;

        public static final int activity_vertical_margin = 2131034113;

        public static final int compat_button_inset_horizontal_material = 2131034114;

        public static final int compat_button_inset_vertical_material = 2131034115;

        public static final int compat_button_padding_horizontal_material = 2131034116;

        public static final int compat_button_padding_vertical_material = 2131034117;

        public static final int compat_control_corner_material = 2131034118;

        public static final int notification_action_icon_size = 2131034119;

        public static final int notification_action_text_size = 2131034120;

        public static final int notification_big_circle_margin = 2131034121;

        public static final int notification_content_margin_start = 2131034122;

        public static final int notification_large_icon_height = 2131034123;

        public static final int notification_large_icon_width = 2131034124;

        public static final int notification_main_column_padding_top = 2131034125;

        public static final int notification_media_narrow_margin = 2131034126;

        public static final int notification_right_icon_size = 2131034127;

        public static final int notification_right_side_padding_top = 2131034128;

        public static final int notification_small_icon_background_padding = 2131034129;

        public static final int notification_small_icon_size_as_large = 2131034130;

        public static final int notification_subtext_size = 2131034131;

        public static final int notification_top_pad = 2131034132;

        public static final int notification_top_pad_large_text = 2131034133;
    }

    public static final class color {
        public static final int actionBarbg = 2130968576;

        public static final int actionBarbg2 = 2130968577;

        public static final int allbgcolor = 2130968578;

        public static final int button_off_color = 2130968579;

        public static final int button_on_color = 2130968580;

        public static final int common_google_signin_btn_text_dark = 2130968581;

        public static final int common_google_signin_btn_text_dark_default = 2130968582;

        public static final int common_google_signin_btn_text_dark_disabled = 2130968583;

        public static final int common_google_signin_btn_text_dark_focused = 2130968584;

        public static final int common_google_signin_btn_text_dark_pressed = 2130968585;

        public static final int common_google_signin_btn_text_light = 2130968586;

        public static final int common_google_signin_btn_text_light_default = 2130968587;

        public static final int common_google_signin_btn_text_light_disabled = 2130968588;

        public static final int common_google_signin_btn_text_light_focused = 2130968589;

        public static final int common_google_signin_btn_text_light_pressed = 2130968590;

        public static final int common_google_signin_btn_tint = 2130968591;

        public static final int iccoperple = 2130968592;

        public static final int iccoperple2 = 2130968593;

        public static final int nen_big = 2130968594;

        public static final int notification_action_color_filter = 2130968595;

        public static final int notification_icon_bg_color = 2130968596;

        public static final int notification_material_background_media_default_color = 2130968597;

        public static final int primary_text_default_material_dark = 2130968598;

        public static final int red = 2130968599;

        public static final int ripple_material_light = 2130968600;

        public static final int secondary_text_default_material_dark = 2130968601;

        public static final int secondary_text_default_material_light = 2130968602;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
        public static final int ga_autoActivityTracking = 2130903041;
        public static final int ga_reportUncaughtExceptions = 2130903042;
    }

    public static final class attr {
        public static final int adSize = 2130837504;

        public static final int adSizes = 2130837505;

        public static final int adUnitId = 2130837506;

        public static final int allowShortcuts = 2130837507;

        public static final int buttonSize = 2130837508;

        public static final int circleCrop = 2130837509;

        public static final int colorScheme = 2130837510;

        public static final int contentProviderUri = 2130837511;

        public static final int corpusId = 2130837512;

        public static final int corpusVersion = 2130837513;

        public static final int defaultIntentAction = 2130837514;

        public static final int defaultIntentActivity = 2130837515;

        public static final int defaultIntentData = 2130837516;

        public static final int documentMaxAgeSecs = 2130837517;

        public static final int featureType = 2130837518;

        public static final int font = 2130837519;

        public static final int fontProviderAuthority = 2130837520;

        public static final int fontProviderCerts = 2130837521;

        public static final int fontProviderFetchStrategy = 2130837522;

        public static final int fontProviderFetchTimeout = 2130837523;

        public static final int fontProviderPackage = 2130837524;

        public static final int fontProviderQuery = 2130837525;

        public static final int fontStyle = 2130837526;

        public static final int fontWeight = 2130837527;

        public static final int imageAspectRatio = 2130837528;

        public static final int imageAspectRatioAdjust = 2130837529;

        public static final int indexPrefixes = 2130837530;

        public static final int inputEnabled = 2130837531;

        public static final int noIndex = 2130837532;

        public static final int paramName = 2130837533;

        public static final int paramValue = 2130837534;

        public static final int perAccountTemplate = 2130837535;

        public static final int schemaOrgProperty = 2130837536;

        public static final int schemaOrgType = 2130837537;

        public static final int scopeUris = 2130837538;

        public static final int searchEnabled = 2130837539;

        public static final int searchLabel = 2130837540;

        public static final int sectionContent = 2130837541;

        public static final int sectionFormat = 2130837542;

        public static final int sectionId = 2130837543;

        public static final int sectionType = 2130837544;

        public static final int sectionWeight = 2130837545;

        public static final int semanticallySearchable = 2130837546;

        public static final int settingsDescription = 2130837547;

        public static final int sourceClass = 2130837548;

        public static final int subsectionSeparator = 2130837549;

        public static final int toAddressesSection = 2130837550;

        public static final int trimmable = 2130837551;

        public static final int userInputSection = 2130837552;

        public static final int userInputTag = 2130837553;

        public static final int userInputValue = 2130837554;
    }

    public static final class array {
        public static final int entries_list_preference = 2130771968;

        public static final int entryvalues_list_preference = 2130771969;

        public static final int location_name = 2130771970;

        public static final int location_radius = 2130771971;

        public static final int location_search_list = 2130771972;
    }
}
