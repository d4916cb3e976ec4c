/*
 * Generic RecyclerView adapter in which subclasses supply item lookup, view binding inflation and
 * binding logic, while the base creates holders and routes row clicks. Clicks look up the item at
 * click time and pass it, with its position, to itemClickListener.
 */
package cn.calrorix.hh.base.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.calrorix.hh.base.ext.setSafeOnClickListener

abstract class SimpleAdapter<T,VB : ViewBinding> : RecyclerView.Adapter<SimpleViewHolder<VB>>() {
    abstract fun getItemForPosition(position: Int): T

    abstract fun bindView(binding: VB, item: T, position: Int)

    abstract val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> VB

    var itemClickListener : ((T, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: ((T, Int) -> Unit)){
        itemClickListener = listener
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<VB>, position: Int) {
        val itemForPosition = getItemForPosition(position)

        bindView(

            holder.binding,
            itemForPosition,
            position
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<VB> {
        // The abstract property is read once into a local before it is invoked.
        val bindingInflater = bindingInflater
        val inflater = LayoutInflater.from(parent.context)

        val binding = bindingInflater.invoke(
            inflater,
            parent,
            false
        )

        val holder = SimpleViewHolder(
            binding
        )


        // One listener is set per holder when it is created, so the position is read at click time
        // rather than captured at bind time.
        holder.itemView.setSafeOnClickListener {

            // NO_POSITION means the row has been removed or is awaiting a layout pass, so the
            // click is ignored.
            if (holder.bindingAdapterPosition ==  RecyclerView.NO_POSITION)
                return@setSafeOnClickListener

            // Any exception from getItemForPosition or the listener is printed instead of crashing
            // the click handler.
            runCatching {
                val itemForPosition = getItemForPosition(holder.bindingAdapterPosition)
                itemClickListener?.invoke(itemForPosition, holder.bindingAdapterPosition)
            }.onFailure { it.printStackTrace() }

        }
        return holder
    }
}
