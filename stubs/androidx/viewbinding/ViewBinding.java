// Stand-in for androidx.viewbinding.ViewBinding (databinding viewbinding artifact, not served).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
