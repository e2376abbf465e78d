package unnamed;

public class BaseResponse {

    @lc(a = "status")
    private String status;

    @lc(a = "message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        // Only the exact string "ok" counts, so a missing or null status is not ok.
        return "ok".equals(status);
    }
}
