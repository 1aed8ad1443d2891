/*
 * Shows a bottom sheet of actions for one profile and wires each option row to its own click
 * listener, built with this sheet and an integer. The host ManageProfileActivity comes in through
 * the constructor and is kept as the ProfileActionListener. The sealed ProfileAction values are
 * what that listener receives. setupSheet runs in onCreate, the binding is inflated in
 * onCreateView, and onViewCreated then fills labels, listeners and visibility from
 * selectedProfile, so the binding may only be used after onCreateView.
 */
package app.profile.sheets

import app.calls.ActionClickListener2
import app.calls.DialogClickListener2
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheet
import clicks.ProfileClickListener
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.callmanagement.activities.ManageProfileActivity
import databinding.BsCategoryOptionBinding
import listeners.RenameClickListener
import profiles.ProfileEntity
import utils.AppUtils

class ProfileOptionsSheet(
    activity: ManageProfileActivity,
    val selectedProfile: ProfileEntity,
) : BaseBottomSheet() {

    /**
     * This compiles only because ManageProfileActivity implements ProfileActionListener; the sheet
     * keeps a direct reference to the activity.
     */
    val listener: ProfileActionListener = activity

    /**
     * It is set in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bsCategorieOptionBinding: BsCategoryOptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bsCategorieOptionBinding = BsCategoryOptionBinding.inflate(layoutInflater)
        return bsCategorieOptionBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profile = selectedProfile
        // An active profile gets the deactivate label and an inactive one gets the setting_active
        // label.
        val str =
            if (profile.isActive) getString(R.string.profile_action_deactivate) else getString(R.string.setting_active)
        bsCategorieOptionBinding.profileTitle.setText(str)
        bsCategorieOptionBinding.activateProfile.setOnClickListener(
            ActivateProfileClickListener(
                this,
                3
            )
        )
        bsCategorieOptionBinding.deleteProfile.setOnClickListener(
            ActionClickListener2(
                this,
                1
            )
        )
        bsCategorieOptionBinding.duplicateProfile.setOnClickListener(
            DialogClickListener2(
                this,
                1
            )
        )
        val createShortcut = bsCategorieOptionBinding.createShortcut
        // The shortcut row shows only on API 26 or higher and only for types other than
        // "time_repeating"; for example, a "time_repeating" profile on API 30 hides it. Its click
        // listener is attached either way.
        AppUtils.setVisible(
            createShortcut,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && profile.type != "time_repeating"
        )
        createShortcut.setOnClickListener(
            ProfileClickListener(
                this,
                2
            )
        )
        bsCategorieOptionBinding.renameProfile.setOnClickListener(
            RenameClickListener(
                this,
                3
            )
        )
        val activateProfile = bsCategorieOptionBinding.activateProfile
        // Profiles of type "time_repeating" hide the activate row, so its label set above is never
        // seen for them.
        AppUtils.setVisible(activateProfile, profile.type != "time_repeating")
    }

    sealed class ProfileAction {
        object DuplicateAction : ProfileAction()
        object DeleteAction : ProfileAction()
        object ActivateAction : ProfileAction()
        object ShortcutAction : ProfileAction()
    }

    interface ProfileActionListener {
        fun onAction(action: ProfileAction)
    }
}
