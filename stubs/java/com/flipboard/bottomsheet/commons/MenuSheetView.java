// Stand-in for Flipboard's bottomsheet-commons, which no registry here serves: a sheet that lists
// a menu's items under a title; a tap on an item hands it to the listener.
package com.flipboard.bottomsheet.commons;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.SheetResources;

public class MenuSheetView extends FrameLayout {

    public enum MenuType {
        LIST
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Menu menu;
    private final LinearLayout list;
    private final OnMenuItemClickListener listener;

    /**
     * This stub ignores menuType and always lays the items out as a list, unlike
     * bottomsheet-commons, whose MenuType also has GRID, which shows the items as a grid.
     */
    public MenuSheetView(Context context, MenuType menuType, int titleRes, OnMenuItemClickListener listener) {
        super(context);
        this.menu = new MenuBuilder(context);
        this.listener = listener;
        inflate(context, SheetResources.Layout.list_sheet_view, this);
        ((TextView) findViewById(SheetResources.Id.title)).setText(titleRes);
        list = (LinearLayout) findViewById(SheetResources.Id.list);
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        list.removeAllViews();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            View row = LayoutInflater.from(getContext()).inflate(SheetResources.Layout.sheet_list_item, list, false);
            ((ImageView) row.findViewById(SheetResources.Id.icon)).setImageDrawable(item.getIcon());
            ((TextView) row.findViewById(SheetResources.Id.label)).setText(item.getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuItemClick(item);
                }
            });
            list.addView(row);
        }
    }
}
