// Stand-in for the wheel view of com.bigkoo.pickerview: a small working replacement, a wheel of
// items that reports the index of the item it stops on.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * The items of a wheel, shown by their toString().
 */
public class ArrayWheelAdapter {

    private final List<?> items;

    public ArrayWheelAdapter(List<?> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }
}
