package com.cyvevex.face360;

/**
 * Holds only a reference to the activity.
 */
final class PrintDialogHolder
{
	final PrintDialogActivity activity;

	PrintDialogHolder(PrintDialogActivity printdialogactivity)
	{
		this.activity = printdialogactivity;
	}
}
