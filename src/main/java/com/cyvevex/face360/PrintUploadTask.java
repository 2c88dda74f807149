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
  private final String jobTitle;
  private final String token;
  final PreviewPrintActivity activity;

  PrintUploadTask(PreviewPrintActivity activity, String token, File htmlFile, String jobTitle)
  {
    this.activity = activity;
    this.token = token;
    this.htmlFile = htmlFile;
    this.jobTitle = jobTitle;
  }

  @Override
  public void onTaskStart()
  {
    this.activity.showLoading();
  }

  @Override
  public void onTaskWork()
  {
    // The job id is the file name without ".html", for example "photo_1.html" becomes "photo_1".
    // The content type is fixed to text/html.
    this.uploadResult = CloudPrintApi.submitPrintJob(this.activity, this.token, this.htmlFile.getName().replace(".html", ""), this.jobTitle, this.htmlFile.getAbsolutePath(), "text/html");
  }

  @Override
  public void onTaskEnd()
  {
    this.activity.hideLoading();
    // null means no response and keeps the activity open. Any response, success or not, closes it
    // after its message.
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
        // "Error!" is prefixed directly, with no space before the server message.
        String str = "Error!" + this.uploadResult.getMessage();
        this.activity.showToastText(str);
      }
      this.activity.finish();
    }
  }
}
