// Stand-in for Flipboard's bottomsheet library, which no registry here serves: wraps the screen
// and shows one view as a sheet at its bottom, over a dimmed screen that dismisses it on a tap.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.BottomSheetResources;

public class BottomSheetLayout extends FrameLayout {

    private View sheetView;
    private View dimView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showWithSheetView(View view) {
        dismissSheet();
        dimView = new View(getContext());
        dimView.setBackgroundColor(0x80000000);
        dimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int width = getResources().getBoolean(BottomSheetResources.Bool.bottomsheet_is_tablet)
                ? getResources().getDimensionPixelSize(BottomSheetResources.Dimen.bottomsheet_default_sheet_width)
                : LayoutParams.MATCH_PARENT;
        addView(view, new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        sheetView = view;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        if (sheetView != null) {
            removeView(sheetView);
            removeView(dimView);
            sheetView = null;
            dimView = null;
        }
    }
}
