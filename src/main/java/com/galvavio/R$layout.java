package com.galvavio;

/**
 * Each constant is a layout resource ID. The top byte 0x7f marks the app package, the next byte
 * 0x03 marks the layout type, and the low 16 bits are the entry index. For example, about_us is
 * 0x7f030000, entry 0.
 */
public final class R$layout {
    /**
     * The entries run without gaps from 0x0000 to 0x0053, in alphabetical order of name. A layout
     * added here must take an index that no other entry in this type already holds.
     */
    public static final int about_us=0x7f030000;
    public static final int bdmap_view =0x7f030001;
    public static final int browserlayout =0x7f030002;
    public static final int city_frame =0x7f030003;
    public static final int city_list =0x7f030004;
    public static final int coupon_inuse_layout =0x7f030005;
    public static final int coupon_layout =0x7f030006;
    public static final int explandable_list_group =0x7f030007;
    public static final int fav_detailinfo =0x7f030008;
    public static final int fav_shop_detailinfo =0x7f030009;
    public static final int firsttime =0x7f03000a;
    public static final int foot_more =0x7f03000b;
    public static final int gallery_main =0x7f03000c;
    public static final int gallery_qplist =0x7f03000d;
    public static final int gallery_text =0x7f03000e;
    public static final int grid_view =0x7f03000f;
    public static final int grid_view_item =0x7f030010;
    public static final int gridview_menu =0x7f030011;
    public static final int imgdialog =0x7f030012;
    public static final int item_menu =0x7f030013;
    public static final int itemizedoverlay =0x7f030014;
    public static final int layout_gallery =0x7f030015;
    public static final int list_divider =0x7f030016;
    public static final int main =0x7f030017;
    public static final int main_tab_menu =0x7f030018;
    public static final int main_titlebar =0x7f030019;
    public static final int map_titlebar =0x7f03001a;
    public static final int minitab =0x7f03001b;
    public static final int msgdialog =0x7f03001c;
    public static final int my_iqmenu =0x7f03001d;
    public static final int myiq_layout =0x7f03001e;
    public static final int near_qp_search =0x7f03001f;
    public static final int near_titlebar =0x7f030020;
    public static final int newvlist =0x7f030021;
    public static final int newvlist_v =0x7f030022;
    public static final int pinglun_list =0x7f030023;
    public static final int pinglun_submit =0x7f030024;
    public static final int popview =0x7f030025;
    /**
     * The spacing around the equals sign differs from line to line, but the value still follows
     * the same sequence as its neighbours.
     */
    public static final int position_alert = 0x7f030026;
    public static final int proessbar = 0x7f030027;
    public static final int qp_search =0x7f030028;
    public static final int qp_typelist =0x7f030029;
    public static final int qplist =0x7f03002a;
    public static final int qpon_detail =0x7f03002b;
    public static final int qpon_detail_b =0x7f03002c;
    public static final int qpon_detail_use =0x7f03002d;
    public static final int qpon_detail_using =0x7f03002e;
    public static final int refresh_load =0x7f03002f;
    public static final int search_list =0x7f030030;
    public static final int search_near =0x7f030031;
    public static final int search_near_list =0x7f030032;
    public static final int search_result =0x7f030033;
    public static final int search_result_gridview = 0x7f030034;
    public static final int search_titlebar =0x7f030035;
    public static final int settingmenu = 0x7f030036;
    public static final int share = 0x7f030037;
    public static final int shop_detailinfo =0x7f030038;
    public static final int shop_detailinfob =0x7f030039;
    public static final int shop_list =0x7f03003a;
    public static final int shopremind_list =0x7f03003b;
    public static final int simple_layout =0x7f03003c;
    public static final int simple_vlist =0x7f03003d;
    public static final int spinner =0x7f03003e;
    public static final int suggestions_submit =0x7f03003f;
    public static final int titlebar =0x7f030040;
    /**
     * The umeng_analyse layouts sit in the same 0x7f03 range as the app's own layouts. Their
     * indices follow on alphabetically from titlebar and continue up to user_info.
     */
    public static final int umeng_analyse_download_notification =0x7f030041;
    public static final int umeng_analyse_feedback_atom =0x7f030042;
    public static final int umeng_analyse_feedback_conversation=0x7f030043;
    public static final int umeng_analyse_feedback_conversation_item=0x7f030044;
    public static final int umeng_analyse_feedback_conversations=0x7f030045;
    public static final int umeng_analyse_feedback_conversations_item=0x7f030046;
    public static final int umeng_analyse_feedback_list_item=0x7f030047;
    public static final int umeng_analyse_new_reply_alert_dialog=0x7f030048;
    public static final int umeng_analyse_send_feedback=0x7f030049;
    public static final int user_info =0x7f03004a;
    public static final int user_location =0x7f03004b;
    public static final int user_login =0x7f03004c;
    public static final int user_modi_pass =0x7f03004d;
    public static final int vlist = 0x7f03004e;
    public static final int voicebtnlayout = 0x7f03004f;
    public static final int webview =0x7f030050;
    public static final int weibo_login =0x7f030051;
    public static final int welcome =0x7f030052;
    public static final int welcome2 =0x7f030053;
}
