// Stand-in for the wheel view of com.bigkoo.pickerview: a small working replacement, a wheel of
// items that reports the index of the item it stops on.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
