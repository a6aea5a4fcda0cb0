// Stand-in for the header-decor library's adapter type (ca.barrenechea.widget.recyclerview.decoration),
// which no registry here serves: an adapter that gives a sticky header for each item.
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder>
{
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewHolder, int position);
}
