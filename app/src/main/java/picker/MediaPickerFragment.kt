/*
 * Lets the user pick a background, either an image or a video that first goes to the trimmer, and
 * shows a preview of it. A choice in the image-or-video sheet comes back through onChoice, which
 * opens the gallery. The picked media reaches setMedia, which stores it in the ViewModel, tells an
 * AssignContactsBackground host and redraws the preview through show(). The ViewModel keeps the
 * choice when the view or the fragment is re-created.
 */
package picker

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import android.content.Intent
import app.callbacks2.FullscreenPermissionListener
import app.callbacks2.MultiTargetListener
import app.callbacks2.ProPackagesListener
import app.referral.sheets.ImageVideoSheet
import com.bumptech.glide.Glide
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.FragmentMediaPickerBinding
import com.zenvovo.phoneapp.ui.activities.background.AssignContactsBackground
import com.zenvovo.phoneapp.ui.activities.trimmer.ActVideoTrimmer
import trimmer.AudioTrimmer

/** The media chosen in the picker, kept across re-creation. */
class MediaPickerViewModel : ViewModel() {
    /**
     * "MEDIA_VIDEO" marks a video; any other value shows as an image.
     */
    var mediaType: String? = null
    /**
     * Null until a choice is made; after that, the preview label is visible.
     */
    var path: String? = null
}

/** Chooses an image or a video (the image-or-video sheet, then the gallery) as the background of the host. */
class MediaPickerFragment : Fragment(), ImageVideoSheet.ImageVideoListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    private var binding: FragmentMediaPickerBinding? = null
    /**
     * Scoped to this fragment, so the choice survives configuration changes; it is lazy because
     * the provider needs the fragment to be attached.
     */
    private val viewModel by lazy { androidx.lifecycle.ViewModelProvider(this).get(MediaPickerViewModel::class.java) }
    /**
     * Activity-result launchers must be registered before the fragment is created, and field
     * initializers run early enough for that.
     */
    val imageLauncher = registerForActivityResult(d.e_2(), FullscreenPermissionListener(this, 0)::onActivityResult)
    /**
     * A video request opens a GetContent picker filtered by MIME type.
     */
    val videoLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ProPackagesListener(this)::onActivityResult)
    /**
     * Results from the trimmer arrive here.
     */
    val trimLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiTargetListener(this, 0)::onActivityResult)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMediaPickerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This fragment is the sheet's listener, so the user's choice comes back to onChoice.
        binding!!.choose.setOnClickListener {
            ImageVideoSheet().apply { listener = this@MediaPickerFragment }.show(childFragmentManager, "image_video")
        }
        // Redraws any choice kept in the ViewModel after re-creation.
        show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold on to the destroyed view.
        binding = null
    }

    override fun onChoice(choice: ImageVideoSheet.ImageVideoChoice) = when (choice) {
        ImageVideoSheet.ImageVideoChoice.ImageChoice -> imageLauncher.launch(PickVisualMediaRequest.Builder().setMediaType("image/*").build())
        ImageVideoSheet.ImageVideoChoice.VideoChoice -> videoLauncher.launch("video/*")
    }

    /**
     * An image is set directly, with type CB_SINGLE and no category.
     */
    fun onImagePicked(uri: Uri) = setMedia("CB_SINGLE", null, "MEDIA_IMAGE", uri.toString())

    /**
     * A video is not set here: it is opened in ActVideoTrimmer, and the trimmed result returns
     * through trimLauncher.
     */
    fun onMediaPicked(uri: Uri) = trimLauncher.launch(Intent(requireContext(), ActVideoTrimmer::class.java).putExtra(AudioTrimmer.EXTRA_URI, uri.toString()))

    fun setMedia(type: String, categoryName: String? = null, mediaType: String, path: String, containsVideo: Boolean = false) {
        // Stored before the host is told, so show() and any later re-created view read the new
        // media.
        viewModel.mediaType = mediaType
        viewModel.path = path
        (activity as? AssignContactsBackground)?.onSelection(type, categoryName, mediaType, path)
        show()
    }

    private fun show() {
        // Does nothing while no view exists; the ViewModel still holds the choice.
        val binding = binding ?: return
        binding.mediaText.text = getString(if (viewModel.mediaType == "MEDIA_VIDEO") R.string.video else R.string.image)
        // INVISIBLE keeps the label's space in the layout.
        binding.mediaText.visibility = if (viewModel.path == null) View.INVISIBLE else View.VISIBLE
        Glide.with(this).load(viewModel.path).centerCrop().into(binding.preview)
    }

    companion object {
        /**
         * A static entry point for Java callers that forwards to the instance method.
         */
        @JvmStatic
        fun setMedia(picker: MediaPickerFragment, type: String, categoryName: String?, mediaType: String, path: String, containsVideo: Boolean, mask: Int) =
            picker.setMedia(type, categoryName, mediaType, path, containsVideo)
    }
}
