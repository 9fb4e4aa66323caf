package com.nd.social.rbac.aspect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the RBAC component's annotation (the annotation only; no aspect weaves it).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RbacCheck {
    String code();

    String componentId();
}
