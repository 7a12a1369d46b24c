package com.galvavio;

/**
 * String resource IDs use type byte 0x08. Unlike the other types, their indices do not follow the
 * alphabetical order of the names. For example, hello is 0x7f080000, while Error_Code_00 is
 * 0x7f08003a.
 */
public final class R$string {
    /**
     * The Error_Code entries take consecutive indices 0x3a to 0x3e, in the order of their numeric
     * suffixes.
     */
    public static final int Error_Code_00 =0x7f08003a;
    public static final int Error_Code_21 =0x7f08003b;
    public static final int Error_Code_31 =0x7f08003c;
    public static final int Error_Code_41 =0x7f08003d;
    public static final int Error_Code_99 =0x7f08003e;
    /**
     * The UM-prefixed strings fill the range 0x5c to 0x7c. They are listed by name here, so
     * adjacent lines do not hold adjacent values.
     */
    public static final int UMAppUpdate =0x7f080078;
    public static final int UMBreak_Network =0x7f080073;
    public static final int UMContentTooLong =0x7f08005d;
    public static final int UMDeleteFeedback =0x7f08006d;
    public static final int UMDeleteMsg =0x7f08006f;
    public static final int UMDeleteThread =0x7f08006b;
    public static final int UMDialog_InstallAPK =0x7f08007c;
    public static final int UMEmptyFbNotAllowed =0x7f08005c;
    public static final int UMFbList_ListItem_State_Fail =0x7f080060;
    public static final int UMFbList_ListItem_State_ReSend =0x7f08005e;
    public static final int UMFbList_ListItem_State_Sending =0x7f08005f;
    public static final int UMFb_Atom_State_Resend =0x7f080062;
    public static final int UMFb_Atom_State_Sending =0x7f080061;
    public static final int UMFeedbackContent =0x7f080067;
    public static final int UMFeedbackConversationTitle =0x7f080065;
    public static final int UMFeedbackListTitle =0x7f080064;
    public static final int UMFeedbackSummit =0x7f080068;
    public static final int UMFeedbackTitle =0x7f080066;
    public static final int UMFeedbackUmengTitle =0x7f080063;
    public static final int UMGprsCondition =0x7f080076;
    public static final int UMNewReplyAlertTitle =0x7f08006a;
    public static final int UMNewReplyFlick =0x7f080070;
    public static final int UMNewReplyHint =0x7f080072;
    public static final int UMNewReplyTitle =0x7f080071;
    public static final int UMNewVersion =0x7f080075;
    public static final int UMNotNow =0x7f08007a;
    public static final int UMResendFeedback =0x7f08006e;
    public static final int UMToast_IsUpdating =0x7f08007b;
    public static final int UMUpdateNow =0x7f080077;
    public static final int UMUpdateTitle =0x7f080074;
    public static final int UMUpdatingNow =0x7f080079;
    public static final int UMViewFeedback =0x7f08006c;
    public static final int UMViewThread =0x7f080069;
    public static final int alert_ActionErr =0x7f080047;
    public static final int alert_IOError =0x7f08004a;
    public static final int alert_NetWorkErr =0x7f080043;
    public static final int alert_ParameterErr =0x7f080048;
    public static final int alert_SDCardInvalid =0x7f080049;
    public static final int alert_ServerErr =0x7f080044;
    public static final int alert_Time_tolong =0x7f080046;
    public static final int alert_Timeout =0x7f080045;
    public static final int alert_loading =0x7f08004b;
    public static final int alert_save_fail =0x7f08004e;
    public static final int alert_save_success =0x7f08004d;
    public static final int alert_title =0x7f080050;
    public static final int alert_wait =0x7f08003f;
    public static final int alert_waitForDownload =0x7f080042;
    public static final int alert_waitForRead =0x7f080041;
    public static final int alert_waitForSave =0x7f080040;
    /**
     * app_name is index 1, which comes straight after hello at index 0.
     */
    public static final int app_name =0x7f080001;
    public static final int bank =0x7f08005a;
    public static final int card =0x7f08005b;
    public static final int clear =0x7f08000c;
    public static final int cuopon =0x7f080058;
    public static final int discount =0x7f080059;
    public static final int donnotshow =0x7f080034;
    public static final int downClearTmp =0x7f080030;
    public static final int downExit =0x7f08002c;
    public static final int downMenu1 =0x7f080028;
    public static final int downMenu2 =0x7f080029;
    public static final int downMenu3 =0x7f08002a;
    public static final int downNo =0x7f080032;
    public static final int downTitle =0x7f08002b;
    public static final int downVoiceDownload =0x7f08002f;
    public static final int downYes =0x7f080031;
    public static final int downnexttime =0x7f080033;
    public static final int footer_loadmore =0x7f080051;
    public static final int group_child_list1 =0x7f080013;
    public static final int group_child_list2 =0x7f080014;
    public static final int group_list1 =0x7f08000d;
    public static final int group_list1_info =0x7f080010;
    public static final int group_list2 =0x7f08000e;
    public static final int group_list2_info =0x7f080011;
    public static final int group_list3 =0x7f08000f;
    public static final int group_list3_info =0x7f080012;
    public static final int hello =0x7f080000;
    public static final int iq_download_url =0x7f08001d;
    public static final int iq_share =0x7f08001e;
    public static final int isused =0x7f080025;
    public static final int location_error =0x7f08002d;
    /**
     * noResult and noresult differ only in letter case, and they are separate entries: 0x52 and
     * 0x22. Java names are case-sensitive, so each one refers only to its own ID.
     */
    public static final int location_faild = 0x7f080053;
    public static final int location_waiting =0x7f08002e;
    public static final int menu_1 =0x7f080005;
    public static final int menu_2 =0x7f080006;
    public static final int menu_3 =0x7f080007;
    public static final int menu_4 =0x7f080008;
    public static final int menu_5 =0x7f080009;
    public static final int menu_title = 0x7f08004f;
    public static final int moreMenu1 =0x7f080035;
    public static final int moreMenu2 =0x7f080036;
    public static final int moreMenu3 =0x7f080037;
    public static final int moreMenu4 =0x7f080038;
    public static final int moreMenu5 =0x7f080039;
    public static final int msg_loading = 0x7f080026;
    public static final int msg_location = 0x7f080027;
    public static final int noResult = 0x7f080052;
    public static final int nomap =0x7f080024;
    public static final int noresult =0x7f080022;
    public static final int pinglun_hint =0x7f080017;
    public static final int search_hint =0x7f080016;
    public static final int search_invoke =0x7f08001c;
    public static final int search_label =0x7f08001a;
    /**
     * servername and servername1 are distinct entries, 0x54 and 0x55.
     */
    public static final int servername =0x7f080054;
    public static final int servername1 =0x7f080055;
    public static final int settings_description = 0x7f080015;
    public static final int shopinf_menu_1 =0x7f08000a;
    public static final int shopinf_menu_2 =0x7f08000b;
    public static final int sina_account_error =0x7f080023;
    public static final int sina_share =0x7f080057;
    public static final int sms_share =0x7f080056;
    public static final int str_err_location =0x7f08001b;
    public static final int suggestions_hint =0x7f080018;
    public static final int suggestions_mail =0x7f080019;
    public static final int tab1 =0x7f080002;
    public static final int tab2 =0x7f080003;
    public static final int tab3 =0x7f080004;
    public static final int text_password =0x7f08004c;
    public static final int user_long_click =0x7f080021;
    public static final int user_qpon_not_found =0x7f08001f;
    public static final int user_shop_not_found =0x7f080020;
}
