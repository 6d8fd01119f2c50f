package sdk;

import java.lang.reflect.Method;

/**
 * Handed in by the caller of app.util.CommonUtils.initializeKeyset: finds a method from the two
 * (encoded) names it is given, or answers null when there is none.
 */
public interface MethodResolver {

    Method resolve(String className, String methodName);
}
