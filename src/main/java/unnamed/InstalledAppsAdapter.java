/*
 * Shows installed packages as list rows using the PackageManager for each row's label, icon,
 * version and package name. Rows for PackageInfo items use view type 1, and getView inflates
 * item_package for them or reuses a recycled row through the ItemHolder stored in the view's tag.
 * Tapping a row's launch icon reports that PackageInfo to the OnAppSelectedListener if one is set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvira.swipetouninstall.R;

public class InstalledAppsAdapter extends BaseListAdapter {

    private OnAppSelectedListener listener;
    private PackageManager packageManager;
    
    public InstalledAppsAdapter(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }

    public void setListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if(item instanceof PackageInfo) {
            // Type 1 marks a PackageInfo row; any other item falls back to the base type, which
            // getView leaves without a layout.
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Object item = getItem(position);

        ItemHolder holder;
        switch(getItemViewType(position)) {
            case 1:

                final PackageInfo packageInfo = (PackageInfo) item;

                // inflate or recycle view
                if(convertView == null) {
                    // The holder is stored as the view's tag so a recycled convertView gives back
                    // its looked-up child views without more findViewById calls.
                    holder = new ItemHolder(inflater.inflate(R.layout.item_package, parent, false));
                    holder.itemView.setTag(holder);
                    convertView = holder.itemView;
                } else {
                    holder = (ItemHolder) convertView.getTag();
                }

                holder.titleView.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
                holder.iconView.setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));
                // The version format string is filled with versionName and then versionCode, in
                // that order.
                holder.versionView.setText(String.format(context.getString(R.string.info_package_version), packageInfo.versionName, packageInfo.versionCode));
                holder.packageView.setText(String.format(context.getString(R.string.info_package_name), packageInfo.packageName));
                // A new listener is set on every bind so a recycled row always reports the package
                // it shows now, not the one it showed before.
                holder.launchView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            listener.onAppSelected(packageInfo);
                        }
                    }
                });

                break;
        }

        // Only type 1 inflates a view; other items get convertView back as it came in.
        return convertView;
    }

    public interface OnAppSelectedListener {
        void onAppSelected(PackageInfo app);
    }

    /**
     * Caches the row's five child views, found once when the row is inflated.
     */
    private class ItemHolder extends ViewHolder {
        public TextView titleView;
        public ImageView launchView;
        public ImageView iconView;
        public TextView versionView;
        public TextView packageView;
        public ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.titleTextView);
            launchView = (ImageView) itemView.findViewById(R.id.launchImageView);
            iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
            versionView = (TextView) itemView.findViewById(R.id.versionTextView);
            packageView = (TextView) itemView.findViewById(R.id.packageTextView);
        }
    }
}
