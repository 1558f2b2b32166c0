/*
 * Binds the paged transactions to a RecyclerView, plus one extra row at the end for the
 * page-loading state. The networkState setter decides whether that row exists and tells the
 * adapter to insert, remove or redraw it at index super.getItemCount(), the number of paged items.
 * Layout ids serve as view types, and onCreateViewHolder picks the holder kind from them.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSphereTransactionBinding
import app.databinding.ProgressBinding
import app.datetime.formatWithPattern
import com.alsabex.selfcare.au.R
import com.alsabex.selfcare.util.ViewBindingUtils
import com.alsabex.selfcare.v2.sphere.service.model.Transaction

/**
 * The paged card transactions. While a page loads or after it failed, one more row below them
 * shows the progress or the error. A tap on a transaction goes to [onClick] with its position.
 */
class TransactionsRecyclerAdapter(val onClick: (Transaction?, Int) -> Unit) :
    PagedListAdapter<Transaction, RecyclerView.ViewHolder>(TransactionDiff) {

    /**
     * The state row is compared before and after the change. For example, with 20 paged items,
     * going from null to loading inserts row 20, going from loading to failed changes row 20, and
     * going to SUCCESS removes row 20.
     */
    var networkState: NetworkState? = null
        set(value) {
            val hadStateRow = hasStateRow()
            field = value
            when {
                hadStateRow && !hasStateRow() -> notifyItemRemoved(super.getItemCount())
                !hadStateRow && hasStateRow() -> notifyItemInserted(super.getItemCount())
                hasStateRow() -> notifyItemChanged(super.getItemCount())
            }
        }

    /**
     * The row exists for any non-null state other than SUCCESS. Both null and SUCCESS hide it.
     */
    private fun hasStateRow() = networkState != null && networkState?.status != NetworkState.Status.SUCCESS

    override fun getItemCount() = super.getItemCount() + if (hasStateRow()) 1 else 0

    /**
     * itemCount includes the state row, so the last position is the state row only while
     * hasStateRow holds.
     */
    override fun getItemViewType(position: Int) =
        if (hasStateRow() && position == itemCount - 1) R.layout.item_sphere_network_state else R.layout.item_sphere_transaction

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == R.layout.item_sphere_network_state) {
            StateHolder(DataBindingUtil.inflate(inflater, viewType, parent, false))
        } else {
            TransactionHolder(DataBindingUtil.inflate(inflater, viewType, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TransactionHolder -> holder.bind(getItem(position))
            is StateHolder -> holder.bind(networkState)
        }
    }

    inner class TransactionHolder(private val binding: ItemSphereTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(transaction: Transaction?) {
            // The listener is set before the null check. A placeholder row, whose page is not
            // loaded yet, still reports its position, with a null transaction.
            binding.root.setOnClickListener { onClick(transaction, adapterPosition) }
            if (transaction == null) return
            ViewBindingUtils.loadImage(binding.icon, transaction.merchant.image.url, R.drawable.ic_no_transactions)
            binding.description.text = transaction.merchant.name
            // Credits are shown with a plus sign.
            val amount = transaction.amount.billingAmount.format(false)
            // The billing amount is formatted without its code; credits get a leading plus, and
            // debits are shown as formatted.
            binding.amount.text = if (transaction.type == Transaction.Type.CREDIT) "+$amount" else amount
            // The day and short month only, for example "5 Mar".
            binding.date.text = transaction.date.formatWithPattern("d MMM")
            binding.status.text = transaction.status.value
            binding.reference.text = transaction.reference
        }
    }

    class StateHolder(private val binding: ProgressBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(state: NetworkState?) {
            // Any state other than FAILED, including null, shows the progress bar. The message
            // text is set either way.
            val failed = state?.status == NetworkState.Status.FAILED
            binding.progressBar.visibility = if (failed) View.GONE else View.VISIBLE
            binding.errorMsg.visibility = if (failed) View.VISIBLE else View.GONE
            binding.errorMsg.text = state?.message
        }
    }

    /** Transactions are the same row when their ids match. */
    object TransactionDiff : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction) = oldItem.id == newItem.id
        /**
         * Only id and status are compared, so a same-id transaction whose other fields change
         * keeps its old row contents.
         */
        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction) =
            oldItem.id == newItem.id && oldItem.status == newItem.status
    }
}
