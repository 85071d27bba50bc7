/*
 * Compiles a single Java source string with the runtime's system compiler entirely in memory and
 * returns a class loader that defines the produced classes. A forwarding file manager captures
 * every class file the compiler writes into a map keyed by class name. The compile classpath is
 * the JVM's own plus the jar or folder EagleEye was loaded from, so the source can use EagleEye
 * types. A failed compile throws with all diagnostics joined into the message.
 */
package com.taobao.eagleeye;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.FileObject;
import javax.tools.ForwardingJavaFileManager;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Compiles one class from source in memory and gives a class loader that defines it.
 */
public final class DynamicCompiler {

    public static ClassLoader compile(String className, final String source, ClassLoader parent) {
        // Returns null on runtimes that ship without a compiler, hence the explicit check.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            throw new IllegalStateException("no Java compiler in this runtime");
        }
        // Filled while the compiler writes output; nested and anonymous classes get their own
        // entries, for example "a.B$1".
        final Map<String, ByteArrayOutputStream> classes = new HashMap<String, ByteArrayOutputStream>();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
        StandardJavaFileManager standard = compiler.getStandardFileManager(diagnostics, null, null);
        // Only class output is redirected to memory; reading sources and libraries stays with the
        // standard manager.
        ForwardingJavaFileManager<StandardJavaFileManager> files = new ForwardingJavaFileManager<StandardJavaFileManager>(standard) {
            @Override
            public JavaFileObject getJavaFileForOutput(Location location, final String name, JavaFileObject.Kind kind,
                    FileObject sibling) {
                return new SimpleJavaFileObject(URI.create("mem:///" + name.replace('.', '/') + kind.extension), kind) {
                    @Override
                    public OutputStream openOutputStream() {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        // Registering on open means a class exists in the map only if the compiler
                        // actually wrote it.
                        classes.put(name, out);
                        return out;
                    }
                };
            }
        };
        // The URI path is built from className because javac checks that a public class's name
        // matches its file name; a mismatch fails the compile.
        JavaFileObject unit = new SimpleJavaFileObject(
                URI.create("string:///" + className.replace('.', '/') + JavaFileObject.Kind.SOURCE.extension),
                JavaFileObject.Kind.SOURCE) {
            @Override
            public CharSequence getCharContent(boolean ignoreEncodingErrors) {
                return source;
            }
        };
        // Adding EagleEye's own location matters when it was loaded from a jar that is not on
        // java.class.path.
        String classPath = System.getProperty("java.class.path") + File.pathSeparator
                + codeSourcePath();
        boolean compiled;
        try {
            // Diagnostics go to the collector; other compiler output, with a null writer, goes to
            // System.err.
            compiled = compiler.getTask(null, files, diagnostics, Arrays.asList("-classpath", classPath), null,
                    Arrays.asList(unit)).call();
        } finally {
            // Closed in finally so the standard file manager is released even when the compiler
            // throws.
            try {
                files.close();
            } catch (IOException e) {
                // nothing more can be done with the file manager here
            }
        }
        if (!compiled) {
            StringBuilder message = new StringBuilder("fail to compile " + className + ":");
            for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics()) {
                message.append(' ').append(d.getMessage(null));
            }
            throw new IllegalArgumentException(message.toString());
        }
        // Parent-first delegation: findClass runs only when the parent cannot load the name, so a
        // class of the same name visible to the parent wins over the compiled one.
        return new ClassLoader(parent) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                ByteArrayOutputStream bytes = classes.get(name);
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                return defineClass(name, bytes.toByteArray(), 0, bytes.size());
            }
        };
    }

    /**
     * Converting through a URI decodes escapes such as "%20" into spaces; the raw URL path is the
     * fallback when the URL is not a valid URI.
     */
    private static String codeSourcePath() {
        URL location = EagleEye.class.getProtectionDomain().getCodeSource().getLocation();
        try {
            return new File(location.toURI()).getPath();
        } catch (URISyntaxException e) {
            return location.getPath();
        }
    }
}
