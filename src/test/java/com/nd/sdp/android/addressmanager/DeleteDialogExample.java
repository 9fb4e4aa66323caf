/*
 * Builds a DeleteDialog with a title, a message and both button labels through chained setters,
 * shows it, and returns it so the caller can inspect it.
 */
package com.nd.sdp.android.addressmanager;

import android.content.Context;

import com.nd.sdp.android.addressmanager.view.DeleteDialog;

/** Example: a screen asks before it deletes an address. */
public class DeleteDialogExample {
    /**
     * The setters each return the dialog, which allows the chain. show() runs before the return,
     * so the caller always receives a dialog that is already showing.
     */
    public static DeleteDialog askDelete(Context context, DeleteDialog.OnDialogListener listener) {
        DeleteDialog dialog = new DeleteDialog(context, listener)
                .setTitle("Delete address")
                .setMsg("Delete this address?")
                .setLeftBtnText("Keep")
                .setRightBtnText("Delete");
        dialog.show();
        return dialog;
    }
}
