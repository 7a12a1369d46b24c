package com.galvavio;

/**
 * Style resource IDs use type byte 0x09. The indices run from 0x00 to 0x2c, but they are not in
 * the alphabetical order of the names.
 */
public final class R$style {
    public static final int Button =0x7f090020;
    public static final int CustomThemeNoTitle=0x7f090005;
    public static final int CustomThemeNoTitle_QQ=0x7f090006;
    public static final int CustomThemeWithTitle=0x7f090007;
    public static final int CustomWindowBackground=0x7f090003;
    public static final int CustomWindowTitleBackground=0x7f090004;
    public static final int CustomWindowTitleText=0x7f090002;
    /**
     * Dialog_Fullscreen holds index 0. The remaining Custom and WhiteText styles fill indices 1
     * through 7.
     */
    public static final int Dialog_Fullscreen=0x7f090000;
    public static final int TitleBar_Button =0x7f090029;
    public static final int TopTypeLeft_Button =0x7f090026;
    public static final int TopTypeMiddle_Button =0x7f090027;
    public static final int TopTypeRight_Button =0x7f090028;
    public static final int WhiteText=0x7f090001;
    public static final int big_text =0x7f090015;
    public static final int biger_text =0x7f090014;
    public static final int gallery_text =0x7f090018;
    public static final int list_text =0x7f090008;
    public static final int list_text_middle =0x7f09000a;
    public static final int list_text_small =0x7f09000d;
    public static final int list_text_small_cut =0x7f09000f;
    public static final int list_text_small_cut_white =0x7f090010;
    public static final int list_text_small_orange =0x7f09000b;
    public static final int list_text_small_orange_cut =0x7f09000c;
    public static final int list_text_small_red =0x7f090011;
    public static final int list_text_small_red_withbg =0x7f090013;
    public static final int list_text_small_white =0x7f09000e;
    public static final int list_text_typelist =0x7f090009;
    public static final int list_text_white_red =0x7f090012;
    public static final int main_tab_bottom =0x7f09001e;
    public static final int main_tab_bottom_big =0x7f09001d;
    public static final int main_tab_bottom_mainbotton =0x7f09001f;
    /**
     * The three newProgressStyle sizes sit at 0x2a to 0x2c in the order Small, Large, Normal,
     * which does not match the order of the lines.
     */
    public static final int newProgressStyle_Large = 0x7f09002b;
    public static final int newProgressStyle_Normal = 0x7f09002c;
    public static final int newProgressStyle_Small = 0x7f09002a;
    public static final int normal_Button =0x7f090021;
    public static final int normal_text =0x7f090016;
    public static final int normal_text_cut =0x7f090019;
    public static final int normal_text_red =0x7f09001a;
    public static final int normal_text_white =0x7f090017;
    public static final int small_Button =0x7f090022;
    public static final int small_text =0x7f09001b;
    public static final int small_text_white =0x7f09001c;
    public static final int titleButton =0x7f090023;
    public static final int title_bar_back_btn =0x7f090025;
    public static final int vButton =0x7f090024;
}
