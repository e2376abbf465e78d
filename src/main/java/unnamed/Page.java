/*
 * One page of a paginated API result: the current and last page numbers plus that page's items,
 * typed as T.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Page<T> implements Serializable {

    @SerializedName("current_page")
    private long currentPage;

    @SerializedName("last_page")
    private long lastPage;

    @SerializedName("data")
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
