/*
 * Chooses enter and exit animation resource pairs for activity and fragment transitions and
 * applies them. Each get...AnimIds method starts from the library's built-in pair. It swaps in
 * both ids from AppConfig.customResourceIds only when both keys of its pair are present, so a host
 * app can override the animations. Each apply method ignores a null target and passes index 0 as
 * the enter animation and index 1 as the exit animation.
 */
package com.bytedance.sdk.empay.proguard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentTransaction;

import com.alralin.empay.R;

import java.util.Map;

import app.pay.core.AppConfig;

public class TransitionAnimUtils {
    /**
     * 应用Fragment事务滑动动画
     */
    @SuppressLint("ResourceType")
    public static void applyTransactionSlideAnim(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }
        int[] idArray = getSlideAnimIds();
        // The two-argument setCustomAnimations sets only enter and exit; pop animations are left
        // unset.
        transaction.setCustomAnimations(idArray[0], idArray[1]);
    }

    /**
     * 应用Activity跳转滑动动画
     */
    public static void applyActivitySlideAnim(Activity activity) {
        if (activity == null) {
            return;
        }
        int[] idArray = getSlideAnimIds();
        // overridePendingTransition affects the transition just started or finished, so this is
        // called right after startActivity or finish.
        activity.overridePendingTransition(idArray[0], idArray[1]);
    }

    /**
     * Example: if the map holds only the add-in key, the check fails and both built-in ids are
     * returned; a custom id is never paired with a default one. Map values are unboxed with
     * intValue().
     */
    public static int[] getSlideAnimIds() {
        int[] idArray = new int[]{R.anim.cj_pay_activity_add_in_animation, R.anim.cj_pay_activity_remove_out_animation};
        Map<String, Integer> customResourceIds = AppConfig.customResourceIds;
        if (customResourceIds != null &&
                customResourceIds.containsKey("TTCJPayKeyActivityAddInAnimationResource") && AppConfig.customResourceIds.containsKey("TTCJPayKeyActivityRemoveOutAnimationResource")) {
            idArray[0] = AppConfig.customResourceIds.get("TTCJPayKeyActivityAddInAnimationResource").intValue();
            idArray[1] = AppConfig.customResourceIds.get("TTCJPayKeyActivityRemoveOutAnimationResource").intValue();
        }
        return idArray;
    }



    /**
     * Same override rule as getSlideAnimIds, keyed on the activity fade-in and fade-out pair.
     */
    public static int[] getFadeAnimIds() {
        int[] idArray = new int[]{R.anim.cj_pay_activity_fade_in_animation, R.anim.cj_pay_activity_fade_out_animation};
        Map<String, Integer> customResourceIds = AppConfig.customResourceIds;
        if (customResourceIds != null &&
                customResourceIds.containsKey("TTCJPayKeyActivityFadeInAnimationResource") && AppConfig.customResourceIds.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
            idArray[0] = AppConfig.customResourceIds.get("TTCJPayKeyActivityFadeInAnimationResource").intValue();
            idArray[1] = AppConfig.customResourceIds.get("TTCJPayKeyActivityFadeOutAnimationResource").intValue();
        }
        return idArray;
    }

    @SuppressLint("ResourceType")
    public static void applyTransactionFragmentAnim(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }
        // Uses the fragment up-in and down-out pair rather than the activity slide pair.
        int[] idArray = getFragmentSlideAnimIds();
        transaction.setCustomAnimations(idArray[0], idArray[1]);
    }

    public static void applyActivityFadeAnim(Activity activity) {
        if (activity == null) {
            return;
        }
        int[] idArray = getFadeAnimIds();
        activity.overridePendingTransition(idArray[0], idArray[1]);
    }

    /**
     * Falls back to the built-in up-in and down-out pair unless both fragment keys are present.
     */
    public static int[] getFragmentSlideAnimIds() {
        int[] idArray = new int[]{R.anim.cj_pay_fragment_up_in_animation, R.anim.cj_pay_fragment_down_out_animation};
        Map<String, Integer> customResourceIds = AppConfig.customResourceIds;
        if (customResourceIds != null &&
                customResourceIds.containsKey("TTCJPayKeyFragmentUpInAnimationResource") && AppConfig.customResourceIds.containsKey("TTCJPayKeyFragmentDownOutAnimationResource")) {
            idArray[0] = AppConfig.customResourceIds.get("TTCJPayKeyFragmentUpInAnimationResource").intValue();
            idArray[1] = AppConfig.customResourceIds.get("TTCJPayKeyFragmentDownOutAnimationResource").intValue();
        }
        return idArray;
    }

    /**
     * 应用Fragment事务弹窗动画
     */
    @SuppressLint("ResourceType")
    public static void applyTransactionDialogAnim(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }
        // Uses the dialog fade pair, so the fragment fades in and out instead of sliding.
        int[] idArray = getDialogFadeAnimIds();
        transaction.setCustomAnimations(idArray[0], idArray[1]);
    }

    /**
     * Starts from the dialog fade animations but is overridden by the same two keys as
     * getFadeAnimIds. A host that customizes the activity fade therefore changes this pair as
     * well.
     */
    public static int[] getDialogFadeAnimIds() {
        int[] idArray = new int[]{R.anim.cj_pay_dialog_fade_in_animation, R.anim.cj_pay_dialog_fade_out_animation};
        Map<String, Integer> customResourceIds = AppConfig.customResourceIds;
        if (customResourceIds != null &&
                customResourceIds.containsKey("TTCJPayKeyActivityFadeInAnimationResource") &&
                AppConfig.customResourceIds.containsKey("TTCJPayKeyActivityFadeOutAnimationResource")) {
            idArray[0] = AppConfig.customResourceIds.get("TTCJPayKeyActivityFadeInAnimationResource").intValue();
            idArray[1] = AppConfig.customResourceIds.get("TTCJPayKeyActivityFadeOutAnimationResource").intValue();
        }
        return idArray;
    }
}
