/*
 * The recents list. In onCreateView the adapter is built with three handlers: a tap, a long press
 * that shows a reminder sheet, and the picture, which opens the contact detail by number with
 * extra NUMBER. The adapter is fed from the activity-scoped DialerViewModel's recent items. The
 * view model's trigger flag asks for the clear-history confirmation, and the dialog's delete
 * button asks the view model to clear.
 */
package biz.ctunes.ctunesdialer.fragments

import android.provider.CallLog.Calls
import app.voicemail.VoicemailActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialer.callactions.NumberHelper
import app.reminder.ReminderSheet
import app.utils.setVisible
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.modules.dialer.activities.ContactDetailActivity
import com.zenvovo.phoneapp.modules.dialer.viewmodels.DialerViewModel
import databinding.FragmentListBinding
import dialogs.AlertDialogBuilder
import recent.RecentsAdapter

/** The recents tab: a tap or a swipe (when on) calls back (or a tap opens a voicemail), the picture opens the contact, a long press offers a reminder; it confirms clearing the history. */
class RecentTabFragment : Fragment() {

    var adapter: RecentsAdapter? = null

    private lateinit var binding: FragmentListBinding
    private val viewModel: DialerViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListBinding.inflate(inflater, container)
        adapter = RecentsAdapter(
            requireContext(),
            {
                // Voicemail entries open their own screen, in a new task, keyed by call ID; every
                // other call type dials the number back.
                if (it.type != Calls.VOICEMAIL_TYPE) NumberHelper.dialNumber(requireActivity(), it.number)
                else startActivity(Intent(requireContext(), VoicemailActivity::class.java).putExtra("CALL_ID", it.id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            },
            { ReminderSheet.newInstance(it.number, it.name).show(childFragmentManager, "reminder") },
            { startActivity(Intent(requireContext(), ContactDetailActivity::class.java).putExtra("NUMBER", it.number)) },
        )
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // The swipe handler gets a row position and returns that item's number for dialing.
        NumberHelper.swipeToCall(requireActivity(), binding.list) { adapter!!.items[it].number }
        binding.emptyView.root.setText(R.string.no_recents)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.recentItems.observe(viewLifecycleOwner) {
            // The empty message shows only while the list has no items.
            binding.emptyView.root.setVisible(it.isEmpty())
            adapter?.setItems(it)
        }
        // Only a true value opens the dialog.
        viewModel.trigger.observe(viewLifecycleOwner) { if (it) confirmClear() }
    }

    private fun confirmClear() {
        // The flag is reset first, so the dialog does not reappear when live data redelivers its
        // current value to a new observer, for example after the view is recreated.
        viewModel.trigger.value = false
        AlertDialogBuilder(requireContext(), R.style.Dialog_1)
            .setMessage(R.string.clear_recents_confirm)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.clearRecents() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
