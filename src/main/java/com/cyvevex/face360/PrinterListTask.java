/*
 * Fetches the printers available to an access token through CloudPrintApi as a TaskCallback:
 * onTaskWork fills the printers field and onTaskEnd, after hiding the loading view, reports one of
 * three outcomes.
 */
package com.cyvevex.face360;

import java.util.ArrayList;

import unnamed.TaskCallback;
import unnamed.CloudPrintApi;
import unnamed.PrinterInfo;

class PrinterListTask
  implements TaskCallback
{
  private ArrayList<PrinterInfo> printers;
  private final String token;
  final PreviewPrintActivity activity;

  PrinterListTask(PreviewPrintActivity activity, String token)
  {
    this.activity = activity;
    this.token = token;
  }

  @Override
  public void onTaskStart()
  {
    this.activity.showLoading();
  }

  @Override
  public void onTaskWork()
  {
    this.printers = CloudPrintApi.listPrinters(this.activity, this.token);
  }

  @Override
  public void onTaskEnd()
  {
    this.activity.hideLoading();
    // null means the request failed, an empty list means no printer, and otherwise the list and
    // the same token go to the selection dialog.
    if (this.printers == null)
    {
      this.activity.showToast(R.string.info_server_error);
    }
    else if (this.printers.size() > 0)
    {
    	this.activity.showPrinterDialog(this.printers, this.token);
    }
    else
    {
      this.activity.showToast(R.string.info_no_printer);
    }
  }
}
