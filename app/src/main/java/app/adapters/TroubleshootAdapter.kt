/*
 * Binds troubleshooting items whose state string decides the action button, the status text and
 * the status color. For example, TS_NEEDS_AT shows the button labelled with the accessibility
 * string and a red status. TS_FIXED hides the button and shows a green status. TS_NEUTRAL shows
 * the button with the item's own text and an empty status, which stays hidden. Clicks go to
 * onItemClick through TroubleshootClickListener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.ui.activities.TroubleshootActivity.TroubleshootItem
import databinding.ItemTroubleshootBinding
import app.utils.setVisible

class TroubleshootAdapter(val context: Context, items: ArrayList<TroubleshootItem>, val onItemClick: (TroubleshootItem) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Replaceable list; TroubleshootDiffCallback reads it as the old list, so a diff must be
     * computed before it is reassigned.
     */
    var items: List<TroubleshootItem> = items

    class TroubleshootViewHolder(val binding: ItemTroubleshootBinding) : RecyclerView.ViewHolder(binding.root)
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = LayoutInflater.from(parent.context).inflate(R.layout.item_troubleshoot, parent, false)
        val binding = ItemTroubleshootBinding.bind(itemBinding)

        val holder = TroubleshootViewHolder(binding)
        // The listener is attached once per holder and reads the position at click time.
        binding.actionBtn.setOnClickListener(TroubleshootClickListener(this, holder))

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TroubleshootViewHolder
        val item = items[holder.adapterPosition]

        val binding = holder.binding
        binding.title.text = item.title
        binding.description.text = item.description

        val state = item.state
        // Any state other than TS_NEEDS_AT or TS_NEUTRAL, including unknown ones, hides the
        // button.
        val shouldShowButton = (state == "TS_NEEDS_AT" || state == "TS_NEUTRAL")
        binding.actionBtn.setVisible(shouldShowButton)

        // The text is set even when the button is hidden. Unknown states fall back to the item's
        // own button text.
        val buttonText = when {
            state == "TS_NEEDS_AT" -> context.getString(R.string.enable_accessibility)
            state == "TS_NEUTRAL" -> item.buttonText
            else -> item.buttonText
        }
        binding.actionBtn.text = buttonText

        // Unknown states give an empty status, which leads to the status being hidden below.
        val stateText = when (item.state) {
            "TS_NEEDS_AT" -> context.getString(R.string.require_accessibility)
            "TS_FIXED" -> context.getString(R.string.wizard_proceed)
            "TS_NEUTRAL" -> ""
            else -> ""
        }
        binding.status.text = stateText

        // Unknown states use the same dark gray as TS_NEUTRAL.
        val textColor = when (item.state) {
            "TS_NEEDS_AT" -> R.color.red

            "TS_FIXED" -> R.color.green

            "TS_NEUTRAL" -> R.color.darkGray

            else -> R.color.darkGray
        }
        binding.status.setTextColor(ContextCompat.getColor(context, textColor))
        // The status shows only when it has text and the target is not TS_EMAIL, so a TS_FIXED
        // item targeting TS_EMAIL shows neither button nor status.
        val shouldShowStatus = if (binding.status.text.isNotEmpty() && item.target != "TS_EMAIL") true else false
        binding.status.setVisible(shouldShowStatus)
    }

}
