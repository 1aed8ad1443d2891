/*
 * Shows the numbers as single-choice rows and keeps the one chosen index. NumberDialogContent
 * reads chosenNumber only when its buttons are pressed, so this adapter holds the whole selection.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import app.contacts.PhoneNumber
import com.zenvovo.phoneapp.R

/** A contact's numbers, one of them chosen (at first the default one); a tap chooses a row. */
class NumberListAdapter(private val context: Context, private val numbers: List<PhoneNumber>) :
    RecyclerView.Adapter<NumberListAdapter.Holder>() {

    /**
     * With no default number, indexOfFirst gives -1, which is raised to 0 so the first row starts
     * checked. An empty list keeps 0, and chosenNumber is then null.
     */
    private var chosen = numbers.indexOfFirst { it.isDefault }.coerceAtLeast(0)

    val chosenNumber: PhoneNumber? get() = numbers.getOrNull(chosen)

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun getItemCount() = numbers.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val number = numbers[position]
        holder.view.text = if (number.isDefault) context.getString(R.string.detail_number_default, number.formattedNumber, number.type)
        else number.formattedNumber + "  " + number.type
        holder.view.isChecked = position == chosen
        // A tap stores the holder's current position and redraws every row, so the old row's check
        // clears.
        holder.view.setOnClickListener {
            chosen = holder.bindingAdapterPosition
            notifyDataSetChanged()
        }
    }
}
