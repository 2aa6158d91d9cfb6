package com.privetia.senior.common;

/** Closes the dialog, as its cancel button does. */
class DialogOkListener extends DialogCancelListener {

	DialogOkListener(CommonDialog dialog) {
		super(dialog);
	}
}
