package com.game.sdk.domain;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class whose names must survive code shrinking. */
@Retention(RetentionPolicy.CLASS)
public @interface NotProguard {
}
