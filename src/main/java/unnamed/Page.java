package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A Page serializes only if T and the list it holds are also serializable.
 */
public class Page<T> implements Serializable {

    @lc(a = "current_page")
    private long currentPage;

    @lc(a = "last_page")
    private long lastPage;

    @lc(a = "data")
    private List<T> data;


    public long getCurrentPage() {
        return currentPage;
    }

    public long getLastPage() {
        return lastPage;
    }

    public List<T> getData() {
        return data;
    }

}
