/*
 * Runs the new user's referral claim. The companion reads Play's install referrer once on first
 * start and opens the sheet with the code and click time. The claim button signs the user in
 * through GoogleDriveHelper before claimRewardsNow. While a claim runs, the button is off and
 * progress shows; stopLoading undoes both, and onReferralValidated closes the sheet. grantTrials
 * adds up the trial days of claimed rewards.
 */
package app.referral.sheets

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import app.base.BaseBottomSheet
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.data.model.ReferralInfo
import com.zenvovo.phoneapp.data.model.Rewards
import com.zenvovo.phoneapp.databinding.NewUserReferralSheetBinding
import com.zenvovo.phoneapp.ui.activities.referral.ReferralViewModel
import helpers.GoogleDriveHelper

/**
 * The new user's referral sheet: the code they came with (argument "code", or typed in) is sent with their Google
 * account (claimRewardsNow), and the rewards for new users become trial time (giveUserFreeTrials).
 */
class NewUserReferralBs : BaseBottomSheet() {

    lateinit var binding: NewUserReferralSheetBinding
    /**
     * ViewModelLazy builds the view model from this fragment's store, factory and extras the first
     * time value is read.
     */
    val referralViewModel: Lazy<ReferralViewModel> =
        ViewModelLazy(ReferralViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this), CreationExtrasProvider(this))
    /**
     * Read through requireActivity each time, so it works only while the sheet is attached.
     */
    val settings get() = (requireActivity().application as AppClass).joltPreference

    var grantedDays = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NewUserReferralSheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no "code" argument, the field is left empty for the user to type.
        binding.code.setText(arguments?.getString("code"))
        binding.claim.setOnClickListener {
            // The button goes off and progress shows before sign-in, so repeat taps cannot start a
            // second claim.
            binding.claim.isEnabled = false
            binding.progress.visibility = View.VISIBLE
            val installTime = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).firstInstallTime
            // getLong already gives 0 for a missing key; the elvis only covers null arguments.
            val info = ReferralInfo(code = binding.code.text.toString().trim(), installTime = installTime,
                clickTime = arguments?.getLong("clickTime") ?: 0)
            // Only ok == true claims; false or null re-enables the button.
            GoogleDriveHelper(requireContext()).requestSignIn(requireActivity(), false) { ok, _ -> if (ok == true) claimRewardsNow(info) else stopLoading() }
        }
    }

    fun grantTrials(claimed: List<Rewards>): Int {
        // E.g. rewards of 7 and 3 trial days give 10; an empty list gives 0.
        grantedDays = claimed.sumOf { it.trialDays }
        return grantedDays
    }

    fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    fun stopLoading() {
        hideProgress()
        binding.claim.isEnabled = true
    }

    fun onReferralValidated() {
        dismiss()
    }

    companion object {
        /** On the first start: a referral code in Play's install referrer, with no referral validated yet, opens the sheet. */
        fun showForInstallReferrer(activity: FragmentActivity) {
            val prefs = (activity.application as AppClass).joltPreference.prefs
            // The flag is set before connecting, so the referrer is asked at most once, even if
            // the connection fails.
            if (prefs.getBoolean("REFERRER_READ", false)) return
            prefs.edit().putBoolean("REFERRER_READ", true).apply()
            val client = InstallReferrerClient.newBuilder(activity).build()
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) return
                    val details = client.installReferrer
                    client.endConnection()
                    // The "?" makes the referrer a query string, so
                    // "referral_code=AB12&utm_source=x" yields "AB12".
                    val code = Uri.parse("?" + details.installReferrer).getQueryParameter("referral_code")
                    // No code, or a referral already validated, opens nothing.
                    if (code.isNullOrEmpty() || prefs.getBoolean("REFERRAL_VALIDATED", false)) return
                    // The referrer gives seconds; multiplying by 1000 gives milliseconds, e.g. 120
                    // becomes 120000.
                    NewUserReferralBs().apply { arguments = bundleOf("code" to code, "clickTime" to details.referrerClickTimestampSeconds * 1000) }
                        .show(activity.supportFragmentManager, "referral")
                }

                override fun onInstallReferrerServiceDisconnected() {}
            })
        }
    }
}
