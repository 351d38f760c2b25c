package com.galbevan.sparksmart.helper;

/**
 * View holder side of a drag list: told when its row is picked up and when it is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
