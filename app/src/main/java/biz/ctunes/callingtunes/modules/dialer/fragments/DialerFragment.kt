/*
 * The keypad screen inflates its binding, adds a SearchFragment into the search container, and
 * wires every keypad key, the backspace and the call button. Each key press edits the digits field
 * at the cursor. It then passes the new text, with the contacts from DialerViewModel, to
 * SearchViewModel, which the child SearchFragment observes. Both view models are scoped to the
 * activity, so other fragments of the same activity share them.
 */
package biz.ctunes.callingtunes.modules.dialer.fragments

import app.dialer.callbacks.MultiClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dialer.callactions.NumberHelper
import app.dialer.callbacks.DialpadLongClickListener
import com.zenvovo.phoneapp.AppClass
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.viewmodels.DialerViewModel
import com.zenvovo.phoneapp.modules.dialer.viewmodels.SearchViewModel
import databinding.FragmentDialerBinding

/** The keypad: digits typed at the cursor (a long press on one with a speed-dial slot calls it), backspace (a long press clears all), the call button, and the search above. */
class DialerFragment : Fragment() {

    lateinit var binding: FragmentDialerBinding

    private val dialerViewModel: DialerViewModel by activityViewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDialerBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On recreation the child fragment manager restores the existing SearchFragment, so adding
        // another here would duplicate it.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.search_container, SearchFragment()).commit()
        }
        // The field still takes focus and shows a cursor, but the soft keyboard stays hidden
        // because the keypad does the input.
        binding.digits.showSoftInputOnFocus = false
        for (key in binding.keypad.children) {
            key.setOnClickListener {
                val digits = binding.digits
                // Each key's tag is the string it types. It replaces the selection, or is inserted
                // at the cursor when nothing is selected. Without a cursor (-1), it goes in at the
                // start.
                digits.text.replace(digits.selectionStart.coerceAtLeast(0), digits.selectionEnd.coerceAtLeast(0), key.tag as String)
                onDigitsChanged(digits.text.toString())
            }
            key.setOnLongClickListener {
                // A slot matches when its series number as text equals the key's tag, so tag "2"
                // matches series 2. Only a slot that has a number counts.
                val dial = (requireActivity().application as AppClass).joltPreference.speedDials().find { "${it.series}" == key.tag && it.hasANumber() }
                // The result is true, consuming the long press, only when a slot matched and the
                // dial call gave a non-null result.
                dial?.let { NumberHelper.dialNumber(requireActivity(), it.number!!) } != null
            }
        }
        binding.backspace.setOnClickListener(MultiClickListener(this, 0))
        binding.backspace.setOnLongClickListener(DialpadLongClickListener(this))
        binding.callButton.setOnClickListener {
            NumberHelper.dialNumber(requireActivity(), binding.digits.text.toString())
        }
    }

    /**
     * Until the contacts load, an empty list is searched.
     */
    fun onDigitsChanged(digits: String) = searchViewModel.search(digits, dialerViewModel.contacts.value.orEmpty())
}
