// Stand-in for the JFormDesigner annotation com.jformdesigner.annotations.PropertyDesc (no registry
// serves it): design-time description of one bean property.
package com.jformdesigner.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface PropertyDesc {
	String name();

	String description() default "";

	boolean preferred() default false;
}
