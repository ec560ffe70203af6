/*
 * A final class that declares no members.
 */
package com.lorvalin.yuwen.view.learnmaterial;

public final class MaterialShareHelper {
}
