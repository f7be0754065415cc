/*
 * Contract for checking whether a class is supported and resolving it to a ResolvedClass.
 */
package unnamed;

interface ClassResolver {
   boolean supports(Class<?> cls);

   ResolvedClass resolve(Class<?> cls);
}
