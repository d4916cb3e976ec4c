/*
 * Holder that keeps the row's view binding and uses its root as the item view.
 */
package cn.calrorix.hh.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class SimpleViewHolder<out VB : ViewBinding>(val binding: VB) :
    RecyclerView.ViewHolder(binding.root)
