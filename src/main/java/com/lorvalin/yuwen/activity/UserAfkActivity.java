/*
 * Abstract subclass of BaseActivity that adds no members of its own; screens extend it as a shared
 * parent.
 */
package com.lorvalin.yuwen.activity;

public abstract class UserAfkActivity extends BaseActivity {
}
