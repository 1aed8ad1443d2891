/*
 * Holds the sheet's root and three category rows handed in by the caller, and returns the root
 * through getRoot.
 */
package app.databinding;

import android.widget.LinearLayout;

/** The view binding of R.layout.category_picker_sheet, built by CategoryPickerSheet from the views it looks up. */
public final class CategoryPickerSheetBinding {
    private final LinearLayout rootView;
    public final LinearLayout thirdCategory;
    public final LinearLayout firstCategory;
    public final LinearLayout secondCategory;

    /**
     * After the root, the arguments go in the order third, first, second; swapping them wires the
     * wrong rows without any error.
     */
    public CategoryPickerSheetBinding(LinearLayout rootView, LinearLayout thirdCategory, LinearLayout firstCategory,
                                      LinearLayout secondCategory) {
        this.rootView = rootView;
        this.thirdCategory = thirdCategory;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
