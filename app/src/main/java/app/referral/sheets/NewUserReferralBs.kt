package app.referral.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import app.base.BaseBottomSheet
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.data.model.ReferralInfo
import com.zenvovo.phoneapp.data.model.Rewards
import com.zenvovo.phoneapp.databinding.NewUserReferralSheetBinding
import com.zenvovo.phoneapp.ui.activities.referral.ReferralViewModel

/**
 * The new user's referral sheet: the code they came with (argument "code", or typed in) is sent with their Google
 * account (claimRewardsNow), and the rewards for new users become trial time (giveUserFreeTrials).
 */
class NewUserReferralBs : BaseBottomSheet() {

    lateinit var binding: NewUserReferralSheetBinding
    val referralViewModel: Lazy<ReferralViewModel> =
        ViewModelLazy(ReferralViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this), CreationExtrasProvider(this))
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
        binding.code.setText(arguments?.getString("code"))
        binding.claim.setOnClickListener {
            binding.claim.isEnabled = false
            binding.progress.visibility = View.VISIBLE
            val installTime = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).firstInstallTime
            claimRewardsNow(ReferralInfo(code = binding.code.text.toString().trim(), installTime = installTime,
                clickTime = arguments?.getLong("clickTime") ?: 0))
        }
    }

    fun grantTrials(claimed: List<Rewards>): Int {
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
}
