/*
 * Hand-written bindings for the Pro packages, trial, support and referral screens and their list
 * items. Each class takes an already inflated root and resolves its views in property
 * initializers, so all lookups run once, at construction. The screen bindings inflate with no
 * parent, while the item bindings take a parent and an attach flag. Property names do not always
 * match the ids, for example message reads support_message.
 */
package com.zenvovo.phoneapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.zenvovo.phoneapp.R

/** View bindings of the Pro, support and referral screens (layouts named after the classes). */
class ActivityJoltProPackagesBinding(val root: View) {
    /**
     * Assigning findViewById's platform-typed result to a non-null property makes construction
     * throw if the id is absent from the layout.
     */
    val closeBtn: ImageView = root.findViewById(R.id.close_btn)
    val joltProTitle: TextView = root.findViewById(R.id.jolt_pro_title)
    val productsList: RecyclerView = root.findViewById(R.id.products_list)
    val buyButton: MaterialButton = root.findViewById(R.id.buy_button)
    val info: TextView = root.findViewById(R.id.info)
    val suggestions: TextView = root.findViewById(R.id.suggestions)
    val explainTrial: TextView = root.findViewById(R.id.explain_trial)
    val manageSubscription: MaterialButton = root.findViewById(R.id.manage_subscription)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        // With a null parent the root gets no layout params from a container; whatever later holds
        // root supplies them.
        fun inflate(inflater: LayoutInflater) = ActivityJoltProPackagesBinding(inflater.inflate(R.layout.activity_jolt_pro_packages, null, false))
    }
}

class ProPackageItemBinding(val root: View) {
    /**
     * A CheckedTextView, so the row carries a checked state as well as its text.
     */
    val name: CheckedTextView = root.findViewById(R.id.package_name)

    companion object {
        // attach goes straight to the inflater; when true the inflater returns parent, so callers
        // pass false to get the item itself as root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) =
            ProPackageItemBinding(inflater.inflate(R.layout.pro_package_item, parent, attach))
    }
}

class ActivityExplainTrialBinding(val root: View) {
    val trialStatus: TextView = root.findViewById(R.id.trial_status)
    val getPremium: Button = root.findViewById(R.id.get_premium)
    val restore: Button = root.findViewById(R.id.restore)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityExplainTrialBinding(inflater.inflate(R.layout.activity_explain_trial, null, false))
    }
}

class ActivityContactSupportBinding(val root: View) {
    /**
     * The EditText is found under support_message, not message.
     */
    val message: EditText = root.findViewById(R.id.support_message)
    val send: Button = root.findViewById(R.id.send)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityContactSupportBinding(inflater.inflate(R.layout.activity_contact_support, null, false))
    }
}

class ActivityReferralBinding(val root: View) {
    val inviteLink: TextView = root.findViewById(R.id.invite_link)
    val downloads: TextView = root.findViewById(R.id.downloads)
    val copyLink: Button = root.findViewById(R.id.copy_link)
    val rewardsList: RecyclerView = root.findViewById(R.id.rewards_list)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityReferralBinding(inflater.inflate(R.layout.activity_referral, null, false))
    }
}

class RewardItemBinding(val root: View) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val downloads: TextView = root.findViewById(R.id.downloads)
    val claimButton: Button = root.findViewById(R.id.claim_button)

    companion object {
        // Same attach rule as ProPackageItemBinding.inflate: false keeps the item as root.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) = RewardItemBinding(inflater.inflate(R.layout.reward_item, parent, attach))
    }
}

class NewUserReferralSheetBinding(val root: View) {
    /**
     * The property code reads the referral_code view.
     */
    val code: EditText = root.findViewById(R.id.referral_code)
    val claim: Button = root.findViewById(R.id.claim)
    val progress: View = root.findViewById(R.id.progress)

    companion object {
        fun inflate(inflater: LayoutInflater) = NewUserReferralSheetBinding(inflater.inflate(R.layout.new_user_referral_sheet, null, false))
    }
}
