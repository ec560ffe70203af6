/*
 * Declares a final class in the dialog package with no members.
 */
package com.lorvalin.yuwen.view.dialog;

public final class ResultDialogConstants {
}
