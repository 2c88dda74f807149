package com.cyvevex.face360;

import android.content.DialogInterface;

class PrinterConfirmListener
  implements DialogInterface.OnClickListener
{
  private final String jobTitle;
  final PreviewPrintActivity activity;

  PrinterConfirmListener(PreviewPrintActivity previewprntactivity, String jobTitle)
  {
    this.activity = previewprntactivity;
    this.jobTitle = jobTitle;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
	  // Prints to whichever printer PrinterSelectListener recorded last.
	  this.activity.printFile(this.activity.selectedPrinter.getId(), this.jobTitle);
	    dialog.dismiss();
  }
}
