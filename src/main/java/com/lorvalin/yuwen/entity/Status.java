/*
 * The four states a Resource can report: success, failure, loading and pending.
 */
package com.lorvalin.yuwen.entity;

/**
 * State of a {@link Resource} posted by a ViewModel.
 */
public enum Status {
    SUCCESS, FAILED, LOADING, PENDING
}
