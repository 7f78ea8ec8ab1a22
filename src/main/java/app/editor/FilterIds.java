/*
 * Holds named int constants with distinct values from 2131820544 to 2131820642. They are listed in
 * the text sort order of their names, and their values rise in that same order.
 */
package app.editor;

/**
 * As static final ints set from literals, these are compile-time constants. The compiler copies
 * each value into the code that uses it, so a changed number reaches callers only after they are
 * recompiled. They can also serve as switch case labels.
 */
public final class FilterIds {
    /**
     * brighten stands apart: the next value, contrast, is 17 higher. From contrast on, each entry
     * is one more than the one before, up to the gap noted further down.
     */
    public static final int brighten = 2131820544;
    public static final int contrast = 2131820561;
    public static final int country = 2131820562;
    public static final int cross1 = 2131820563;
    /**
     * Names sort as text, not as numbers, so cross10 (2131820564) and cross11 come before cross2
     * (2131820566) and hold lower values.
     */
    public static final int cross10 = 2131820564;
    public static final int cross11 = 2131820565;
    public static final int cross2 = 2131820566;
    public static final int cross3 = 2131820567;
    public static final int cross4 = 2131820568;
    public static final int cross5 = 2131820569;
    public static final int cross6 = 2131820570;
    public static final int cross7 = 2131820571;
    public static final int cross8 = 2131820572;
    public static final int cross9 = 2131820573;
    /**
     * The cross_ series continues straight on from cross9, so cross_1 is 2131820574, one above
     * cross9.
     */
    public static final int cross_1 = 2131820574;
    public static final int cross_10 = 2131820575;
    public static final int cross_11 = 2131820576;
    public static final int cross_12 = 2131820577;
    public static final int cross_13 = 2131820578;
    public static final int cross_14 = 2131820579;
    public static final int cross_15 = 2131820580;
    public static final int cross_16 = 2131820581;
    public static final int cross_17 = 2131820582;
    public static final int cross_18 = 2131820583;
    public static final int cross_19 = 2131820584;
    public static final int cross_2 = 2131820585;
    public static final int cross_20 = 2131820586;
    public static final int cross_21 = 2131820587;
    public static final int cross_22 = 2131820588;
    public static final int cross_23 = 2131820589;
    public static final int cross_24 = 2131820590;
    public static final int cross_25 = 2131820591;
    public static final int cross_26 = 2131820592;
    public static final int cross_27 = 2131820593;
    public static final int cross_28 = 2131820594;
    public static final int cross_29 = 2131820595;
    public static final int cross_3 = 2131820596;
    public static final int cross_30 = 2131820597;
    public static final int cross_31 = 2131820598;
    public static final int cross_32 = 2131820599;
    public static final int cross_33 = 2131820600;
    public static final int cross_34 = 2131820601;
    public static final int cross_35 = 2131820602;
    public static final int cross_36 = 2131820603;
    public static final int cross_37 = 2131820604;
    public static final int cross_38 = 2131820605;
    public static final int cross_39 = 2131820606;
    public static final int cross_4 = 2131820607;
    public static final int cross_40 = 2131820608;
    public static final int cross_5 = 2131820609;
    public static final int cross_6 = 2131820610;
    public static final int cross_7 = 2131820611;
    public static final int cross_8 = 2131820612;
    public static final int cross_9 = 2131820613;
    public static final int curve_le_fabuleux_coleur_de_amelie_bypablolarah = 2131820614;
    public static final int darken = 2131820615;
    public static final int fade = 2131820616;
    public static final int fogy_blue = 2131820617;
    public static final int fragment_shader_2d = 2131820618;
    public static final int fragment_shader_2d_blend = 2131820619;
    public static final int fragment_shader_2d_blend_soft_light = 2131820620;
    public static final int fragment_shader_2d_blur = 2131820621;
    public static final int fragment_shader_2d_tone_curve = 2131820622;
    public static final int fragment_shader_ext = 2131820623;
    public static final int fragment_shader_ext_blend = 2131820624;
    public static final int fragment_shader_ext_blend_soft_light = 2131820625;
    public static final int fragment_shader_ext_blur = 2131820626;
    public static final int fragment_shader_ext_tone_curve = 2131820627;
    public static final int fresh_blue = 2131820628;
    public static final int ivorybow_cr_violetspell = 2131820629;
    /**
     * This entry is two above the one before it, so no constant here holds 2131820630.
     */
    public static final int lemonpell_cr_violetspell = 2131820631;
    public static final int lullabye_by_julia_trotti = 2131820632;
    public static final int matte = 2131820633;
    public static final int new_2_fresh_blue = 2131820634;
    public static final int oldpoppy_cr_violetspell = 2131820635;
    public static final int trains = 2131820636;
    public static final int twin_lungs_by_julia_trotti = 2131820637;
    public static final int vertex_shader = 2131820638;
    public static final int vertex_shader_2d_two_input = 2131820639;
    public static final int vertex_shader_blur = 2131820640;
    public static final int vertex_shader_two_input = 2131820641;
    /**
     * The largest value, about 15.66 million below Integer.MAX_VALUE (2147483647), so every
     * constant fits an int.
     */
    public static final int yellow_pink = 2131820642;
}
