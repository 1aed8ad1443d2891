/*
 * The contacts list. Contacts from the activity-scoped DialerViewModel reach the adapter through
 * handler objects. selectionMode is live data that both a long press and the top bar button set,
 * and another handler reacts to its changes. Callbacks is the adapter's listener: while selecting
 * it toggles contacts, and otherwise it opens the detail screen with extra CONTACT_ID.
 */
package biz.ctunes.ctunesdialer.fragments

import app.callbacks.ResultHandler
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.ContentHandler
import app.dialer.callactions.NumberHelper
import app.dialer.callbacks.DeferredAction
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.dialer.viewmodels.DialerViewModel
import contacts.ContactBatch
import databinding.FragmentListBinding
import groups.GroupDetailAdapter
import models.Contact

/** The contacts tab: a tap opens the contact, a swipe (when on) calls it; a long press starts selecting, and a tap on the top bar ends it. */
class ContactsFragment : Fragment() {

    lateinit var binding: FragmentListBinding

    val contactsHelper by lazy { ContactBatch(requireContext()) }

    private val viewModel: DialerViewModel by activityViewModels()

    /**
     * The adapter is created lazily on first access, which onCreateView triggers when it sets the
     * list adapter.
     */
    private val adapter by lazy { DeferredAction(this, 1).invoke() as GroupDetailAdapter }

    val selectionMode = MutableLiveData(false)

    fun contactsAdapter() = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListBinding.inflate(inflater, container)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // The swipe handler gets a row position and returns that row's number from the adapter's
        // items.
        NumberHelper.swipeToCall(requireActivity(), binding.list) { adapter.items[it].number }
        binding.emptyView.root.setText(R.string.no_contacts)
        // This only ends selection mode through the live data; the observer updates the views and
        // the adapter.
        binding.topBar.appt.setOnClickListener { selectionMode.value = false }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val showContacts = ContentHandler(this, 1)
        // Observing with the view lifecycle stops delivery once the view is destroyed, so a
        // fragment on the back stack does not update a dead binding.
        viewModel.contacts.observe(viewLifecycleOwner) { showContacts(it) }
        val onSelectionMode = ResultHandler(this, 1)
        selectionMode.observe(viewLifecycleOwner) { onSelectionMode(it) }
    }

    inner class Callbacks : GroupDetailAdapter.Callbacks {
        override fun onContactClick(contact: Contact) {
            // While selecting, a tap toggles the contact instead of opening it.
            if (adapter.isSelectionMode) adapter.toggle(contact)
            else startActivity(Intent(requireContext(), ContactDetailActivity::class.java).putExtra("CONTACT_ID", contact.id))
        }

        override fun onContactLongClick(contact: Contact) {
            // The flag is set before the toggle, so the long-pressed contact becomes the first one
            // selected; selectionMode then notifies the observers.
            adapter.isSelectionMode = true
            adapter.toggle(contact)
            selectionMode.value = true
        }
    }
}
