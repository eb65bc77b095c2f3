// Stand-in for the shrunk custom-layout toast utility (j9.CustomToast, not served): shows a text in a toast of the set layout and gravity.
package j9;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obbevel.mygold.utils.CurrentActivityHolder;

public class CustomToast {
    private static int layoutId;
    private static int gravity = -1;

    public static void setLayout(int layout) {
        layoutId = layout;
    }

    public static void setGravity(int g) {
        gravity = g;
    }

    public static void setView(CharSequence text) {
        android.content.Context context = CurrentActivityHolder.getInstance().getActivity();
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(android.R.id.message)).setText(text);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
