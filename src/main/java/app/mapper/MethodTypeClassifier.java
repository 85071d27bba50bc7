/*
 * Sorts an annotation-processing method element into getter, setter, adder, presence checker or
 * other, using its name prefix and, for getters, its return type. classifyMethod tries the checks
 * in a fixed order and returns the first match. Only isGetter looks beyond the name, and it uses
 * qualifiedNameOf to spot a boxed Boolean return.
 */
package app.mapper;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.SimpleElementVisitor6;
import javax.lang.model.util.SimpleTypeVisitor6;

import org.mapstruct.ap.spi.MethodType;

public class MethodTypeClassifier implements MethodTypeResolver {

    /**
     * Returns the qualified name of the given type mirror if it is a declared type, e.g. for a
     * {@link java.util.List} it will return {@code java.util.List}; for any other type it returns {@code null}.
     */
    public static String qualifiedNameOf(TypeMirror type) {
        // The visitor's default result is null, so any type that is not declared, such as a
        // primitive, array or void, comes back as null.
        DeclaredType declaredType = type.accept(new SimpleTypeVisitor6<DeclaredType, Void>() {
            @Override
            public DeclaredType visitDeclared(DeclaredType t, Void p) {
                return t;
            }
        }, null);
        if (declaredType == null) {
            return null;
        } else {
            // Only a type element passes; any other element kind gives null, and so does the
            // method.
            TypeElement typeElement = declaredType.asElement().accept(new SimpleElementVisitor6<TypeElement, Void>() {
                @Override
                public TypeElement visitType(TypeElement e, Void p) {
                    return e;
                }
            }, null);
            return typeElement != null ? typeElement.getQualifiedName().toString() : null;
        }
    }

    /**
     * The four prefixes cannot overlap, so each name matches at most one check. A getter can still
     * fail on its return type; for example, a void getFoo() is not a getter and, matching nothing
     * else, becomes OTHER.
     */
    @Override
    public MethodType classifyMethod(ExecutableElement executableElement) {
        if ( isGetter( executableElement ) ) {
            return MethodType.GETTER;
        }
        else if ( isSetter( executableElement ) ) {
            return MethodType.SETTER;
        }
        else if ( isAdder( executableElement ) ) {
            return MethodType.ADDER;
        }
        else if ( isPresenceChecker( executableElement ) ) {
            return MethodType.PRESENCE_CHECKER;
        }
        else {
            return MethodType.OTHER;
        }
    }

    /**
     * Tests the name only; parameters and return type are not inspected, and a name that is just
     * "add" fails the length check.
     */
    public boolean isAdder(ExecutableElement method) {
        String methodName = method.getSimpleName().toString();
        return methodName.startsWith( "add" ) && methodName.length() > 3;
    }

    public boolean isGetter(ExecutableElement method) {
        String methodName = method.getSimpleName().toString();

        // A name of exactly "get" is rejected by the length check even if it returns a value.
        boolean isGetterMethod = methodName.startsWith( "get" ) && methodName.length() > 3 &&
            method.getReturnType().getKind() != TypeKind.VOID; // void getter() is not valid
        boolean isIsGetterMethod = methodName.startsWith( "is" ) && methodName.length() > 2;
        // Accepts both the primitive boolean and the boxed type; for example, isOpen() returning
        // int is not a getter.
        boolean returnTypeIsBoolean = method.getReturnType().getKind() == TypeKind.BOOLEAN ||
            "java.lang.Boolean".equals( qualifiedNameOf( method.getReturnType() ) );

        return isGetterMethod || ( isIsGetterMethod && returnTypeIsBoolean );
    }

    /**
     * Tests the name only; a bare "has" is rejected by the length check.
     */
    public boolean isPresenceChecker(ExecutableElement method) {
        String methodName = method.getSimpleName().toString();

        boolean hasMethod = methodName.startsWith( "has" ) && methodName.length() > 3;

        return hasMethod;
    }

    /**
     * Tests the name only, so any name longer than "set" that starts with it counts, whatever its
     * parameters.
     */
    public boolean isSetter(ExecutableElement method) {
        String methodName = method.getSimpleName().toString();
        return methodName.startsWith( "set" ) && methodName.length() > 3;
    }



}
