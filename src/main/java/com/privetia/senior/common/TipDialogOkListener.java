package com.privetia.senior.common;

/** Closes the dialog, as its cancel button does. */
class TipDialogOkListener extends DialogCancelListener {

	TipDialogOkListener(CommonDialog dialog) {
		super(dialog);
	}
}
