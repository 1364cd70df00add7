package unnamed;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * An around-closure whose state ends with its join point. The closures come in two forms: some override run(args)
 * and read state, as AroundClosure has them; the others override invoke(args) and read args, which run calls.
 */
public abstract class FunctionCall extends AroundClosure {
    protected final Object[] args;

    public FunctionCall(Object[] state) {
        super(state);
        args = state;
    }

    public Object invoke(Object[] args) throws Throwable {
        return null;
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        return invoke(args);
    }
}
