/*
 * Two callbacks hand over the popup view, onActionSelected reports a plain choice, and
 * onActionWithPayment adds the order ids, the imeiValid flag and the order state.
 */
package callbacks;

import com.lxj.xpopup.core.BasePopupView;
import com.obbevel.mygold.buy.OrderStateEvent;

import java.util.ArrayList;

/**
 * Listener of the drama unlock dialogs: the dialog closed, the user picked an action (-2 closes
 * without unlocking), picked an action paid by order, or chose to watch the ad.
 */
public interface DialogActionListener {
    void onDialogShown(BasePopupView popupView);

    void onActionSelected(int action);

    void onActionWithPayment(int action, ArrayList<String> oids, boolean imeiValid, OrderStateEvent orderStateEvent);

    void onDialogDisplayed(BasePopupView popupView);
}
