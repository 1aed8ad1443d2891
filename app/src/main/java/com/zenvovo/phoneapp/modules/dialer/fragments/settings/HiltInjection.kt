/*
 * Sets fields on a fragment by reflection, taking the values from the application object. Only
 * fields declared on the fragment's own runtime class are scanned, so @Inject fields inherited
 * from a superclass are not set. A field whose type is none of the three listed is skipped and
 * keeps its value.
 */
package com.zenvovo.phoneapp.modules.dialer.fragments.settings

import androidx.fragment.app.Fragment
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference
import com.zenvovo.phoneapp.utils.utilities.DhunUtil
import javax.inject.Inject
import language.LanguageHelper

/**
 * What Hilt's generated code does in onAttach, by hand (Hilt is not run, see README "Hilt"): every
 * @Inject field of [fragment] gets the app's single instance of its type. The fields are found by
 * their annotation, so the Hilt_ bases need not name their fragments.
 */
internal fun injectAppFields(fragment: Fragment) {
    // requireContext throws when the fragment is not attached, so this must run from onAttach or
    // later.
    val app = fragment.requireContext().applicationContext as AppClass
    for (field in fragment.javaClass.declaredFields) {
        if (!field.isAnnotationPresent(Inject::class.java)) continue
        val instance: Any = when (field.type) {
            JoltPreference::class.java -> app.joltPreference
            DhunUtil::class.java -> app.dhunUtil
            LanguageHelper::class.java -> app.languageHelper
            else -> continue
        }
        field.isAccessible = true
        field.set(fragment, instance)
    }
}
