/*
 * Lists answering styles as rows with a radio button, and checks the row whose key equals the
 * display name of the style saved in preferences. The public items list is read for binding, for
 * counting and for click lookups, and AnsweringStyleDiffCallbackList reads it as the old list. A
 * tap on a row, or its radio turning on, passes that style and the holder's current adapter
 * position to onStyleChecked.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ApplicationHolder
import utils.prefs
import app.utils.setVisible
import app.utils.show
import com.zenvovo.phoneapp.R
import com.zenvovo.phoneapp.databinding.AnsweringStyleItemBinding
import com.zenvovo.phoneapp.ui.activities.AnsweringStyle
import java.util.ArrayList

class AnsweringStyleAdapter(
    items: ArrayList<AnsweringStyle.Style>,
    context: Context,
    private val onStyleChecked: (style: AnsweringStyle.Style, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable so that a new list can be swapped in; getItemCount and every lookup read it at call
     * time.
     */
    var items: List<AnsweringStyle.Style> = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        val binding =
            AnsweringStyleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AnsweringStyleHolder(binding).also { holder ->
            holder.binding.root.setOnClickListener {
                // getOrNull skips taps while the holder has no valid position (NO_POSITION is -1),
                // for example during a removal animation.
                items.getOrNull(holder.bindingAdapterPosition)?.let { onStyleChecked.invoke(it, holder.bindingAdapterPosition) }
            }

            // Reports only the off-to-on change, so a radio that goes off during rebinding sends
            // nothing.
            holder.binding.radio.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    items.getOrNull(holder.bindingAdapterPosition)?.let { onStyleChecked.invoke(it, holder.bindingAdapterPosition) }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[holder.bindingAdapterPosition]
        with((holder as AnsweringStyleHolder).binding) {
            linearAnswerStyle.show()
            // The key serves as the visible title and is also the value compared with the stored
            // style's display name further down.
            title.text = model.key
            description.run {
                text = model.description
                // The description line is hidden when its text is empty and shown otherwise.
                setVisible(text.isNotEmpty())
            }
            // The stored style key is matched by its display name; without an application nothing is checked
            radio.isChecked = (ApplicationHolder.application?.let { application ->
                (application.prefs().getString("ans_style", "AS_MATERIAL_3") ?: "AS_MATERIAL_3")
                    .let { key ->
                        when (key) {
                            "AS_DEFAULT" -> application.getString(R.string.answer_style_1)
                            "AS_MATERIAL_3" -> application.getString(R.string.answer_style_9)
                            "AS_GOOGLE_L" -> application.getString(R.string.answer_style_2)
                            "AS_ASUS" -> application.getString(R.string.answer_style_3)
                            "AS_HUAWEI" -> application.getString(R.string.answer_style_4)
                            "AS_IPHONE" -> application.getString(R.string.answer_style_5)
                            "AS_SAMSUNG" -> application.getString(R.string.answer_style_6)
                            "AS_SIMPLE_YOU" -> application.getString(R.string.answer_style_7)
                            "AS_SWIPE" -> application.getString(R.string.answer_style_8)
                            else -> application.getString(R.string.answer_style_1)
                        }
                    }
            } ?: "") == model.key
        }
    }

    class AnsweringStyleHolder(val binding: AnsweringStyleItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
