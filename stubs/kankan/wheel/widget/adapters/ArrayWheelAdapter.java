/*
 * Stand-in for the kankan wheel picker's array adapter, which no registry serves: the items that
 * a WheelView shows.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        return items[index].toString();
    }
}
