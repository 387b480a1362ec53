/*
 * Keeps elements in a linked list ordered by descending priority, with equal priorities kept in
 * insertion order. Only addItem inserts; get, set and removeAt address positions within that
 * order.
 */
package com.dratetor.router.utils

import java.util.AbstractList
import java.util.LinkedList

/**
 * 按优先级排列的列表：优先级高的在前，同优先级按添加顺序排列
 */
class PriorityList<T>(var mDefaultPriority: Int = 0) : AbstractList<T>() {
    /**
     * Each element is wrapped with its priority. set replaces only the data, so the node keeps its
     * priority and position.
     */
    private val mList = LinkedList<Node<T>>()
    private inner class Node<T>(var priority: Int, var data: T)

    override fun removeAt(i: Int): T {
        return mList.removeAt(i).data
    }

    override val size: Int
        get() = mList.size

    /**
     * Scans from the head and inserts before the first node with strictly lower priority, or
     * appends if there is none. With priorities 5,3,3, adding 4 gives 5,4,3,3, and adding 3 lands
     * after both existing 3s. Null items are rejected with false.
     */
    fun addItem(item: T, priority: Int = 0): Boolean {
        if (item == null) {
            return false
        }
        val node = Node<T>(priority, item)
        if (mList.isEmpty()) {
            mList.add(node)
            return true
        }
        val it = mList.listIterator()
        var next: Node<T>
        while (it.hasNext()) {
            next = it.next()
            if (next.priority < node.priority) {
                // 遇到优先级更低的节点时，插入到它之前
                it.previous()
                it.add(node)
                return true
            }
        }
        mList.addLast(node)
        return true
    }

    override operator fun set(index: Int, element: T): T {
        val data = mList[index].data
        mList[index].data = element
        return data
    }

    override operator fun get(index: Int): T {
        return mList[index].data
    }

    fun getPriority(index: Int): Int {
        return mList[index].priority
    }
}
