package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Добавляет поддержку элементов загрузки в список {@link LoadingAdapter}.
 */
public abstract class LoadingAdapter extends ObjectListAdapter {

    /**
     * Значение, возвращаемое {@link LoadingAdapter#getItemViewType} for {@link LoadingItem} позиция.
     */
    public final static int ITEM_TYPE_LOADING = 0;

    /**
     * Элемент-заполнитель, на месте которого отображается индикатор загрузки.
     */
    public static class LoadingItem {
    }

    /**
     * Создаёт новый {@link LoadingAdapter}.
     *
     * @param context the context.
     */
    public LoadingAdapter(Context context) {
        super(context);
    }

    /**
     * Удаляет элемент загрузки из списка элементов.
     */
    public void removeLoadingItem() {
        // Only the last item is checked, so a LoadingItem anywhere else stays. On an empty list
        // the position is -1 and getItem throws.
        int position = getItemCount() - 1;
        Object lastItem = getItem(position);
        if (lastItem instanceof LoadingItem) {
            remove(position);
        }
        // The whole list is refreshed even when nothing was removed.
        notifyDataSetChanged();
    }

    /**
     * @param position The position in the list that the view type should be returned for.
     * @return The corresponding Type ViewType.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof LoadingItem) {
            // 0 stays clear of the subclasses' ids, which start at 100, and of the base -1.
            return ITEM_TYPE_LOADING;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * @param parent   The parent view.
     * @param viewType The view type of the new view.
     * @return The new ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ITEM_TYPE_LOADING:
                // This uses the inflater that ObjectListAdapter built from the adapter's context,
                // not the parent's context.
                viewHolder = new LoadingHolder(inflater.inflate(R.layout.apps_sdk_item_loading, parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {

        /**
         * The loading progress bar.
         */
        public ProgressBar progressBar;

        /**
         * Создаёт новый loadingHolder.
         *
         * @param itemView The item {@link View}.
         */
        public LoadingHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }

    }

}
