/*
 * Callback for a selected attachment in an attachments tree.
 */
package com.belsaro.gcatalog.android.gui.listener;

import com.belsaro.gcatalog.android.model.Attachments;

public interface OnClickTreeAttachmentsListener {
    public void onItemClick(Attachments element);
}
