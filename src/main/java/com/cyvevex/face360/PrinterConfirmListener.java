/*
 * Confirm button of the printer dialog: prints the file to the printer stored in the activity's
 * selectedPrinter, reusing the token, then dismisses the dialog.
 */
package com.cyvevex.face360;

import android.content.DialogInterface;

class PrinterConfirmListener
  implements DialogInterface.OnClickListener
{
  private final String token;
  final PreviewPrintActivity activity;

  PrinterConfirmListener(PreviewPrintActivity activity, String token)
  {
    this.activity = activity;
    this.token = token;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  // Requires selectedPrinter to have been set beforehand, as PrinterSelectListener does on a
	  // list tap.
	  this.activity.printFile(this.activity.selectedPrinter.getId(), this.token);
	    dialog.dismiss();
  }
}
