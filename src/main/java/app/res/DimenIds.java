/*
 * Supplies integer identifiers for dimension resources as `public static final int` fields, read
 * through the class name by other code. The class has no methods and no instance state; it only
 * holds fixed values. Most fields get their value inline and are compile-time constants. The rest
 * are blank finals that the static block at the end assigns. Every value begins with 0x7f07, and
 * the fields are declared in ascending order of value with no value repeated.
 */
package app.res;

/**
 * Declared `final` so no subclass can be made. Java still supplies a public no-argument
 * constructor, but an instance would carry nothing, so callers use the class name.
 */
public final class DimenIds {
	/**
	 * Inline-initialized fields like this are constant variables, so javac copies the number into
	 * each class that reads them. A changed value reaches those classes only when they are
	 * recompiled.
	 */
	public static final int abc_action_bar_content_inset_material = 0x7f070033;
	public static final int abc_action_bar_content_inset_with_nav = 0x7f070034;
	public static final int abc_action_bar_default_height_material = 0x7f070035;
	public static final int abc_action_bar_default_padding_end_material = 0x7f070036;
	public static final int abc_action_bar_default_padding_start_material = 0x7f070037;
	public static final int abc_action_bar_elevation_material = 0x7f070038;

	/**
	 * From 0x7f070033 to 0x7f070083 each field is one above the previous, counting blank finals at
	 * their assigned values. A new field needs a number that collides with none of these.
	 */
	public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070039;
	public static final int abc_action_bar_overflow_padding_end_material = 0x7f07003a;
	public static final int abc_action_bar_overflow_padding_start_material = 0x7f07003b;
	/**
	 * Blank final: the static block must assign it exactly once, or compilation fails. Its value
	 * 0x7f07003c fills the gap between 0x7f07003b above and 0x7f07003e below.
	 */
	public static final int abc_action_bar_stacked_max_height;
	/**
	 * Reading a field that is not a constant variable makes the JVM initialize `DimenIds` first.
	 * Its value 0x7f07003d completes the run up to 0x7f07003e.
	 */
	public static final int abc_action_bar_stacked_tab_max_width;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07003e;
	public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07003f;
	public static final int abc_action_button_min_height_material = 0x7f070040;
	public static final int abc_action_button_min_width_material = 0x7f070041;
	public static final int abc_action_button_min_width_overflow_material = 0x7f070042;
	public static final int abc_alert_dialog_button_bar_height = 0x7f070043;
	public static final int abc_alert_dialog_button_dimen = 0x7f070044;
	public static final int abc_button_inset_horizontal_material = 0x7f070045;
	public static final int abc_button_inset_vertical_material = 0x7f070046;
	public static final int abc_button_padding_horizontal_material = 0x7f070047;
	public static final int abc_button_padding_vertical_material = 0x7f070048;
	/**
	 * Not being a constant expression, this field cannot be a `case` label in a `switch`, while
	 * inline neighbours can. It takes 0x7f070049, right after 0x7f070048 above.
	 */
	public static final int abc_cascading_menus_min_smallest_width;
	/**
	 * Gets 0x7f07004a from the static block, one below `abc_control_corner_material`.
	 */
	public static final int abc_config_prefDialogWidth;
	public static final int abc_control_corner_material = 0x7f07004b;
	public static final int abc_control_inset_material = 0x7f07004c;
	public static final int abc_control_padding_material = 0x7f07004d;
	public static final int abc_dialog_corner_radius_material = 0x7f07004e;
	public static final int abc_dialog_fixed_height_major = 0x7f07004f;
	public static final int abc_dialog_fixed_height_minor = 0x7f070050;
	public static final int abc_dialog_fixed_width_major = 0x7f070051;
	public static final int abc_dialog_fixed_width_minor = 0x7f070052;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070053;
	public static final int abc_dialog_list_padding_top_no_title = 0x7f070054;
	public static final int abc_dialog_min_width_major = 0x7f070055;
	public static final int abc_dialog_min_width_minor = 0x7f070056;
	public static final int abc_dialog_padding_material = 0x7f070057;
	public static final int abc_dialog_padding_top_material = 0x7f070058;
	public static final int abc_dialog_title_divider_material = 0x7f070059;
	public static final int abc_disabled_alpha_material_dark = 0x7f07005a;
	public static final int abc_disabled_alpha_material_light = 0x7f07005b;

	/**
	 * This field and the next take 0x7f07005c and 0x7f07005d from the static block, bridging
	 * 0x7f07005b and 0x7f07005e.
	 */
	public static final int abc_dropdownitem_icon_width;

	public static final int abc_dropdownitem_text_padding_left;
	public static final int abc_dropdownitem_text_padding_right = 0x7f07005e;
	public static final int abc_edit_text_inset_bottom_material = 0x7f07005f;
	public static final int abc_edit_text_inset_horizontal_material = 0x7f070060;
	public static final int abc_edit_text_inset_top_material = 0x7f070061;
	public static final int abc_floating_window_z = 0x7f070062;
	public static final int abc_list_item_height_large_material = 0x7f070063;
	public static final int abc_list_item_height_material = 0x7f070064;
	public static final int abc_list_item_height_small_material = 0x7f070065;
	public static final int abc_list_item_padding_horizontal_material = 0x7f070066;
	public static final int abc_panel_menu_list_width = 0x7f070067;
	public static final int abc_progress_bar_height_material = 0x7f070068;
	/**
	 * Height and width take 0x7f070069 and 0x7f07006a, between 0x7f070068 above and 0x7f07006b
	 * below.
	 */
	public static final int abc_search_view_preferred_height;
	public static final int abc_search_view_preferred_width;
	public static final int abc_seekbar_track_background_height_material = 0x7f07006b;
	public static final int abc_seekbar_track_progress_height_material = 0x7f07006c;
	public static final int abc_select_dialog_padding_start_material = 0x7f07006d;
	/**
	 * The three star fields are blank finals valued 0x7f07006e, 0x7f07006f and 0x7f070070, so
	 * `abc_switch_padding` resumes at 0x7f070071.
	 */
	public static final int abc_star_big;
	public static final int abc_star_medium;
	public static final int abc_star_small;
	public static final int abc_switch_padding = 0x7f070071;
	public static final int abc_text_size_body_1_material = 0x7f070072;
	public static final int abc_text_size_body_2_material = 0x7f070073;
	public static final int abc_text_size_button_material = 0x7f070074;
	public static final int abc_text_size_caption_material = 0x7f070075;
	public static final int abc_text_size_display_1_material = 0x7f070076;
	public static final int abc_text_size_display_2_material = 0x7f070077;
	public static final int abc_text_size_display_3_material = 0x7f070078;
	public static final int abc_text_size_display_4_material = 0x7f070079;
	public static final int abc_text_size_headline_material = 0x7f07007a;
	public static final int abc_text_size_large_material = 0x7f07007b;
	public static final int abc_text_size_medium_material = 0x7f07007c;
	public static final int abc_text_size_menu_header_material = 0x7f07007d;
	public static final int abc_text_size_menu_material = 0x7f07007e;
	public static final int abc_text_size_small_material = 0x7f07007f;
	public static final int abc_text_size_subhead_material = 0x7f070080;
	public static final int abc_text_size_subtitle_material_toolbar = 0x7f070081;
	public static final int abc_text_size_title_material = 0x7f070082;
	public static final int abc_text_size_title_material_toolbar = 0x7f070083;

	/**
	 * Numbering jumps from 0x7f070083 to 0x7f07009f, so the ids are not one dense range that could
	 * be indexed by offset from the first.
	 */
	public static final int compat_button_inset_horizontal_material = 0x7f07009f;
	public static final int compat_button_inset_vertical_material = 0x7f0700a0;
	public static final int compat_button_padding_horizontal_material = 0x7f0700a1;
	public static final int compat_button_padding_vertical_material = 0x7f0700a2;
	public static final int compat_control_corner_material = 0x7f0700a3;
	public static final int compat_notification_large_icon_max_height = 0x7f0700a4;
	public static final int compat_notification_large_icon_max_width = 0x7f0700a5;
	/**
	 * Next jump, from 0x7f0700a5 to 0x7f0700de. These ids differ from the `abc_`-prefixed alpha
	 * pair above despite the similar names.
	 */
	public static final int disabled_alpha_material_dark = 0x7f0700de;
	public static final int disabled_alpha_material_light = 0x7f0700df;
	public static final int highlight_alpha_material_colored = 0x7f0700e7;
	public static final int highlight_alpha_material_dark = 0x7f0700e8;
	public static final int highlight_alpha_material_light = 0x7f0700e9;
	public static final int hint_alpha_material_dark = 0x7f0700ea;
	public static final int hint_alpha_material_light = 0x7f0700eb;
	public static final int hint_pressed_alpha_material_dark = 0x7f0700ec;
	public static final int hint_pressed_alpha_material_light = 0x7f0700ed;
	/**
	 * Notification ids start at 0x7f0701c5 and run without gaps to 0x7f0701d3.
	 */
	public static final int notification_action_icon_size = 0x7f0701c5;
	public static final int notification_action_text_size = 0x7f0701c6;
	public static final int notification_big_circle_margin = 0x7f0701c7;
	public static final int notification_content_margin_start = 0x7f0701c8;
	public static final int notification_large_icon_height = 0x7f0701c9;
	public static final int notification_large_icon_width = 0x7f0701ca;
	public static final int notification_main_column_padding_top = 0x7f0701cb;
	public static final int notification_media_narrow_margin = 0x7f0701cc;
	public static final int notification_right_icon_size = 0x7f0701cd;
	public static final int notification_right_side_padding_top = 0x7f0701ce;
	public static final int notification_small_icon_background_padding = 0x7f0701cf;
	public static final int notification_small_icon_size_as_large = 0x7f0701d0;
	public static final int notification_subtext_size = 0x7f0701d1;
	public static final int notification_top_pad = 0x7f0701d2;
	public static final int notification_top_pad_large_text = 0x7f0701d3;
	/**
	 * The tooltip ids span 0x7f0701e4 to 0x7f0701eb. Four of the eight are inline constants; the
	 * static block assigns the other four.
	 */
	public static final int tooltip_corner_radius = 0x7f0701e4;
	public static final int tooltip_horizontal_padding = 0x7f0701e5;
	public static final int tooltip_margin = 0x7f0701e6;
	public static final int tooltip_precise_anchor_extra_offset;
	public static final int tooltip_precise_anchor_threshold;
	public static final int tooltip_vertical_padding = 0x7f0701e9;
	/**
	 * The two y-offset ids receive 0x7f0701ea and 0x7f0701eb, the highest values in the class.
	 */
	public static final int tooltip_y_offset_non_touch;

	public static final int tooltip_y_offset_touch;

	// Assigned at class initialization, so these are not compile-time constants
	static {
		// Assignments follow declaration order. No other static code reads these fields during
		// initialization, so the order changes no value.
		abc_action_bar_stacked_max_height = 0x7f07003c;
		abc_action_bar_stacked_tab_max_width = 0x7f07003d;
		abc_cascading_menus_min_smallest_width = 0x7f070049;
		abc_config_prefDialogWidth = 0x7f07004a;
		abc_dropdownitem_icon_width = 0x7f07005c;
		abc_dropdownitem_text_padding_left = 0x7f07005d;
		abc_search_view_preferred_height = 0x7f070069;
		abc_search_view_preferred_width = 0x7f07006a;
		abc_star_big = 0x7f07006e;
		abc_star_medium = 0x7f07006f;
		abc_star_small = 0x7f070070;
		tooltip_precise_anchor_extra_offset = 0x7f0701e7;
		tooltip_precise_anchor_threshold = 0x7f0701e8;
		tooltip_y_offset_non_touch = 0x7f0701ea;
		tooltip_y_offset_touch = 0x7f0701eb;
	}
}
