/*
 * Serializer filter base that runs doEvaluate with an EvalContext and a character placed in
 * thread-local slots, then returns the character, which doEvaluate may replace. evaluate restores
 * the previous context afterwards, so nested calls on one thread each see their own context.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializeFilter;

public abstract class ScopedEvaluator implements SerializeFilter {
    public static final ThreadLocal<EvalContext> contextLocal = new ThreadLocal<>();
    public static final ThreadLocal<Character> characterLocal = new ThreadLocal<>();

    public abstract void doEvaluate(Object obj);

    public final char evaluate(EvalContext evalContext, Object obj, char c) {
        ThreadLocal<EvalContext> threadLocal = contextLocal;
        EvalContext previousContext = threadLocal.get();
        threadLocal.set(evalContext);
        characterLocal.set(Character.valueOf(c));
        try {
            doEvaluate(obj);
        } finally {
            threadLocal.set(previousContext);
        }
        // Read after doEvaluate, so a character it stored in characterLocal is what gets returned.
        return characterLocal.get().charValue();
    }
}
