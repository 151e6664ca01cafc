/*
 * Shows a fixed array of string resource ids as text rows; each id is both the row's label and the
 * value passed to the listener on a tap.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SettingItemClickHandler
import com.melvilia.airinteractphone.R

/** The settings function list: cancel account and check for update; a tap goes to [mListener]. */
class SettingFunctionAdapter : RecyclerView.Adapter<SettingFunctionAdapter.Holder>() {
    var mListener: SettingItemClickHandler? = null

    class Holder(val name: AppCompatTextView) : RecyclerView.ViewHolder(name)

    /**
     * The item layout's root must itself be an AppCompatTextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_setting_function, parent, false) as AppCompatTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.setText(ITEMS[position])
        /**
         * mListener is read when the tap happens, so a listener set after binding still gets taps;
         * while it is null, taps do nothing.
         */
        holder.name.setOnClickListener { mListener?.onItemClick(ITEMS[position]) }
    }

    override fun getItemCount() = ITEMS.size

    companion object {
        val ITEMS = intArrayOf(R.string.setting_cancel_account, R.string.setting_check_update)
    }
}
