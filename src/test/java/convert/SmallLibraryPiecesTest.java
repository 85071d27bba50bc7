/*
 * Tests three pieces with no Android class. A JNA enum converter is registered in a
 * DefaultTypeMapper. MethodTypeClassifier is run over methods that javac compiles in memory from a
 * string. RetryPolicy2's read timeout is checked for three request timeouts.
 */
package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.mapper.MethodTypeClassifier;

import com.sun.jna.DefaultTypeMapper;
import com.sun.source.util.JavacTask;

import downloader.RequestContext;
import downloader.RequestInfo;
import downloader.RequestSettings;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.Test;
import org.mapstruct.ap.spi.MethodType;

import network.RetryPolicy2;

/** The pieces with no Android class: the JNA enum converter, the mapper's method classifier, the retry policy. */
public class SmallLibraryPiecesTest {

    /**
     * Two constants make ordinals 0 and 1 valid and 2 out of range.
     */
    enum Mode { OFF, ON }

    @Test
    public void enumOrdinalConverterMapsEnumsToOrdinalsInAJnaTypeMapper() {
        DefaultTypeMapper mapper = new DefaultTypeMapper();
        mapper.addTypeConverter(Mode.class, new EnumOrdinalConverter<>(Mode.class));
        assertEquals(1, mapper.getToNativeConverter(Mode.class).toNative(Mode.ON, null));
        assertEquals(Mode.OFF, mapper.getFromNativeConverter(Mode.class).fromNative(0, null));
        // fromNative indexes the enum's constants, so 2 is past the two-element array and throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> mapper.getFromNativeConverter(Mode.class).fromNative(2, null));
    }

    @Test
    public void methodTypeClassifierReadsNamesAndReturnTypes() throws Exception {
        // The four methods are a primitive boolean is-, a boxed Boolean is-, a void get- and a
        // String is-. Only the first two count as getters.
        String source = "public class Sample { public boolean isOpen() { return true; } public Boolean isShown() { return true; }"
                + " public void getNothing() { } public String isName() { return null; } }";
        JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///Sample.java"), JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return source;
            }
        };
        // -proc:none runs no annotation processors. analyze parses and attributes the source
        // without writing class files, which is enough to get typed elements.
        JavacTask task = (JavacTask) ToolProvider.getSystemJavaCompiler()
                .getTask(null, null, null, Arrays.asList("-proc:none"), null, Collections.singletonList(file));
        task.analyze();
        Map<String, MethodType> types = new HashMap<>();
        MethodTypeClassifier classifier = new MethodTypeClassifier();
        for (ExecutableElement method : ElementFilter.methodsIn(task.getElements().getTypeElement("Sample").getEnclosedElements())) {
            types.put(method.getSimpleName().toString(), classifier.classifyMethod(method));
        }
        assertEquals(MethodType.GETTER, types.get("isOpen"));
        assertEquals(MethodType.GETTER, types.get("isShown"));
        assertEquals(MethodType.OTHER, types.get("getNothing"));
        assertEquals(MethodType.OTHER, types.get("isName"));
    }

    @Test
    public void retryPolicyReadTimeoutFollowsTheRequestTimeout() {
        // Fixes three cases of the mapping: 0 gives 150000, 200000 gives 20000 and 100000 gives
        // 15000.
        assertEquals(150000, readTimeout(0));
        assertEquals(20000, readTimeout(200000));
        assertEquals(15000, readTimeout(100000));
    }

    private static int readTimeout(long timeout) {
        // Only settings and requestInfo are filled; the rest of the context stays at its defaults.
        RequestContext request = new RequestContext();
        request.settings = new RequestSettings();
        request.settings.timeout = timeout;
        request.requestInfo = new RequestInfo();
        return new RetryPolicy2(request).getReadTimeout();
    }
}
