// Stand-in for androidx databinding-runtime's BindingBuildInfo (not served): marker annotation of a data-binding build.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface BindingBuildInfo {
}
