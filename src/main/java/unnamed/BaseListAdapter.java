/*
 * Base for list adapters that keep mixed item types in their own ArrayList rather than in
 * ArrayAdapter's storage. getCount and getItem read only that list, and its add methods call
 * notifyDataSetChanged. Subclasses supply the views and can use ViewHolder to reuse rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListAdapter extends ArrayAdapter<Object> {

    public Context context;
    public LayoutInflater inflater;

    private ArrayList<Object> items;

    public BaseListAdapter(Context context) {
        // Resource id 0 because subclasses inflate their own rows in getView.
        super(context, 0);

        items = new ArrayList<>();

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(Collection<?> objects) {
        items.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        try {
            item = items.get(position);
        } catch(IndexOutOfBoundsException e) {}
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items are inserted or removed.
        return position;
    }

    public static class ViewHolder {
        public View itemView;
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
