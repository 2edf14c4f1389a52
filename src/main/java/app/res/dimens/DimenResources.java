/*
 * Maps dimension names to fixed int values through public static final fields, with no methods or
 * state. Because each initializer is a constant, Java inlines the values into the classes that
 * read them, so changing one requires recompiling those callers. No two fields share a value.
 */
package app.res.dimens;

public final class DimenResources {

    public static final int compat_button_inset_horizontal_material = 2131099744;

    public static final int compat_button_inset_vertical_material = 2131099745;

    public static final int compat_button_padding_horizontal_material = 2131099746;

    public static final int compat_button_padding_vertical_material = 2131099747;

    public static final int compat_control_corner_material = 2131099748;

    /**
     * The three fastscroll values run consecutively, 2131099801 to 2131099803.
     */
    public static final int fastscroll_default_thickness = 2131099801;

    public static final int fastscroll_margin = 2131099802;

    public static final int fastscroll_minimum_range = 2131099803;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099836;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099837;

    public static final int item_touch_helper_swipe_escape_velocity = 2131099838;

    /**
     * These two continue the compat run numerically, taking 2131099749 and 2131099750 right after
     * compat_control_corner_material's 2131099748, even though they are declared after the
     * item_touch_helper fields.
     */
    public static final int compat_notification_large_icon_max_height = 2131099749;

    public static final int compat_notification_large_icon_max_width = 2131099750;

    /**
     * The notification_ fields form one unbroken run, 2131099887 through 2131099901, rising by one
     * per field in declaration order.
     */
    public static final int notification_action_icon_size = 2131099887;

    public static final int notification_action_text_size = 2131099888;

    public static final int notification_big_circle_margin = 2131099889;

    public static final int notification_content_margin_start = 2131099890;

    public static final int notification_large_icon_height = 2131099891;

    public static final int notification_large_icon_width = 2131099892;

    public static final int notification_main_column_padding_top = 2131099893;

    public static final int notification_media_narrow_margin = 2131099894;

    public static final int notification_right_icon_size = 2131099895;

    public static final int notification_right_side_padding_top = 2131099896;

    public static final int notification_small_icon_background_padding = 2131099897;

    public static final int notification_small_icon_size_as_large = 2131099898;

    public static final int notification_subtext_size = 2131099899;

    public static final int notification_top_pad = 2131099900;

    public static final int notification_top_pad_large_text = 2131099901;
}
