/*
 * Defines data-binding property id 0, which the mapper names "_all".
 */
package com.lorvalin.yuwen;

public class BindingBr {
  public static final int ALL = 0;
}
