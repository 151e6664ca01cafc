package pay;

/** A WeChat Pay outcome; its action name is the "Data" of the "WeChatPayResult" broadcast. */
public enum PayStatus {
    Success("WeChatPaySuccess"),
    Cancel("WeChatPayCancel"),
    Error("WeChatPayError");

    private final String actionName;

    PayStatus(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
