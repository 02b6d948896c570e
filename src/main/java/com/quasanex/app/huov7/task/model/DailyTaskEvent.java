/*
 * Declares no fields, so an instance carries nothing but its type.
 */
package com.quasanex.app.huov7.task.model;

public class DailyTaskEvent {
}
