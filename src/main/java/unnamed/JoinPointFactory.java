package unnamed;

import java.util.Hashtable;
import java.util.StringTokenizer;

import org.aspectj.lang.JoinPoint;

public final class JoinPointFactory {
    public static Object[] EMPTY_ARGS;
    /**
     * Class.forName cannot resolve names like "int", so primitive names are looked up here first.
     */
    public static Hashtable<String, Class<?>> primitiveTypes = new Hashtable<>();
    public ClassLoader classLoader;
    public Class<?> targetClass;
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
        // Shared by every no-argument invoker rather than making a new array each time.
        EMPTY_ARGS = new Object[0];
    }

    public JoinPointFactory(String str, Class cls) {
        this.name = str;
        this.targetClass = cls;
        this.classLoader = cls.getClassLoader();
    }

    public static JoinPoint createInvoker(JoinPoint.StaticPart staticPart, Object obj, Object obj2) {
        return new InvokerImpl(staticPart, obj, obj2, EMPTY_ARGS);
    }

    public static JoinPoint createInvokerWithArg(JoinPoint.StaticPart staticPart, Object obj, Object obj2, Object obj3) {
        return new InvokerImpl(staticPart, obj, obj2, new Object[]{obj3});
    }

    public static JoinPoint createInvokerWithTwoArgs(JoinPoint.StaticPart staticPart, Object obj, Object obj2, Object obj3, Object obj4) {
        return new InvokerImpl(staticPart, obj, obj2, new Object[]{obj3, obj4});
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
            // Without a loader, Class.forName also initializes the class. With a loader,
            // initialization is skipped.
            if (classLoader == null) {
                return Class.forName(str);
            }
            return Class.forName(str, false, classLoader);
        } catch (ClassNotFoundException e) {
            // A marker class is returned rather than null, because null already means "*".
            return ClassNotFoundException.class;
        }
    }

    /**
     * The second argument is not used.
     */
    public IndexEntry createIndexEntry(int i, int i2) {
        return new IndexEntryImpl(this.targetClass, this.name, i);
    }

    public JoinPoint.StaticPart createParam(String str, ParamType paramType, int i) {
        IndexEntry indexEntry = createIndexEntry(i, -1);
        // Ids are handed out in creation order, starting at 0.
        int i2 = this.nextId;
        this.nextId = i2 + 1;
        return new InvokerImpl.ParamInfoImpl(i2, str, paramType, indexEntry);
    }

    public MethodInfo createMethodInfo(String str, String str2, Class cls, String str3, String str4, String str5, String str6) {
        // The first argument is parsed as hexadecimal. For example, "11" gives 17.
        int i = Integer.parseInt(str, 16);
        // The type and name lists are colon-separated. For example, "int:java.lang.String" gives
        // int.class and String.class. An empty string gives an empty array.
        StringTokenizer stringTokenizer = new StringTokenizer(str3, ":");
        int countTokens = stringTokenizer.countTokens();
        Class[] clsArr = new Class[countTokens];
        for (int i2 = 0; i2 < countTokens; i2++) {
            clsArr[i2] = loadClass(stringTokenizer.nextToken(), this.classLoader);
        }
        StringTokenizer stringTokenizer2 = new StringTokenizer(str4, ":");
        int countTokens2 = stringTokenizer2.countTokens();
        String[] strArr = new String[countTokens2];
        for (int i3 = 0; i3 < countTokens2; i3++) {
            strArr[i3] = stringTokenizer2.nextToken();
        }
        StringTokenizer stringTokenizer3 = new StringTokenizer(str5, ":");
        int countTokens3 = stringTokenizer3.countTokens();
        Class[] clsArr2 = new Class[countTokens3];
        for (int i4 = 0; i4 < countTokens3; i4++) {
            clsArr2[i4] = loadClass(stringTokenizer3.nextToken(), this.classLoader);
        }
        return new MethodInfoImpl(i, str2, cls, clsArr, strArr, clsArr2, loadClass(str6, this.classLoader));
    }

    public MethodInfo createMethodInfoFromName(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        // Resolves the class name first, by the same rules as loadClass.
        return createMethodInfo(str, str2, loadClass(str3, this.classLoader), str4, str5, str6, str7);
    }
}
