/*
 * Shows the user's invite link, download count and reward list, and claims rewards. load gets or
 * creates the referral through the view model's repository and stores it in appPrefs.referralInfo.
 * It then fills the texts, submits the rewards and hides the progress bar, in that order. A claim
 * is checked by the repository, and success adds the reward's trial days. The repository's message
 * is shown as a toast either way.
 */
package com.zenvovo.phoneapp.ui.activities.referral

import app.dialer.callbacks.MultiClickListener
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.RewardsAdapter
import base.ActivityHost
import com.google.firebase.auth.FirebaseAuth
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.data.model.Rewards
import com.zenvovo.phoneapp.databinding.ActivityReferralBinding
import helpers.TrialRewardTracker
import kotlinx.coroutines.launch
import utils.AppUtils

/**
 * Referral (dialer menu, after sign-in): the signed-in user's invite link and its downloads, and the rewards those
 * downloads unlock; a claimed reward adds its trial days.
 */
class ReferralActivity : ActivityHost() {

    val binding by lazy { ActivityReferralBinding.inflate(layoutInflater) }
    val viewModel: ReferralViewModel by viewModels()
    val preferences get() = appPrefs
    /**
     * Uses the Firebase user id first, then the drive account's email, and otherwise an empty
     * string.
     */
    private val uid get() = FirebaseAuth.getInstance().currentUser?.uid ?: preferences.driveAccount()?.profile()?.email() ?: ""
    private val adapter = RewardsAdapter { claim(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rewardsList.layoutManager = LinearLayoutManager(this)
        binding.rewardsList.adapter = adapter
        binding.copyLink.setOnClickListener(MultiClickListener(this, 4))
        load()
    }

    private fun load() = lifecycleScope.launch {
        // The store link is the last space-separated word of apk_share_content followed by the
        // package name. referralFor appends the referrer query to it.
        val info = viewModel.repository.referralFor(uid, preferences.driveAccount()?.profile()?.email(),
            getString(R.string.apk_share_content).substringAfterLast(' ') + packageName)
        preferences.referralInfo = info
        binding.inviteLink.text = info?.inviteLink ?: getString(R.string.referral_no_link)
        // With no referral, the count shows zero downloads.
        binding.downloads.text = getString(R.string.referral_downloads, info?.downloads ?: 0)
        adapter.submitList(viewModel.repository.rewards())
        binding.progress.setVisibility(android.view.View.GONE)
    }

    private fun claim(reward: Rewards) = lifecycleScope.launch {
        val response = viewModel.repository.claim(uid, reward)
        if (response.status) TrialRewardTracker.addTrials(reward.trialDays)
        AppUtils.showToast(this@ReferralActivity, response.message)
    }
}
