package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pixplicity.htmlcompat.HtmlCompat;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;

/**
 * Shows one app's details as a list of mixed items. The item's class picks the row: an App gives
 * the header, an AppInstallItem the action button, a TitledContentItem a title and content row,
 * and an AppFooterItem the link footer.
 */
public abstract class AppDetailsAdapter extends LoadingAdapter {

    /**
     * Загрузчик изображений.
     */
    private Picasso imageLoader;

    /**
     * Создаёт новый {@link AppDetailsAdapter}.
     *
     * @param context the context.
     */
    public AppDetailsAdapter(Context context) {
        super(context);
        // The image loader is taken once from the context passed in and shared by all rows.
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
     * ViewHolder для заголовка приложения.
     */
    public class AppHeaderHolder extends RecyclerView.ViewHolder {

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
         * Создаёт новый {@link AppHeaderHolder}.
         *
         * @param itemView The item {@link View}.
         */
        public AppHeaderHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.iconImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            installedTextView = (TextView) itemView.findViewById(R.id.installedTextView);
        }
    }

    /**
     * Тип View для отображения кнопки установки.
     */
    public class InstallButtonHolder extends RecyclerView.ViewHolder {

        /**
         * Кнопка установки.
         */
        public Button button;

        /**
         * Создаёт новый {@link InstallButtonHolder}.
         *
         * @param itemView The item {@link View}.
         */
        public InstallButtonHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.button);
        }
    }

    /**
     * Тип View для отображения заголовка и содержимого статических текстовых элементов.
     */
    public class TitledContentHolder extends RecyclerView.ViewHolder {

        /**
         * Заголовок TextView.
         */
        public TextView titleTextView;

        /**
         * Содержимое TextView.
         */
        public TextView contentTextView;

        /**
         * Создаёт новый {@link TitledContentHolder}.
         *
         * @param itemView The item {@link View}.
         */
        public TitledContentHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            contentTextView = (TextView) itemView.findViewById(R.id.contentTextView);
        }
    }

    /**
     * ViewHolder для нижней панели приложения.
     */
    public class AppFooterHolder extends RecyclerView.ViewHolder {

        /**
         * Линейный макет для Google Play.
         */
        public LinearLayout googlePlayLayout;

        /**
         * Линейный макет для веб-сайта.
         */
        public LinearLayout websiteLayout;

        /**
         * Линейный макет для поделиться.
         */
        public LinearLayout shareLayout;

        /**
         * Создаёт новый {@link AppFooterHolder}.
         *
         * @param itemView The item {@link View}.
         */
        public AppFooterHolder(View itemView) {
            super(itemView);
            googlePlayLayout = (LinearLayout) itemView.findViewById(R.id.googleplayLinearLayout);
            websiteLayout = (LinearLayout) itemView.findViewById(R.id.websiteLinearLayout);
            shareLayout = (LinearLayout) itemView.findViewById(R.id.shareLinearLayout);
        }
    }

    // Типы представлений для элементов
    private final static int ITEM_TYPE_APP_HEADER = 100;
    /**
     * These ids, like the header id, start at 100, so they stay clear of
     * LoadingAdapter.ITEM_TYPE_LOADING (0) and the base default (-1).
     */
    private final static int ITEM_TYPE_INSTALL_BUTTON = 101;
    private final static int ITEM_TYPE_DESCRIPTION = 102;
    private final static int ITEM_TYPE_FOOTER = 103;

    /**
     * Получатель обратных вызовов о действиях пользователя.
     */
    private AppActionListener listener;

    /**
     * Элемент списка, для которого отображается кнопка установки приложения.
     */
    public static class AppInstallItem {

        private App app;

        /**
         * Создаёт новый {@link AppInstallItem}.
         *
         * @param app The {@link App}.
         */
        public AppInstallItem(App app) {
            this.app = app;
        }

        /**
         * Возвращает {@link App}.
         *
         * @return The {@link App}.
         */
        public App getApp() {
            return app;
        }
    }

    /**
     * Элемент списка с заголовком и текстовым содержимым.
     */
    public static class TitledContentItem {

        private String title;
        private String content;

        /**
         * Создаёт новый {@link TitledContentItem}.
         *
         * @param title   The title.
         * @param content The content.
         */
        public TitledContentItem(String title, String content) {
            this.title = title;
            this.content = content;
        }

        /**
         * Возвращает заголовок.
         *
         * @return The title.
         */
        public String getTitle() {
            return title;
        }

        /**
         * Возвращает содержание.
         *
         * @return The content.
         */
        public String getContent() {
            return content;
        }
    }

    /**
     * Элемент списка для нижней панели приложения.
     */
    public static class AppFooterItem {

        private App app;

        /**
         * @param app the {@link App} shown in the footer.
         */
        public AppFooterItem(App app) {
            this.app = app;
        }

        /**
         * @return the {@link App} shown in the footer.
         */
        public App getApp() {
            return app;
        }
    }

    /**
     * Метод для установки обратных вызовов.
     *
     * @param listener {@link AppActionListener}.
     */
    public void setListener(AppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // getItem indexes an ArrayList, so a position out of range throws.
        Object item = getItem(position);
        if (item instanceof App) {
            return ITEM_TYPE_APP_HEADER;
        } else if (item instanceof AppInstallItem) {
            return ITEM_TYPE_INSTALL_BUTTON;
        } else if (item instanceof TitledContentItem) {
            return ITEM_TYPE_DESCRIPTION;
        } else if (item instanceof AppFooterItem) {
            return ITEM_TYPE_FOOTER;
        }
        // Other item classes, such as LoadingItem, are passed to LoadingAdapter, which returns 0
        // for them and -1 for anything else.
        return super.getItemViewType(position);
    }

    /**
     * @param position The position of the item in the list.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = getItem(position);
        // The switch keys on the view type, so the casts below depend on getItemViewType and this
        // switch staying in step. Types not listed here, such as the loading row, bind nothing.
        switch (getItemViewType(position)) {
            case ITEM_TYPE_APP_HEADER: {
                // Получить приложение
                final App app = (App) item;
                AppHeaderHolder appHolder = (AppHeaderHolder) viewHolder;
                String iconUrl = app.getIconUrl();
                String name = app.getName();
                boolean installed = isInstalled(app);
                boolean updateAvailable = isUpdateAvailable(app);

                imageLoader.cancelRequest(appHolder.iconImageView);

                // Установить имя
                if (!TextUtils.isEmpty(name)) {
                    appHolder.nameTextView.setText(name);
                    appHolder.nameTextView.setVisibility(View.VISIBLE);
                } else {
                    // A hidden name keeps its old text from a recycled holder, but that text is
                    // never shown.
                    appHolder.nameTextView.setVisibility(View.GONE);
                }

                // Установка установленное или обновление доступно
                appHolder.installedTextView.setVisibility(installed ? View.VISIBLE : View.GONE);
                // An update takes precedence over the installed state, so an app with both flags
                // shows only the red update label.
                if (updateAvailable) {
                    appHolder.installedTextView.setText(R.string.apps_sdk_title_update_available);
                    appHolder.installedTextView.setTextColor(ContextCompat.getColor(context, R.color.apps_sdk_red));
                    appHolder.installedTextView.setVisibility(View.VISIBLE);
                } else if (installed) {
                    appHolder.installedTextView.setText(R.string.apps_sdk_title_installed);
                    appHolder.installedTextView.setTextColor(ContextCompat.getColor(context, R.color.apps_sdk_light_green_700));
                    appHolder.installedTextView.setVisibility(View.VISIBLE);
                } else {
                    appHolder.installedTextView.setVisibility(View.GONE);
                }

                // Загрузка интернет изображения
                imageLoader
                        .load(iconUrl)
                        .fit()
                        .centerInside()
                        .into(appHolder.iconImageView);

                break;
            }
            case ITEM_TYPE_INSTALL_BUTTON: {
                // Получить приложение
                AppInstallItem appInstallItem = (AppInstallItem) item;
                InstallButtonHolder installButtonHolder = (InstallButtonHolder) viewHolder;
                final App app = appInstallItem.getApp();
                // availableOnGooglePlay only matters when the app is not installed.
                boolean availableOnGooglePlay = app.isAvailableOnGooglePlay();
                boolean installed = isInstalled(app);
                boolean updateAvailable = isUpdateAvailable(app);
                // The checks run in order. Installed with an update gives install update,
                // installed alone gives launch, on Google Play gives view there, and anything else
                // gives install. An update flag without the installed flag falls through to the
                // later checks.
                if (installed && updateAvailable) {
                    // Показывает На обновление кнопка
                    installButtonHolder.button.setText(R.string.apps_sdk_action_install_update);
                    // A new click listener is set on every bind, so a recycled button never keeps
                    // the previous app's action.
                    installButtonHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener set, a click does nothing.
                            if (listener != null) {
                                // An update goes through the same install callback as a fresh
                                // install.
                                listener.install(app);
                            }
                        }
                    });
                } else if (installed) {
                    // Показывает запуск приложения кнопку
                    installButtonHolder.button.setText(R.string.apps_sdk_action_launch);
                    installButtonHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.launch(app);
                            }
                        }
                    });
                } else if (availableOnGooglePlay) {
                    // Показывает просмотр на Google Play кнопку
                    installButtonHolder.button.setText(R.string.apps_sdk_action_view_on_google_play);
                    installButtonHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.viewOnGooglePlay(app);
                            }
                        }
                    });
                } else {
                    // Показывает кнопку установки
                    installButtonHolder.button.setText(R.string.apps_sdk_action_install);
                    installButtonHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.install(app);
                            }
                        }
                    });
                }
                break;
            }
            case ITEM_TYPE_DESCRIPTION: {
                TitledContentItem titledContentItem = (TitledContentItem) item;
                TitledContentHolder titledContentHolder = (TitledContentHolder) viewHolder;

                // Получение контента
                String content = titledContentItem.getContent();
                // This stays null when the content is empty or parsing throws, so the content view
                // then shows no text. Parsing errors are dropped.
                Spanned htmlAsSpanned = null;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        htmlAsSpanned = HtmlCompat.fromHtml(context, content, Html.FROM_HTML_MODE_LEGACY);
                    } catch (Exception e) {
                    }
                }

                // Auto-Link описание
                titledContentHolder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

                titledContentHolder.titleTextView.setText(titledContentItem.getTitle());
                titledContentHolder.contentTextView.setText(htmlAsSpanned);
                break;
            }
            case ITEM_TYPE_FOOTER: {
                AppFooterItem appFooterItem = (AppFooterItem) item;
                AppFooterHolder footerHolder = (AppFooterHolder) viewHolder;
                final App app = appFooterItem.getApp();
                final String website = app.getWebsite();
                boolean availableOnGooglePlay = app.isAvailableOnGooglePlay();

                // Google Play
                footerHolder.googlePlayLayout.setVisibility(availableOnGooglePlay ? View.VISIBLE : View.GONE);

                // Веб сайт
                footerHolder.websiteLayout.setVisibility(!TextUtils.isEmpty(website) ? View.VISIBLE : View.GONE);

                // Listeners are set again on each bind, so a recycled footer acts on its current
                // app.
                footerHolder.websiteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.openWebsite(app);
                        }
                    }
                });
                footerHolder.googlePlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.viewOnGooglePlay(app);
                        }
                    }
                });
                footerHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.share(app);
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Для разных ViewHolder, получить ViewHolder с основе viewType.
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
            case ITEM_TYPE_APP_HEADER:
                // Every layout is inflated with attachToRoot false, because RecyclerView attaches
                // item views itself.
                viewHolder = new AppHeaderHolder(inflater.inflate(R.layout.apps_sdk_item_android_app_header, parent, false));
                break;
            case ITEM_TYPE_INSTALL_BUTTON:
                viewHolder = new InstallButtonHolder(inflater.inflate(R.layout.apps_sdk_item_android_app_install_button, parent, false));
                break;
            case ITEM_TYPE_DESCRIPTION:
                viewHolder = new TitledContentHolder(inflater.inflate(R.layout.apps_sdk_item_titled_content, parent, false));
                break;
            case ITEM_TYPE_FOOTER:
                viewHolder = new AppFooterHolder(inflater.inflate(R.layout.apps_sdk_item_android_app_footer, parent, false));
                break;
            default:
                // Unknown types, including ITEM_TYPE_LOADING, are passed to LoadingAdapter.
                viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * Описывает взаимодействие, которое инициируется пользователем из {@link AppDetailsAdapter}.
     */
    public interface AppActionListener {
        /**
         * Вызывается, когда пользователь хочет запустить приложение.
         *
         * @param app The {@link App} to launch.
         */
        void launch(App app);

        /**
         * Вызывается, когда пользователь хочет установить приложение.
         *
         * @param app The {@link App} to install.
         */
        void install(App app);

        /**
         * Вызывается, когда пользователь хочет просмотреть приложение на Google Play.
         *
         * @param app The {@link App} to view on Google Play.
         */
        void viewOnGooglePlay(App app);

        /**
         * Вызывается, когда пользователь хочет открыть веб-сайт приложения.
         *
         * @param app The {@link App} to open the website of.
         */
        void openWebsite(App app);

        /**
         * Вызывается, когда пользователь хочет поделиться приложением.
         *
         * @param app The {@link App} to share.
         */
        void share(App app);

    }

}
