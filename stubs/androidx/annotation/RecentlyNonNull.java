// Stand-in for androidx.annotation.RecentlyNonNull, which ships only in the Android SDK's compile-time
// android.jar (not in the androidx.annotation artifacts, nor in Robolectric's android-all): marks a
// value as not null.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
