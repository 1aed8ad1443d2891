/*
 * Lists call button styles as rows with a title, a description and a radio button, where the radio
 * is checked when the style's name equals the name stored in preference. Each holder gets a row
 * click listener and a CallButtonCheckListener. That listener reads the style at the holder's
 * position from styles and passes the style and position to onStyleSelected.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenvovo.phoneapp.data.model.CallButtonStyle
import com.zenvovo.phoneapp.utils.jolthelpers.JoltPreference

import callbacks.StyleSelectCallback
import com.zenvovo.phoneapp.databinding.AnsweringStyleItemBinding
import app.utils.setVisible
import app.utils.show
import listeners.ButtonClickListener

/**
 * Adapter class for showing a list of styles for call button
 */
class CallButtonStyleAdapter(
    val preference: JoltPreference,
    styles: ArrayList<CallButtonStyle>,
    context: Context,
    onStyleSelected: StyleSelectCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read live by getItemCount, by binding, by CallButtonCheckListener and by
     * CallButtonStyleDiffCallback, which treats it as the old list, so it must keep the old
     * contents until a diff is computed.
     */
    var styles: MutableList<CallButtonStyle> = styles
    val onStyleSelected: (CallButtonStyle, Int) -> Unit = onStyleSelected

    override fun getItemCount(): Int = styles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AnsweringStyleItemBinding.inflate(inflater, parent, false)
        val viewHolder = CallButtonStyleViewHolder(binding)
        viewHolder.itemView.setOnClickListener(ButtonClickListener(1, this, viewHolder))
        // Only a change the user presses reaches onStyleSelected, so setting isChecked while
        // binding does not fire it.
        viewHolder.binding.radio.setOnCheckedChangeListener(CallButtonCheckListener(this, viewHolder))
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row is chosen by the holder's bindingAdapterPosition, not by the position argument.
        val style = styles[holder.bindingAdapterPosition]
        val binding = (holder as CallButtonStyleViewHolder).binding
        binding.linearAnswerStyle.show()
        binding.title.text = style.name
        binding.description.text = style.info
        // An empty info, length 0, hides the description line.
        binding.description.setVisible(style.info.length > 0)
        binding.radio.isChecked = style.name == preference.getCallButtonStyleName()
    }

    class CallButtonStyleViewHolder(
        val binding: AnsweringStyleItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
