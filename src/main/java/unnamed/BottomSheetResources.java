package unnamed;

/**
  * Wrapper class for the resources of the bottom sheet.
  */
public final class BottomSheetResources {

    /**
      * Wrapper class for the dimen resources of the bottom sheet.
      */
    public static final class Dimen {

        /**
          * Default width of the sheet.
          */
        public static final int bottomsheet_default_sheet_width =
                R.dimen.bottomsheet_default_sheet_width;
    }

    /**
      * Wrapper class for the bool resources of the bottom sheet.
      */
    public static final class Bool {

        /**
          * Boolean resource telling whether the device is a tablet.
          */
        public static final int bottomsheet_is_tablet = R.bool.bottomsheet_is_tablet;
    }
}
