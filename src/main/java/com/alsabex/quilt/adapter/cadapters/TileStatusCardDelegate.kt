/*
 * Shows an order status card whose product list is a nested RecyclerView. bind sets the status
 * text and color and formats the order id and purchase date into string templates. It then either
 * installs a ProductAdapter the first time a card view is bound or swaps the product list of the
 * existing adapter. All nested lists bound by one delegate instance share a single recycled view
 * pool, so product rows can move between cards.
 */
package com.alsabex.quilt.adapter.cadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import adapter.BindingDelegate
import adapter.DelegateViewHolder
import app.binding.ConstraintTwoTextBinding
import app.binding.TileStatusCardBinding
import app.support.ViewFinder
import com.alsabex.quilt.repo.model.components.TileStatusCard
import com.alsabex.quilt.utils.BindingViewHolder
import com.alsabex.quilt.utils.SpacingItemDecoration
import com.alsabex.selfcare.au.R
import com.google.android.material.card.MaterialCardView
import maintenance.MaintenanceRepository

class TileStatusCardDelegate(
     val delegate: MaintenanceRepository
    ,
) : BindingDelegate() {
    /**
     * Owned by the delegate rather than by any row, so it outlives individual cards and is handed
     * to every products list in bind.
     */
    val viewPool = RecyclerView.RecycledViewPool()

    override
    val layoutId: Int get() = R.layout.quilt_comp_tile_status_card

    override
    fun isForItem(item: Any): Boolean = item is TileStatusCard

    override
    fun bind(holder: DelegateViewHolder, item: Any, position: Int) {
        val holder: DelegateViewHolder.BindingHolder = (holder as DelegateViewHolder.BindingHolder)
        val component: TileStatusCard = (item as TileStatusCard)
        val binding: TileStatusCardBinding = holder.binding as TileStatusCardBinding
        val context: Context = binding.root.getContext()

        val data = component.data
        binding.orderStatusText.setText(data?.orderStatusText)
        binding.orderStatusText.setTextColor(
            context.getResources().getColor(
                when (data?.orderStatus) {
                    TileStatusCard.Status.Success -> R.color.uiSuccess
                    TileStatusCard.Status.Pending -> R.color.uiWarn
                    else -> R.color.colorPrimary
                }
            )
        )
        // A null orderId, and likewise a null purchaseDate below, is replaced by an empty string
        // so the template is still filled; the order id label then shows with no value.
        binding.orderIdText.setText(
            context.getString(
                R.string.lbl_fmt_order_id,

                data?.orderId ?: "",
            )
        )
        binding.purchaseDateText.setText(
            context.getString(
                R.string.lbl_fmt_purchase_date,
                data?.purchaseDate ?: "",
            )
        )

        val productRecycler = binding.productsRecycler
        productRecycler.setRecycledViewPool(viewPool)
        // Disabling nested scrolling keeps the inner list from scrolling on its own inside the
        // outer list.
        productRecycler.setNestedScrollingEnabled(false)

        // Null data or null products both give an empty list, which binds zero product rows.
        val products: List<TileStatusCard.OrderProduct> = data?.products ?: emptyList()
        val adapter = productRecycler.getAdapter()
        // The adapter is null only on a recycler that has never been bound, so the layout manager
        // and spacing decoration are added once per card view. Adding the decoration on every bind
        // would stack the spacing.
        if (adapter == null) {
            productRecycler.setAdapter(ProductAdapter(products))
            productRecycler.setLayoutManager(LinearLayoutManager(context))
            productRecycler.addItemDecoration(SpacingItemDecoration(
                0.0f,
                8.0f,
                0.0f,
                0.0f,
            ))
        } else {
            // A reused card keeps its adapter, so only the list is swapped and every row is
            // rebound. An adapter of any other type here would throw on the cast.
            val productAdapter: ProductAdapter = (adapter as ProductAdapter)
            productAdapter.products = products
            productAdapter.notifyDataSetChanged()
        }
    }

    override
    fun createBinding(view: View): ViewBinding {
        // hRule is only checked for presence and is not passed to the binding; the root must be a
        // MaterialCardView.
        var missingId: Int = R.id.hRule
        if (ViewFinder.findChildViewById(R.id.hRule, view) != null) {
            missingId = R.id.rvProducts
            val rvProducts = ViewFinder.findChildViewById(R.id.rvProducts, view) as RecyclerView?
            if (rvProducts != null) {
                missingId = R.id.tvOrderId
                val tvOrderId = ViewFinder.findChildViewById(R.id.tvOrderId, view) as TextView?
                if (tvOrderId != null) {
                    missingId = R.id.tvOrderStatus
                    val tvOrderStatus = ViewFinder.findChildViewById(R.id.tvOrderStatus, view) as TextView?
                    if (tvOrderStatus != null) {
                        missingId = R.id.tvPurchaseDate
                        val tvPurchaseDate = ViewFinder.findChildViewById(R.id.tvPurchaseDate, view) as TextView?
                        if (tvPurchaseDate != null) {
                            return TileStatusCardBinding (
                                view as MaterialCardView,
                                rvProducts,
                                tvOrderId,
                                tvOrderStatus,
                                tvPurchaseDate
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

    /**
     * Holds the product list of one card view; bind replaces products and notifies the adapter
     * when that card view is reused.
     */
    inner class ProductAdapter(
        var products: List<TileStatusCard.OrderProduct>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return products.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder: ProductViewHolder = (holder as ProductViewHolder)
            val item: TileStatusCard.OrderProduct = products.get(position)
            val binding: ConstraintTwoTextBinding = holder.binding

            binding.tvTitle.setText(item.productName)
            binding.tvSubtitle.setText(item.price)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself. Price is
            // checked before product name, and missingId names the first missing child in the
            // exception.
            val v: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tile_status_product, parent, false)
            var missingId: Int = R.id.tvPrice
            val tvPrice = ViewFinder.findChildViewById(R.id.tvPrice, v) as TextView?
            if (tvPrice != null) {
                missingId = R.id.tvProductName
                val tvProductName = ViewFinder.findChildViewById(R.id.tvProductName, v) as TextView?
                if (tvProductName != null) {
                    return ProductViewHolder(
                        ConstraintTwoTextBinding(
                            v as ConstraintLayout,
                            tvPrice,
                            tvProductName
                        )
                    )
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(v.getResources().getResourceName(missingId)))
        }

        inner class ProductViewHolder(
            binding: ConstraintTwoTextBinding,
        ) : BindingViewHolder<ConstraintTwoTextBinding, TileStatusCard.OrderProduct>(binding)
    }
}
