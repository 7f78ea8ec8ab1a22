/*
 * Supplies integer identifiers for drawable resources as `public static final int` fields with no
 * methods or instance state. Every value begins with 0x7f08, and the fields are declared in
 * ascending order with no value repeated. Values fall in four separate runs, so they cannot be
 * treated as one indexable range. Inline-initialized fields are compile-time constants copied into
 * callers. Blank finals get their value only when the static block runs during class
 * initialization.
 */
package app.res;

/**
 * `final` prevents subclassing. Callers use the fields through the class name, since an instance
 * would hold nothing.
 */
public final class DrawableIds {
	/**
	 * Lowest id in the class, 0x7f080011, assigned in the static block rather than here.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Being a constant variable, this value may appear as a `case` label, and reading it does not
	 * force `DrawableIds` to initialize.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f080012;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	/**
	 * Takes 0x7f080015 from the static block, just below the two check frames at 0x7f080016 and
	 * 0x7f080017.
	 */
	public static final int abc_btn_check_material_anim;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080016;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080017;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001c;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001d;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001e;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001f;
	/**
	 * Three consecutive blank finals, valued 0x7f080020 through 0x7f080022.
	 */
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 0x7f080023;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material = 0x7f080026;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080027;
	public static final int abc_ic_clear_material = 0x7f080028;
	/**
	 * Gets 0x7f080029, between `abc_ic_clear_material` at 0x7f080028 and
	 * `abc_ic_go_search_api_material` at 0x7f08002a.
	 */
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 0x7f08002a;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 0x7f08002d;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 0x7f080031;
	public static final int abc_ic_voice_search_api_material = 0x7f080032;
	public static final int abc_item_background_holo_dark = 0x7f080033;
	public static final int abc_item_background_holo_light = 0x7f080034;
	public static final int abc_list_divider_material = 0x7f080035;
	public static final int abc_list_divider_mtrl_alpha;
	public static final int abc_list_focused_holo = 0x7f080037;
	public static final int abc_list_longpressed_holo = 0x7f080038;
	public static final int abc_list_pressed_holo_dark = 0x7f080039;
	public static final int abc_list_pressed_holo_light = 0x7f08003a;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f08003b;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f08003c;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f08003d;
	public static final int abc_list_selector_disabled_holo_light = 0x7f08003e;
	public static final int abc_list_selector_holo_dark = 0x7f08003f;
	public static final int abc_list_selector_holo_light = 0x7f080040;
	/**
	 * Starts a run of five blank finals, 0x7f080041 to 0x7f080045.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;

	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080046;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080047;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080048;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080049;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f08004a;
	/**
	 * Starts the longest run of blank finals, ten fields from 0x7f08004b to 0x7f080054.
	 */
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_star_black_48dp;
	public static final int abc_star_half_black_48dp;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	/**
	 * An inline constant at 0x7f080055 that splits two runs of blank finals.
	 */
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f080055;
	/**
	 * Another run of blank finals, 0x7f080056 to 0x7f08005e, ending one below `abc_vector_test`.
	 */
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl;
	public static final int abc_text_select_handle_middle_mtrl;
	public static final int abc_text_select_handle_right_mtrl;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * At 0x7f08005f this closes the first run, which covers every value from 0x7f080011 upward.
	 */
	public static final int abc_vector_test = 0x7f08005f;
	/**
	 * Numbering jumps to 0x7f080079. The checkbox and radio ids are then contiguous up to
	 * 0x7f080080.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f080079;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08007a;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f08007b;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007c;
	public static final int btn_radio_off_mtrl = 0x7f08007d;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007e;
	public static final int btn_radio_on_mtrl = 0x7f08007f;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080080;
	/**
	 * The notification ids form a gap-free run from 0x7f0801c1 to 0x7f0801cc.
	 */
	public static final int notification_action_background = 0x7f0801c1;
	public static final int notification_bg = 0x7f0801c2;
	public static final int notification_bg_low = 0x7f0801c3;
	public static final int notification_bg_low_normal = 0x7f0801c4;
	public static final int notification_bg_low_pressed = 0x7f0801c5;
	public static final int notification_bg_normal = 0x7f0801c6;
	public static final int notification_bg_normal_pressed = 0x7f0801c7;
	public static final int notification_icon_background = 0x7f0801c8;
	public static final int notification_template_icon_bg = 0x7f0801c9;
	public static final int notification_template_icon_low_bg = 0x7f0801ca;
	public static final int notification_tile_bg = 0x7f0801cb;
	public static final int notify_panel_notification_icon_bg = 0x7f0801cc;
	/**
	 * The two tooltip ids, 0x7f0801fb and 0x7f0801fc, are the highest values here.
	 */
	public static final int tooltip_frame_dark = 0x7f0801fb;
	public static final int tooltip_frame_light = 0x7f0801fc;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Each blank final declared above is assigned exactly once, in declaration order. Deleting
		// a line here leaves a field unassigned, which is a compile error.
		abc_ab_share_pack_mtrl_alpha = 0x7f080011;
		abc_btn_borderless_material = 0x7f080013;
		abc_btn_check_material = 0x7f080014;
		abc_btn_check_material_anim = 0x7f080015;
		abc_btn_colored_material = 0x7f080018;
		abc_btn_default_mtrl_shape = 0x7f080019;
		abc_btn_radio_material = 0x7f08001a;
		abc_btn_radio_material_anim = 0x7f08001b;
		abc_cab_background_internal_bg = 0x7f080020;
		abc_cab_background_top_material = 0x7f080021;
		abc_cab_background_top_mtrl_alpha = 0x7f080022;
		abc_dialog_material_background = 0x7f080024;
		abc_edit_text_material = 0x7f080025;
		abc_ic_commit_search_api_mtrl_alpha = 0x7f080029;
		abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002b;
		abc_ic_menu_cut_mtrl_alpha = 0x7f08002c;
		abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002e;
		abc_ic_menu_selectall_mtrl_alpha = 0x7f08002f;
		abc_ic_menu_share_mtrl_alpha = 0x7f080030;
		abc_list_divider_mtrl_alpha = 0x7f080036;
		abc_menu_hardkey_panel_mtrl_mult = 0x7f080041;
		abc_popup_background_mtrl_mult = 0x7f080042;
		abc_ratingbar_indicator_material = 0x7f080043;
		abc_ratingbar_material = 0x7f080044;
		abc_ratingbar_small_material = 0x7f080045;
		abc_seekbar_thumb_material = 0x7f08004b;
		abc_seekbar_tick_mark_material = 0x7f08004c;
		abc_seekbar_track_material = 0x7f08004d;
		abc_spinner_mtrl_am_alpha = 0x7f08004e;
		abc_spinner_textfield_background_material = 0x7f08004f;
		abc_star_black_48dp = 0x7f080050;
		abc_star_half_black_48dp = 0x7f080051;
		abc_switch_thumb_material = 0x7f080052;
		abc_switch_track_mtrl_alpha = 0x7f080053;
		abc_tab_indicator_material = 0x7f080054;
		abc_text_cursor_material = 0x7f080056;
		abc_text_select_handle_left_mtrl = 0x7f080057;
		abc_text_select_handle_middle_mtrl = 0x7f080058;
		abc_text_select_handle_right_mtrl = 0x7f080059;
		abc_textfield_activated_mtrl_alpha = 0x7f08005a;
		abc_textfield_default_mtrl_alpha = 0x7f08005b;
		abc_textfield_search_activated_mtrl_alpha = 0x7f08005c;
		abc_textfield_search_default_mtrl_alpha = 0x7f08005d;
		// Final assignment. After it, class initialization completes and every field holds its
		// value.
		abc_textfield_search_material = 0x7f08005e;
	}
}
