/*
 * Status and message fields that the other API responses share.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * Only the exact lowercase "ok" counts, and a missing status gives false.
     */
    public boolean isOk() {
        return "ok".equals(status);
    }
}
