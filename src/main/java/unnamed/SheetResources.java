package unnamed;

/**
  * Wrapper class for the resources of the sheets.
  */
public final class SheetResources {

    /**
      * Wrapper class for the id resources of the sheets.
      */
    public static final class Id {

        /**
          * Id for the view used in the grid sheet.
          */
        public static final int grid = R.id.grid;

        /**
          * Id for the view corresponding to a single item's icon.
          */
        public static final int icon = R.id.icon;

        /**
          * Id for the view corresponding to a single item's label.
          */
        public static final int label = R.id.label;

        /**
          * Id for the view used in the list sheet.
          */
        public static final int list = R.id.list;

        /**
          * Id for the view corresponding to a single item's title.
          */
        public static final int title = R.id.title;

        /**
          * Id for the view corresponding to a single item's thumbnail.
          */
        public static final int thumb = R.id.thumb;

    }

    /**
      * Wrapper class for the layout resources of the sheets.
      */
    public static final class Layout {

        /**
          * Id for the layout for the grid sheet.
          */
        public static final int grid_sheet_view = R.layout.grid_sheet_view;

        /**
          * Id for the layout for the list sheet.
          */
        public static final int list_sheet_view = R.layout.list_sheet_view;

        /**
          * Id for the layout for a single grid item in the grid sheet.
          */
        public static final int sheet_grid_item = R.layout.sheet_grid_item;

        /**
          * Id for the layout for a single image grid item in the grid sheet.
          */
        public static final int sheet_image_grid_item = R.layout.sheet_image_grid_item;

        /**
          * Id for the layout for a single item in the list sheet.
          */
        public static final int sheet_list_item = R.layout.sheet_list_item;

        /**
          * Id for the layout of the separator view in the list sheet.
          */
        public static final int sheet_list_item_separator = R.layout.sheet_list_item_separator;

        /**
          * Id for the layout of the header view in the list sheet.
          */
        public static final int sheet_list_item_subheader = R.layout.sheet_list_item_subheader;

    }
}
