package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;

/**
 * Shows a list of app summaries. Each App item gets one clickable row, and other items, such as
 * LoadingItem, are passed to LoadingAdapter.
 */
public abstract class AppSummaryAdapter extends LoadingAdapter {

    /**
     * Загрузчик изображений.
     */
    private Picasso imageLoader;

    /**
     * Создаёт новый {@link AppSummaryAdapter}.
     *
     * @param context the context.
     */
    public AppSummaryAdapter(Context context) {
        super(context);
        imageLoader = Picasso.with(context);
    }

    /**
     * Описывает, было ли приложение установлено на устройстве.
     *
     * @param app The {@link App} to check against the device.
     * @return True if the {@link App} was installed, false otherwise.
     */
    public abstract boolean isInstalled(App app);

    /**
     * Описывает, доступно ли для установки обновление приложения.
     *
     * @param app The {@link App} to check against the device.
     * @return True if a update was available for the {@link App}, false otherwise.
     */
    public abstract boolean isUpdateAvailable(App app);

    /**
     * Тип View для отображения {@link App}.
     */
    public class AppHolder extends RecyclerView.ViewHolder {

        /**
         * Изображение приложения.
         */
        private ImageView iconImageView;

        /**
         * Имя приложения.
         */
        private TextView nameTextView;

        /**
         * "Установлено" или "Обновление доступно" TextView.
         */
        private TextView installedTextView;

        /**
         * Описание приложения.
         */
        private TextView descriptionTextView;

        /**
         * Создаёт новый {@link AppHolder}.
         *
         * @param itemView The item {@link View}.
         */
        public AppHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.iconImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            installedTextView = (TextView) itemView.findViewById(R.id.installedTextView);
            descriptionTextView = (TextView) itemView.findViewById(R.id.descriptionTextView);
        }

    }

    /**
     * This has the same value as AppDetailsAdapter's header id, since each adapter maps its ids on
     * its own. It stays clear of 0 and -1.
     */
    private final static int ITEM_TYPE_APP = 100;
    private AppClickListener listener;

    /**
     * Метод для обратных вызовов.
     *
     * @param listener {@link AppClickListener}.
     */
    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof App) {
            return ITEM_TYPE_APP;
        }
        return super.getItemViewType(position);
    }

    /**
     * @param position The position of the item in the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Object item = getItem(position);
        // Only app rows are bound, because a loading row needs no data.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_APP:
                final App app = (App) item;
                AppHolder appViewHolder = (AppHolder) viewHolder;
                final String iconUrl = app.getIconUrl();
                String name = app.getName();
                String description = app.getDescription();
                boolean installed = isInstalled(app);
                boolean updateAvailable = isUpdateAvailable(app);

                imageLoader.cancelRequest(appViewHolder.iconImageView);

                // Set имя
                if (!TextUtils.isEmpty(name)) {
                    appViewHolder.nameTextView.setText(name);
                    appViewHolder.nameTextView.setVisibility(View.VISIBLE);
                } else {
                    // A hidden view keeps its old text from a recycled holder, but that text is
                    // not shown.
                    appViewHolder.nameTextView.setVisibility(View.GONE);
                }

                // Set описание приложения
                if (!TextUtils.isEmpty(description)) {
                    appViewHolder.descriptionTextView.setText(description);
                    appViewHolder.descriptionTextView.setVisibility(View.VISIBLE);
                } else {
                    appViewHolder.descriptionTextView.setVisibility(View.GONE);
                }

                // Set установлено TextView
                if (updateAvailable) {
                    appViewHolder.installedTextView.setText(R.string.apps_sdk_title_update_available);
                    appViewHolder.installedTextView.setTextColor(ContextCompat.getColor(context, R.color.apps_sdk_red));
                    appViewHolder.installedTextView.setVisibility(View.VISIBLE);
                } else if (installed) {
                    appViewHolder.installedTextView.setText(R.string.apps_sdk_title_installed);
                    appViewHolder.installedTextView.setTextColor(ContextCompat.getColor(context, R.color.apps_sdk_light_green_700));
                    appViewHolder.installedTextView.setVisibility(View.VISIBLE);
                } else {
                    appViewHolder.installedTextView.setVisibility(View.GONE);
                }

                // Загрузка изображения
                imageLoader
                        .load(iconUrl)
                        .fit()
                        .centerInside()
                        .into(appViewHolder.iconImageView);

                // Set события
                appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click listener is replaced on every bind, so a recycled row reports
                        // its current app. With no listener set, a click does nothing.
                        if (listener != null) {
                            listener.onAppClick(app);
                        }
                    }
                });

                break;
        }

    }

    /**
     * Для различных ViewHolder, получить ViewHolder с основе viewType.
     *
     * @param parent   The parent view.
     * @param viewType The view type of the new view.
     * @return The new ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM_TYPE_APP:
                // The layout is inflated with attachToRoot false, because RecyclerView attaches
                // the row itself.
                viewHolder = new AppHolder(inflater.inflate(R.layout.apps_sdk_item_android_app, parent, false));
                break;
            default:
                // ITEM_TYPE_LOADING and any other type are passed to LoadingAdapter.
                viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Описывает взаимодействие, которое инициируется пользователем из {@link AppSummaryAdapter}.
     */
    public interface AppClickListener {
        /**
         * Вызывается, когда пользователь нажимает на {@link App}.
         *
         * @param app The {@link App}.
         */
        void onAppClick(App app);
    }

}
