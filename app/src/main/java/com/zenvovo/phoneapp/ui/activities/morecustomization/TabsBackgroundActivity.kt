/*
 * Lets the user pick an image, crop it with UCrop and keep the saved file's path in the
 * "tabs_background" preference, with a preview of sample tabs drawn over that background. The
 * action button launches the media picker. Its callback copies the picked item to a file and
 * starts UCropActivity with a fixed request code. onActivityResult then saves the crop, writes the
 * preference and redraws the text and preview. refreshTabs shows one of three sample layouts per
 * call, advances tabIndex and schedules TabRotationTask after two seconds on a Timer; onStart
 * starts that timer and onStop cancels it.
 */
package com.zenvovo.phoneapp.ui.activities.morecustomization

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.ApplicationHolder
import avatar.LetterAvatar
import base.TabRotationTask
import com.zenvovo.phoneapp.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import contacts.ContactBatch
import databinding.ActivityTabsBackgroundBinding
import databinding.TabsPreviewOneBinding
import databinding.TabsPreviewThreeBinding
import databinding.TabsPreviewTwoBinding
import base.ActivityHost
import kotlinx.coroutines.launch
import media.MediaFileUtils
import utils.PermissionUtils
import utils.AppUtils
import java.io.File
import java.util.Timer

class TabsBackgroundActivity : ActivityHost() {
    /**
     * Created on first use without synchronization; setContentView in onCreate passes its root to
     * the window, and every later access reuses the same binding.
     */
    val binding: ActivityTabsBackgroundBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityTabsBackgroundBinding.inflate(
            layoutInflater
        )
    }

    /**
     * The preference value read in onCreate. It is null when no background was set. onBackPressed
     * compares it with the current value to tell whether the background changed on this screen.
     */
    private var initialBackground: String? = null
    /**
     * Set in onCreate and used by refreshTabs for any avatar style other than "Letter", so
     * refreshTabs must not run before onCreate; onStart is the first shown caller.
     */
    lateinit var contactsHelper: ContactBatch
    /**
     * Every place that schedules a new timer cancels this one first, so at most one scheduled task
     * is pending.
     */
    private var rotationTimer: Timer? = null
    /**
     * Picks the next preview layout (0, 1 or 2); refreshTabs resets it to 0 when it has passed 2.
     */
    private var tabIndex = 0

    /**
     * Registered while the activity is being constructed, as registerForActivityResult requires
     * before the activity is started. A null uri, for example when the picker is dismissed, does
     * nothing.
     */
    val pickMedia =
        d.e_2().let { mediaPicker ->
            registerForActivityResult(mediaPicker) { uri ->
                uri?.let { pickedUri ->
                    lifecycleScope.launch {
                        // Runs in lifecycleScope; a null result means the copy failed, and the
                        // else branch hides the loading state and shows the unable-to-crop toast.
                        val sourceFile = MediaFileUtils.copyToFile(this@TabsBackgroundActivity, pickedUri)

                        if (sourceFile != null) {
                            // UCrop option keys for the toolbar, toolbar widget and status bar
                            // colors, taken from the app's color resources.
                            val options =
                                Bundle().apply {
                                    putInt(
                                        "com.yalantis.ucrop.ToolbarColor",
                                        ContextCompat.getColor(this@TabsBackgroundActivity, R.color.default_appbar_color)
                                    )
                                    putInt(
                                        "com.yalantis.ucrop.UcropToolbarWidgetColor",
                                        ContextCompat.getColor(this@TabsBackgroundActivity, R.color.default_icon_color)
                                    )
                                    putInt(
                                        "com.yalantis.ucrop.StatusBarColor",
                                        ContextCompat.getColor(this@TabsBackgroundActivity, R.color.default_appbar_color)
                                    )
                                }
                            val sourceUri = Uri.fromFile(sourceFile)

                            val appContext = ApplicationHolder.application
                            val filesPath = if (appContext == null) "" else appContext.filesDir.absolutePath

                            // The crop goes to the folder named by the resource text in the files
                            // directory. A null application context drops the directory prefix.
                            // The name ends as CROP_<current millis>.jpeg.
                            val filePath =
                                "${filesPath}/${getString(R.string.pref_tabs_background)}" +
                                    "/CROP_${System.currentTimeMillis()}.jpeg"

                            val destinationUri =
                                File(filePath).run {
                                    // createNewFile makes only the empty destination file, so the
                                    // folder is made first.
                                    parentFile?.mkdirs()
                                    createNewFile()
                                    Uri.parse(Uri.fromFile(this).toString())
                                }

                            // Launch UCrop Activity
                            val crop = UCrop.of(sourceUri, destinationUri)
                            // The color options go into UCrop's options bundle, and that bundle is
                            // copied onto the intent as extras on the next lines, so UCropActivity
                            // receives the colors.
                            crop.cropOptionsBundle.putAll(options)
                            crop.useSourceImageAspectRatio()
                            val cropIntent = crop.cropIntent
                            cropIntent.setClass(this@TabsBackgroundActivity, UCropActivity::class.java)
                            cropIntent.putExtras(crop.cropOptionsBundle)
                            // The crop result comes back in onActivityResult under
                            // UCROP_REQUEST_CODE.
                            startActivityForResult(cropIntent, UCROP_REQUEST_CODE)
                        } else {
                            hideLoading()
                            AppUtils.showToast(this@TabsBackgroundActivity, getString(R.string.unable_to_crop))
                        }
                    }
                }
            }
        }

    private val contactNames = arrayOf("Aarav", "Mark", "Neha")
    private val contactLabels = arrayOf("Mobile", "Home", "Work")
    private val contactIcons = arrayOf(
        R.drawable.ic_work_profile,
        R.drawable.ic_personal_profile,
        R.drawable.ic_safefolder_profile
    )

    companion object {
        private const val UCROP_REQUEST_CODE = 69
    }

    /**
     * Redraws the background and one sample tab layout, then schedules the next rotation. For
     * example, with tabIndex at 2 the third layout is drawn and tabIndex becomes 3, so the next
     * call resets it to 0 and draws the first layout.
     */
    fun refreshTabs() {
        // Cancelling first means a refresh started by a new crop does not leave an older rotation
        // pending.
        rotationTimer?.cancel()
        rotationTimer = null

        val nameFormat = PermissionUtils.getAvatarStyle(this)
        val path = appPrefs.inner.getString("tabs_background", null)

        val backgroundFetchGlide =
            com.bumptech.glide.Glide
                .with(this)
                .load(path)
                .centerCrop()

        backgroundFetchGlide.into(binding.backgroundImage)

        // A saved background gets the selected color behind the image; with no background, the
        // app's normal background color shows.
        val bgColor = if (!path.isNullOrEmpty()) {
            ContextCompat.getColor(this, R.color.currentSelectedColor)
        } else {
            AppUtils.getBackgroundColor(this)
        }
        binding.backgroundImage.setBackgroundColor(bgColor)

        // The tint overlay is shown only when a custom background exists.
        AppUtils.setVisible(binding.tintInsideImageView, !path.isNullOrEmpty())

        // Clearing the container first keeps exactly one preview inside it.
        binding.tabsContainer.removeAllViews()

        // Cycle through the three preview layouts
        if (tabIndex > 2) {
            tabIndex = 0
        }

        when (tabIndex) {
            0 -> {
                val personalProfileTab = TabsPreviewOneBinding.inflate(layoutInflater)
                val nameText = arrayOf<TextView>(
                    personalProfileTab.labelOne,
                    personalProfileTab.labelTwo,
                    personalProfileTab.labelThree
                )
                val callLogText = arrayOf<TextView>(
                    personalProfileTab.nameOne,
                    personalProfileTab.nameTwo,
                    personalProfileTab.nameThree
                )
                val profileViews =
                    arrayOf<ImageView>(
                        personalProfileTab.avatarOne,
                        personalProfileTab.avatarTwo,
                        personalProfileTab.avatarThree
                    )

                // contactNames, contactLabels and contactIcons each hold three entries, matching
                // the three views in each array, so index i stays in range.
                for (i in profileViews.indices) {
                    callLogText[i].text = contactNames[i]
                    nameText[i].text = contactLabels[i]

                    // "Letter" style draws the initials instead of a contact photo
                    val dataSource =
                        if (nameFormat.equals("Letter")) {
                            // The contact name is passed for both details, so the letter avatar
                            // comes from the sample name alone.
                            LetterAvatar(this).apply { setDetails(contactNames[i], contactNames[i]) }
                        } else {
                            // Any other style draws the avatar the contacts helper gives.
                            contactsHelper.getAvatarModel(nameFormat, contactNames[i])
                        }

                    // circleCrop draws each avatar as a circle in its ImageView.
                    val glideLoad =
                        com.bumptech.glide.Glide
                            .with(this)
                            .load(dataSource)
                            .circleCrop()
                    glideLoad.into(profileViews[i])
                }

                binding.tabsContainer.addView(personalProfileTab.container)
            }

            1 -> {
                val workProfileTab = TabsPreviewTwoBinding.inflate(layoutInflater)
                val profileViews = arrayOf<ImageView>(
                    workProfileTab.avatarOne,
                    workProfileTab.avatarTwo,
                    workProfileTab.avatarThree
                )
                val nameText = arrayOf<TextView>(
                    workProfileTab.nameOne,
                    workProfileTab.nameTwo,
                    workProfileTab.nameThree
                )
                val callLogText = arrayOf<TextView>(
                    workProfileTab.labelOne,
                    workProfileTab.labelTwo,
                    workProfileTab.labelThree
                )
                val callIcon = arrayOf<ImageView>(
                    workProfileTab.iconOne,
                    workProfileTab.iconTwo,
                    workProfileTab.iconThree
                )

                for (i in profileViews.indices) {
                    nameText[i].text = contactNames[i]
                    callLogText[i].text = contactLabels[i]
                    // Only the second layout has per-row icons; they come from contactIcons in the
                    // same order as the names.
                    callIcon[i].setImageResource(contactIcons[i])

                    val dataSource =
                        if (nameFormat.equals("Letter")) {
                            LetterAvatar(this).apply { setDetails(contactNames[i], contactNames[i]) }
                        } else {
                            contactsHelper.getAvatarModel(nameFormat, contactNames[i])
                        }

                    val glideLoad =
                        com.bumptech.glide.Glide
                            .with(this)
                            .load(dataSource)
                            .circleCrop()
                    glideLoad.into(profileViews[i])
                }

                binding.tabsContainer.addView(workProfileTab.root)
            }

            2 -> {
                val safeFolderTab = TabsPreviewThreeBinding.inflate(layoutInflater)
                val profileViews = arrayOf<ImageView>(
                    safeFolderTab.avatarOne,
                    safeFolderTab.avatarTwo,
                    safeFolderTab.avatarThree
                )
                val nameText = arrayOf<TextView>(
                    safeFolderTab.nameOne,
                    safeFolderTab.nameTwo,
                    safeFolderTab.nameThree
                )
                // The fixed range 0..2 matches the three avatar and name views of this layout.
                for (i in 0..2) {
                    nameText[i].text = contactNames[i]
                    val dataSource =
                        if (nameFormat.equals("Letter")) {
                            LetterAvatar(this).apply { setDetails(contactNames[i], contactNames[i]) }
                        } else {
                            contactsHelper.getAvatarModel(nameFormat, contactNames[i])
                        }

                    val glideLoad =
                        com.bumptech.glide.Glide
                            .with(this)
                            .load(dataSource)
                            .circleCrop()
                    glideLoad.into(profileViews[i])
                }

                binding.tabsContainer.addView(safeFolderTab.container)
            }
        }

        // Incremented after drawing, so the next call draws the following layout.
        tabIndex++

        rotationTimer?.cancel()
        rotationTimer = null
        // A single run after 2000 ms; java.util.Timer runs the task on its own background thread,
        // not on the main thread.
        rotationTimer = Timer().apply {
            schedule(TabRotationTask(this@TabsBackgroundActivity), 2000L)
        }
    }

    /**
     * Sets the option button's label: the reset text when no background path is stored, the
     * remove-custom-background text when one is.
     */
    fun updateResetText() {
        val path = appPrefs.inner.getString("tabs_background", null)
        val resText = if (path.isNullOrEmpty()) R.string.reset else R.string.remove_custom_bg
        binding.optionLayout.actionText.setText(getString(resText))
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result, including a cancelled crop, so the loading state is cleared
        // either way.
        hideLoading()

        when {
            // Only a successful crop with UCROP_REQUEST_CODE is handled; any other result is
            // ignored.
            resultCode == Activity.RESULT_OK && requestCode == UCROP_REQUEST_CODE -> {
                var savedPath: String? = null
                val croppedUri = data!!.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                if (croppedUri != null) {
                    lifecycleScope.launch {
                        val path = MediaFileUtils.saveCroppedImage(croppedUri)
                        if (path != null) {
                            savedPath = path
                            // The preference is written before updateResetText and refreshTabs,
                            // because both read the path back from it.
                            appPrefs.inner.edit {
                                putString("tabs_background", path)
                                commit()
                            }
                            updateResetText()
                            AppUtils.showToast(this@TabsBackgroundActivity, getString(R.string.bg_changed))
                            refreshTabs()
                        } else {
                            AppUtils.showErrorToast(this@TabsBackgroundActivity)
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // If the stored path differs from the one read at onCreate, a dialog that cannot be
        // cancelled is shown, and its OK button finishes the activity; an unchanged value goes
        // back normally.
        if (initialBackground != appPrefs.inner.getString("tabs_background", null)) {
            val dialogBuilder = dialogs.AlertDialogBuilder(this, 2132148731)
            dialogBuilder.params.cancelable = false
            dialogBuilder.apply {
                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            }
            dialogBuilder.create().show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        contactsHelper = ContactBatch(this)

        // Records the starting value that onBackPressed compares against.
        initialBackground = appPrefs.inner.getString("tabs_background", null)

        ActivityHost.setupToolbar(this, binding.toolbarLayout.toolbar, getString(R.string.tabs_background))

        binding.toolbarLayout.toolbar.run {
            setNavigationIcon(R.drawable.ic_arrow_back)
            // The toolbar's back arrow goes through onBackPressed, so it runs the same
            // changed-background check.
            setNavigationOnClickListener { onBackPressed() }
        }

        // The twenty_dp radius rounds only the top-left and top-right corners.
        val shapeRad = resources.getDimension(R.dimen.twenty_dp)

        binding.tintInsideImageView.shapeAppearanceModel =
            binding.tintInsideImageView.shapeAppearanceModel.toBuilder().setTopLeftCornerSize(shapeRad).setTopRightCornerSize(shapeRad).build()

        // Built from the tint view's already rounded model, so both views get the same top
        // corners.
        binding.backgroundImage.shapeAppearanceModel =
            binding.tintInsideImageView.shapeAppearanceModel.toBuilder().setTopLeftCornerSize(shapeRad).setTopRightCornerSize(shapeRad).build()

        // Animates the view swap in refreshTabs over 500 ms.
        binding.tabsContainer.layoutTransition.setDuration(500)

        val tutorialTab = binding.optionLayout
        tutorialTab.actionButton.setOnClickListener {
            pickMedia.launch(PickVisualMediaRequest.Builder().build())
        }

        tutorialTab.description.text = getString(R.string.create_custom_tabs_desc)
        tutorialTab.icon.setImageResource(R.drawable.ic_tabs_background)

        // Sets the starting label from the stored preference.
        updateResetText()
    }

    override fun onStart() {
        super.onStart()

        // refreshTabs also schedules a timer; the lines after it cancel that one and schedule a
        // fresh one, so one task is still pending.
        refreshTabs()

        rotationTimer?.cancel()
        rotationTimer = null
        rotationTimer = Timer().apply {
            schedule(TabRotationTask(this@TabsBackgroundActivity), 2000L)
        }
    }

    override fun onStop() {
        // Stops rotation while the activity is not visible; onStart starts it again.
        rotationTimer?.cancel()
        rotationTimer = null
        super.onStop()
    }

    /** Shows the loading dialog while a picked image is applied. */
    fun showProgress() {
        hideLoading()
        // A dialog holding only a ProgressBar, stored in dialog and made non-cancelable so the
        // user cannot dismiss it while the image is applied.
        dialog = android.app.Dialog(this).apply {
            setContentView(android.widget.ProgressBar(this@TabsBackgroundActivity))
            setCancelable(false)
            show()
        }
    }

    /** Applies the picked image [uri] uncropped as the tabs background. */
    suspend fun applyTabsBackground(uri: Uri) {
        // Unlike the crop path, the image is saved as given, without going through UCrop.
        val path = MediaFileUtils.saveCroppedImage(uri)
        hideLoading()
        // A null path means the save failed: an error toast is shown and nothing is written.
        if (path == null) return AppUtils.showErrorToast(this)
        // The core-ktx edit block defaults to apply, so the write is asynchronous, but the
        // in-memory value is already updated for the next two calls.
        appPrefs.inner.edit { putString("tabs_background", path) }
        updateResetText()
        refreshTabs()
    }
}
