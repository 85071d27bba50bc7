/*
 * Defines the one method that maps a method element to a MethodType.
 */
package app.mapper;

import javax.lang.model.element.ExecutableElement;

import org.mapstruct.ap.spi.MethodType;

public interface MethodTypeResolver {

    MethodType classifyMethod(ExecutableElement executableElement);

}
