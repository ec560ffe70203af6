package com.lorvalin.yuwen.entity;

/**
 * Empty event class whose instances carry no data beyond their type.
 */
public class MainPosCloseEvent {
}
