/*
 * Holds a reference to a PreviewPrintActivity and nothing else.
 */
package com.cyvevex.face360;

final class PrintDialogHolder
{
	final PreviewPrintActivity activity;

	PrintDialogHolder(PreviewPrintActivity activity)
	{
		this.activity = activity;
	}
}
