package com.landero.classify;

public final class R {
    public static final class anim {
        public static final int slide_down = 0x7f050021;
        public static final int slide_up = 0x7f050022;
    }

    public static final class attr {
        public static final int AnimationDuration = 0x7f0101a8;
        public static final int ColumnCount = 0x7f010254;
        public static final int ColumnGap = 0x7f010256;
        public static final int DragInMergeScaleX = 0x7f0101b8;
        public static final int DragInMergeScaleY = 0x7f0101b9;
        public static final int DragScalePivotGravity = 0x7f0101ba;
        public static final int DragScaleX = 0x7f0101b6;
        public static final int DragScaleY = 0x7f0101b7;
        public static final int EdgeWidth = 0x7f0101a9;
        public static final int InnerPadding = 0x7f010257;
        public static final int MainClipToPadding = 0x7f0101af;
        public static final int MainPadding = 0x7f0101ae;
        public static final int MainPaddingBottom = 0x7f0101ad;
        public static final int MainPaddingLeft = 0x7f0101aa;
        public static final int MainPaddingRight = 0x7f0101ac;
        public static final int MainPaddingTop = 0x7f0101ab;
        public static final int MainSpanCount = 0x7f0101a5;
        public static final int OutlineColor = 0x7f01025a;
        public static final int OutlinePadding = 0x7f010258;
        public static final int OutlineWidth = 0x7f010259;
        public static final int RowCount = 0x7f010253;
        public static final int RowGap = 0x7f010255;
        public static final int ShadowColor = 0x7f0101a7;
        public static final int SubClipToPadding = 0x7f0101b5;
        public static final int SubPadding = 0x7f0101b4;
        public static final int SubPaddingBottom = 0x7f0101b3;
        public static final int SubPaddingLeft = 0x7f0101b0;
        public static final int SubPaddingRight = 0x7f0101b2;
        public static final int SubPaddingTop = 0x7f0101b1;
        public static final int SubRatio = 0x7f0101a4;
        public static final int SubSpanCount = 0x7f0101a6;
        public static final int layoutManager = 0x7f0102bd;
        public static final int reverseLayout = 0x7f0102bf;
        public static final int spanCount = 0x7f0102be;
        public static final int stackFromEnd = 0x7f0102c0;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0c00a8;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0c00a9;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0c00aa;
    }

    public static final class drawable {
        public static final int bookshelf_dock = 0x7f0200a2;
        public static final int bookshelf_layer_center = 0x7f0200a3;
    }

    public static final class id {
        public static final int center = 0x7f11004d;
        public static final int item_touch_helper_previous_elevation = 0x7f110011;
        public static final int leftBottom = 0x7f110075;
        public static final int leftTop = 0x7f110076;
        public static final int rightBottom = 0x7f110077;
        public static final int rightTop = 0x7f110078;
        public static final int sub_container = 0x7f1103bb;
    }

    public static final class layout {
        public static final int simple_item = 0x7f0401ad;
        public static final int sub_content = 0x7f0401b3;
    }

    public static final class string {
        public static final int app_name = 0x7f0a002d;
        public static final int sub_container = 0x7f0a0195;
    }

    public static final class style {
        public static final int ClassifyViewTheme = 0x7f0d00ef;
        public static final int DefaultAnimation = 0x7f0d00f8;
        public static final int DefaultStyle = 0x7f0d00f9;
        public static final int InsertAbleGridViewDefaultStyle = 0x7f0d0104;
    }

    public static final class styleable {
        public static final int[] ClassifyView = {0x7f0101a4, 0x7f0101a5, 0x7f0101a6, 0x7f0101a7, 0x7f0101a8, 0x7f0101a9, 0x7f0101aa, 0x7f0101ab, 0x7f0101ac, 0x7f0101ad, 0x7f0101ae, 0x7f0101af, 0x7f0101b0, 0x7f0101b1, 0x7f0101b2, 0x7f0101b3, 0x7f0101b4, 0x7f0101b5, 0x7f0101b6, 0x7f0101b7, 0x7f0101b8, 0x7f0101b9, 0x7f0101ba};
        public static final int ClassifyView_AnimationDuration = 0x00000004;
        public static final int ClassifyView_DragInMergeScaleX = 0x00000014;
        public static final int ClassifyView_DragInMergeScaleY = 0x00000015;
        public static final int ClassifyView_DragScalePivotGravity = 0x00000016;
        public static final int ClassifyView_DragScaleX = 0x00000012;
        public static final int ClassifyView_DragScaleY = 0x00000013;
        public static final int ClassifyView_EdgeWidth = 0x00000005;
        public static final int ClassifyView_MainClipToPadding = 0x0000000b;
        public static final int ClassifyView_MainPadding = 0x0000000a;
        public static final int ClassifyView_MainPaddingBottom = 0x00000009;
        public static final int ClassifyView_MainPaddingLeft = 0x00000006;
        public static final int ClassifyView_MainPaddingRight = 0x00000008;
        public static final int ClassifyView_MainPaddingTop = 0x00000007;
        public static final int ClassifyView_MainSpanCount = 0x00000001;
        public static final int ClassifyView_ShadowColor = 0x00000003;
        public static final int ClassifyView_SubClipToPadding = 0x00000011;
        public static final int ClassifyView_SubPadding = 0x00000010;
        public static final int ClassifyView_SubPaddingBottom = 0x0000000f;
        public static final int ClassifyView_SubPaddingLeft = 0x0000000c;
        public static final int ClassifyView_SubPaddingRight = 0x0000000e;
        public static final int ClassifyView_SubPaddingTop = 0x0000000d;
        public static final int ClassifyView_SubRatio = 0x00000000;
        public static final int ClassifyView_SubSpanCount = 0x00000002;
        public static final int[] InsertAbleGridView = {0x7f010253, 0x7f010254, 0x7f010255, 0x7f010256, 0x7f010257, 0x7f010258, 0x7f010259, 0x7f01025a};
        public static final int InsertAbleGridView_ColumnCount = 0x00000001;
        public static final int InsertAbleGridView_ColumnGap = 0x00000003;
        public static final int InsertAbleGridView_InnerPadding = 0x00000004;
        public static final int InsertAbleGridView_OutlineColor = 0x00000007;
        public static final int InsertAbleGridView_OutlinePadding = 0x00000005;
        public static final int InsertAbleGridView_OutlineWidth = 0x00000006;
        public static final int InsertAbleGridView_RowCount = 0x00000000;
        public static final int InsertAbleGridView_RowGap = 0x00000002;
        public static final int[] RecyclerView = {0x010100c4, 0x010100f1, 0x7f0102bd, 0x7f0102be, 0x7f0102bf, 0x7f0102c0, 0x7f0102c1, 0x7f0102c2, 0x7f0102c3, 0x7f0102c4, 0x7f0102c5};
        public static final int RecyclerView_android_descendantFocusability = 0x00000001;
        public static final int RecyclerView_android_orientation = 0x00000000;
        public static final int RecyclerView_fastScrollEnabled = 0x00000006;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000009;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x0000000a;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000007;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000008;
        public static final int RecyclerView_layoutManager = 0x00000002;
        public static final int RecyclerView_reverseLayout = 0x00000004;
        public static final int RecyclerView_spanCount = 0x00000003;
        public static final int RecyclerView_stackFromEnd = 0x00000005;
    }
}
