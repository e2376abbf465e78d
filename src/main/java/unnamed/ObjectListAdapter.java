package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A base adapter over an untyped item list. Subclasses choose view types and holders from the
 * classes of the items.
 */
public abstract class ObjectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Okay this is where the ArrayList<Object> of objects that we will be using is
     */
    private ArrayList<Object> items;

    public Context context;

    /**
     * Создаёт инфляторный LayoutInflater viewHolders
     */
    public LayoutInflater inflater;

    /**
     * Создаёт новый {@link ObjectListAdapter}.
     *
     * @param context the context.
     */
    public ObjectListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Возвращает запись по определенной позиции.
     *
     * @param position the position in the ArrayList.
     * @return the object at Position "position"
     */
    public Object getItem(int position) {
        // This throws IndexOutOfBoundsException for positions outside 0 to size-1.
        return items.get(position);
    }

    /**
     * Очищает все элементы в списке.
     */
    public void clear() {
        this.items.clear();
        // The whole list is refreshed, because every position is gone.
        notifyDataSetChanged();
    }

    /**
     * Добавляет Объект в конец ArrayList объектов
     *
     * @param object object to be added
     */
    public void add(Object object) {
        this.items.add(object);
        // The new item sits at size-1. For example, adding to 3 items notifies position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Удаляет элемент по определенной позиции.
     *
     * @param position position of the object to be removed
     */
    public void remove(int position) {
        this.items.remove(position);
        // A bad position throws here, before any notification is sent.
        notifyItemRemoved(position);
    }

    /**
     * Проверяет, пуст ли набор.
     *
     * @return true if the array is empty
     */
    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Возвращает размер набора ArrayList объектов.
     *
     * @return A number representing the size of the ArrayList of objects.
     * @see RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Возвращает положение представления для использования в определенной позиции.
     *
     * @param position The position in the list that the view type should be
     *                 returned for
     * @return the corresponding ViewType
     * @see RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // -1 marks an item that no subclass has claimed.
        return -1;
    }

    /**
     * Этот метод не должны называться напрямую. Вместо этого внедрять в подклассы
     * переопределить этот метод , чтобы он работал с другими видами элересов .
     *
     * @param parent   The parent view.
     * @param viewType The view type of the new view.
     * @return The new ViewHolder.
     * @see RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null holder is returned for any type no subclass handles, so every view type a
        // subclass returns needs its own case.
        return null;
    }

}
