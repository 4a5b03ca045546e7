package wb.gc.ggbond.bblm;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int about_gray=0x7f050023;
        public static final int black=0x7f05000d;
        public static final int bottom_nav_text=0x7f050027;
        public static final int btn_text_blue=0x7f050021;
        public static final int btn_text_gray=0x7f050022;
        public static final int cache_color_hint=0x7f05000c;
        public static final int color_selector=0x7f05000f;
        public static final int default_circle_indicator_fill_color=0x7f050000;
        public static final int default_circle_indicator_stroke_color=0x7f050001;
        public static final int default_title_indicator_footer_color=0x7f050002;
        public static final int default_title_indicator_selected_color=0x7f050003;
        public static final int default_title_indicator_text_color=0x7f050004;
        public static final int detail_bg=0x7f050026;
        public static final int detail_image_bg=0x7f050025;
        public static final int diliver_color=0x7f05000b;
        public static final int disable_color=0x7f050024;
        public static final int frame_background_color=0x7f05000a;
        public static final int gc_black=0x7f05002f;
        public static final int gc_gray=0x7f05002e;
        public static final int gc_green=0x7f05002b;
        public static final int gc_light_green=0x7f05002c;
        public static final int gc_white=0x7f05002d;
        public static final int history_version_btn_text_color=0x7f050028;
        public static final int network_check=0x7f05001f;
        public static final int network_connect=0x7f05001e;
        public static final int no_data_link=0x7f050020;
        public static final int progress_color=0x7f050018;
        public static final int recommend_color=0x7f05001b;
        public static final int resource_item_other_color=0x7f050007;
        public static final int resource_item_other_selected_color=0x7f050008;
        public static final int resource_item_title_color=0x7f050005;
        public static final int resource_item_title_selected_color=0x7f050006;
        public static final int search_title_color=0x7f05001a;
        public static final int second_title_color=0x7f050017;
        public static final int slide_gallery_divider_bg=0x7f05001c;
        public static final int state_blue_color=0x7f050012;
        public static final int state_green_color=0x7f050014;
        public static final int state_orange_color=0x7f050013;
        public static final int text_small=0x7f050011;
        public static final int topic_des_color=0x7f050015;
        public static final int topic_des_color_bg=0x7f050009;
        public static final int topic_des_text=0x7f050016;
        public static final int transparent_background=0x7f05000e;
        public static final int uninstall_text_color=0x7f050019;
        public static final int upgrade_bottom_bg=0x7f05001d;
        public static final int upgrade_state=0x7f05002a;
        public static final int upgrade_text=0x7f050029;
        public static final int white=0x7f050010;
    }
    public static final class drawable {
        public static final int ap_back=0x7f020000;
        public static final int ap_detail_item_bg=0x7f020001;
        public static final int ap_download_bg=0x7f020002;
        public static final int ap_download_btn_normal=0x7f020003;
        public static final int ap_download_btn_pressed=0x7f020004;
        public static final int ap_download_btn_selector=0x7f020005;
        public static final int ap_error_btn_normal=0x7f020006;
        public static final int ap_error_btn_pressed=0x7f020007;
        public static final int ap_error_btn_selector=0x7f020008;
        public static final int ap_gallery_divder=0x7f020009;
        public static final int ap_list_down_btn=0x7f02000a;
        public static final int ap_screenshot_default=0x7f02000b;
        public static final int ap_title_back_divder=0x7f02000c;
        public static final int ap_title_bg=0x7f02000d;
        public static final int app_icon=0x7f02000e;
        public static final int app_ratingbar_small_layer=0x7f02000f;
        public static final int close=0x7f020010;
        public static final int divid_line=0x7f020011;
        public static final int egame_blue_button_normal=0x7f020012;
        public static final int egame_blue_button_press=0x7f020013;
        public static final int egame_close_button_normal=0x7f020014;
        public static final int egame_close_button_press=0x7f020015;
        public static final int egame_fee_btn_close_selector=0x7f020016;
        public static final int egame_fee_btn_selector=0x7f020017;
        public static final int egame_icon_arrow=0x7f020018;
        public static final int egame_logo=0x7f020019;
        public static final int egame_logo_icon=0x7f02001a;
        public static final int egame_sdk_btn_close_selector=0x7f02001b;
        public static final int egame_sdk_btn_green_selector=0x7f02001c;
        public static final int egame_sdk_btn_grey_selector=0x7f02001d;
        public static final int egame_sdk_egame_logo=0x7f02001e;
        public static final int egame_sdk_icon_arrow_right=0x7f02001f;
        public static final int egame_sdk_icon_pay_alipay=0x7f020020;
        public static final int egame_sdk_icon_pay_more=0x7f020021;
        public static final int egame_sdk_icon_pay_phone=0x7f020022;
        public static final int egame_sdk_list_item_selector=0x7f020023;
        public static final int egame_sdk_popup_btn_close_normal=0x7f020024;
        public static final int egame_sdk_popup_btn_close_pressed=0x7f020025;
        public static final int egame_sdk_popup_btn_green_normal=0x7f020026;
        public static final int egame_sdk_popup_btn_green_pressed=0x7f020027;
        public static final int egame_sdk_popup_btn_grey_normal=0x7f020028;
        public static final int egame_sdk_popup_btn_grey_pressed=0x7f020029;
        public static final int egame_sdk_popup_dotted_line=0x7f02002a;
        public static final int egame_sdk_popup_import_box=0x7f02002b;
        public static final int egame_sdk_popup_loading=0x7f02002c;
        public static final int egame_sdk_popup_orange_bg=0x7f02002d;
        public static final int egame_sdk_popup_parting=0x7f02002e;
        public static final int egame_sdk_popup_title=0x7f02002f;
        public static final int egame_sdk_popup_white_bg=0x7f020030;
        public static final int egame_sdk_pressed=0x7f020031;
        public static final int egame_sdk_progress_loading_style=0x7f020032;
        public static final int filled_dialog=0x7f020033;
        public static final int free_download_icon=0x7f020034;
        public static final int g_logo_cmcc=0x7f020035;
        public static final int gc_anim_title=0x7f020036;
        public static final int gc_arrow_big=0x7f020037;
        public static final int gc_arrow_little=0x7f020038;
        public static final int gc_arrow_text=0x7f020039;
        public static final int gc_center_about=0x7f02003a;
        public static final int gc_center_edit=0x7f02003b;
        public static final int gc_center_gameshare=0x7f02003c;
        public static final int gc_center_help=0x7f02003d;
        public static final int gc_center_look=0x7f02003e;
        public static final int gc_center_online_service=0x7f02003f;
        public static final int gc_center_recharge=0x7f020040;
        public static final int gc_center_safely=0x7f020041;
        public static final int gc_center_save=0x7f020042;
        public static final int gc_center_transaction_details=0x7f020043;
        public static final int gc_contract_press=0x7f020044;
        public static final int gc_default_icon=0x7f020045;
        public static final int gc_drag_hide=0x7f020046;
        public static final int gc_edit_del=0x7f020047;
        public static final int gc_exit_share=0x7f020048;
        public static final int gc_game_service_tel=0x7f020049;
        public static final int gc_gamehall=0x7f02004a;
        public static final int gc_icon_extend=0x7f02004b;
        public static final int gc_icon_shrink=0x7f02004c;
        public static final int gc_member_green=0x7f02004d;
        public static final int gc_member_yellow=0x7f02004e;
        public static final int gc_more_game=0x7f02004f;
        public static final int gc_notification_icon=0x7f020050;
        public static final int gc_online_service_logo=0x7f020051;
        public static final int gc_piccode=0x7f020052;
        public static final int gc_piccode_refresh=0x7f020053;
        public static final int gc_recharge_sale=0x7f020054;
        public static final int gc_recommend_flow_two=0x7f020055;
        public static final int gc_recommend_hall=0x7f020056;
        public static final int gc_share_qq=0x7f020057;
        public static final int gc_share_sina=0x7f020058;
        public static final int gc_share_sms=0x7f020059;
        public static final int gc_share_weixin_timeline=0x7f02005a;
        public static final int gc_share_weixinfriend=0x7f02005b;
        public static final int gc_sound_off=0x7f02005c;
        public static final int gc_sound_on=0x7f02005d;
        public static final int gc_start_cmcc=0x7f02005e;
        public static final int gc_start_game=0x7f02005f;
        public static final int gc_start_login=0x7f020060;
        public static final int gc_start_logo=0x7f020061;
        public static final int gc_step_focused=0x7f020062;
        public static final int gc_step_unfocus=0x7f020063;
        public static final int gc_title_arrow=0x7f020064;
        public static final int gc_title_exit=0x7f020065;
        public static final int gc_title_logo=0x7f020066;
        public static final int gc_user_center=0x7f020067;
        public static final int gc_window=0x7f020068;
        public static final int greenstar=0x7f020069;
        public static final int hot_icon=0x7f02006a;
        public static final int ic_launcher=0x7f02006b;
        public static final int icon=0x7f02006c;
        public static final int info=0x7f02006d;
        public static final int infoicon=0x7f02006e;
        public static final int installed_icon=0x7f02006f;
        public static final int kuang_d=0x7f020070;
        public static final int kuwo_logo=0x7f020082;
        public static final int line=0x7f020071;
        public static final int line3=0x7f020072;
        public static final int loading=0x7f020073;
        public static final int mianf=0x7f020074;
        public static final int new_icon=0x7f020075;
        public static final int perfect_icon=0x7f020076;
        public static final int pop_up_box_bg=0x7f020077;
        public static final int progress_bar=0x7f020078;
        public static final int progress_bar_bg=0x7f020079;
        public static final int progress_bar_download=0x7f02007a;
        public static final int rate_star_small_half=0x7f02007b;
        public static final int rate_star_small_off=0x7f02007c;
        public static final int rate_star_small_on=0x7f02007d;
        public static final int resource_progress_medium=0x7f02007e;
        public static final int star_half=0x7f02007f;
        public static final int star_off=0x7f020080;
        public static final int star_on=0x7f020081;
    }
    public static final class id {
        public static final int alipay=0x7f080039;
        public static final int alipay_layout=0x7f08004d;
        public static final int ap_app_download_number_tv=0x7f08000f;
        public static final int ap_app_name_top_tv=0x7f080002;
        public static final int ap_app_name_tv=0x7f08000a;
        public static final int ap_app_size_tv=0x7f08000e;
        public static final int ap_app_star_tv=0x7f08000b;
        public static final int ap_app_update_tv=0x7f08000d;
        public static final int ap_app_version_tv=0x7f08000c;
        public static final int ap_back_btn=0x7f080004;
        public static final int ap_back_layout=0x7f080003;
        public static final int ap_desc_banner_text_layout=0x7f080013;
        public static final int ap_desc_sv=0x7f080007;
        public static final int ap_desc_tv=0x7f080014;
        public static final int ap_detail_nav=0x7f080001;
        public static final int ap_download_btn=0x7f080016;
        public static final int ap_download_btn_layout=0x7f080015;
        public static final int ap_error_detail=0x7f080006;
        public static final int ap_h_button_state=0x7f080072;
        public static final int ap_icon_iv=0x7f080009;
        public static final int ap_icon_layout=0x7f080008;
        public static final int ap_loading_detail=0x7f080005;
        public static final int ap_retry_btn=0x7f080000;
        public static final int ap_screen_shot_dot_tv=0x7f080012;
        public static final int ap_screenshot_gallery_layout=0x7f080010;
        public static final int app_download_info=0x7f08006c;
        public static final int close=0x7f080024;
        public static final int comments_progress=0x7f080062;
        public static final int confirm=0x7f080034;
        public static final int custom_service=0x7f080055;
        public static final int dialog_btn_freeget=0x7f08005a;
        public static final int dialog_close=0x7f080057;
        public static final int dialog_loading=0x7f080059;
        public static final int dialog_title=0x7f080056;
        public static final int dialog_webview=0x7f080058;
        public static final int fee_info_layout=0x7f08002e;
        public static final int fee_tip=0x7f080033;
        public static final int fee_two_layout=0x7f08003b;
        public static final int footer=0x7f080023;
        public static final int game_name_text=0x7f08002f;
        public static final int icon_alipay=0x7f08004e;
        public static final int icon_more=0x7f080052;
        public static final int icon_phone=0x7f08004a;
        public static final int input=0x7f08003e;
        public static final int iv_banner=0x7f08005b;
        public static final int iv_logo=0x7f08005c;
        public static final int label_detail_id=0x7f080069;
        public static final int line=0x7f080022;
        public static final int list_layout=0x7f080048;
        public static final int loading_text_id=0x7f080063;
        public static final int logo=0x7f08002d;
        public static final int more_layout=0x7f080051;
        public static final int morepay=0x7f08003a;
        public static final int noti_app_intro=0x7f080071;
        public static final int noti_app_name=0x7f080070;
        public static final int noti_banner=0x7f080064;
        public static final int noti_icon=0x7f08006f;
        public static final int noti_img_state=0x7f080073;
        public static final int noti_state=0x7f080074;
        public static final int number_cancel=0x7f080041;
        public static final int number_layout=0x7f08003d;
        public static final int number_pay=0x7f080040;
        public static final int number_tip=0x7f08003f;
        public static final int one_btn=0x7f080025;
        public static final int one_btn1=0x7f08001d;
        public static final int one_btn2=0x7f08001e;
        public static final int one_cancel=0x7f080037;
        public static final int one_confirm=0x7f080036;
        public static final int one_confirm_btn_layout=0x7f080035;
        public static final int one_layout=0x7f080018;
        public static final int one_text1=0x7f080019;
        public static final int one_text2=0x7f08001a;
        public static final int one_text3=0x7f08001b;
        public static final int one_text4=0x7f08001c;
        public static final int other_pay_layout=0x7f080038;
        public static final int p_noti_icon=0x7f080065;
        public static final int p_noti_progress=0x7f080067;
        public static final int p_noti_schedule=0x7f080068;
        public static final int p_noti_title=0x7f080066;
        public static final int pb_rv=0x7f08005f;
        public static final int progress=0x7f080043;
        public static final int progress_layout=0x7f080042;
        public static final int progress_tip=0x7f080044;
        public static final int result_tip=0x7f080046;
        public static final int return_game=0x7f080047;
        public static final int smallGallery=0x7f080011;
        public static final int sms_layout=0x7f080049;
        public static final int text1_alipay=0x7f080050;
        public static final int text1_more=0x7f080054;
        public static final int text1_phone=0x7f08004c;
        public static final int text_alipay=0x7f08004f;
        public static final int text_more=0x7f080053;
        public static final int text_phone=0x7f08004b;
        public static final int three_btn=0x7f08002c;
        public static final int three_layout=0x7f08002a;
        public static final int three_text=0x7f08002b;
        public static final int tip_layout=0x7f080045;
        public static final int title=0x7f080017;
        public static final int tools_desc_text=0x7f080032;
        public static final int tools_name_text=0x7f080030;
        public static final int tools_price_text=0x7f080031;
        public static final int tv_intro=0x7f080060;
        public static final int tv_name=0x7f08005d;
        public static final int tv_schedule=0x7f080061;
        public static final int tv_status=0x7f08005e;
        public static final int two_btn=0x7f080021;
        public static final int two_btn1=0x7f080028;
        public static final int two_btn2=0x7f080029;
        public static final int two_layout=0x7f08001f;
        public static final int two_text=0x7f080020;
        public static final int two_text1=0x7f080026;
        public static final int two_text2=0x7f080027;
        public static final int two_tip=0x7f08003c;
        public static final int wb_app_icon=0x7f08006a;
        public static final int wb_app_name=0x7f08006d;
        public static final int wb_divid_line=0x7f08006b;
        public static final int wb_introduce=0x7f08006e;
    }
    public static final class layout {
        public static final int ap_error_layout=0x7f030000;
        public static final int ap_soft_introduce_layout=0x7f030001;
        public static final int egame_fee_one_confirm_layout=0x7f030002;
        public static final int egame_fee_two_confirm_layout=0x7f030003;
        public static final int egame_sdk_fee_layout=0x7f030004;
        public static final int layout_dialog=0x7f030005;
        public static final int noti_layout=0x7f030006;
        public static final int resources_progress_overlay=0x7f030007;
        public static final int wb_layout_banner=0x7f030008;
        public static final int wb_layout_progress=0x7f030009;
        public static final int wb_layout_public=0x7f03000a;
        public static final int wb_noti_layout_info=0x7f03000b;
    }
    public static final class raw {
        public static final int opening_sound=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int g_class_name=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ResourceProgressOverlay=0x7f070002;
        public static final int ResourceProgressOverlay_Medium=0x7f070003;
        public static final int ResourcesLoadingProgress=0x7f070004;
        public static final int appRatingBarSmall=0x7f070005;
        public static final int progressBar_download=0x7f070006;
        public static final int NotifyText_Large=0x7f070007;
        public static final int NotifyText_Small=0x7f070008;
        public static final int CustomThemeDialog=0x7f070009;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a Gallery.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Gallery_android_galleryItemBackground android:galleryItemBackground}</code></td><td>
              Drawable used as the background for the items.</td></tr>
         </table>
         @see #Gallery_android_galleryItemBackground
        */
        public static final int[] Gallery={
            0x0101004c
        };
        /** This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
*/
        public static final int Gallery_android_galleryItemBackground=0;
    }
}
