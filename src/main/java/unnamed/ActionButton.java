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

    // The names the error controller reads a button by.
    public String getLabel() {
        return message;
    }

    public ButtonAction getAction() {
        return positiveListener;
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

        /*
         * The subclasses name the click hook five ways (onConfirmed, onClick, onAction, onPressed,
         * execute): each default passes on to the next, so whichever one a subclass overrides runs.
         */
        public void onConfirmed() {
            this.onClick();
        }

        public void onClick() {
            this.onAction();
        }

        public void onAction() {
            this.onPressed();
        }

        public void onPressed() {
            this.execute();
        }

        public void execute() {
        }
    }



    public enum ButtonType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

}
