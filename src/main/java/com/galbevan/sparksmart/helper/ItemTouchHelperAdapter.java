package com.galbevan.sparksmart.helper;

/**
 * Adapter side of a drag/swipe list: SimpleItemTouchHelperCallback reports moves and swipes here.
 */
public interface ItemTouchHelperAdapter {

    /** A dragged row passed over another; returns true when the move was made. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** A row was swiped away. */
    void onItemDismiss(int position);
}
