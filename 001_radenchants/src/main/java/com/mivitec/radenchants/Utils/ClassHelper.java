/*
 * Reports whether a class, any class above it, or any interface reached through them has a simple
 * name equal to the given string, searching depth-first by recursion.
 */
package com.mivitec.radenchants.Utils;

public class ClassHelper {
        public static boolean hasClassType(String itemClass, Class<?> currentClass) {
            // Only the simple name is compared, so same-named types in different packages all
            // match.
            if(currentClass.getSimpleName().equals(itemClass))
                return true;
            else {
                // The superclass chain is searched before interfaces; recursion stops where
                // getSuperclass returns null.
                if(currentClass.getSuperclass() != null && hasClassType(itemClass, currentClass.getSuperclass()))
                    return true;
                else  if(currentClass.getInterfaces().length > 0) {
                    for (Class<?> currentInterface : currentClass.getInterfaces()) {
                        if(hasClassType(itemClass, currentInterface))
                            return true;
                    }
                }
            }
            return false;
    }
}
