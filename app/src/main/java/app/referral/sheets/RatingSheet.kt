/*
 * Shows a rating bottom sheet with five buttons, five image views and three panels (awesome, sad,
 * review) that taps switch between. Most taps just dismiss the sheet; some reveal the awesome or
 * sad panel, and view5 reveals the review panel. The class exposes no listener, and onViewCreated
 * also starts the IntentLauncher task once per created view.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenvovo.phoneapp.R
import app.base.BaseBottomSheet
import app.common.IntentLauncher
import app.databinding.RatingSheetBinding
import utils.AppUtils
import app.views.ViewFinder
import com.google.android.material.button.MaterialButton

class RatingSheet : BaseBottomSheet() {

    /**
     * Set in onCreateView and read by every click handler and by showSadView and showAwesomeView;
     * calling those helpers before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var bsCategorieOptionBinding: RatingSheetBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.rating_sheet, null, false)
        // Holds the id being looked up so a missing view can be reported
        var id = R.id.awesome_layout
        // Thirteen lookups are nested, one per view the binding needs, in alphabetical id order;
        // id is updated before each, so if button_2 is missing the chain stops there and the
        // exception names button_2 rather than any other view.
        ViewFinder.findViewById<LinearLayout>(view, id) ?.let { awesomeLayout ->
            id = R.id.button

            ViewFinder.findViewById<MaterialButton>(view, id) ?.let { button ->
                id = R.id.button_1

                ViewFinder.findViewById<MaterialButton>(view, id) ?.let { button1 ->
                    id = R.id.button_2

                    ViewFinder.findViewById<MaterialButton>(view, id) ?.let { button2 ->
                        id = R.id.button_3

                        ViewFinder.findViewById<MaterialButton>(view, id) ?.let { button3 ->
                            id = R.id.button_4

                            ViewFinder.findViewById<MaterialButton>(view, id) ?.let { button4 ->
                                id = R.id.review_layout

                                ViewFinder.findViewById<LinearLayout>(view, id) ?.let { reviewLayout ->
                                    id = R.id.sad_layout

                                    ViewFinder.findViewById<LinearLayout>(view, id) ?.let { sadLayout ->
                                        id = R.id.view_1

                                        ViewFinder.findViewById<ImageView>(view, id) ?.let { view1 ->
                                            id = R.id.view_2

                                            ViewFinder.findViewById<ImageView>(view, id) ?.let { view2 ->
                                                id = R.id.view_3

                                                ViewFinder.findViewById<ImageView>(view, id) ?.let { view3 ->
                                                    id = R.id.view_4

                                                    ViewFinder.findViewById<ImageView>(view, id) ?.let { view4 ->
                                                        id = R.id.view_5

                                                        ViewFinder.findViewById<ImageView>(view, id) ?.let { view5 ->
                                                            bsCategorieOptionBinding = RatingSheetBinding(view as LinearLayout, awesomeLayout, button, button1, button2, button3, button4, reviewLayout, sadLayout, view1, view2, view3, view4, view5)
                                                            return bsCategorieOptionBinding.getRoot()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Taps on button, button1, button2 and view1 through view3 close the sheet; button3 opens
        // the awesome panel, and button4 and view4 open the sad panel.
        bsCategorieOptionBinding.button.setOnClickListener { dismiss() }
        bsCategorieOptionBinding.button1.setOnClickListener { dismiss() }
        bsCategorieOptionBinding.button2.setOnClickListener { dismiss() }
        bsCategorieOptionBinding.button3.setOnClickListener { showAwesomeView() }
        bsCategorieOptionBinding.button4.setOnClickListener { showSadView() }
        bsCategorieOptionBinding.view1.setOnClickListener { dismiss() }
        bsCategorieOptionBinding.view2.setOnClickListener { dismiss() }
        bsCategorieOptionBinding.view3.setOnClickListener { dismiss() }
        bsCategorieOptionBinding.view4.setOnClickListener { showSadView() }

        // Same pattern as the two helpers below: hide the other two panels, then show one, leaving
        // the review panel as the only one of the three shown.
        bsCategorieOptionBinding.view5.setOnClickListener {
            AppUtils.hide(bsCategorieOptionBinding.sadLayout)
            AppUtils.hide(bsCategorieOptionBinding.awesomeLayout)
            AppUtils.show(bsCategorieOptionBinding.reviewLayout)
        }

        AppUtils.execute(IntentLauncher(2, AppUtils.screenName(this), AppUtils.screenName(this)))
    }

    /**
     * Hides the awesome and review panels before showing the sad one, so after this call only the
     * sad panel of the three is visible.
     */
    fun showSadView() {
        AppUtils.hide(bsCategorieOptionBinding.awesomeLayout)
        AppUtils.hide(bsCategorieOptionBinding.reviewLayout)
        AppUtils.show(bsCategorieOptionBinding.sadLayout)
    }

    /**
     * Mirror of showSadView for the awesome panel; the sheet stays open, since neither helper
     * calls dismiss().
     */
    fun showAwesomeView() {
        AppUtils.hide(bsCategorieOptionBinding.sadLayout)
        AppUtils.hide(bsCategorieOptionBinding.reviewLayout)
        AppUtils.show(bsCategorieOptionBinding.awesomeLayout)
    }
}
