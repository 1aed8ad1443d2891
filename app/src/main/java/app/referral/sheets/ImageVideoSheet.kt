/*
 * Shows a bottom sheet with an image option and a video option, each wired to its own click
 * listener built with this sheet and an integer. The sealed ImageVideoChoice names the two choices
 * for ImageVideoListener. listener is a public, nullable property that the host assigns, and
 * nothing here sets it. setupSheet runs in onCreate, and once the listeners are attached
 * onViewCreated runs an IntentLauncher with code 2 and this screen's name passed twice.
 */
package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheet
import databinding.BsImageVideoBinding
import app.common.IntentLauncher
import media.ImageVideoClickListener
import media.VideoClickListener
import utils.AppUtils

class ImageVideoSheet : BaseBottomSheet() {

    /**
     * It is set in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bsImageVideoBinding: BsImageVideoBinding
    var listener: ImageVideoListener? = null

    sealed class ImageVideoChoice {
        object ImageChoice : ImageVideoChoice()
        object VideoChoice : ImageVideoChoice()
    }

    interface ImageVideoListener {
        fun onChoice(choice: ImageVideoChoice)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bsImageVideoBinding = BsImageVideoBinding.inflate(layoutInflater)
        return bsImageVideoBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bsImageVideoBinding.imageOption.setOnClickListener(
            ImageVideoClickListener(
                this,
                2
            )
        )
        bsImageVideoBinding.videoOption.setOnClickListener(
            VideoClickListener(
                this,
                4
            )
        )

        AppUtils.execute(
            IntentLauncher(
                2,
                AppUtils.screenName(this), AppUtils.screenName(this)
            )
        )
    }
}
