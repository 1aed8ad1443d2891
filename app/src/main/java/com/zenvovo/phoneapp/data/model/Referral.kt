package com.zenvovo.phoneapp.data.model

/** A referral reward: claimable once the user's invite link has [downloadsRequired] downloads; it gives [trialDays] of trial. */
data class Rewards(val id: Int = 0, val title: String = "", val description: String = "", val downloadsRequired: Int = 0, val trialDays: Int = 0)

/** The user's referral: their [code], [inviteLink] and its [downloads], and their Google account's [email]; for a new user, the code they came with. */
data class ReferralInfo(val code: String = "", val inviteLink: String? = null, val downloads: Int = 0,
                        val installTime: Long = 0, val clickTime: Long = 0, val email: String? = null)

/** The account the referral server made for a new user. */
data class Claimed(val userId: Int? = null, val token: String? = null)

/** The Google account data kept after sign-in (TEMP_GOOGLE_DATA), sent with a referral. */
data class TempGoogleData(val idToken: String? = null, val email: String? = null, val name: String? = null, val picture: String? = null)
