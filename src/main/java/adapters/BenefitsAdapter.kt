/*
 * Shows a mutable list of BenefitsData as rows with an icon and two texts.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.melvilia.airinteractphone.R
import com.melvilia.airinteractphone.data.bean.BenefitsData

/** The recharge screen's benefits: icon, title and content of each item. */
class BenefitsAdapter : RecyclerView.Adapter<BenefitsAdapter.Holder>() {
    /**
     * Each bind reads this list directly; changing or replacing it does not notify RecyclerView,
     * so rows update only after a notify call.
     */
    var items: MutableList<BenefitsData> = mutableListOf()

    /**
     * Views are looked up once per holder, not on every bind; a layout missing any of the three
     * ids makes holder creation fail.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.iv_icon)
        val title: AppCompatTextView = view.findViewById(R.id.tv_title)
        val content: AppCompatTextView = view.findViewById(R.id.tv_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_benefits, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.text = item.title
        holder.content.text = item.content
    }

    override fun getItemCount() = items.size
}
