/*
 * Callback for header button clicks; XListViewHeader passes 1, 2 or 3.
 */
package com.iss.net6543.ui.custom.list;

public interface OnHeaderClickListener {
    void onHeaderClickListener(int mCurrentPosition);
}
