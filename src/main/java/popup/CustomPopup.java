/*
 * Wraps a PopupWindow that a Builder configures with context, content view, size, outside-touch
 * setting and dim amount before build(). showAsDropDown shows it under an anchor and lowers the
 * alpha of the host activity's window. The dismiss listener set in the constructor puts the alpha
 * back to 1, however the popup closes.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built step by step; while shown, the screen behind it is dimmed by dimAmount.
 */
public class CustomPopup {
    public final Context context;
    public final PopupWindow popupWindow;
    public float dimAmount;

    CustomPopup(Builder builder) {
        context = builder.context;
        dimAmount = builder.dimAmount;
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // open.
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, true);
        popupWindow.setOutsideTouchable(builder.outsideTouchable);
        popupWindow.setOnDismissListener(() -> setDim(1f));
    }

    public CustomPopup showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
        // A dimAmount of 0.3 gives an alpha of 0.7; 0, the Builder's default, leaves the window
        // unchanged.
        setDim(1f - dimAmount);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    void setDim(float alpha) {
        // Only an Activity has a window to change, so with any other context nothing is dimmed.
        if (!(context instanceof Activity)) return;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public static class Builder {
        final Context context;
        View contentView;
        boolean outsideTouchable;
        float dimAmount;
        int width, height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopup build() {
            return new CustomPopup(this);
        }
    }
}
