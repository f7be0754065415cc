package unnamed;

import android.content.DialogInterface;

public class ActionButton {
    private String message;
    private ButtonAction positiveListener;
    private ButtonType buttonType;

    public ActionButton(String message, ButtonAction positiveListener, ButtonType buttonType) {
        this.message = message;
        this.positiveListener = positiveListener;
        this.buttonType = buttonType;
    }

    public ButtonType getButtonType() {
        return buttonType;
    }

    public ButtonAction getListener() {
        return positiveListener;
    }

    public String getMessage() {
        return message;
    }

    public void clearListener() {
        this.positiveListener = null;
    }

    public static class ButtonAction implements DialogInterface.OnClickListener {
        public boolean shouldDismiss() {
            return true;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ErrorController.dismissDialog((androidx.appcompat.app.AlertDialog) dialog, this.shouldDismiss(), false);
            this.onConfirmed();
        }

        public void onConfirmed() {
        }
    }



    public enum ButtonType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

}
