/*
 * Keeps a static list of weak references to open H5 activities so pages for a given domain key can
 * be finished later. register adds entries; finishMatching walks the list and finishes matching
 * activities, pruning each as it goes; finishAll repeats that for each key.
 */
package cjpay.h5;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class H5ActivityRegistry {
    public static LinkedList<WeakReference<CJPayH5Activity>> activityRefs = new LinkedList<>();

    public static void register(CJPayH5Activity activity) {
        activityRefs.add(new WeakReference<>(activity));
    }

    public static void finishMatching(String domainKey) {
        Iterator<WeakReference<CJPayH5Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            CJPayH5Activity activity = iterator.next().get();
            // Entries whose activity was collected or is already finishing are dropped here, so
            // the list does not keep growing with dead references.
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
                continue;
            }
            if (activity.getDomainKey().equals(domainKey)) {
                activity.finish();
                iterator.remove();
            }
        }
    }

    public static void finishAll(List<String> domainKeys) {
        for (String key : domainKeys) {
            finishMatching(key);
        }
    }
}
