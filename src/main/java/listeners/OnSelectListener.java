/*
 * Single-method callback, so a lambda can implement it.
 */
package listeners;

/** Called with the label and position of the item the user picked. */
public interface OnSelectListener {
    void onSelect(String text, int position);
}
