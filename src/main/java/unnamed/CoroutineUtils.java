/*
 * Builds and intercepts continuations for a suspendable block that takes a receiver value and a
 * completion. createCoroutine first wraps the completion through vy.a. If the block is an re, the
 * block builds the continuation itself. Otherwise an anonymous two-state continuation is returned.
 * The base type depends on whether the completion's context is i80.u. intercepted swaps in a cu's
 * intercepted form when one exists.
 */
package unnamed;

public class CoroutineUtils {

    public static final <R, T> au<zn2> createCoroutine(
            aj0<? super R, ? super au<? super T>, ? extends Object> block, R r,
            au<? super T> completion) {
        au completion2 = vy.a(completion);
        if (block instanceof re) {
            return ((re) block).create(r, completion2);
        }
        su context = completion2.getContext();
        // When the context is i80.u, a tw1-based continuation is built without the context. Any
        // other context gets a cu-based one that receives it.
        return context == i80.u ? (au) new tw1(completion2) {
            private int label;

            public Object invokeSuspend(Object result) {
                // The label is a state machine. At 0 the block runs with r and this continuation
                // as completion. At 1 a resume after suspension returns the result as is. Any
                // further resume throws. zw1.b checks the incoming result before each step.
                switch (this.label) {
                    case 0:
                        this.label = 1;
                        zw1.b(result);
                        // om2.c(block, 2) casts the block to a two-argument aj0, so F can be
                        // called with the receiver and this continuation.
                        return ((aj0) om2.c(block, 2)).F(r, this);
                    case 1:
                        this.label = 2;
                        zw1.b(result);
                        return result;
                    default:
                        throw new IllegalStateException("This coroutine had already completed".toString());
                }
            }
        } :
                (au) new cu(completion2, context) {
                    private int label;

                    public Object invokeSuspend(Object result) {
                        switch (this.label) {
                            case 0:
                                this.label = 1;
                                zw1.b(result);
                                return ((aj0) om2.c(block, 2)).F(r,
                                        this);
                            case 1:
                                this.label = 2;
                                zw1.b(result);
                                return result;
                            default:
                                throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                    }
                };
    }

    public static final <T> au<T> intercepted(au<? super T> continuation) {
        // Only cu continuations can be intercepted; anything else is returned unchanged, as is a
        // cu whose intercepted() gives null.
        cu base = continuation instanceof cu ? (cu) continuation : null;
        if (base != null) {
            au<Object> intercepted = base.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return (au<T>) continuation;
    }
}
