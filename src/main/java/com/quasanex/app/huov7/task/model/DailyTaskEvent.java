package com.quasanex.app.huov7.task.model;

/**
 * EventBus event: a daily task (such as sharing) was done, so task views can refresh.
 */
public class DailyTaskEvent {
}
