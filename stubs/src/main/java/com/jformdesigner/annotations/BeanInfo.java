// Stand-in for the JFormDesigner annotation com.jformdesigner.annotations.BeanInfo (no registry serves
// it): design-time bean information, kept in the class file only.
package com.jformdesigner.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BeanInfo {
	String description() default "";

	boolean isContainer() default false;

	PropertyDesc[] properties() default {};
}
