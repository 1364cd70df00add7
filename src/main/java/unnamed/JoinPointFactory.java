/*
 * Builds AspectJ join point objects and method signature metadata for one target class. The static
 * create methods wrap a static part, self, target and zero to two arguments into InvokerImpl
 * objects. The instance methods split colon-separated type and name strings and resolve each type
 * name through loadClass with the target class's loader. createParam numbers each static part it
 * creates with an increasing id, and the primitive name table is filled once in the static
 * initializer before any lookup.
 */
package unnamed;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.aspectj.lang.JoinPoint;

public final class JoinPointFactory {
    /**
     * Shared zero-length argument array reused by every no-argument invoker.
     */
    public static Object[] EMPTY_ARGS;
    /**
     * Maps primitive keyword names and void to their Class objects, because Class.forName cannot
     * resolve those names.
     */
    public static Hashtable<String, Class<?>> primitiveTypes = new Hashtable<>();
    public ClassLoader classLoader;
    public Class<?> targetClass;
    /**
     * Incremented on each createParam call, so the static parts from one factory get ids 0, 1, 2
     * and so on.
     */
    public int nextId = 0;
    public String name = null;

    static {
        primitiveTypes.put("void", Void.TYPE);
        primitiveTypes.put("boolean", Boolean.TYPE);
        primitiveTypes.put("byte", Byte.TYPE);
        primitiveTypes.put("char", Character.TYPE);
        primitiveTypes.put("short", Short.TYPE);
        primitiveTypes.put("int", Integer.TYPE);
        primitiveTypes.put("long", Long.TYPE);
        primitiveTypes.put("float", Float.TYPE);
        primitiveTypes.put("double", Double.TYPE);
        EMPTY_ARGS = new Object[0];
    }

    public JoinPointFactory(String name, Class targetClass) {
        this.name = name;
        this.targetClass = targetClass;
        // Null for classes from the bootstrap loader; loadClass then falls back to one-argument
        // Class.forName.
        this.classLoader = targetClass.getClassLoader();
    }

    public static JoinPoint createInvoker(JoinPoint.StaticPart staticPart, Object self, Object target) {
        return new InvokerImpl(staticPart, self, target, EMPTY_ARGS);
    }

    public static JoinPoint createInvokerWithArg(JoinPoint.StaticPart staticPart, Object self, Object target, Object arg) {
        return new InvokerImpl(staticPart, self, target, new Object[]{arg});
    }

    public static JoinPoint createInvokerWithTwoArgs(JoinPoint.StaticPart staticPart, Object self, Object target, Object arg1, Object arg2) {
        return new InvokerImpl(staticPart, self, target, new Object[]{arg1, arg2});
    }

    // Resolves primitive names directly; "*" gives null and unknown classes give ClassNotFoundException.class.
    public static Class<?> loadClass(String str, ClassLoader classLoader) {
        if (str.equals("*")) {
            return null;
        }
        Class<?> primitive = primitiveTypes.get(str);
        if (null != primitive) {
            return primitive;
        }
        try {
            if (classLoader == null) {
                // The one-argument forName initializes the class, while the three-argument form
                // below passes false and leaves it uninitialized.
                return Class.forName(str);
            }
            return Class.forName(str, false, classLoader);
        } catch (ClassNotFoundException e) {
            // The exception class is returned as a marker value, so building a signature goes on
            // when one type cannot be found.
            return ClassNotFoundException.class;
        }
    }

    public IndexEntry createIndexEntry(int i, int i2) {
        return new IndexEntryImpl(this.targetClass, this.name, i);
    }

    public JoinPoint.StaticPart createParam(String kind, ParamType paramType, int line) {
        IndexEntry indexEntry = createIndexEntry(line, -1);
        int id = this.nextId;
        this.nextId = id + 1;
        return new InvokerImpl.ParamInfoImpl(id, kind, paramType, indexEntry);
    }

    public MethodInfo createMethodInfo(String modifiers, String methodName, Class declaringType, String paramTypes, String paramNames, String exceptionTypes, String returnType) {
        // Modifiers arrive as a hex string, so for example "19" parses to 25.
        int modifierBits = Integer.parseInt(modifiers, 16);
        // Type lists are colon separated: "int:java.lang.String" yields two tokens that resolve to
        // int.class and String.class, and an empty string yields an empty array.
        StringTokenizer paramTypeTokens = new StringTokenizer(paramTypes, ":");
        int paramTypeCount = paramTypeTokens.countTokens();
        Class[] paramClasses = new Class[paramTypeCount];
        for (int i = 0; i < paramTypeCount; i++) {
            paramClasses[i] = loadClass(paramTypeTokens.nextToken(), this.classLoader);
        }
        StringTokenizer paramNameTokens = new StringTokenizer(paramNames, ":");
        int paramNameCount = paramNameTokens.countTokens();
        String[] paramNameArray = new String[paramNameCount];
        for (int i = 0; i < paramNameCount; i++) {
            paramNameArray[i] = paramNameTokens.nextToken();
        }
        StringTokenizer exceptionTypeTokens = new StringTokenizer(exceptionTypes, ":");
        int exceptionTypeCount = exceptionTypeTokens.countTokens();
        Class[] exceptionClasses = new Class[exceptionTypeCount];
        for (int i = 0; i < exceptionTypeCount; i++) {
            exceptionClasses[i] = loadClass(exceptionTypeTokens.nextToken(), this.classLoader);
        }
        // The return type goes through loadClass too, so "void" maps to Void.TYPE and "*" to null.
        return new MethodInfoImpl(modifierBits, methodName, declaringType, paramClasses, paramNameArray, exceptionClasses, loadClass(returnType, this.classLoader));
    }

    public MethodInfo createMethodInfoFromName(String modifiers, String methodName, String declaringType, String paramTypes, String paramNames, String exceptionTypes, String returnType) {
        // Resolves the declaring type name first; an unknown name passes
        // ClassNotFoundException.class on as the declaring type.
        return createMethodInfo(modifiers, methodName, loadClass(declaringType, this.classLoader), paramTypes, paramNames, exceptionTypes, returnType);
    }
}
