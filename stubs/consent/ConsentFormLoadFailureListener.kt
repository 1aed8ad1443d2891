// Stand-in for the UMP consent SDK's OnConsentFormLoadFailureListener (UMP is not served).
package consent

fun interface ConsentFormLoadFailureListener {
    fun onConsentFormLoadFailure(error: FormError)
}
