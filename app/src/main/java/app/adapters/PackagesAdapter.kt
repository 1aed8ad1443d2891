/*
 * A ListAdapter of billing ProductDetails. Each row shows the product name, with a check on the
 * selected position. The caller sets selected in answer to onPick, and setting it redraws all
 * rows.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.utils.inflate
import com.android.billingclient.api.ProductDetails
import com.zenvovo.phoneapp.databinding.ProPackageItemBinding

/** The lifetime packages of the Pro screen; a tap on a row picks it ([onPick] gets its position). */
class PackagesAdapter(private val onPick: (Int) -> Unit) :
    ListAdapter<ProductDetails, PackagesAdapter.PackageHolder>(object : DiffUtil.ItemCallback<ProductDetails>() {
        override fun areItemsTheSame(oldItem: ProductDetails, newItem: ProductDetails) = oldItem.productId == newItem.productId
        /**
         * Contents compare only productId, so a new ProductDetails for the same product does not
         * rebind its row.
         */
        override fun areContentsTheSame(oldItem: ProductDetails, newItem: ProductDetails) = oldItem.productId == newItem.productId
    }) {

    // -1 means no row is checked.
    var selected = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // The listener is set once per holder and reads the position at click time. It ignores -1,
    // which a row being removed or not yet laid out reports.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PackageHolder(parent.inflate(ProPackageItemBinding::inflate, false)).also { holder ->
            holder.binding.root.setOnClickListener { if (holder.bindingAdapterPosition >= 0) onPick(holder.bindingAdapterPosition) }
        }

    override fun onBindViewHolder(holder: PackageHolder, position: Int) {
        holder.binding.name.text = getItem(position).name
        holder.binding.name.isChecked = position == selected
    }

    class PackageHolder(val binding: ProPackageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
