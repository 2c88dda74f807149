/*
 * Records the printer tapped in the selection dialog in the activity's shared selectedPrinter
 * field, which PrinterConfirmListener later reads.
 */
package com.cyvevex.face360;

import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.PrinterInfo;

class PrinterSelectListener
  implements DialogInterface.OnClickListener
{
  private final ArrayList<PrinterInfo> printers;
  final PreviewPrintActivity activity;

  PrinterSelectListener(PreviewPrintActivity activity, ArrayList<PrinterInfo> printers)
  {
    this.activity = activity;
    this.printers = printers;
  }

  @Override
  public void onClick(DialogInterface dialog, int index)
  {
    // The index is the list position, so printers must be in the order the dialog shows them.
    this.activity.selectedPrinter = this.printers.get(index);
  }
}
