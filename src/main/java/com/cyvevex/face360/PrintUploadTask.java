/*
 * Submits an HTML file as a print job through CloudPrintApi, driven as a TaskCallback: the loading
 * view shows at start, onTaskWork stores the PrintResult in a field, and onTaskEnd reads that
 * field to report the outcome.
 */
package com.cyvevex.face360;

import java.io.File;

import unnamed.TaskCallback;
import unnamed.CloudPrintApi;
import unnamed.PrintResult;

class PrintUploadTask
  implements TaskCallback
{
  private PrintResult uploadResult;
  private final File htmlFile;
  private final String token;
  private final String printerId;
  final PreviewPrintActivity activity;

  PrintUploadTask(PreviewPrintActivity activity, String printerId, File htmlFile, String token)
  {
    this.activity = activity;
    this.printerId = printerId;
    this.htmlFile = htmlFile;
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
    // The job title is the file name with every ".html" removed, e.g. "card.html" becomes "card".
    this.uploadResult = CloudPrintApi.submitPrintJob(this.activity, this.printerId, this.htmlFile.getName().replace(".html", ""), this.token, this.htmlFile.getAbsolutePath(), "text/html");
  }

  @Override
  public void onTaskEnd()
  {
    this.activity.hideLoading();
    // The activity stays open only in this case; any non-null result, success or not, finishes it
    // after the toast.
    if (this.uploadResult == null)
    {
      this.activity.showToast(R.string.info_server_error);
    }
    else
    {
      if (this.uploadResult.isSuccess())
      {
        this.activity.showToastText(this.uploadResult.getMessage());
      }
      else
      {
        String message = "Error!" + this.uploadResult.getMessage();
        this.activity.showToastText(message);
      }
      this.activity.finish();
    }
  }
}
