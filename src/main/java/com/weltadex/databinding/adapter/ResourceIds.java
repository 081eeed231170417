/*
 * Holds fixed layout resource ids as int constants; AdapterDataBinderMapper uses db_variables to
 * recognise its layout and to answer getLayoutId.
 */
package com.weltadex.databinding.adapter;

public final class ResourceIds {
    public static final class LayoutIds {
        public static final int db_variables = 2131427357;
        public static final int notification_action = 2131427377;
        public static final int notification_action_tombstone = 2131427378;
        public static final int notification_template_custom_big = 2131427379;
        public static final int notification_template_icon_group = 2131427380;
        public static final int notification_template_part_chronometer = 2131427381;
        public static final int notification_template_part_time = 2131427382;
    }
}
