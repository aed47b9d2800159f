package com.lanranix.meditations.presentation.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var items: List<T> = ArrayList()

    override fun getItemCount(): Int = items.size

    /**
     * Replace current items with [newItems]
     */
    fun swapObjects(newItems: List<T>) {
        // Keeps the given list by reference and redraws every row, with no per-item change
        // notifications.
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Convenience function for getting an item
     */
    fun get(pos: Int): T = items[pos]
}
