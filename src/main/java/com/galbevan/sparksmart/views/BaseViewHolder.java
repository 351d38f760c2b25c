/*
 * Each lookup goes through getView, which calls findViewById once per id and then serves the view
 * from a SparseArray. This makes repeated binds of a recycled row cheap. The setters cast the
 * cached view to the type they need.
 */
package com.galbevan.sparksmart.views;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView holder that finds a row's child views by id once, keeps them, and sets their
 * text, colour, image and click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; this holder's itemView owns every entry.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is stored as null, so it is looked up again each time, and the setters then
        // throw NullPointerException.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: an id that belongs to a view of the wrong type fails with
        // ClassCastException at the assignment in the setter, not here.
        return (T) view;
    }

    public void setText(int viewId, int stringRes) {
        TextView tv = getView(viewId);
        // stringRes is a string resource id, not text to display; the CharSequence overload below
        // shows text as given.
        tv.setText(stringRes);
    }

    public void setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }

    public void setImageResource(int viewId, int drawableRes) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableRes);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
