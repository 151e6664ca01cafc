package callback;

/** A dialog's positive button. */
public interface ConfirmCallback {
    void onConfirm();
}
